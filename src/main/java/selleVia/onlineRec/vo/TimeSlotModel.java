package selleVia.onlineRec.vo;

import selleVia.util.trace.GenericLogInfo;

/**
 * Holds one TimeSlot's attributes and converts them to and from an XML-like string; it has no
 * child references.
 */
public class TimeSlotModel extends Model {

  //Atributs
  protected TypeString pre_transition_name; 
  protected TypeString point_name; 
  protected TypeFlightLevel cop_level; 
  protected TypeString letter_of_agreement_id; 
  protected TypeIntegerPositive order_num; 
  protected TypeString periodicity; 
  protected TypeDate start_date; 
  protected TypeTime start_time; 
  protected TypeDate end_date; 
  protected TypeTime end_time; 
  protected TypeString exercise_name; 
  protected TypeString constraint_config_env_name; 

  protected static int nb=0;

	/**
	 * Attribute names in the order fromString reads them and toString writes them; keep all three
	 * in step when adding a field.
	 */
	public String header = "pre_transition_name,point_name,cop_level,letter_of_agreement_id,order_num,periodicity,start_date,start_time,end_date,end_time,exercise_name,constraint_config_env_name,";

  public TimeSlotModel() {
    // Parsing a blank string gives every field a typed object, so toString can call toString() on
    // each one without a null check.
    fromString("    ");	
	  nb++;	
  }
	
  /**
  * Attribute setter
  */
  public void setPre_transition_name(TypeString p)  {
    // Null is ignored, so once the constructor has built a field it never goes back to null.
    if (p!=null) pre_transition_name=p;
  }

  /**
  * Attribute getter
  * @return the TypeString, or null if unset
  */
  public TypeString getPre_transition_name()  {
    if (pre_transition_name == null) return null;
    return pre_transition_name;
  }

  /**
  * Attribute setter
  */
  public void setPoint_name(TypeString p)  {
    if (p!=null) point_name=p;
  }

  /**
  * Attribute getter
  * @return the TypeString, or null if unset
  */
  public TypeString getPoint_name()  {
    if (point_name == null) return null;
    return point_name;
  }

  /**
  * Attribute setter
  */
  public void setCop_level(TypeFlightLevel p)  {
    if (p!=null) cop_level=p;
  }

  /**
  * Attribute getter
  * @return the TypeFlightLevel, or null if unset
  */
  public TypeFlightLevel getCop_level()  {
    if (cop_level == null) return null;
    return cop_level;
  }

  /**
  * Attribute setter
  */
  public void setLetter_of_agreement_id(TypeString p)  {
    if (p!=null) letter_of_agreement_id=p;
  }

  /**
  * Attribute getter
  * @return the TypeString, or null if unset
  */
  public TypeString getLetter_of_agreement_id()  {
    if (letter_of_agreement_id == null) return null;
    return letter_of_agreement_id;
  }

  /**
  * Attribute setter
  */
  public void setOrder_num(TypeIntegerPositive p)  {
    if (p!=null) order_num=p;
  }

  /**
  * Attribute getter
  * @return the TypeIntegerPositive, or null if unset
  */
  public TypeIntegerPositive getOrder_num()  {
    if (order_num == null) return null;
    return order_num;
  }

  /**
  * Attribute setter
  */
  public void setPeriodicity(TypeString p)  {
    if (p!=null) periodicity=p;
  }

  /**
  * Attribute getter
  * @return the TypeString, or null if unset
  */
  public TypeString getPeriodicity()  {
    if (periodicity == null) return null;
    return periodicity;
  }

  /**
  * Attribute setter
  */
  public void setStart_date(TypeDate p)  {
    if (p!=null) start_date=p;
  }

  /**
  * Attribute getter
  * @return the TypeDate, or null if unset
  */
  public TypeDate getStart_date()  {
    if (start_date == null) return null;
    return start_date;
  }

  /**
  * Attribute setter
  */
  public void setStart_time(TypeTime p)  {
    if (p!=null) start_time=p;
  }

  /**
  * Attribute getter
  * @return the TypeTime, or null if unset
  */
  public TypeTime getStart_time()  {
    if (start_time == null) return null;
    return start_time;
  }

  /**
  * Attribute setter
  */
  public void setEnd_date(TypeDate p)  {
    if (p!=null) end_date=p;
  }

