/*
 * Holds one gate of an airport: gate name, point name, and the airspace environment, airport and
 * exercise names, plus three lists of referenced aprons, accepted airline lists and points.
 * toString writes a Gate tag with the fields that validate accepts, then one self-closing line per
 * list entry, each list with its own tag name; fromString reads the fields and rebuilds each list
 * from its own tags. Referenced objects are kept only by name: fromString creates new model
 * objects holding just that name, and toString writes back only that name.
 */
package selleVia.vo;

import selleVia.util.io.ReportGW;

import java.util.Iterator;
import java.util.Vector;

public class GateModel extends ECHOES_Model
{


    /**
     * Name of this gate<br>
     * <br>
     * Identifies the gate.
     */
    protected TypeString gate_name;

    /**
     * The point inside the apron at which the aircraft should be placed
     */
    protected TypeString point_name;

    /**
     * Name of the airspace environment
     */
    protected TypeString airspace_env_name;

    /**
     * Name of the airport
     */
    protected TypeString airport_name;

    /**
     * Name of the related exercise planning
     */
    protected TypeString exercise_name;

    /** Number of instances of data model */
    protected static int nb = 0;

    /**
     * Many referrence attribute
     */
    public Vector AssociatedAprons;

    /**
     * Many referrence attribute
     */
    public Vector Accepted_airline_listAccAirlineLists;

    /**
     * Many referrence attribute
     */
    public Vector Point_locationPoints;

    /** Titles of fields to handle csv file. */
    public String header =
        "gate_name,point_name,airspace_env_name,airport_name,exercise_name,";

    /** Constructor of entity class */
    public GateModel()
    {
        // initialise runs first, so every wrapper and list is non-null before the object is used.
        initialise();
        // nb is static and counts constructions across all GateModel objects; nothing here
        // decrements it.
        nb++;
    }

    /** Initialise all objects to void objects. */
    public void initialise()
    {
        gate_name = new TypeString();
        // point_name is a plain text field kept apart from Point_locationPoints; nothing in this
        // class keeps the two in agreement.
        point_name = new TypeString();
        airspace_env_name = new TypeString();
        airport_name = new TypeString();
        exercise_name = new TypeString();

        // The lists start empty; toString skips an empty list, and fromString adds entries to
        // whatever a list already holds.
        AssociatedAprons = new Vector();

        Accepted_airline_listAccAirlineLists = new Vector();

        Point_locationPoints = new Vector();
    }

    /** gate_name */
    public void setGate_name(String p)
    {
        // A null argument is ignored and the previous value stays; the other setters behave the
        // same way.
        if(p != null)
            gate_name.set(p);
    }

    /** gate_name */
    public TypeString getGate_name()
    {
        return(this.gate_name);
    }

    /** The point inside the apron at which the aircraft should be placed */
    public void setPoint_name(String p)
    {
        if(p != null)
            point_name.set(p);
    }

    /** The point inside the apron at which the aircraft should be placed */
    public TypeString getPoint_name()
    {
        return(this.point_name);
    }

    /** airspace_env_name */
    public void setAirspace_env_name(String p)
    {
        if(p != null)
            airspace_env_name.set(p);
    }

    /** airspace_env_name */
    public TypeString getAirspace_env_name()
    {
        return(this.airspace_env_name);
    }

    /** airport_name */
    public void setAirport_name(String p)
    {
        if(p != null)
            airport_name.set(p);
    }

    /** airport_name */
    public TypeString getAirport_name()
    {
        return(this.airport_name);
    }

    /** exercise_name */
    public void setExercise_name(String p)
    {
        if(p != null)
            exercise_name.set(p);
    }

