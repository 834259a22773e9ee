/*
 * Holds one Rec_4DProfile_Updates record: four typed attribute fields, child airport-path,
 * flight-path and sector-list models, and lists of Flight, Sid and Star models that carry a
 * referenced name. fromString fills all of these from tagged text by looking up attribute keys and
 * scanning for child and reference tags. It then pushes this record's n_obs and exercise_name into
 * each child it creates. toString and toFile walk the same state in the same order to produce
 * tagged text. The first returns the text as a string, the second writes it to a PrintWriter, and
 * each child renders itself through its own method of the same name.
 */
package selleVia.onlineRec.vo;

import selleVia.util.parser.htmlFormater;
import selleVia.util.trace.GenericLogInfo;

import java.io.PrintWriter;
import java.util.Iterator;
import java.util.Vector;

/**
* class to model a row in Rec_4DProfile_Updates table
*/

public class Rec_4DProfile_UpdatesModel extends Model {
    protected TypeIntegerPositive  n_obs;
    protected TypeTime  reptime;
    protected TypeTimePrecise  simulator_time;
    protected TypeString  exercise_name;

    /**
     * Shared by every instance of this class; each constructor call adds one, and nothing here
     * lowers it.
     */
    protected static int    nb        = 0;
    /**
     * Child records built by fromString, one per matching child tag; these are raw Vectors, so
     * each entry is cast back to its model type when read.
     */
    public Vector rec_4D_AirportPaths = new Vector();
    public Vector rec_4D_FlightPaths = new Vector();
    public Vector rec_4D_SectorLists = new Vector();
        /**
         * Reference lists: each entry is a new model built from a referTo tag, with the name
         * copied into it, rather than an existing record looked up elsewhere.
         */
        public Vector CallsignFlights = new Vector();
        public Vector SidSids = new Vector();
        public Vector StarStars = new Vector();

   /**
    * Column names in field order, ending with a trailing comma:
    * n_obs,reptime,simulator_time,exercise_name, .
    */
   public String header = 
"n_obs" +","+
"reptime" +","+
"simulator_time" +","+
"exercise_name" +","
;
                
    /**
    * Rec_4DProfile_Updates's constructor
    */
   public Rec_4DProfile_UpdatesModel() {
        // Runs the parser on blank text so the attribute fields are built from empty lookups; the
        // text contains no "<", so no child or reference tag can match and the lists stay empty.
        fromString("    ");
        nb++;
   }

