/*
 * Holds one Rec_4D_AirportPath record with its name, n_obs and exercise_name, plus an ordered list
 * of section children. fromString reads the attributes, cuts the input at each section tag and
 * hands each slice to a new section model, then copies this record's three keys into that section.
 * toString and toFile render the element with its sections nested inside.
 */
package selleVia.onlineRec.vo;

import selleVia.util.parser.htmlFormater;
import selleVia.util.trace.GenericLogInfo;

import java.io.PrintWriter;
import java.util.Iterator;
import java.util.Vector;

/**
* class to model a row in Rec_4D_AirportPath table
*/

public class Rec_4D_AirportPathModel extends Model {
/**
* Rec_4D_AirportPath's name field
*/
    protected TypeString  airport_path_name;
    protected TypeIntegerPositive  n_obs;
    protected TypeString  exercise_name;

    protected static int    nb        = 0;
    /**
     * Sections in the order their tags appear in the input; the list is filled only by fromString
     * and is appended to, never cleared.
     */
    public Vector rec_4D_AirportPathSections = new Vector();

   public String header = 
"airport_path_name" +","+
"n_obs" +","+
"exercise_name" +","
;
                
    /**
    * Rec_4D_AirportPath's constructor
    */
   public Rec_4D_AirportPathModel() {
        // Parses blank text so the fields are built from empty lookups; nb then counts this
        // instance in the class-wide total.
        fromString("    ");
        nb++;
   }

        public void setAirport_path_name(TypeString p) {
            if (p != null)
                airport_path_name=p;
        }
        public TypeString getAirport_path_name() {
            if (airport_path_name == null)
                return null;
            else
                return airport_path_name;
        }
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
      line="<Rec_4D_AirportPath ";
      // Attributes appear only when validate accepts their string form; the sections are then
      // nested in list order.
      if (validate(airport_path_name.toString()))
         line+="airport_path_name=\""+airport_path_name+"\" ";
      if (validate(n_obs.toString()))
         line+="n_obs=\""+n_obs+"\" ";
      if (validate(exercise_name.toString()))
         line+="exercise_name=\""+exercise_name+"\" ";
      line+=">\n";
    if (!rec_4D_AirportPathSections.isEmpty())
      {
      for (Iterator it = rec_4D_AirportPathSections.iterator(); it.hasNext();)
      {
            Rec_4D_AirportPathSectionModel model = (Rec_4D_AirportPathSectionModel)it.next();
            line += model.toString();
      }
      }
      line+="</Rec_4D_AirportPath>\n";
      return line;
   }
  // fromString(String) fills the fields and nested elements from the input string
  // returns false if the string cannot be parsed
 public boolean fromString(String data) {
      int index=0;
      try {
      index=0;
      airport_path_name=new TypeString((search("airport_path_name=",data)));
      n_obs=new TypeIntegerPositive((search("n_obs=",data)));
      exercise_name=new TypeString((search("exercise_name=",data)));
      index = data.indexOf("<Rec_4D_AirportPathSection ");
      while (index >= 0)
      {
        Rec_4D_AirportPathSectionModel entity = new Rec_4D_AirportPathSectionModel();
        // Each section's text ends where the next section tag starts, so its lookups see only its
        // own tag and references. For section tags at 10 and 80, the first section gets characters
        // 10 to 79 and the last gets the rest of the input.
        int next = data.indexOf("<Rec_4D_AirportPathSection ", index + 1);
        // If a section fails to parse, the whole parse stops at once with false, and sections
        // added before it stay in the list.
        if (!entity.fromString(next >= 0 ? data.substring(index, next) : data.substring(index)))
            return false;
        // the child inherits the parent's keys
        entity.setAirport_path_name(getAirport_path_name());
        entity.setN_obs(getN_obs());
        entity.setExercise_name(getExercise_name());
        rec_4D_AirportPathSections.add(entity);
        // Searching again from index + 1 returns the same position as next, so the loop advances
        // one section at a time and ends when none remain.
        index = data.indexOf("<Rec_4D_AirportPathSection ", index + 1);
      }
    } catch (Exception e) {
         e.printStackTrace();
         return false;
      }
      index=0;
      return true;
   }
/**
 * Writes to the writer and returns an empty string. Of the three attributes only airport_path_name
 * is written, through htmlFormater.convertToHtmlString, and the sections then write themselves
 * inside the element.
 */
public String toFile(PrintWriter pw) {
      boolean sub=false;
      pw.write("<Rec_4D_AirportPath ");
      if (validate(getAirport_path_name().get()))
         pw.write("airport_path_name=\""+htmlFormater.convertToHtmlString(getAirport_path_name().get())+"\" ");
      pw.write(">");
      if (!rec_4D_AirportPathSections.isEmpty())
      {
      for (Iterator it = rec_4D_AirportPathSections.iterator(); it.hasNext();)
      {
            Rec_4D_AirportPathSectionModel model = (Rec_4D_AirportPathSectionModel)it.next();
            model.toFile(pw);
      }
      }
      pw.write("</Rec_4D_AirportPath>\n");
   return "";
   }
}
