/*
 * Holds one sectorisation record as typed fields and converts it to and from a tag-style line of
 * text. The constructor fills every field by parsing blank data through fromString, so toString
 * can call each field's toString; setters then replace fields one at a time and ignore null.
 * toString writes each field that passes the inherited validate check as a quoted attribute, then
 * nests the full text of every OpenSectorModel held in openSectors. print sends that same text to
 * the shared GenericLogInfo instance.
 */
package selleVia.onlineRec.vo;

import selleVia.util.trace.GenericLogInfo;

import java.util.Iterator;
import java.util.Vector;


public class SectorisationModel extends Model{

    protected TypeString sectorisation_name; //sectorisation name
    protected TypeDate start_period_day; //start validity period  day
    protected TypeDate end_period_day; //end validity period  day
    protected TypeTime start_period_time; //start_validity period time
    protected TypeTime end_period_time; //end_validity period time
    protected TypeString airspace_env_name;
    protected TypeString atc_centre_name;
    protected TypeString exercise_name;


    /**
     * Shared by all instances: it rises by one each time an object is constructed, and nothing in
     * this class lowers it.
     */
    protected static int nb= 0;


            //OpenSectors composed by Sectorisation
           public Vector openSectors=new Vector();



  /**
   * Names the eight scalar fields in declaration order, each followed by a comma, the last one
   * included; openSectors is not listed.
   */
  public String header="sectorisation_name,start_period_day,end_period_day,start_period_time,end_period_time,airspace_env_name,atc_centre_name,exercise_name,";

    /*CONSTRUCTOR SECTION*/

      public SectorisationModel (){
            // Parsing four spaces gives every field a freshly built value object instead of null,
            // which toString relies on because it calls toString on each field without a null
            // check.
            fromString("    ");
        nb ++;
      }


          /**
           * Like every setter here, a null argument is ignored and the current value is kept; a
           * non-null argument is stored by reference, so later changes to that object show in this
           * model.
           */
          public void setSectorisation_name (TypeString p) {
    if (p!=null){ sectorisation_name=p; }
      }
        public TypeString getSectorisation_name() {
    if(sectorisation_name==null) return null;
      return sectorisation_name;
    }

          public void setStart_period_day (TypeDate p) {
    if (p!=null){ start_period_day=p; }
      }
        public TypeDate getStart_period_day() {
    if(start_period_day==null) return null;
      return start_period_day;
    }

          public void setEnd_period_day (TypeDate p) {
    if (p!=null){ end_period_day=p; }
      }
        public TypeDate getEnd_period_day() {
    if(end_period_day==null) return null;
      return end_period_day;
    }

          public void setStart_period_time (TypeTime p) {
    if (p!=null){ start_period_time=p; }
      }
        public TypeTime getStart_period_time() {
    if(start_period_time==null) return null;
      return start_period_time;
    }

          public void setEnd_period_time (TypeTime p) {
    if (p!=null){ end_period_time=p; }
      }
        public TypeTime getEnd_period_time() {
    if(end_period_time==null) return null;
      return end_period_time;
    }



          public void setAirspace_env_name (TypeString p) {
    if (p!=null){ airspace_env_name=p; }
      }
        public TypeString getAirspace_env_name() {
    if(airspace_env_name==null) return null;
      return airspace_env_name;
    }

          public void setAtc_centre_name (TypeString p) {
    if (p!=null){ atc_centre_name=p; }
      }
        public TypeString getAtc_centre_name() {
    if(atc_centre_name==null) return null;
      return atc_centre_name;
    }

          public void setExercise_name (TypeString p) {
    if (p!=null){ exercise_name=p; }
      }
        public TypeString getExercise_name() {
    if(exercise_name==null) return null;
      return exercise_name;
    }


  public void print(){
     GenericLogInfo.giveInstance().print(toString());
  }

  /**
   * Builds the result by concatenation: the open tag, then one name="value" pair followed by a
   * space for each field that passes validate. For example, if only sectorisation_name passes,
   * with value S1, and openSectors is empty, the result is <Sectorisation sectorisation_name="S1"
   * />.
   */
  public String toString(){

     boolean sub= false;
     String line="<Sectorisation ";

              if (validate(sectorisation_name.toString()))      line += "sectorisation_name=\"" +  sectorisation_name + "\" ";
              if (validate(start_period_day.toString()))      line += "start_period_day=\"" +  start_period_day + "\" ";
              if (validate(end_period_day.toString()))      line += "end_period_day=\"" +  end_period_day + "\" ";
              if (validate(start_period_time.toString()))      line += "start_period_time=\"" +  start_period_time + "\" ";
              if (validate(end_period_time.toString()))      line += "end_period_time=\"" +  end_period_time + "\" ";
              if (validate(airspace_env_name.toString()))      line += "airspace_env_name=\"" +  airspace_env_name + "\" ";
              if (validate(atc_centre_name.toString()))      line += "atc_centre_name=\"" +  atc_centre_name + "\" ";
              if (validate(exercise_name.toString()))      line += "exercise_name=\"" +  exercise_name + "\" ";


              //Class OpenSector targeted by the composition relationship
              if(!openSectors.isEmpty())
              {
                sub=true;
                // Ends the start tag so the open sectors can follow as nested content.
                line += ">";
                for( Iterator it= openSectors.iterator(); it.hasNext();)
                {
                   // Every element must be an OpenSectorModel, or this cast throws
                   // ClassCastException; children are appended in vector order.
                   OpenSectorModel model= ((OpenSectorModel) it.next());
                   line+=model.toString();
                }
              }

     // sub selects exactly one closing: a self-closing tag when openSectors is empty, otherwise
     // the explicit end tag after the children.
     if (!sub) line += "/>";
     if (sub) line += "</Sectorisation>" ;
     return line;
  }

  /**
   * Replaces each field in turn with a value built from what search returns for its key in data.
   * If any step throws, the stack trace is printed and false is returned; fields assigned before
   * the failure keep their new values and the later ones keep their old values.
   */
  public boolean fromString(String data) //to load the object from a line of data
  {
        try{

            int index=0;

            sectorisation_name=new TypeString(search ("sectorisation_name=", data));
            start_period_day=new TypeDate(search ("start_period_day=", data));
            end_period_day=new TypeDate(search ("end_period_day=", data));
            start_period_time=new TypeTime(search ("start_period_time=", data));
            end_period_time=new TypeTime(search ("end_period_time=", data));
            airspace_env_name=new TypeString(search ("airspace_env_name=", data));
            atc_centre_name=new TypeString(search ("atc_centre_name=", data));
            exercise_name=new TypeString(search ("exercise_name=", data));


          return true;
        }catch(Exception e){
            e.printStackTrace();
        }
        return false;
    }
}
