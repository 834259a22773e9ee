/*
 * Holds one TCAS resolution-advisory record as typed attribute fields plus two lists of
 * FlightModel references, and converts it to and from a tag-like text form. fromString fills every
 * field from attribute names found in the text and appends one FlightModel per referTo child tag;
 * toString and toFile write the same structure back, so the tag and attribute strings in these
 * methods must stay in step for a record to round-trip. The constructor runs fromString on a blank
 * string so fields hold objects before any setter is called. The writers read the fields without
 * null checks, so each field must be non-null when they run.
 */
package selleVia.onlineRec.vo;

import selleVia.util.parser.htmlFormater;
import selleVia.util.trace.GenericLogInfo;

import java.io.PrintWriter;
import java.util.Iterator;
import java.util.Vector;

public class Rec_TCAS_RAModel extends Model 
{
    /**
     * Each field is replaced wholesale by fromString and by its setter; the setters ignore null,
     * so a field is left null when fromString throws before reaching it.
     */
    protected TypeIntegerPositive nobs;
    protected TypeTime reptime;
    protected TypeTimePrecise simulator_time;
    protected TypeLatitude latitude;
    protected TypeLongitude longitude;
    protected TypeIntegerPositive altitude;
    protected TypeString resolution;
    protected TypeString source;
    protected TypeString advisory_type;
    protected TypeString exercise_name;
    /**
     * Shared by every instance and raised once per constructor call; nothing here lowers it.
     */
    protected static int nb = 0;
/**
 * Holds FlightModel objects only; toString and toFile cast each element and throw
 * ClassCastException on anything else. fromString appends to it without clearing, so a second call
 * adds to the entries already held.
 */
public  Vector CallsignFlights = new Vector(); 
/**
 * Filled from Rec_TCAS_RA_referTo_involved_flight tags; holds FlightModel objects and is cast the
 * same way as CallsignFlights.
 */
public  Vector Involved_flightFlights = new Vector(); 
 /**
  * Column names in field order, each followed by a comma, including the last.
  */
 public String header =   "nobs,"+  "reptime,"+  "simulator_time,"+  "latitude,"+  "longitude,"+  "altitude,"+  "resolution,"+  "source,"+  "advisory_type,"+  "exercise_name," ;




  /**
   * Default constructor<br>
   */
  public Rec_TCAS_RAModel() 
  {
    // The blank input contains no attribute or tag names, so each field is built from what search
    // yields for a missing name and both lists stay empty; a false result is ignored and leaves
    // the fields after the failing one null.
    fromString("    ");
    nb++;
  }
  
  // NOBS
  public void setNobs(TypeIntegerPositive value) 
  {
    // A null argument is ignored and the previous value kept; every setter below follows the same
    // rule.
    if (value != null) nobs = value;
  }
 
  public TypeIntegerPositive getNobs()
  {
    // Returns null when fromString failed before building this field.
    if (nobs==null) return null;
    return nobs;
  }
  
  

  // REPTIME
  public void setReptime(TypeTime value) 
  {
    if (value != null) reptime = value;
  }
 
  public TypeTime getReptime()
  {
    if (reptime==null) return null;
    return reptime;
  }
  
  

  // SIMULATOR_TIME
  public void setSimulator_time(TypeTimePrecise value) 
  {
    if (value != null) simulator_time = value;
  }
 
  public TypeTimePrecise getSimulator_time()
  {
    if (simulator_time==null) return null;
    return simulator_time;
  }
  
  

  // LATITUDE
  public void setLatitude(TypeLatitude value) 
  {
    if (value != null) latitude = value;
  }
 
  public TypeLatitude getLatitude()
  {
    if (latitude==null) return null;
    return latitude;
  }
  
  

  // LONGITUDE
  public void setLongitude(TypeLongitude value) 
  {
    if (value != null) longitude = value;
  }
 
  public TypeLongitude getLongitude()
  {
    if (longitude==null) return null;
    return longitude;
  }
  
  

  // ALTITUDE
  public void setAltitude(TypeIntegerPositive value) 
  {
    if (value != null) altitude = value;
  }
 
  public TypeIntegerPositive getAltitude()
  {
    if (altitude==null) return null;
    return altitude;
  }
  
  

  // RESOLUTION
  public void setResolution(TypeString value) 
  {
    if (value != null) resolution = value;
  }
 
  public TypeString getResolution()
  {
    if (resolution==null) return null;
    return resolution;
  }
  
  

