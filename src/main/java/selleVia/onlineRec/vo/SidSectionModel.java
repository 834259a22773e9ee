/*
 * Holds one SID section as typed attribute fields plus three lists of point, range-bearing and
 * controller references, and converts it to and from an XML-like element string. The constructor
 * parses a blank string through fromString, so every attribute field gets an object before any
 * setter runs. The setters ignore null, which keeps those fields filled; toString needs that
 * because it calls toString on each field. toString writes an attribute only when the inherited
 * validate accepts its text, then appends one tab-prefixed referTo child per list entry.
 * fromString reads attributes only and leaves the three lists untouched.
 */
package selleVia.onlineRec.vo;

import selleVia.util.trace.GenericLogInfo;

import java.util.Iterator;
import java.util.Vector;

public class SidSectionModel extends Model {
  
  
  protected TypeIntegerPositive order_num; 
  protected TypeIntegerPositive target_altitude; 
  protected TypeFlightLevel target_flightlevel; 
  protected TypeIntegerPositive speed; 
  protected TypeString airspace_env_name; 
  protected TypeString airport_name; 
  protected TypeString runway_name; 
  protected TypeString sid_name; 
  protected TypeString exercise_name; 
   
     
  /**
   * Class-wide count of constructed instances, shared by all SidSectionModel objects; it is raised
   * once per constructor call and never lowered here.
   */
  protected static int nb=0;
  /**
   * Public raw lists read by toString. Their entries must be PointModel, RangeBearingModel and
   * ControllerModel respectively, or the casts there throw ClassCastException.
   */
  public  Vector Section_elementPoints=new Vector();
  public  Vector Section_elementRangeBearings=new Vector();
  public  Vector ControlControllers=new Vector();
  /**
   * Comma-separated attribute names in the same order toString writes them, ending in a comma;
   * every object holds the same literal.
   */
  public String header =
    "order_num,target_altitude,target_flightlevel,speed,airspace_env_name,airport_name,runway_name,sid_name," +
    "exercise_name,";

  /** Creates new SidSection */
  public SidSectionModel() {
    // The blank input contains none of the keys, so each field receives the typed object built
    // from what search yields for a missing key; later toString calls can then dereference every
    // field.
    this.fromString("    "); 
    nb++;
  }
  
  /** set order_num */
  public void setOrder_num(TypeIntegerPositive p)
  {
    // A null argument is ignored and the previous value kept, preserving the non-null state
    // toString depends on; every setter in this class follows the same rule.
    if(p!=null) {
      this.order_num=p;
    }
  }

  /** Get order_num */
  public TypeIntegerPositive getOrder_num() {
    // Both branches return the field itself, so callers receive the stored object rather than a
    // copy; every getter in this class has this shape.
    if(order_num==null) return null;
    else {
      return order_num;
    }
  }
  /** set target_altitude */
  public void setTarget_altitude(TypeIntegerPositive p)
  {
    if(p!=null) {
      this.target_altitude=p;
    }
  }

  /** Get target_altitude */
  public TypeIntegerPositive getTarget_altitude() {
    if(target_altitude==null) return null;
    else {
      return target_altitude;
    }
  }
  /** set target_flightlevel */
  public void setTarget_flightlevel(TypeFlightLevel p)
  {
    if(p!=null) {
      this.target_flightlevel=p;
    }
  }

  /** Get target_flightlevel */
  public TypeFlightLevel getTarget_flightlevel() {
    if(target_flightlevel==null) return null;
    else {
      return target_flightlevel;
    }
  }
  /** set speed */
  public void setSpeed(TypeIntegerPositive p)
  {
    if(p!=null) {
      this.speed=p;
    }
  }

  /** Get speed */
  public TypeIntegerPositive getSpeed() {
    if(speed==null) return null;
    else {
      return speed;
    }
  }
  /** set airspace_env_name */
  public void setAirspace_env_name(TypeString p)
  {
    if(p!=null) {
      this.airspace_env_name=p;
    }
  }

  /** Get airspace_env_name */
  public TypeString getAirspace_env_name() {
    if(airspace_env_name==null) return null;
    else {
      return airspace_env_name;
    }
  }
  /** set airport_name */
  public void setAirport_name(TypeString p)
  {
    if(p!=null) {
      this.airport_name=p;
    }
  }

  /** Get airport_name */
  public TypeString getAirport_name() {
    if(airport_name==null) return null;
    else {
      return airport_name;
    }
  }
  /** set runway_name */
  public void setRunway_name(TypeString p)
  {
    if(p!=null) {
      this.runway_name=p;
    }
  }

  /** Get runway_name */
  public TypeString getRunway_name() {
    if(runway_name==null) return null;
    else {
      return runway_name;
    }
  }
  /** set sid_name */
  public void setSid_name(TypeString p)
  {
    if(p!=null) {
      this.sid_name=p;
    }
  }

  /** Get sid_name */
  public TypeString getSid_name() {
    if(sid_name==null) return null;
    else {
      return sid_name;
    }
  }
  /** set exercise_name */
  public void setExercise_name(TypeString p)
  {
    if(p!=null) {
      this.exercise_name=p;
    }
  }