  /**
  * Attribute getter
  * @return the TypeDate, or null if unset
  */
  public TypeDate getEnd_date()  {
    if (end_date == null) return null;
    return end_date;
  }

  /**
  * Attribute setter
  */
  public void setEnd_time(TypeTime p)  {
    if (p!=null) end_time=p;
  }

  /**
  * Attribute getter
  * @return the TypeTime, or null if unset
  */
  public TypeTime getEnd_time()  {
    if (end_time == null) return null;
    return end_time;
  }

  /**
  * Attribute setter
  */
  public void setExercise_name(TypeString p)  {
    if (p!=null) exercise_name=p;
  }

  /**
  * Attribute getter
  * @return the TypeString, or null if unset
  */
  public TypeString getExercise_name()  {
    if (exercise_name == null) return null;
    return exercise_name;
  }

  /**
  * Attribute setter
  */
  public void setConstraint_config_env_name(TypeString p)  {
    if (p!=null) constraint_config_env_name=p;
  }

  /**
  * Attribute getter
  * @return the TypeString, or null if unset
  */
  public TypeString getConstraint_config_env_name()  {
    if (constraint_config_env_name == null) return null;
    return constraint_config_env_name;
  }

  /**
   * Debug method
   */
   public void print() {
     GenericLogInfo.giveInstance().print(toString());
   }

  /**
   * Convertit l'objet en XML
   * @return XML 'TimeSlot'
   */
   public String toString() {
     // Nothing sets sub here, so the element always self-closes with "/>".
     boolean sub=false;
     String line="<TimeSlot ";

// validate decides, from the text form, whether an attribute is written at all.
if (validate(pre_transition_name.toString())) line+="pre_transition_name=\""+pre_transition_name+"\" ";
if (validate(point_name.toString())) line+="point_name=\""+point_name+"\" ";
// cop_level prints as 0 when the searched text was not an integer in 0..999.
if (validate(cop_level.toString())) line+="cop_level=\""+cop_level+"\" ";
if (validate(letter_of_agreement_id.toString())) line+="letter_of_agreement_id=\""+letter_of_agreement_id+"\" ";
if (validate(order_num.toString())) line+="order_num=\""+order_num+"\" ";
if (validate(periodicity.toString())) line+="periodicity=\""+periodicity+"\" ";
// Dates are written back exactly as they were read, because TypeDate does no format check.
if (validate(start_date.toString())) line+="start_date=\""+start_date+"\" ";
if (validate(start_time.toString())) line+="start_time=\""+start_time+"\" ";
if (validate(end_date.toString())) line+="end_date=\""+end_date+"\" ";
if (validate(end_time.toString())) line+="end_time=\""+end_time+"\" ";
if (validate(exercise_name.toString())) line+="exercise_name=\""+exercise_name+"\" ";
if (validate(constraint_config_env_name.toString())) line+="constraint_config_env_name=\""+constraint_config_env_name+"\" ";
     if (!sub) line+="/>";
     if (sub) line+="</TimeSlot>";
     return line;
   }


  /**
   * Parse une chaine en XML et rempli L'objet	
   * @param data XML 'TimeSlot'
   * @return true si le baptême du feu c'est bien passée
   */
   public boolean fromString(String data) {
   	 	// Fields are replaced in order; if one constructor throws, the earlier fields already hold
   	 	// the new values and the method returns false.
   	 	try { 

     int index = 0;

pre_transition_name=new TypeString(search("pre_transition_name=",data));
point_name=new TypeString(search("point_name=",data));
// Text that is out of range or not numeric leaves the level at 0 instead of causing a failure.
cop_level=new TypeFlightLevel(search("cop_level=",data));
letter_of_agreement_id=new TypeString(search("letter_of_agreement_id=",data));
order_num=new TypeIntegerPositive(search("order_num=",data));
periodicity=new TypeString(search("periodicity=",data));
start_date=new TypeDate(search("start_date=",data));
start_time=new TypeTime(search("start_time=",data));
end_date=new TypeDate(search("end_date=",data));
end_time=new TypeTime(search("end_time=",data));
exercise_name=new TypeString(search("exercise_name=",data));
constraint_config_env_name=new TypeString(search("constraint_config_env_name=",data));

     } 

     catch (Exception e) {e.printStackTrace();return false;}

		return true;
	}

}
