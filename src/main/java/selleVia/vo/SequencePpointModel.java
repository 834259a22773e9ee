/*
 * Holds one sequence point as typed fields and two lists of location references, one of
 * RangeBearingModel and one of PointModel, and converts it to and from a tag-and-attribute text
 * form. toString writes the attributes that pass validate, then one self-closing reference tag per
 * location carrying only its name and an object_type of RangeBearing or Point. fromString reads
 * the fields back with search and scans the reference tags twice, once per object_type, so each
 * reference lands in the list matching its kind. Setters change the existing typed objects in
 * place, while fromString replaces them.
 */
package selleVia.vo;

import selleVia.util.io.ReportGW;

import java.util.Iterator;
import java.util.Vector;

public class SequencePpointModel extends ECHOES_Model {

  protected  TypeString             sequencepoint_id;
  protected  TypeString             transition_before ;
  protected  TypeString             transition_after ;
  protected  TypeFloat              threshold;
  protected  TypeString             sequence_point_type;
  protected  TypeText               description;
  protected  TypeString             dep_mng_name;
  protected  TypeString             arr_mng_name;
  protected  TypeString             enroute_mgr_name;
  protected  TypeString             exercise_name;
  /**
   * Class-wide count of constructions; each new SequencePpointModel adds one.
   */
  protected  static            int nb = 0;

  /**
   * Dependent class[es]
   */
   public Vector LocationRangeBearings;
   /**
    * Point locations, stored as PointModel objects but written and read back by name only.
    */
   public Vector LocationPoints;

  /**
   * Field names in declaration order with a trailing comma; it leaves out the two location lists.
   */
  public  String header = "sequencepoint_id,transition_before,transition_after," +
			"threshold,sequence_point_type,description," +
			"dep_mng_name,arr_mng_name,enroute_mgr_name," +
			"exercise_name,";

  /**
   * Constructor of the class
   */
  public SequencePpointModel() {
    // initialise must run before anything else touches the fields, since every setter calls set on
    // an existing typed object.
    initialise();
    nb++;
  }
  /**
   * Initialise the class and its dependent class[es]
   */
  public void initialise() {
    // Replaces all fields and both lists with new empty objects, discarding any earlier values and
    // references.
    sequencepoint_id = new TypeString();
    transition_before  = new TypeString();
    transition_after  = new TypeString();
    threshold = new TypeFloat();
    sequence_point_type = new TypeString();
    description   = new TypeText();
    dep_mng_name  = new TypeString();
    arr_mng_name  = new TypeString();
    enroute_mgr_name  = new TypeString();
    exercise_name = new TypeString();
    LocationRangeBearings = new Vector();
    LocationPoints = new Vector();
  }
  /**
   * Set the attribute of the class
   */
  public  void setSequencepoint_id (String value) {
    // A null value is ignored and the old value stays, as in every String setter in this class.
    if (value != null) {
      sequencepoint_id.set(value);
    }
  }
  /**
   * Get the attribute of the class
   */
  public  TypeString getSequencepoint_id() {
    return sequencepoint_id;
  }
  /**
   * Set the attribute of the class
   */
  public  void setTransition_before (String value) {
    if (value != null) {
      transition_before.set(value);
    }
  }
  /**
   * Get the attribute of the class
   */
  public  TypeString getTransition_before() {
    return transition_before;
  }
  /**
   * Set the attribute of the class
   */
  public  void setTransition_after (String value) {
    if (value != null) {
      transition_after.set(value);
    }
  }
  /**
   * Get the attribute of the class
   */
  public  TypeString getTransition_after() {
    return transition_after;
  }
  /**
   * Set the attribute of the class
   */
  public  void setThreshold (float value) {
    // The argument is a primitive float, so there is no null case; the value goes into the
    // existing TypeFloat.
    threshold.set(value);
  }
  /**
   * Get the attribute of the class
   */
  public  TypeFloat getThreshold() {
    return threshold;
  }
  /**
   * Set the attribute of the class
   */
  public  void setSequence_point_type (String value) {
    if (value != null) {
      sequence_point_type.set(value);
    }
  }
  /**
   * Get the attribute of the class
   */
  public  TypeString getSequence_point_type() {
    return sequence_point_type;
  }
  /**
   * Set the attribute of the class
   */
  public  void setDescription (String value) {
    if (value != null) {
      description.set(value);
    }
  }
  /**
   * Get the attribute of the class
   */
  public  TypeText getDescription() {
    return description;
  }
  /**
   * Set the attribute of the class
   */
  public  void setDep_mng_name (String value) {
    if (value != null) {
      dep_mng_name.set(value);
    }
  }
  /**
   * Get the attribute of the class
   */
  public  TypeString getDep_mng_name() {
    return dep_mng_name;
  }
  /**
   * Set the attribute of the class
   */
  public  void setArr_mng_name (String value) {
    if (value != null) {
      arr_mng_name.set(value);
    }
  }
  /**
   * Get the attribute of the class
   */
  public  TypeString getArr_mng_name() {
    return arr_mng_name;
  }
  /**
   * Set the attribute of the class
   */
  public  void setEnroute_mgr_name (String value) {
    if (value != null) {
      enroute_mgr_name.set(value);
    }
  }
  /**
   * Get the attribute of the class
   */
  public  TypeString getEnroute_mgr_name() {
    return enroute_mgr_name;
  }
  /**
   * Set the attribute of the class
   */
  public  void setExercise_name (String value) {
    if (value != null) {
      exercise_name.set(value);
    }
  }
  /**
   * Get the attribute of the class
   */
  public  TypeString getExercise_name() {
    return exercise_name;
  }
  /**
   * Print the class
   */
  public void print() {
    ReportGW.message(this,toString());
  }
  /**
   * Transform the class to a string
   */
  public String toString() {
    // Starting capacity only; the buffer grows with many location references.
    StringBuffer line = new StringBuffer(500);
    RangeBearingModel entityRangeBearingLocation;
    PointModel entityPointLocation;
    Iterator itRangeBearinglocation;
    Iterator itPointlocation;

    line.append("<SequencePpoint ");
    if (validate(sequencepoint_id.toString())) {
      line.append("Sequencepoint_id=\"").append(sequencepoint_id).append("\" ");
    }
    if (validate(transition_before.toString())) {
      line.append("Transition_before=\"").append(transition_before).append("\" ");
    }
    if (validate(transition_after.toString())) {
      line.append("Transition_after=\"").append(transition_after).append("\" ");
    }
    // The float is tested through its text form like the strings, so whether an unset or zero
    // threshold is written depends on validate.
    if (validate(threshold.toString())) {
      line.append("Threshold=\"").append(threshold).append("\" ");
    }
    if (validate(sequence_point_type.toString())) {
      line.append("Sequence_point_type=\"").append(sequence_point_type).append("\" ");
    }
    if (validate(description.toString())) {
      line.append("Description=\"").append(description).append("\" ");
    }
    if (validate(dep_mng_name.toString())) {
      line.append("Dep_mng_name=\"").append(dep_mng_name).append("\" ");
    }
    if (validate(arr_mng_name.toString())) {
      line.append("Arr_mng_name=\"").append(arr_mng_name).append("\" ");
    }
    if (validate(enroute_mgr_name.toString())) {
      line.append("Enroute_mgr_name=\"").append(enroute_mgr_name).append("\" ");
    }
    if (validate(exercise_name.toString())) {
      line.append("Exercise_name=\"").append(exercise_name).append("\" ");
    }
    line.append(">\n");
    // Only the location's name is written, not its other fields; fromString rebuilds models
    // holding just that name.
    if ( !LocationRangeBearings.isEmpty())
    {
        for (itRangeBearinglocation = LocationRangeBearings.iterator();itRangeBearinglocation.hasNext(); )
          {
            entityRangeBearingLocation = (RangeBearingModel) itRangeBearinglocation.next();
            line.append("\t<SequencePpoint_referTo_location object_type=\"RangeBearing\" ");
			line.append("Location=\"").append(entityRangeBearingLocation.getRangebearing_name()).append("\"/>\n");
          }
    }
    // Points are written after all range bearings, so output groups references by kind rather than
    // by when they were added.
    if ( !LocationPoints.isEmpty())
    {
        for (itPointlocation = LocationPoints.iterator();itPointlocation.hasNext(); )
          {
            entityPointLocation = (PointModel) itPointlocation.next();
            line.append("\t<SequencePpoint_referTo_location object_type=\"Point\" ");
			line.append("Location=\"").append(entityPointLocation.getPoint_name()).append("\"/>\n");
          }
    }
    line.append("</SequencePpoint>\n");
    return(line.toString());
  }

