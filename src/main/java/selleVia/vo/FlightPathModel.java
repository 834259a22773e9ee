package selleVia.vo;

import selleVia.util.io.ReportGW;

import java.util.Iterator;
import java.util.Vector;

/**
 * Flight path record written as a tag-like text block. The sections in flightPathSections are
 * written as nested FlightPathSection elements.
 */
public class FlightPathModel extends ECHOES_Model
{


    /**
     * Name of this flight path<br>
     * <br>
     * Is the identifier of this flight path.
     */
    protected TypeString flight_path_name;

    /**
     * Name of the related exercise planning
     */
    protected TypeString exercise_name;

    /**
     * Name of the traffic environment
     */
    protected TypeString traffic_env_name;

    /** Number of instances of data model */
    protected static int nb = 0;

    /**
     * Many referrence attribute
     */
    public Vector flightPathSections;

    /** Titles of fields to handle csv file. */
    public String header =
        "flight_path_name,exercise_name,traffic_env_name,";

    /** Constructor of entity class */
    public FlightPathModel()
    {
        // initialise runs first so every getter returns an empty value object, not null, before
        // any setter or fromString is called.
        initialise();
        // nb counts constructions across all instances. Nothing in this class decrements it.
        nb++;
    }

    /** Initialise all objects to void objects. */
    public void initialise()
    {
        flight_path_name = new TypeString();
        exercise_name = new TypeString();
        traffic_env_name = new TypeString();

        flightPathSections = new Vector();
    }

    /** flight_path_name */
    public void setFlight_path_name(String p)
    {
        // A null argument is ignored and the previous value is kept.
        if(p != null)
            flight_path_name.set(p);
    }

    /** flight_path_name */
    public TypeString getFlight_path_name()
    {
        return(this.flight_path_name);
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
        StringBuffer line = new StringBuffer(2000);
        line.append("<FlightPath ");

        // An attribute that fails validate is left out of the tag entirely rather than written
        // empty.
        if(validate(flight_path_name.toString()))
            line.append("Flight_path_name=\"").append(flight_path_name).append("\" ");

        if(validate(exercise_name.toString()))
            line.append("Exercise_name=\"").append(exercise_name).append("\" ");

        if(validate(traffic_env_name.toString()))
            line.append("Traffic_env_name=\"").append(traffic_env_name).
            append("\" ");

        line.append(">\n");

        // Sections are written after the parent's attributes, so the parent's Flight_path_name=,
        // Exercise_name= and Traffic_env_name= come before the sections' attributes with the same
        // keys.
        if(!flightPathSections.isEmpty())
        {
            Iterator it = flightPathSections.iterator();
            while(it.hasNext())
            {
                FlightPathSectionModel model = (FlightPathSectionModel)it.next();
                line.append(model.toString());
            }
        }

        line.append("</FlightPath>\n");
        return(line.toString());
    }

    /** Read data model from a String */
    public boolean fromString(String data)
    {
        try
        {
            // Fields are replaced, not merged. If a later step throws, the earlier fields stay
            // overwritten and the method returns false.
            flight_path_name = new TypeString(search("Flight_path_name=", data));
            exercise_name = new TypeString(search("Exercise_name=", data));
            traffic_env_name = new TypeString(search("Traffic_env_name=", data));

            // The trailing space keeps the section reference tags from matching
            int index = data.indexOf("<FlightPathSection ");

            //Reading FlightPathSection
            while(index >= 0)
            {
                FlightPathSectionModel entity = new FlightPathSectionModel();

                entity.setFlight_path_name(getFlight_path_name().toString());
                entity.setExercise_name(getExercise_name().toString());
                entity.setTraffic_env_name(getTraffic_env_name().toString());

                int next = data.indexOf("<FlightPathSection ", index + 1);
                // The section is handed the text from its own start tag up to the next section's
                // start tag, or to the end of data for the last section.
                entity.fromString(next >= 0 ? data.substring(index, next) : data.substring(index));
                // Sections are appended to whatever the list already holds, because the list is
                // not cleared here.
                flightPathSections.add(entity);
                // Searching from index + 1 steps past the tag just read, so the loop advances and
                // ends when indexOf returns -1.
                index = next;
            }

            return(true);
        }
        catch(Exception e)
        {
            ReportGW.error(this, "Error creating fromString: ", e);
            return(false);
        }
    }

 
}
