/*
 * Holds one sequence point record as typed fields, plus lists of the range-bearings and points it
 * refers to as its location, and converts it to and from a tag-style line of text. The constructor
 * parses blank data through fromString so that every scalar field starts as a value object, which
 * toString depends on. toString writes each field that passes the inherited validate check as a
 * quoted attribute, then one reference element per location entry, carrying only the referenced
 * entity's name rather than its full text. print sends that text to the shared GenericLogInfo
 * instance.
 */
package selleVia.onlineRec.vo;

import selleVia.util.trace.GenericLogInfo;

import java.util.Iterator;
import java.util.Vector;


public class SequencePpointModel extends Model{

    protected TypeString sequencepoint_id; //airspace essential object identifier
    protected TypeString transition_before; //The entry to the airspace after transition
    protected TypeString transition_after; //The exit from the airspace before transition
    protected TypeFloat threshold; //Threshold for automatic transfer from transition before
    protected TypeString sequence_point_type; //Define the type of the sequence point
    protected TypeText description; //essential text field used to describe the airspace
    protected TypeString dep_mng_name; //Reference to Departure manager
    protected TypeString arr_mng_name; //Reference to the arrival manager
    protected TypeString enroute_mgr_name; //Reference to the en-route manager
    protected TypeString exercise_name; //exercise name


    /**
     * Shared by all instances: it rises by one for each object constructed, and nothing in this
     * class lowers it.
     */
    protected static int nb= 0;


            //RangeBearing referenced as location by SequencePpoint
           public Vector LocationRangeBearings=new Vector();// SequencePpoint_referTo_location.
            //Point referenced as location by SequencePpoint
           public Vector LocationPoints=new Vector();// SequencePpoint_referTo_location.



  /**
   * Names the ten scalar fields in declaration order, each followed by a comma, the last one
   * included; the two location vectors are not listed.
   */
  public String header="sequencepoint_id,transition_before,transition_after,threshold,sequence_point_type,description,dep_mng_name,arr_mng_name,enroute_mgr_name,exercise_name,";

    /*CONSTRUCTOR SECTION*/

      public SequencePpointModel (){
            // Gives every field a value object built from blank input, so the unguarded field
            // toString calls in toString have something to act on.
            fromString("    ");
        nb ++;
      }


          /**
           * Like every setter here, a null argument is ignored and the current value is kept; a
           * non-null object is stored by reference.
           */
          public void setSequencepoint_id (TypeString p) {
    if (p!=null){ sequencepoint_id=p; }
      }
        public TypeString getSequencepoint_id() {
    if(sequencepoint_id==null) return null;
      return sequencepoint_id;
    }

          public void setTransition_before (TypeString p) {
    if (p!=null){ transition_before=p; }
      }
        public TypeString getTransition_before() {
    if(transition_before==null) return null;
      return transition_before;
    }

          public void setTransition_after (TypeString p) {
    if (p!=null){ transition_after=p; }
      }
        public TypeString getTransition_after() {
    if(transition_after==null) return null;
      return transition_after;
    }

          public void setThreshold (TypeFloat p) {
    if (p!=null){ threshold=p; }
      }
        public TypeFloat getThreshold() {
    if(threshold==null) return null;
      return threshold;
    }

          public void setSequence_point_type (TypeString p) {
    if (p!=null){ sequence_point_type=p; }
      }
        public TypeString getSequence_point_type() {
    if(sequence_point_type==null) return null;
      return sequence_point_type;
    }

          public void setDescription (TypeText p) {
    if (p!=null){ description=p; }
      }
        public TypeText getDescription() {
    if(description==null) return null;
      return description;
    }



          public void setDep_mng_name (TypeString p) {
    if (p!=null){ dep_mng_name=p; }
      }
        public TypeString getDep_mng_name() {
    if(dep_mng_name==null) return null;
      return dep_mng_name;
    }

          public void setArr_mng_name (TypeString p) {
    if (p!=null){ arr_mng_name=p; }
      }
        public TypeString getArr_mng_name() {
    if(arr_mng_name==null) return null;
      return arr_mng_name;
    }

