/*
 * Holds a numbered record of two points (latitude, longitude and altitude each), a name and a
 * count, plus a list of FlightModel objects linked by callsign, and converts it to and from an
 * XML-like element. The constructor creates the holders and an empty list through initialise, then
 * numbers the record from a static counter. toString writes the attributes that pass validate,
 * followed by one child element for each listed flight carrying only its callsign. fromString
 * reads the attributes back and appends one FlightModel for each child element, with only its
 * callsign set.
 */
package selleVia.vo;

import selleVia.util.io.ReportGW;

import java.util.Iterator;
import java.util.Vector;

public class Cnf_Ap_GeometryModel extends ECHOES_Model
{
    protected TypeIntegerPositive                                                n_obs_cnf_geo;
    protected TypeLatitude                                                        start_latitude;
    protected TypeLongitude                                                        start_longitude;
    protected TypeIntegerPositive                                                start_altitude;
    protected TypeLatitude                                                        end_latitude;
    protected TypeLongitude                                                        end_longitude;
    protected TypeIntegerPositive                                                end_altitude;
    protected TypeString                                                        exercise_name;
    protected TypeIntegerPositive                                                n_conflict;

    /**
     * Shared by all instances and pre-incremented in the constructor, so the first record gets 1,
     * the second 2, and so on; a later setN_obs_cnf_geo or fromString can overwrite a record's
     * number without changing this counter.
     */
    protected static int                                                      nb = 0;
    /**
     * A raw Vector, created as a Vector<FlightModel> in initialise; toString casts each entry to
     * FlightModel, so an entry of any other type makes toString throw ClassCastException.
     */
    public Vector                                                              CallsignFlights;
    public String                                                             header = "n_obs_cnf_geo,start_latitude,start_longitude,start_altitude,end_latitude,end_longitude,end_altitude,exercise_name,n_conflict,";

    /**
     * initialise must run first because it creates the n_obs_cnf_geo holder that the next line
     * sets.
     */
    public Cnf_Ap_GeometryModel()
    {
        initialise();
        n_obs_cnf_geo.set(++nb);
    }

      /**
       * Calling this again replaces the number holder with a new one and discards the flight list
       * along with every flight in it.
       */
      public void            initialise()
      {
        n_obs_cnf_geo = new TypeIntegerPositive();
        start_latitude = new TypeLatitude();
        start_longitude = new TypeLongitude();
        start_altitude = new TypeIntegerPositive();
        end_latitude = new TypeLatitude();
        end_longitude = new TypeLongitude();
        end_altitude = new TypeIntegerPositive();
        exercise_name = new TypeString();
        n_conflict = new TypeIntegerPositive();
        CallsignFlights = new Vector<FlightModel>();
       }

    /**
     * Overrides the number assigned in the constructor; the shared counter does not change.
     */
    public void setN_obs_cnf_geo(long value)
    {
        n_obs_cnf_geo.set(value);
      }

    public TypeIntegerPositive getN_obs_cnf_geo()
    {
        return n_obs_cnf_geo;
      }

    public void setStart_latitude(String value)
    {
        if (value != null) {
        start_latitude.set(value);
        }
      }

    public TypeLatitude getStart_latitude()
    {
        return start_latitude;
      }

    public void setStart_longitude(String value)
    {
        if (value != null) {
        start_longitude.set(value);
        }
      }

    public TypeLongitude getStart_longitude()
    {
        return start_longitude;
      }

    public void setStart_altitude(long value)
    {
        start_altitude.set(value);
      }

    public TypeIntegerPositive getStart_altitude()
    {
        return start_altitude;
      }

    public void setEnd_latitude(String value)
    {
        if (value != null) {
        end_latitude.set(value);
        }
      }

    public TypeLatitude getEnd_latitude()
    {
        return end_latitude;
      }

    public void setEnd_longitude(String value)
    {
        if (value != null) {
        end_longitude.set(value);
        }
      }

    public TypeLongitude getEnd_longitude()
    {
        return end_longitude;
      }

    public void setEnd_altitude(long value)
    {
        end_altitude.set(value);
      }

    public TypeIntegerPositive getEnd_altitude()
    {
        return end_altitude;
      }

    public void setExercise_name(String value)
    {
        if (value != null) {
        exercise_name.set(value);
        }
      }

    public TypeString getExercise_name()
    {
        return exercise_name;
      }

    public void setN_conflict(long value)
    {
        n_conflict.set(value);
      }