	public boolean fromString (String data)
  {
      try {
      int index;
          // Each field gets a new typed object, so references taken earlier through the getters
          // keep the old values; search is given the whole text, reference tags included.
          sequencepoint_id = new TypeString (search("Sequencepoint_id=",data));
          transition_before = new TypeString (search("Transition_before=",data));
          transition_after = new TypeString (search("Transition_after=",data));
          threshold = new TypeFloat (search("Threshold=",data));
          sequence_point_type = new TypeString (search("Sequence_point_type=",data));
          description = new TypeText (search("Description=",data));
          dep_mng_name = new TypeString (search("Dep_mng_name=",data));
          arr_mng_name = new TypeString (search("Arr_mng_name=",data));
          enroute_mgr_name = new TypeString (search("Enroute_mgr_name=",data));
          exercise_name = new TypeString (search("Exercise_name=",data));
          // Both location kinds share one tag; the object_type attribute picks the list
          for (index = data.indexOf("<SequencePpoint_referTo_location");
               index>=0;
               index = data.indexOf("<SequencePpoint_referTo_location", index+1))
          {
             // The slice runs from the tag up to its own "/>", so object_type and Location come
             // from this reference only; if no "/>" follows, indexOf gives -1, substring throws,
             // and the method returns false.
             String reference = data.substring(index,data.indexOf("/>",index));
             // Only RangeBearing references are kept in this pass; the rest are left for the Point
             // pass below.
             if (reference.indexOf("object_type=\"RangeBearing\"") >= 0) {
                RangeBearingModel entity=new RangeBearingModel();
                entity.setRangebearing_name(search("Location=",reference));
                LocationRangeBearings.add(entity);
             }
          }
          // Second scan over the same tags for Point references; a tag whose object_type is
          // neither kind is skipped by both passes.
          for (index = data.indexOf("<SequencePpoint_referTo_location");
               index>=0;
               index = data.indexOf("<SequencePpoint_referTo_location", index+1))
          {
             String reference = data.substring(index,data.indexOf("/>",index));
             if (reference.indexOf("object_type=\"Point\"") >= 0) {
                PointModel entity=new PointModel();
                entity.setPoint_name(search("Location=",reference));
                // Entries are appended to the existing lists, which are not emptied before
                // parsing.
                LocationPoints.add(entity);
             }
          }
          return true;
      }
      catch( Exception e) {
          ReportGW.error(this,"Error creating fromString: ",e);
          return false;
      }
  }
}