  /** Get exercise_name */
  public TypeString getExercise_name() {
    if(exercise_name==null) return null;
    else {
      return exercise_name;
    }
  }
  
  
  public void print() {
      // Routes the toString output through GenericLogInfo.giveInstance() rather than printing it
      // directly.
      GenericLogInfo.giveInstance().print(this.toString());
  }
  
  
  /** get the SidSection in XML format  */
  public String toString() {
   // sub records whether the start tag has been closed with ">" for child lines, and at the end it
   // chooses between a self-closing tag and an explicit closing tag.
   boolean sub=false;
    String line="<SidSection "; 
    
    
    // Each attribute is followed by a space and appears only when validate accepts its text; with
    // only order_num passing as 5 and all lists empty, the result is <SidSection order_num="5" />.
    if(this.validate(order_num.toString())) {
      line+="order_num=\""+order_num+"\" ";
    }
    if(this.validate(target_altitude.toString())) {
      line+="target_altitude=\""+target_altitude+"\" ";
    }
    
    if(this.validate(target_flightlevel.toString())) {
      line+="target_flightlevel=\""+target_flightlevel+"\" ";
    }
    if(this.validate(speed.toString())) {
      line+="speed=\""+speed+"\" ";
    }
    if(this.validate(airspace_env_name.toString())) {
      line+="airspace_env_name=\""+airspace_env_name+"\" ";
    }
    if(this.validate(airport_name.toString())) {
      line+="airport_name=\""+airport_name+"\" ";
    }
    if(this.validate(runway_name.toString())) {
      line+="runway_name=\""+runway_name+"\" ";
    }
    if(this.validate(sid_name.toString())) {
      line+="sid_name=\""+sid_name+"\" ";
    }
    if(this.validate(exercise_name.toString())) {
      line+="exercise_name=\""+exercise_name+"\" ";
    }
    

    // The first non-empty list closes the start tag, and later lists find sub already true.
    // Example: one point P1 and empty other lists gives the attributes, ">", one tab-prefixed
    // referTo line for P1, then "</SidSection>".
    if( !Section_elementPoints.isEmpty() ) {
        if(!sub){line+=">";}
        sub=true;
        Iterator itPointsection_element;
        itPointsection_element = Section_elementPoints.iterator();
        while(itPointsection_element.hasNext()) {
            PointModel entity = (PointModel) itPointsection_element.next();
            // The point name is appended as returned, inside double quotes.
            line+="\t<SidSection_referTo_section_element object_type=\"Point\" section_element=\""+entity.getPoint_name()+"\"/>";
        } 
    } 
    // Range-bearing references come after the point references in the same element, so children
    // appear as points, range-bearings, then controllers, with no line breaks between them.
    if( !Section_elementRangeBearings.isEmpty() ) {
        if(!sub){line+=">";}
        sub=true;
        Iterator itRangeBearingsection_element;
        itRangeBearingsection_element = Section_elementRangeBearings.iterator();
        while(itRangeBearingsection_element.hasNext()) {
            RangeBearingModel entity = (RangeBearingModel) itRangeBearingsection_element.next();
            line+="\t<SidSection_referTo_section_element object_type=\"RangeBearing\" section_element=\""+entity.getRangebearing_name()+"\"/>";
        } 
    } 
    if( !ControlControllers.isEmpty() ) {
        if(!sub){line+=">";}
        sub=true;
        Iterator itControllercontrol;
        itControllercontrol = ControlControllers.iterator();
        while(itControllercontrol.hasNext()) {
            ControllerModel entity = (ControllerModel) itControllercontrol.next();
            line+="\t<SidSection_referTo_control object_type=\"Controller\" control=\""+entity.getController_id()+"\"/>";
        } 
    }
    // Exactly one of these two endings applies, and sub decides which.
    if(!sub){line+="/>";}
    if(sub){line+="</SidSection>";}
    return line;
  }
    
  public boolean fromString(String data) {
    /** parse the string into the structure  */
    try {
      int index=0;
      
       // Each search result for a key is wrapped in a new typed object that replaces the previous
       // one, even when the key is absent from data.
       order_num=new TypeIntegerPositive(search("order_num=",data));
       target_altitude=new TypeIntegerPositive(search("target_altitude=",data));
       target_flightlevel=new TypeFlightLevel(search("target_flightlevel=",data));
       speed=new TypeIntegerPositive(search("speed=",data));
       airspace_env_name=new TypeString(search("airspace_env_name=",data));
       airport_name=new TypeString(search("airport_name=",data));
       runway_name=new TypeString(search("runway_name=",data));
       sid_name=new TypeString(search("sid_name=",data));
       exercise_name=new TypeString(search("exercise_name=",data));
      return true;
    } 
    catch (Exception e) {
      // Any exception from search or a typed constructor is printed and reported as false; fields
      // assigned before the failure keep their new values, and the later ones keep their old ones.
      e.printStackTrace();
      return false;
    }
  } 
}
