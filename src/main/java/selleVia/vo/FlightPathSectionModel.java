/*
 * Holds one section of a flight path: its order number, requested flight level, speed, target
 * arrival time, the exercise, traffic environment and flight path names it belongs to, and three
 * lists of referenced range-bearings, airways and points. toString writes it as a
 * FlightPathSection tag carrying the fields that validate accepts, followed by one self-closing
 * reference line per list entry, and fromString reads that text back. FlightPathModel creates
 * these objects while parsing and hands each one only the text from its own start tag up to the
 * next section's start tag, so a section reads only its own reference lines.
 */
package selleVia.vo;

import selleVia.util.io.ReportGW;

import java.util.Iterator;
import java.util.Vector;

public class FlightPathSectionModel extends ECHOES_Model
{


    /** Sequential number of the sections in a flight path for this flight_path_name */
    protected TypeIntegerPositive order_num;

    /**
     * Requested flight level
     */
    protected TypeFlightLevel rfl;

    /**
     * Speed at section border
     */
    protected TypeSpeed speed;

    /**
     * Name of the related exercise planning
     */
    protected TypeString exercise_name;

    /**
     * Name of the traffic environment
     */
    protected TypeString traffic_env_name;

    /**
     * Name of the flight path
     */
    protected TypeString flight_path_name;

    /** Target Time of Arrival */
    protected TypeTime tta;

    /** Number of instances of data model */
    protected static int nb = 0;

    /**
     * Many referrence attribute
     */
    public Vector Section_nameRangeBearings;

    /**
     * Many referrence attribute
     */
    public Vector Section_nameAirways;

    /**
     * Many referrence attribute
     */
    public Vector Section_namePoints;

    /** Titles of fields to handle csv file. */
    public String header =
        "order_num,rfl,speed,exercise_name,traffic_env_name,flight_path_name,";

    /** Constructor of entity class */
    public FlightPathSectionModel()
    {
        // initialise runs before the counter is bumped, so every wrapper and list is non-null from
        // construction onward and the getters need no null checks on a new object.
        initialise();
        // nb is static, so it counts constructions across all FlightPathSectionModel objects;
        // nothing here ever decrements it.
        nb++;
    }

    /** Initialise all objects to void objects. */
    public void initialise()
    {
        // Each wrapper starts empty and is changed in place by the setters, so a getter hands out
        // the same object the model stores until fromString replaces it.
        order_num = new TypeIntegerPositive();
        rfl = new TypeFlightLevel();
        speed = new TypeSpeed();
        exercise_name = new TypeString();
        traffic_env_name = new TypeString();
        flight_path_name = new TypeString();
        tta = new TypeTime();

        // The three lists start empty; toString skips an empty list, and fromString adds entries
        // to whatever a list already holds.
        Section_nameRangeBearings = new Vector();

        Section_nameAirways = new Vector();

        Section_namePoints = new Vector();
    }

    /** order_num */
    public void setOrder_num(long p)
    {
        // A primitive argument cannot be null, so the numeric setters have no guard, unlike the
        // String setters below.
        order_num.set(p);
    }

    /** order_num */
    public TypeIntegerPositive getOrder_num()
    {
        return(this.order_num);
    }

    /** rfl */
    public void setRfl(long p)
    {
        rfl.set(p);
    }

    /** rfl */
    public TypeFlightLevel getRfl()
    {
        return(this.rfl);
    }

    /** speed */
    public void setSpeed(float p)
    {
        speed.set(p);
    }

    /** speed */
    public TypeSpeed getSpeed()
    {
        return(this.speed);
    }

    /** exercise_name */
    public void setExercise_name(String p)
    {
        // A null argument is ignored and the previous value stays; the other String setters and
        // setTta behave the same way.
        if(p != null)
            exercise_name.set(p);
    }

    /** exercise_name */
    public TypeString getExercise_name()
    {
        return(this.exercise_name);
    }

    /** traffic_env_name */
    public void setTraffic_env_name(String p)
    {
        if(p != null)
            traffic_env_name.set(p);
    }

    /** traffic_env_name */
    public TypeString getTraffic_env_name()
    {
        return(this.traffic_env_name);
    }

    /** flight_path_name */
    public void setFlight_path_name(String p)
    {
        if(p != null)
            flight_path_name.set(p);
    }

    /** flight_path_name */
    public TypeString getFlight_path_name()
    {
        return(this.flight_path_name);
    }

    /** Set target time of arrival (TTA) */
    public void setTta(String tta)
    {
        if(tta != null)
            this.tta.set(tta);
    }

    /** Return TTA. */
    public TypeTime getTta()
    {
        return(this.tta);
    }

    /** Print data model to screen */
    public void print()
    {
        ReportGW.message(this, this.toString());
    }

