/*
 * Holds a gate record of five text values and three public lists of linked apron,
 * accepted-airline-list and point objects, and turns it into a tag-style text line. toString
 * writes the attributes that validate accepts and then, for each linked object, a child reference
 * holding only that object's key, so linked objects appear by name rather than in full. fromString
 * reads back only the five attributes; the lists start empty for each new object and are filled by
 * adding to them directly.
 */
package selleVia.onlineRec.vo;

import selleVia.util.trace.GenericLogInfo;

import java.util.Iterator;
import java.util.Vector;

public class GateModel extends Model 
{
  protected TypeString gate_name;
  protected TypeString point_name;
  protected TypeString airspace_env_name;
  protected TypeString airport_name;
  protected TypeString exercise_name;
  /**
   * Counts GateModel constructions only; it is separate from the counters of the other model
   * classes, since each declares its own static field.
   */
  protected static int nb = 0;
  /**
   * The lists are raw Vectors: toString casts each element of AssociatedAprons to ApronModel, of
   * the airline list to AccAirlineListModel and of Point_locationPoints to PointModel, so an
   * element of any other type throws ClassCastException during printing.
   */
  public Vector AssociatedAprons = new Vector();
  public Vector Accepted_airline_listAccAirlineLists = new Vector();
  public Vector Point_locationPoints = new Vector();
  
  /**
   * Names only the five attributes; the linked lists have no columns here.
   */
  public String header = "gate_name,"+"point_name,"+"airspace_env_name,"+"airport_name,"+"exercise_name,";
  
  public GateModel() 
  {
    // The Vectors are initialised with their declarations, before this body runs, so they are
    // non-null and empty when fromString is called.
    this.fromString("    ");
    this.nb++;
	}

  /**
   * Null is ignored and the old value kept, so toString never meets a null attribute set through
   * this setter.
   */
  public void setGate_name(TypeString value) 
  {
    if (value != null)
      this.gate_name = value;
  }
   
  /*=========================================================== 
   * This operation returns the value of Gate_name of the 
   * Gate object                                               
   */
  public TypeString getGate_name() 
  {
    if (gate_name == null)
      return null;
    else
      return this.gate_name;
  }
   
  public void setPoint_name(TypeString value) 
  {
    if (value != null)
      this.point_name = value;
  }
   
  /*=========================================================== 
   * This operation returns the value of Point_name of the Gate 
   * object                                                    
   */
  public TypeString getPoint_name() 
  {
    if (point_name == null)
      return null;
    else
      return this.point_name;
  }
   
  public void setAirspace_env_name(TypeString value) 
  {
    if (value != null)
      this.airspace_env_name = value;
  }
   
  /*=========================================================== 
   * This operation returns the value of Airspace_env_name of the 
   * Gate object                                               
   */
  public TypeString getAirspace_env_name() 
  {
    if (airspace_env_name == null)
      return null;
    else
      return this.airspace_env_name;
  }
   
  public void setAirport_name(TypeString value) 
  {
    if (value != null)
      this.airport_name = value;
  }
   
  /*=========================================================== 
   * This operation returns the value of Airport_name of the Gate 
   * object                                                    
   */
  public TypeString getAirport_name() 
  {
    if (airport_name == null)
      return null;
    else
      return this.airport_name;
  }
   
  public void setExercise_name(TypeString value) 
  {
    if (value != null)
      this.exercise_name = value;
  }
   
  /*=========================================================== 
   * This operation returns the value of Exercise_name of the 
   * Gate object                                               
   */
  public TypeString getExercise_name() 
  {
    if (exercise_name == null)
      return null;
    else
      return this.exercise_name;
  }
   
  public void print()
  {
		GenericLogInfo.giveInstance().print(this.toString());
  }
  
  public String toString()
  {
		// Example, assuming only gate_name passes validate: a gate G with one apron whose
		// getApron_name text is A yields <Gate gate_name="G" >, a tab, <Gate_referTo_associated
		// object_type="Apron" associated="A"/>, then </Gate>, all on one line with no newline.
		String line = null;
    boolean sub = false;
    line = "<Gate ";
    if(this.validate(gate_name.toString()) == true)
      line = line + "gate_name=" + "\"" + gate_name + "\" ";
    if(this.validate(point_name.toString()) == true)
      line = line + "point_name=" + "\"" + point_name + "\" ";
    if(this.validate(airspace_env_name.toString()) == true)
      line = line + "airspace_env_name=" + "\"" + airspace_env_name + "\" ";
    if(this.validate(airport_name.toString()) == true)
      line = line + "airport_name=" + "\"" + airport_name + "\" ";
    if(this.validate(exercise_name.toString()) == true)
      line = line + "exercise_name=" + "\"" + exercise_name + "\" ";
    // sub records that ">" has already been written, so it is added only once, before the first
    // child line of whichever list is the first non-empty one. Each child line starts with a tab
    // and names the linked object by its own key.
    if(AssociatedAprons.isEmpty() == false)
    {
      if(sub == false)
      {
        line = line + ">";
      }
      sub = true;
			Iterator itApronassociated = AssociatedAprons.iterator();
			while (itApronassociated.hasNext())
			{
				ApronModel entity = null;
				entity = (ApronModel) itApronassociated.next();
        line = line + "	<Gate_referTo_associated object_type=\"Apron\" associated=\"" + entity.getApron_name() + "\"/>";
			}
    }
    if(Accepted_airline_listAccAirlineLists.isEmpty() == false)
    {
      if(sub == false)
      {
        line = line + ">";
      }
      sub = true;
			Iterator itAccAirlineListaccepted_airline_list = Accepted_airline_listAccAirlineLists.iterator();
			while (itAccAirlineListaccepted_airline_list.hasNext())
			{
				AccAirlineListModel entity = null;
				entity = (AccAirlineListModel) itAccAirlineListaccepted_airline_list.next();
        line = line + "	<Gate_referTo_accepted_airline_list object_type=\"AccAirlineList\" accepted_airline_list=\"" + entity.getAcc_airline_list_id() + "\"/>";
			}
    }
    if(Point_locationPoints.isEmpty() == false)
    {
      if(sub == false)
      {
        line = line + ">";
      }
      sub = true;
			Iterator itPointpoint_location = Point_locationPoints.iterator();
			while (itPointpoint_location.hasNext())
			{
				PointModel entity = null;
				entity = (PointModel) itPointpoint_location.next();
        line = line + "	<Gate_referTo_point_location object_type=\"Point\" point_location=\"" + entity.getPoint_name() + "\"/>";
			}
    }
    // With all three lists empty, sub is still false and the start tag is closed as an empty
    // element.
    if(sub == false)
    {
      line = line + "/>";
    }
    if(sub == true)
    {
      line = line + "</Gate>";
    }
    return line;
  }

  /**
   * Leaves the three lists untouched, so parsing replaces the attributes but keeps any links
   * already added.
   */
  public boolean fromString(String data) 
  {
    try{
      int index = 0;
      gate_name = new TypeString(search("gate_name=",data));
      point_name = new TypeString(search("point_name=",data));
      airspace_env_name = new TypeString(search("airspace_env_name=",data));
      airport_name = new TypeString(search("airport_name=",data));
      exercise_name = new TypeString(search("exercise_name=",data));
      return true;
    }catch(Exception e){
      // On failure, attributes parsed before the exception keep their new values and false is
      // returned.
      e.printStackTrace();
      return false;
    }
  }

}