    public TypeIntegerPositive getN_conflict()
    {
        return n_conflict;
      }
 
    public void print()
    {
        ReportGW.message(this, this.toString());
    }

    /**
     * Unlike a plain empty element, this one can hold child lines between its opening and closing
     * tags.
     */
    public String toString()
    {
        StringBuffer line = new StringBuffer(500);

        line.append("<Cnf_Ap_Geometry ");
        if (validate(n_obs_cnf_geo.toString()))
        {
            line.append("N_obs_cnf_geo=\"").append(n_obs_cnf_geo).append("\" ");
        }
        if (validate(start_latitude.toString()))
        {
            line.append("Start_latitude=\"").append(start_latitude).append("\" ");
        }
        if (validate(start_longitude.toString()))
        {
            line.append("Start_longitude=\"").append(start_longitude).append("\" ");
        }
        if (validate(start_altitude.toString()))
        {
            line.append("Start_altitude=\"").append(start_altitude).append("\" ");
        }
        if (validate(end_latitude.toString()))
        {
            line.append("End_latitude=\"").append(end_latitude).append("\" ");
        }
        if (validate(end_longitude.toString()))
        {
            line.append("End_longitude=\"").append(end_longitude).append("\" ");
        }
        if (validate(end_altitude.toString()))
        {
            line.append("End_altitude=\"").append(end_altitude).append("\" ");
        }
        if (validate(exercise_name.toString()))
        {
            line.append("Exercise_name=\"").append(exercise_name).append("\" ");
        }
        if (validate(n_conflict.toString()))
        {
            line.append("N_conflict=\"").append(n_conflict).append("\" ");
        }
        line.append(">\n");
        // Each listed flight becomes a self-closing child line, indented by a tab, that carries
        // only its callsign; no other FlightModel data is written. Example: flights with callsigns
        // AB1 and CD2 give two child lines, in list order, before the closing tag.
        if (!CallsignFlights.isEmpty())
        {
            Iterator itFlightcallsign = this.CallsignFlights.iterator();
            while (itFlightcallsign.hasNext())
            {
            	FlightModel entity = (FlightModel) itFlightcallsign.next();
                line.append("\t<Cnf_Ap_Geometry_referTo_callsign object_type=\"Flight\" Callsign=\"").append(entity.getCallsign()).append("\"/>\n");
            }
        }
        line.append("</Cnf_Ap_Geometry>\n");

        return line.toString();
    }

    /**
     * Rebuilds the nine attributes from data, then scans the text for child elements. Flights are
     * added to the existing list rather than replacing it, so reading into an object that already
     * holds flights keeps the old entries as well. Any exception, including one thrown during the
     * scan, is logged and returns false, and fields assigned before it keep their new values.
     */
    @SuppressWarnings({"static-access", "unchecked"})
    public boolean fromString(String data)
    {
        try
        {
            this.n_obs_cnf_geo = new TypeIntegerPositive(this.search("N_obs_cnf_geo=", data));
            this.start_latitude = new TypeLatitude(this.search("Start_latitude=", data));
            this.start_longitude = new TypeLongitude(this.search("Start_longitude=", data));
            this.start_altitude = new TypeIntegerPositive(this.search("Start_altitude=", data));
            this.end_latitude = new TypeLatitude(this.search("End_latitude=", data));
            this.end_longitude = new TypeLongitude(this.search("End_longitude=", data));
            this.end_altitude = new TypeIntegerPositive(this.search("End_altitude=", data));
            this.exercise_name = new TypeString(this.search("Exercise_name=", data));
            this.n_conflict = new TypeIntegerPositive(this.search("N_conflict=", data));
            // Each pass starts the next search one character after the previous match, so each
            // child tag is visited once, in text order; the loop ends when indexOf returns -1.
            for(int index = data.indexOf("<Cnf_Ap_Geometry_referTo_callsign"); index >= 0; index = data.indexOf("<Cnf_Ap_Geometry_referTo_callsign", index + 1))
            {
            	FlightModel entity = new FlightModel();
              // The slice runs from the child tag to the next '/>' after it, so Callsign= is
              // looked up only inside that child. If no '/>' follows, indexOf returns -1,
              // substring throws, and control lands in the catch below.
              entity.setCallsign(this.search("Callsign=", data.substring(index, data.indexOf("/>", index))));
              this.CallsignFlights.add(entity);
            }
            return true;
        }
        catch (Exception e)
        {
            ReportGW.error(this,"Error creating fromString: ",e);
            return false;
        }  
    }

}