        /**
         * Setters ignore null, so passing null keeps the current value; when a child copies a null
         * parent key, the child's own parsed value stays in place.
         */
        public void setN_obs(TypeIntegerPositive p) {
            if (p != null)
                n_obs=p;
        }
        public TypeIntegerPositive getN_obs() {
            if (n_obs == null)
                return null;
            else
                return n_obs;
        }
        public void setReptime(TypeTime p) {
            if (p != null)
                reptime=p;
        }
        public TypeTime getReptime() {
            if (reptime == null)
                return null;
            else
                return reptime;
        }
        public void setSimulator_time(TypeTimePrecise p) {
            if (p != null)
                simulator_time=p;
        }
        public TypeTimePrecise getSimulator_time() {
            if (simulator_time == null)
                return null;
            else
                return simulator_time;
        }
        public void setExercise_name(TypeString p) {
            if (p != null)
                exercise_name=p;
        }
        public TypeString getExercise_name() {
            if (exercise_name == null)
                return null;
            else
                return exercise_name;
        }
    /**
    * this method prints the string representation of the object
    */
   public void print() {
      GenericLogInfo.giveInstance().print(toString());
   }
 public String toString() {
      String line;
      boolean sub=false;
      line="<Rec_4DProfile_Updates ";
      // An attribute appears in the tag only when validate accepts the field's string form;
      // otherwise it is left out entirely.
      if (validate(n_obs.toString()))
         line+="n_obs=\""+n_obs+"\" ";
      if (validate(reptime.toString()))
         line+="reptime=\""+reptime+"\" ";
      if (validate(simulator_time.toString()))
         line+="simulator_time=\""+simulator_time+"\" ";
      if (validate(exercise_name.toString()))
         line+="exercise_name=\""+exercise_name+"\" ";
      line+=">\n";
    // Nested children come before the reference tags, in the fixed order airport paths, flight
    // paths, sector lists, and each child renders its own full element.
    if (!rec_4D_AirportPaths.isEmpty())
      {
      for (Iterator it = rec_4D_AirportPaths.iterator(); it.hasNext();)
      {
            Rec_4D_AirportPathModel model = (Rec_4D_AirportPathModel)it.next();
            line += model.toString();
      }
      }
    if (!rec_4D_FlightPaths.isEmpty())
      {
      for (Iterator it = rec_4D_FlightPaths.iterator(); it.hasNext();)
      {
            Rec_4D_FlightPathModel model = (Rec_4D_FlightPathModel)it.next();
            line += model.toString();
      }
      }
    if (!rec_4D_SectorLists.isEmpty())
      {
      for (Iterator it = rec_4D_SectorLists.iterator(); it.hasNext();)
      {
            Rec_4D_SectorListModel model = (Rec_4D_SectorListModel)it.next();
            line += model.toString();
      }
      }
      // Reference tags follow the children as self-closing elements, with the name taken from the
      // string form of the model's name getter.
      if(!CallsignFlights.isEmpty()) {
         FlightModel entity;
         for( Iterator itFlightcallsign = CallsignFlights.iterator(); itFlightcallsign.hasNext();)  {
            entity = (FlightModel)itFlightcallsign.next();
            line += "\t<Rec_4DProfile_Updates_referTo_callsign object_type=\"Flight\" callsign=\""+entity.getCallsign()+"\"/>\n";
       }
      }
      if(!SidSids.isEmpty()) {
         SidModel entity;
         for( Iterator itSidsid = SidSids.iterator(); itSidsid.hasNext();)  {
            entity = (SidModel)itSidsid.next();
            line += "\t<Rec_4DProfile_Updates_referTo_sid object_type=\"Sid\" sid=\""+entity.getSid_name()+"\"/>\n";
       }
      }
      if(!StarStars.isEmpty()) {
         StarModel entity;
         for( Iterator itStarstar = StarStars.iterator(); itStarstar.hasNext();)  {
            entity = (StarModel)itStarstar.next();
            line += "\t<Rec_4DProfile_Updates_referTo_star object_type=\"Star\" star=\""+entity.getStar_name()+"\"/>\n";
       }
      }
      line+="</Rec_4DProfile_Updates>\n";
      return line;
   }
  // fromString(String) fills the fields and nested elements from the input string
  // returns false if the string cannot be parsed
 public boolean fromString(String data) {
      int index=0;
      try {
      index=0;
      // Each attribute is taken by passing its key and the whole input to the inherited search and
      // wrapping the result in the field's type; all four fields are replaced on every call.
      n_obs=new TypeIntegerPositive((search("n_obs=",data)));
      reptime=new TypeTime((search("reptime=",data)));
      simulator_time=new TypeTimePrecise((search("simulator_time=",data)));
      exercise_name=new TypeString((search("exercise_name=",data)));
       // The lists are only appended to and never cleared, so a second call adds entries on top of
       // those from the first.
       index = data.indexOf("<Rec_4DProfile_Updates_referTo_callsign");
      while (index >= 0){
         // Keys are read only from the slice between the tag's start and its next "/>". If no "/>"
         // follows, indexOf gives -1, substring throws, and the catch returns false with earlier
         // fields and entries kept. Tags whose object_type is not Flight are skipped.
         if("Flight".equals(search("object_type=",data.substring(index, data.indexOf("/>", index))))) {
            FlightModel Flight = new FlightModel();
            Flight.getCallsign().set(search("callsign=",data.substring(index, data.indexOf("/>", index))));
            CallsignFlights.add(Flight);
         }
         // Searching again from one past the current start finds the next tag, so the index always
         // moves forward and the loop ends.
         index = data.indexOf("<Rec_4DProfile_Updates_referTo_callsign", index+1);
      }
       index = 0;
       index = data.indexOf("<Rec_4DProfile_Updates_referTo_sid");
      while (index >= 0){
         if("Sid".equals(search("object_type=",data.substring(index, data.indexOf("/>", index))))) {
            SidModel Sid = new SidModel();
            Sid.getSid_name().set(search("sid=",data.substring(index, data.indexOf("/>", index))));
            SidSids.add(Sid);
         }
         index = data.indexOf("<Rec_4DProfile_Updates_referTo_sid", index+1);
      }
       index = 0;
       index = data.indexOf("<Rec_4DProfile_Updates_referTo_star");
      while (index >= 0){
         if("Star".equals(search("object_type=",data.substring(index, data.indexOf("/>", index))))) {
            StarModel Star = new StarModel();
            Star.getStar_name().set(search("star=",data.substring(index, data.indexOf("/>", index))));
            StarStars.add(Star);
         }
         index = data.indexOf("<Rec_4DProfile_Updates_referTo_star", index+1);
      }
      index=0;
      // The trailing space in the key keeps "<Rec_4D_AirportPath " from also matching the
      // "<Rec_4D_AirportPathSection" tags nested inside each airport path.
      index = data.indexOf("<Rec_4D_AirportPath ");
      while (index >= 0)
      {
        Rec_4D_AirportPathModel entity = new Rec_4D_AirportPathModel();
        // The child gets the text from its own tag to the end of the input. Because it parses
        // before the setters run, the parent's n_obs and exercise_name override whatever the child
        // read.
        entity.fromString(data.substring(index));
        // the child inherits the parent's keys
        entity.setN_obs(getN_obs());
        entity.setExercise_name(getExercise_name());
        rec_4D_AirportPaths.add(entity);
        index = data.indexOf("<Rec_4D_AirportPath ", index + 1);
      }
      index=0;
      index = data.indexOf("<Rec_4D_FlightPath ");
      while (index >= 0)
      {
        Rec_4D_FlightPathModel entity = new Rec_4D_FlightPathModel();
        entity.fromString(data.substring(index));
        // the child inherits the parent's keys
        entity.setN_obs(getN_obs());
        entity.setExercise_name(getExercise_name());
        rec_4D_FlightPaths.add(entity);
        index = data.indexOf("<Rec_4D_FlightPath ", index + 1);
      }
      index=0;
      index = data.indexOf("<Rec_4D_SectorList ");
      while (index >= 0)
      {
        Rec_4D_SectorListModel entity = new Rec_4D_SectorListModel();
        entity.fromString(data.substring(index));
        // the child inherits the parent's keys
        entity.setN_obs(getN_obs());
        entity.setExercise_name(getExercise_name());
        rec_4D_SectorLists.add(entity);
        index = data.indexOf("<Rec_4D_SectorList ", index + 1);
      }
    } catch (Exception e) {
         // Any runtime failure in the lookups, type constructors or substring calls ends the parse
         // here with false, after the stack trace is printed to standard error.
         e.printStackTrace();
         return false;
      }
      index=0;
      return true;
   }
/**
 * Writes the element straight to the writer and always returns an empty string. Only n_obs,
 * reptime and simulator_time are considered as attributes; each is checked through validate on its
 * get() value and passed through htmlFormater.convertToHtmlString.
 */
public String toFile(PrintWriter pw) {
      boolean sub=false;
      pw.write("<Rec_4DProfile_Updates ");
      if (validate(getN_obs().get()))
         pw.write("n_obs=\""+htmlFormater.convertToHtmlString(getN_obs().get())+"\" ");
      if (validate(getReptime().get()))
         pw.write("reptime=\""+htmlFormater.convertToHtmlString(getReptime().get())+"\" ");
      if (validate(getSimulator_time().get()))
         pw.write("simulator_time=\""+htmlFormater.convertToHtmlString(getSimulator_time().get())+"\" ");
      // The opening tag is closed without a newline here, whereas toString adds one.
      pw.write(">");
      if (!rec_4D_AirportPaths.isEmpty())
      {
      for (Iterator it = rec_4D_AirportPaths.iterator(); it.hasNext();)
      {
            Rec_4D_AirportPathModel model = (Rec_4D_AirportPathModel)it.next();
            model.toFile(pw);
      }
      }
      if (!rec_4D_FlightPaths.isEmpty())
      {
      for (Iterator it = rec_4D_FlightPaths.iterator(); it.hasNext();)
      {
            Rec_4D_FlightPathModel model = (Rec_4D_FlightPathModel)it.next();
            model.toFile(pw);
      }
      }
      if (!rec_4D_SectorLists.isEmpty())
      {
      for (Iterator it = rec_4D_SectorLists.iterator(); it.hasNext();)
      {
            Rec_4D_SectorListModel model = (Rec_4D_SectorListModel)it.next();
            model.toFile(pw);
      }
      }
      // Reference tags are written after the children in the same Flight, Sid, Star order as
      // toString, using the string form of each name object.
      if (!CallsignFlights.isEmpty())
      {
         FlightModel model ;
         for (Iterator itFlightcallsign = CallsignFlights.iterator(); itFlightcallsign.hasNext();) {
            model = (FlightModel)itFlightcallsign.next();
            pw.write("\t<Rec_4DProfile_Updates_referTo_callsign object_type=\"Flight\" callsign=\""+model.getCallsign()+"\"/>\n");
      }
      }
      if (!SidSids.isEmpty())
      {
         SidModel model ;
         for (Iterator itSidsid = SidSids.iterator(); itSidsid.hasNext();) {
            model = (SidModel)itSidsid.next();
            pw.write("\t<Rec_4DProfile_Updates_referTo_sid object_type=\"Sid\" sid=\""+model.getSid_name()+"\"/>\n");
      }
      }
      if (!StarStars.isEmpty())
      {
         StarModel model ;
         for (Iterator itStarstar = StarStars.iterator(); itStarstar.hasNext();) {
            model = (StarModel)itStarstar.next();
            pw.write("\t<Rec_4DProfile_Updates_referTo_star object_type=\"Star\" star=\""+model.getStar_name()+"\"/>\n");
      }
      }
      pw.write("</Rec_4DProfile_Updates>\n");
   return "";
   }
}