  // SOURCE
  public void setSource(TypeString value) 
  {
    if (value != null) source = value;
  }
 
  public TypeString getSource()
  {
    if (source==null) return null;
    return source;
  }
  
  

  // ADVISORY_TYPE
  public void setAdvisory_type(TypeString value) 
  {
    if (value != null) advisory_type = value;
  }
 
  public TypeString getAdvisory_type()
  {
    if (advisory_type==null) return null;
    return advisory_type;
  }
  
  

  // EXERCISE_NAME
  public void setExercise_name(TypeString value) 
  {
    if (value != null) exercise_name = value;
  }
 
  public TypeString getExercise_name()
  {
    if (exercise_name==null) return null;
    return exercise_name;
  }
  
  


    
  
  public void print()
  {
    // Logs the toString text, so it needs the same non-null fields as toString.
    GenericLogInfo.giveInstance().print(toString());
  }


  
  


  /**
   * overides the toString() method<br>
   */
  public String toString()
  { 
    boolean sub = false;
    String line = "<Rec_TCAS_RA ";
    // Each attribute is written only when validate accepts its text; the fields must be non-null,
    // since toString() is called on each one before the test.
    if (validate(nobs.toString())) line = line + "nobs=\"" + nobs + "\" ";
    if (validate(reptime.toString())) line = line + "reptime=\"" + reptime + "\" ";
    if (validate(simulator_time.toString())) line = line + "simulator_time=\"" + simulator_time + "\" ";
    if (validate(latitude.toString())) line = line + "latitude=\"" + latitude + "\" ";
    if (validate(longitude.toString())) line = line + "longitude=\"" + longitude + "\" ";
    if (validate(altitude.toString())) line = line + "altitude=\"" + altitude + "\" ";
    if (validate(resolution.toString())) line = line + "resolution=\"" + resolution + "\" ";
    if (validate(source.toString())) line = line + "source=\"" + source + "\" ";
    if (validate(advisory_type.toString())) line = line + "advisory_type=\"" + advisory_type + "\" ";
    if (validate(exercise_name.toString())) line = line + "exercise_name=\"" + exercise_name + "\" ";
    // The opening tag always ends with ">\n" and the closing tag is always written, even with both
    // lists empty.
    line = line +">\n";


    if (!CallsignFlights.isEmpty())
    {
      Iterator itFlightcallsign = CallsignFlights.iterator();
      while (itFlightcallsign.hasNext()) { FlightModel entity = (FlightModel) itFlightcallsign.next(); 
        // The child tag names and the object_type value match the strings fromString looks for, so
        // output parsed back yields the same Flight references.
        line = line + "\t<Rec_TCAS_RA_referTo_callsign object_type=\"Flight\" callsign=\""   + entity.getCallsign()+"\"/>\n";
      }
    }
    if (!Involved_flightFlights.isEmpty())
    {
      Iterator itFlightinvolved_flight = Involved_flightFlights.iterator();
      while (itFlightinvolved_flight.hasNext()) { FlightModel entity = (FlightModel) itFlightinvolved_flight.next(); 
        line = line + "\t<Rec_TCAS_RA_referTo_involved_flight object_type=\"Flight\" involved_flight=\"" + entity.getCallsign()+"\"/>\n";
      }
    }

    line = line+"</Rec_TCAS_RA>\n";
    return line;
    
  }

