/*
 * Holds a go-around record of seven values and a public list of section objects, and turns it into
 * one tag-style text line. toString writes the attributes that validate accepts, then nests the
 * full text of each section, produced by that section's own toString, inside the element.
 * fromString reads back only the seven attributes; sections are added to goAroundSections directly
 * and are not parsed from input.
 */
package selleVia.onlineRec.vo;

import selleVia.util.trace.GenericLogInfo;

import java.util.Iterator;
import java.util.Vector;

public class GoAroundModel extends Model 
{
  protected TypeString goaround_name;
  protected TypeString airspace_env_name;
  protected TypeString airport_name;
  protected TypeString runway_name;
  protected TypeString star_name;
  /**
   * order_num is the only numeric value; fromString builds it with the TypeIntegerPositive
   * constructor.
   */
  protected TypeIntegerPositive order_num;
  protected TypeString exercise_name;
  protected static int nb = 0;
  /**
   * Raw Vector whose elements toString casts to GoAroundSectionModel; any other element type
   * throws ClassCastException during printing.
   */
  public Vector goAroundSections = new Vector();
  
  /**
   * Names only the seven attributes; sections have no column here.
   */
  public String header = "goaround_name,"+"airspace_env_name,"+"airport_name,"+"runway_name,"+"star_name,"+"order_num,"+"exercise_name,";
  
  public GoAroundModel() 
  {
    // The constructor parses a blank line to create every attribute object; the sections list is
    // already empty and non-null from its declaration.
    this.fromString("    ");
    this.nb++;
	}

  public void setGoaround_name(TypeString value) 
  {
    if (value != null)
      this.goaround_name = value;
  }
   
  /*=========================================================== 
   * This operation returns the value of Goaround_name of the 
   * GoAround object                                           
   */
  public TypeString getGoaround_name() 
  {
    if (goaround_name == null)
      return null;
    else
      return this.goaround_name;
  }
   
  public void setAirspace_env_name(TypeString value) 
  {
    if (value != null)
      this.airspace_env_name = value;
  }
   
  /*=========================================================== 
   * This operation returns the value of Airspace_env_name of the 
   * GoAround object                                           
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
   * This operation returns the value of Airport_name of the 
   * GoAround object                                           
   */
  public TypeString getAirport_name() 
  {
    if (airport_name == null)
      return null;
    else
      return this.airport_name;
  }
   
  public void setRunway_name(TypeString value) 
  {
    if (value != null)
      this.runway_name = value;
  }
   
  /*=========================================================== 
   * This operation returns the value of Runway_name of the 
   * GoAround object                                           
   */
  public TypeString getRunway_name() 
  {
    if (runway_name == null)
      return null;
    else
      return this.runway_name;
  }
   
  public void setStar_name(TypeString value) 
  {
    if (value != null)
      this.star_name = value;
  }
   
  /*=========================================================== 
   * This operation returns the value of Star_name of the 
   * GoAround object                                           
   */
  public TypeString getStar_name() 
  {
    if (star_name == null)
      return null;
    else
      return this.star_name;
  }
   
  public void setOrder_num(TypeIntegerPositive value) 
  {
    if (value != null)
      this.order_num = value;
  }
   
  /*=========================================================== 
   * This operation returns the value of Order_num of the 
   * GoAround object                                           
   */
  public TypeIntegerPositive getOrder_num() 
  {
    if (order_num == null)
      return null;
    else
      return this.order_num;
  }
   
  public void setExercise_name(TypeString value) 
  {
    if (value != null)
      this.exercise_name = value;
  }
   
  /*=========================================================== 
   * This operation returns the value of Exercise_name of the 
   * GoAround object                                           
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
		// Example, assuming only goaround_name passes validate with text G: with one section the
		// result is <GoAround goaround_name="G" >, then that section's text, then </GoAround>;
		// with no sections it is <GoAround goaround_name="G" />.
		String line = null;
    boolean sub = false;
    line = "<GoAround ";
    if(this.validate(goaround_name.toString()) == true)
      line = line + "goaround_name=" + "\"" + goaround_name + "\" ";
    if(this.validate(airspace_env_name.toString()) == true)
      line = line + "airspace_env_name=" + "\"" + airspace_env_name + "\" ";
    if(this.validate(airport_name.toString()) == true)
      line = line + "airport_name=" + "\"" + airport_name + "\" ";
    if(this.validate(runway_name.toString()) == true)
      line = line + "runway_name=" + "\"" + runway_name + "\" ";
    if(this.validate(star_name.toString()) == true)
      line = line + "star_name=" + "\"" + star_name + "\" ";
    if(this.validate(order_num.toString()) == true)
      line = line + "order_num=" + "\"" + order_num + "\" ";
    if(this.validate(exercise_name.toString()) == true)
      line = line + "exercise_name=" + "\"" + exercise_name + "\" ";
    // Each section contributes its own complete text right after the start tag, with no separator
    // between sections. A non-empty list sets sub, so the element ends with "</GoAround>" instead
    // of "/>".
    if(goAroundSections.isEmpty() == false)
    {
      sub = true;
      // Unlike in the gate model, no check of sub is needed before ">", because this is the only
      // list that can open the element.
      line = line + ">";
			Iterator it = goAroundSections.iterator();
			while (it.hasNext())
			{
				GoAroundSectionModel model = (GoAroundSectionModel) it.next();
        // An exception from a section's toString is not caught here and propagates out of this
        // method.
        line = line + model.toString();
			}
    }
    if(sub == false)
    {
      line = line + "/>";
    }
    if(sub == true)
    {
      line = line + "</GoAround>";
    }
    return line;
  }

  /**
   * Fills only the seven attributes in declaration order; on an exception, those already assigned
   * keep their new values and false is returned.
   */
  public boolean fromString(String data) 
  {
    try{
      int index = 0;
      goaround_name = new TypeString(search("goaround_name=",data));
      airspace_env_name = new TypeString(search("airspace_env_name=",data));
      airport_name = new TypeString(search("airport_name=",data));
      runway_name = new TypeString(search("runway_name=",data));
      star_name = new TypeString(search("star_name=",data));
      order_num = new TypeIntegerPositive(search("order_num=",data));
      exercise_name = new TypeString(search("exercise_name=",data));
      return true;
    }catch(Exception e){
      e.printStackTrace();
      return false;
    }
  }

}