          public void setEnroute_mgr_name (TypeString p) {
    if (p!=null){ enroute_mgr_name=p; }
      }
        public TypeString getEnroute_mgr_name() {
    if(enroute_mgr_name==null) return null;
      return enroute_mgr_name;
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
   * Builds the result by concatenation. For example, if only sequencepoint_id passes validate,
   * with value SP1, and LocationPoints holds one point named P1, the result is <SequencePpoint
   * sequencepoint_id="SP1" > followed by a tab, <SequencePpoint_referTo_location
   * object_type="Point" location="P1"/>, and then </SequencePpoint>.
   */
  public String toString(){

     // sub stays false unless one of the location vectors is non-empty, and its final value picks
     // the closing form.
     boolean sub= false;
     String line="<SequencePpoint ";

              if (validate(sequencepoint_id.toString()))      line += "sequencepoint_id=\"" +  sequencepoint_id + "\" ";
              if (validate(transition_before.toString()))      line += "transition_before=\"" +  transition_before + "\" ";
              if (validate(transition_after.toString()))      line += "transition_after=\"" +  transition_after + "\" ";
              if (validate(threshold.toString()))      line += "threshold=\"" +  threshold + "\" ";
              if (validate(sequence_point_type.toString()))      line += "sequence_point_type=\"" +  sequence_point_type + "\" ";
              if (validate(description.toString()))      line += "description=\"" +  description + "\" ";
              if (validate(dep_mng_name.toString()))      line += "dep_mng_name=\"" +  dep_mng_name + "\" ";
              if (validate(arr_mng_name.toString()))      line += "arr_mng_name=\"" +  arr_mng_name + "\" ";
              if (validate(enroute_mgr_name.toString()))      line += "enroute_mgr_name=\"" +  enroute_mgr_name + "\" ";
              if (validate(exercise_name.toString()))      line += "exercise_name=\"" +  exercise_name + "\" ";


              //Class RangeBearing referenced as location by KeyWord: SequencePpoint_referTo_location
              if(!LocationRangeBearings.isEmpty())
              {
                // Only the first non-empty reference group writes ">", because sub is set right
                // after. When range-bearings were written, the point group below sees sub already
                // true and skips it.
                if (!sub) { line+=">";}
                sub=true;
                // Range-bearing references are all written before any point reference, whatever
                // order the objects were added in.
                for( Iterator itRangeBearinglocation= LocationRangeBearings.iterator(); itRangeBearinglocation.hasNext();)
                {
                   // Each element must be a RangeBearingModel, or the cast throws
                   // ClassCastException.
                   RangeBearingModel entity= ((RangeBearingModel) itRangeBearinglocation.next());
                   // Only getRangebearing_name goes into the location attribute, without passing
                   // through validate, so none of the referenced object's other fields are written
                   // here; each reference starts with a tab and closes itself.
                   line+="\t<SequencePpoint_referTo_location object_type=\"RangeBearing\" location=\""+entity.getRangebearing_name()+"\"/>";
                }
              }

              //Class Point referenced as location by KeyWord: SequencePpoint_referTo_location
              if(!LocationPoints.isEmpty())
              {
                if (!sub) { line+=">";}
                sub=true;
                for( Iterator itPointlocation= LocationPoints.iterator(); itPointlocation.hasNext();)
                {
                   // Each element must be a PointModel; its getPoint_name value fills the location
                   // attribute in the same one-line, self-closing form as the range-bearing
                   // references.
                   PointModel entity= ((PointModel) itPointlocation.next());
                   line+="\t<SequencePpoint_referTo_location object_type=\"Point\" location=\""+entity.getPoint_name()+"\"/>";
                }
              }

     // When both location vectors are empty, the tag closes itself; otherwise the explicit end tag
     // follows the reference elements.
     if (!sub) line += "/>";
     if (sub) line += "</SequencePpoint>" ;
     return line;
  }

  /**
   * Rebuilds all ten fields in declaration order from search results for their keys, using
   * TypeFloat for threshold and TypeText for description. Any exception prints its trace and
   * returns false, leaving the fields assigned before the failure updated and the rest unchanged.
   */
  public boolean fromString(String data) //to load the object from a line of data
  {
        try{

            int index=0;

            sequencepoint_id=new TypeString(search ("sequencepoint_id=", data));
            transition_before=new TypeString(search ("transition_before=", data));
            transition_after=new TypeString(search ("transition_after=", data));
            threshold=new TypeFloat(search ("threshold=", data));
            sequence_point_type=new TypeString(search ("sequence_point_type=", data));
            description=new TypeText(search ("description=", data));
            dep_mng_name=new TypeString(search ("dep_mng_name=", data));
            arr_mng_name=new TypeString(search ("arr_mng_name=", data));
            enroute_mgr_name=new TypeString(search ("enroute_mgr_name=", data));
            exercise_name=new TypeString(search ("exercise_name=", data));


          return true;
        }catch(Exception e){
            e.printStackTrace();
        }
        return false;
    }
}