  /**
   * Returns false if any step throws, after printing the stack trace; fields built before the
   * failure keep their new values and those after keep their old ones.
   */
  public boolean fromString(String data) 
  {
    try 
    {  
        int index = 0;
        // Each attribute is looked up in the whole text, child tags included, not just the opening
        // tag.
        nobs = new TypeIntegerPositive(search("nobs=", data));
        reptime = new TypeTime(search("reptime=", data));
        simulator_time = new TypeTimePrecise(search("simulator_time=", data));
        latitude = new TypeLatitude(search("latitude=", data));
        longitude = new TypeLongitude(search("longitude=", data));
        altitude = new TypeIntegerPositive(search("altitude=", data));
        resolution = new TypeString(search("resolution=", data));
        source = new TypeString(search("source=", data));
        advisory_type = new TypeString(search("advisory_type=", data));
        exercise_name = new TypeString(search("exercise_name=", data));
 
        
        // The attribute search is limited to each such tag, from its start up to the next
        // "/>". If no "/>" follows, indexOf gives -1, substring throws, and the catch below
        // returns false.
        index = data.indexOf("<Rec_TCAS_RA_referTo_callsign");
        while (index >=0)
        {
          // Only tags whose object_type is exactly "Flight" produce an entry; others are skipped,
          // but the loop still advances past them.
          if ("Flight".equals(search("object_type=", data.substring(index, data.indexOf("/>", index)  ))))
          {
            FlightModel Flight = new FlightModel();
            Flight.getCallsign().set(search("callsign=", data.substring(index, data.indexOf("/>", index))));
            CallsignFlights.add(Flight);
          }
          // Searching from index+1 moves past the current tag; for text with two callsign tags the
          // loop body runs twice and stops when indexOf returns -1.
          index = data.indexOf("<Rec_TCAS_RA_referTo_callsign", index+1); 
        }
        
        index=0;
        // Same limited search as for callsign, applied to each involved_flight tag.
        index = data.indexOf("<Rec_TCAS_RA_referTo_involved_flight");
        while (index >=0)
        {
          if ("Flight".equals(search("object_type=", data.substring(index, data.indexOf("/>", index)  ))))
          {
            FlightModel Flight = new FlightModel();
            // The involved_flight value is stored in the new FlightModel's callsign field, which
            // toString and toFile read back when writing this tag.
            Flight.getCallsign().set(search("involved_flight=", data.substring(index, data.indexOf("/>", index))));
            Involved_flightFlights.add(Flight);
          }
          index = data.indexOf("<Rec_TCAS_RA_referTo_involved_flight", index+1); 
        }
        
        
    }
    catch (Exception e)
    {
        e.printStackTrace();
        return false;
    }
      
    return true;
  }
  

      /**
       * Writes the same layout, less exercise_name, to pw, with attribute values passed through
       * htmlFormater.convertToHtmlString. It reads through the getters, so the fields must be
       * non-null. Output goes only to pw, and the return value is always empty.
       */
      public String toFile(PrintWriter pw) 
    {        
        boolean sub = false;
        pw.write("<Rec_TCAS_RA ");
        // Unlike toString, validate here is given each value's get() rather than its toString().
        if (validate(getNobs().get())) pw.write("nobs=\"" + htmlFormater.convertToHtmlString(getNobs().get())  + "\" ");
        if (validate(getReptime().get())) pw.write("reptime=\"" + htmlFormater.convertToHtmlString(getReptime().get())  + "\" ");
        if (validate(getSimulator_time().get())) pw.write("simulator_time=\"" + htmlFormater.convertToHtmlString(getSimulator_time().get())  + "\" ");
        if (validate(getLatitude().get())) pw.write("latitude=\"" + htmlFormater.convertToHtmlString(getLatitude().get())  + "\" ");
        if (validate(getLongitude().get())) pw.write("longitude=\"" + htmlFormater.convertToHtmlString(getLongitude().get())  + "\" ");
        if (validate(getAltitude().get())) pw.write("altitude=\"" + htmlFormater.convertToHtmlString(getAltitude().get())  + "\" ");
        if (validate(getResolution().get())) pw.write("resolution=\"" + htmlFormater.convertToHtmlString(getResolution().get())  + "\" ");
        if (validate(getSource().get())) pw.write("source=\"" + htmlFormater.convertToHtmlString(getSource().get())  + "\" ");
        if (validate(getAdvisory_type().get())) pw.write("advisory_type=\"" + htmlFormater.convertToHtmlString(getAdvisory_type().get())  + "\" ");
        // No newline follows ">", so the first child tag lands on the same line, which differs
        // from toString.
        pw.write(">");



    if (!CallsignFlights.isEmpty())
    {
      Iterator itFlightcallsign = CallsignFlights.iterator();
      while (itFlightcallsign.hasNext()) { FlightModel model = (FlightModel ) itFlightcallsign.next(); 
        // Child callsign values are written without htmlFormater conversion, unlike the attributes
        // above.
        pw.write("\t<Rec_TCAS_RA_referTo_callsign object_type=\"Flight\" callsign=\"" + model.getCallsign() + "\"/>\n");
      }
    }
    if (!Involved_flightFlights.isEmpty())
    {
      Iterator itFlightinvolved_flight = Involved_flightFlights.iterator();
      while (itFlightinvolved_flight.hasNext()) { FlightModel model = (FlightModel ) itFlightinvolved_flight.next(); 
        pw.write("\t<Rec_TCAS_RA_referTo_involved_flight object_type=\"Flight\" involved_flight=\"" + model.getCallsign() + "\"/>\n");
      }
    }


        pw.write("</Rec_TCAS_RA>\n");
        return "";
    }
       
	
}