    /** exercise_name */
    public TypeString getExercise_name()
    {
        return(this.exercise_name);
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
        StringBuffer line = new StringBuffer(500);
        line.append("<Gate ");

        // A field is written only when validate accepts its text, so rejected fields do not appear
        // in the tag.
        if(validate(gate_name.toString()))
            line.append("Gate_name=\"").append(gate_name).append("\" ");

        if(validate(point_name.toString()))
            line.append("Point_name=\"").append(point_name).append("\" ");

        if(validate(airspace_env_name.toString()))
            line.append("Airspace_env_name=\"").append(airspace_env_name).
                append("\" ");

        if(validate(airport_name.toString()))
            line.append("Airport_name=\"").append(airport_name).append("\" ");

        if(validate(exercise_name.toString()))
            line.append("Exercise_name=\"").append(exercise_name).append("\" ");

        // The start tag is closed before the reference lines, which sit between it and the closing
        // tag.
        line.append(">\n");

        // Each list has its own tag and attribute name, so when the text is read back no
        // object_type check is needed to sort the references.
        if(!AssociatedAprons.isEmpty())
        {
            Iterator itApronassociated = AssociatedAprons.iterator();
            while(itApronassociated.hasNext())
            {
                ApronModel entity = (ApronModel)itApronassociated.next();
                line.append(
                    "\t<Gate_referTo_associated object_type=\"Apron\" Associated=\"").
                    append(entity.getApron_name()).append("\"/>\n");
            }
        }

        if(!Accepted_airline_listAccAirlineLists.isEmpty())
        {
            Iterator itAccAirlineListaccepted_airline_list =
                Accepted_airline_listAccAirlineLists.iterator();
            while(itAccAirlineListaccepted_airline_list.hasNext())
            {
                AccAirlineListModel entity = (AccAirlineListModel)
                    itAccAirlineListaccepted_airline_list.next();
                // Example: an accepted airline list whose id prints as L1 gives a tab, then
                // <Gate_referTo_accepted_airline_list object_type="AccAirlineList"
                // Accepted_airline_list="L1"/>, then a newline.
                line.append(
                    "\t<Gate_referTo_accepted_airline_list object_type=\"AccAirlineList\" Accepted_airline_list=\"").
                    append(entity.getAcc_airline_list_id()).append("\"/>\n");
            }
        }

        if(!Point_locationPoints.isEmpty())
        {
            Iterator itPointpoint_location = Point_locationPoints.iterator();
            while(itPointpoint_location.hasNext())
            {
                PointModel entity = (PointModel)itPointpoint_location.next();
                line.append(
                    "\t<Gate_referTo_point_location object_type=\"Point\" Point_location=\"").
                    append(entity.getPoint_name()).append("\"/>\n");
            }
        }

        line.append("</Gate>\n");
        return(line.toString());
    }

    /** Read data model from a String */
    public boolean fromString(String data)
    {
        try
        {
            // Every field is replaced by a new object, so wrappers obtained earlier from the
            // getters are no longer part of this model.
            gate_name = new TypeString(search("Gate_name=", data));
            point_name = new TypeString(search("Point_name=", data));
            airspace_env_name = new TypeString(search("Airspace_env_name=", data));
            airport_name = new TypeString(search("Airport_name=", data));
            exercise_name = new TypeString(search("Exercise_name=", data));

            //Reading ApronAssociated
            int index = data.indexOf("<Gate_referTo_associated");
            // One pass per list finds each tag by its own name; the tag text runs to the next
            // "/>", and if none follows, substring throws and the method returns false.
            while(index >= 0)
            {
                ApronModel entity = new ApronModel();
                // search only sees this tag's text, so Associated is read from this reference
                // alone.
                entity.setApron_name(search("Associated=",
                    data.substring(index, data.indexOf("/>", index))));
                AssociatedAprons.add(entity);

                // Searching from index + 1 moves past the tag just read; from index the same tag
                // would be found again forever.
                index = data.indexOf("<Gate_referTo_associated",
                    index + 1);
            }

            //Reading AccAirlineListAccepted_airline_list
            index = data.indexOf(
                "<Gate_referTo_accepted_airline_list");
            while(index >= 0)
            {
                AccAirlineListModel entity = new AccAirlineListModel();
                entity.setAcc_airline_list_id(search("Accepted_airline_list=",
                    data.substring(index, data.indexOf("/>", index))));
                Accepted_airline_listAccAirlineLists.add(entity);

                index = data.indexOf(
                    "<Gate_referTo_accepted_airline_list",
                    index + 1);
            }

            //Reading PointPoint_location
            index = data.indexOf("<Gate_referTo_point_location");
            while(index >= 0)
            {
                PointModel entity = new PointModel();
                // The new PointModel carries only the name; none of its other fields are set here.
                entity.setPoint_name(search("Point_location=",
                    data.substring(index, data.indexOf("/>", index))));
                Point_locationPoints.add(entity);

                index = data.indexOf("<Gate_referTo_point_location",
                    index + 1);
            }

            // true is returned once the five fields and all three lists have been read.
            return(true);
        }
        catch(Exception e)
        {
            // Any exception while parsing is logged and reported as false; fields and list entries
            // already read before the failure stay in the model.
            ReportGW.error(this, "Error creating fromString: ", e);
            return(false);
        }
    }


}