    /**
     * Print data model to String
     *
     * @return line containing data model data
     */
    public String toString()
    {
        StringBuffer line = new StringBuffer(300);
        line.append("<FlightPathSection ");

        // A field is written only when validate accepts its text, so a field that validate rejects
        // is left out of the tag altogether.
        if(validate(order_num.toString()))
            line.append("Order_num=\"").append(order_num).append("\" ");

        if(validate(rfl.toString()))
            line.append("Rfl=\"").append(rfl).append("\" ");

        if(validate(speed.toString()))
            line.append("Speed=\"").append(speed).append("\" ");

        if(validate(exercise_name.toString()))
            line.append("Exercise_name=\"").append(exercise_name).append("\" ");

        if(validate(traffic_env_name.toString()))
            line.append("Traffic_env_name=\"").append(traffic_env_name).
            append("\" ");

        if(validate(flight_path_name.toString()))
            line.append("Flight_path_name=\"").append(flight_path_name).
            append("\" ");

        if(validate(tta.toString()))
            line.append("TTA=\"").append(tta).append("\" ");

        // The start tag is closed before the reference lines, so the text reads: start tag, one
        // line per reference, then the closing tag.
        line.append(">\n");

        // References are written range-bearings first, then airways, then points; all three share
        // one tag name and are told apart only by object_type, and only each entity's name is
        // written.
        if(!Section_nameRangeBearings.isEmpty())
        {
            Iterator itRangeBearingsection_name = Section_nameRangeBearings.
                iterator();
            while(itRangeBearingsection_name.hasNext())
            {
                RangeBearingModel entity = (RangeBearingModel)
                    itRangeBearingsection_name.next();
                // Example: an airway whose name prints as A1 gives a tab, then
                // <FlightPathSection_referTo_section_name object_type="Airway"
                // Section_name="A1"/>, then a newline.
                line.append(
                    "\t<FlightPathSection_referTo_section_name object_type=\"RangeBearing\" Section_name=\"").
                    append(entity.getRangebearing_name()).append("\"/>\n");
            }
        }

        if(!Section_nameAirways.isEmpty())
        {
            Iterator itAirwaysection_name = Section_nameAirways.iterator();
            while(itAirwaysection_name.hasNext())
            {
                AirwayModel entity = (AirwayModel)itAirwaysection_name.next();
                line.append(
                    "\t<FlightPathSection_referTo_section_name object_type=\"Airway\" Section_name=\"").
                    append(entity.getAirway_name()).append("\"/>\n");
            }
        }

        if(!Section_namePoints.isEmpty())
        {
            Iterator itPointsection_name = Section_namePoints.iterator();
            while(itPointsection_name.hasNext())
            {
                PointModel entity = (PointModel)itPointsection_name.next();
                line.append(
                    "\t<FlightPathSection_referTo_section_name object_type=\"Point\" Section_name=\"").
                    append(entity.getPoint_name()).append("\"/>\n");
            }
        }

        line.append("</FlightPathSection>\n");
        return(line.toString());
    }

    /** Read data model from a String */
    public boolean fromString(String data)
    {
        try
        {
            // Every field is replaced by a new object, so wrappers obtained earlier from the
            // getters no longer belong to this model.
            order_num = new TypeIntegerPositive(search("Order_num=", data));
            rfl = new TypeFlightLevel(search("Rfl=", data));
            speed = new TypeSpeed(search("Speed=", data));
            exercise_name = new TypeString(search("Exercise_name=", data));
            traffic_env_name = new TypeString(search("Traffic_env_name=", data));
            // The three names are read from this section's text and replace any values set before
            // the call, such as those FlightPathModel copies in first.
            flight_path_name = new TypeString(search("Flight_path_name=", data));
            tta = new TypeTime(search("TTA=", data));

            // All section references share one tag; object_type tells which list they belong to

            //Reading RangeBearingSection
            int index =
                data.indexOf("<FlightPathSection_referTo_section_name");
            // The same reference tags are scanned three times, once per list, each pass keeping
            // only tags whose object_type matches, so each list keeps the order in which its tags
            // appear.
            while(index >= 0)
            {
                // The tag runs from its start to the next "/>"; if none follows, indexOf gives -1,
                // substring throws, and the catch below returns false with the fields already
                // parsed left in place.
                String tag = data.substring(index, data.indexOf("/>", index));
                if(tag.indexOf("object_type=\"RangeBearing\"") >= 0)
                {
                    RangeBearingModel entity = new RangeBearingModel();
                    // search is given only this tag's text, so Section_name is taken from this
                    // reference and not from a later one.
                    entity.setRangebearing_name(search("Section_name=", tag));

                    Section_nameRangeBearings.add(entity);
                }

                // Searching from index + 1 moves past the tag just handled; searching from index
                // would find the same tag again and the loop would never end.
                index = data.indexOf(
                    "<FlightPathSection_referTo_section_name",
                    index + 1);
            }

            //Reading AirwaySection
            index =
                data.indexOf("<FlightPathSection_referTo_section_name");
            // Example: for a line with object_type="Airway" and a Section_name of A1, the
            // range-bearing pass skipped it, this pass adds one AirwayModel named from it, and the
            // point pass skips it again.
            while(index >= 0)
            {
                String tag = data.substring(index, data.indexOf("/>", index));
                if(tag.indexOf("object_type=\"Airway\"") >= 0)
                {
                    AirwayModel entity = new AirwayModel();
                    entity.setAirway_name(search("Section_name=", tag));

                    Section_nameAirways.add(entity);
                }
                index = data.indexOf(
                    "<FlightPathSection_referTo_section_name",
                    index + 1);
            }

            //Reading PointSection
            index =
                data.indexOf("<FlightPathSection_referTo_section_name");
            while(index >= 0)
            {
                String tag = data.substring(index, data.indexOf("/>", index));
                if(tag.indexOf("object_type=\"Point\"") >= 0)
                {
                    PointModel entity = new PointModel();
                    entity.setPoint_name(search("Section_name=", tag));

                    Section_namePoints.add(entity);
                }

                index = data.indexOf(
                    "<FlightPathSection_referTo_section_name",
                    index + 1);
            }

            return(true);
        }
        catch(Exception e)
        {
            // Any exception during parsing is logged and reported as false rather than thrown, and
            // the model may then be partly filled.
            ReportGW.error(this, "Error creating fromString: ", e);
            return(false);
        }
    }


}
