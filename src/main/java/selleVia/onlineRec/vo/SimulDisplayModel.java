/*
 * Holds one simulation display entry as typed attribute fields, several of them TypeYesNo values,
 * and converts it to and from a self-closing XML-like element. The constructor parses a blank
 * string through fromString, so each field has an object. The setters ignore null, which lets
 * toString call toString on every field safely. toString writes only the attributes that validate
 * accepts, and fromString reads each attribute by its key through the inherited search.
 */
package selleVia.onlineRec.vo;

import selleVia.util.trace.GenericLogInfo;

public class SimulDisplayModel extends Model {
  
  
  protected TypeString simul_display_id; 
  protected TypeYesNo display_on_cwp; 
  protected TypeYesNo display_on_strip; 
  protected TypeYesNo display_on_airwp; 
  protected TypeYesNo report_needed; 
  protected TypeString airspace_env_name; 
  protected TypeString point_name; 
  protected TypeString point_type; 
  protected TypeString exercise_name; 
   
     
  /**
   * Counts constructed instances across the class; only the constructor raises it.
   */
  protected static int nb=0;
  /**
   * Comma-separated attribute names in the same order toString writes them, ending in a comma.
   */
  public String header =
    "simul_display_id,display_on_cwp,display_on_strip,display_on_airwp,report_needed,airspace_env_name,point_name," +
    "point_type,exercise_name,";

  /** Creates new SimulDisplay */
  public SimulDisplayModel() {
    // The blank input holds no keys, so every field receives the typed object built from search's
    // result for a missing key.
    this.fromString("    "); 
    nb++;
  }
  
  /** set simul_display_id */
  public void setSimul_display_id(TypeString p)
  {
    // Null is ignored and the old value kept, so fields stay non-null for toString; every setter
    // here follows this rule.
    if(p!=null) {
      this.simul_display_id=p;
    }
  }

  /** Get simul_display_id */
  public TypeString getSimul_display_id() {
    // Both branches return the stored field itself, not a copy; the other getters have the same
    // shape.
    if(simul_display_id==null) return null;
    else {
      return simul_display_id;
    }
  }
  /** set display_on_cwp */
  public void setDisplay_on_cwp(TypeYesNo p)
  {
    if(p!=null) {
      this.display_on_cwp=p;
    }
  }

  /** Get display_on_cwp */
  public TypeYesNo getDisplay_on_cwp() {
    if(display_on_cwp==null) return null;
    else {
      return display_on_cwp;
    }
  }
  /** set display_on_strip */
  public void setDisplay_on_strip(TypeYesNo p)
  {
    if(p!=null) {
      this.display_on_strip=p;
    }
  }

  /** Get display_on_strip */
  public TypeYesNo getDisplay_on_strip() {
    if(display_on_strip==null) return null;
    else {
      return display_on_strip;
    }
  }
  /** set display_on_airwp */
  public void setDisplay_on_airwp(TypeYesNo p)
  {
    if(p!=null) {
      this.display_on_airwp=p;
    }
  }

  /** Get display_on_airwp */
  public TypeYesNo getDisplay_on_airwp() {
    if(display_on_airwp==null) return null;
    else {
      return display_on_airwp;
    }
  }
  /** set report_needed */
  public void setReport_needed(TypeYesNo p)
  {
    if(p!=null) {
      this.report_needed=p;
    }
  }

  /** Get report_needed */
  public TypeYesNo getReport_needed() {
    if(report_needed==null) return null;
    else {
      return report_needed;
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
  /** set point_name */
  public void setPoint_name(TypeString p)
  {
    if(p!=null) {
      this.point_name=p;
    }
  }

  /** Get point_name */
  public TypeString getPoint_name() {
    if(point_name==null) return null;
    else {
      return point_name;
    }
  }
  /** set point_type */
  public void setPoint_type(TypeString p)
  {
    if(p!=null) {
      this.point_type=p;
    }
  }

  /** Get point_type */
  public TypeString getPoint_type() {
    if(point_type==null) return null;
    else {
      return point_type;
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
      // Routes the toString output through GenericLogInfo.giveInstance() instead of printing
      // directly.
      GenericLogInfo.giveInstance().print(this.toString());
  }
  
  
  /** get the SimulDisplay in XML format  */
  public String toString() {
   // This element has no child lists, so sub stays false and the output always self-closes; with
   // only simul_display_id passing validate as D1, the result is <SimulDisplay
   // simul_display_id="D1" />.
   boolean sub=false;
    String line="<SimulDisplay "; 
    
    
    // Attributes appear in declaration order. Each one is written only when validate accepts its
    // text, and each is followed by a space.
    if(this.validate(simul_display_id.toString())) {
      line+="simul_display_id=\""+simul_display_id+"\" ";
    }
    if(this.validate(display_on_cwp.toString())) {
      line+="display_on_cwp=\""+display_on_cwp+"\" ";
    }
    
    if(this.validate(display_on_strip.toString())) {
      line+="display_on_strip=\""+display_on_strip+"\" ";
    }
    if(this.validate(display_on_airwp.toString())) {
      line+="display_on_airwp=\""+display_on_airwp+"\" ";
    }
    if(this.validate(report_needed.toString())) {
      line+="report_needed=\""+report_needed+"\" ";
    }
    if(this.validate(airspace_env_name.toString())) {
      line+="airspace_env_name=\""+airspace_env_name+"\" ";
    }
    if(this.validate(point_name.toString())) {
      line+="point_name=\""+point_name+"\" ";
    }
    if(this.validate(point_type.toString())) {
      line+="point_type=\""+point_type+"\" ";
    }
    if(this.validate(exercise_name.toString())) {
      line+="exercise_name=\""+exercise_name+"\" ";
    }
    if(!sub){line+="/>";}
    if(sub){line+="</SimulDisplay>";}
    return line;
  }
    
  public boolean fromString(String data) {
    /** parse the string into the structure  */
    try {
      int index=0;
      
       // Every field is replaced by a new typed object built from search on its key, whether or
       // not the key occurs in data.
       simul_display_id=new TypeString(search("simul_display_id=",data));
       display_on_cwp=new TypeYesNo(search("display_on_cwp=",data));
       display_on_strip=new TypeYesNo(search("display_on_strip=",data));
       display_on_airwp=new TypeYesNo(search("display_on_airwp=",data));
       report_needed=new TypeYesNo(search("report_needed=",data));
       airspace_env_name=new TypeString(search("airspace_env_name=",data));
       point_name=new TypeString(search("point_name=",data));
       point_type=new TypeString(search("point_type=",data));
       exercise_name=new TypeString(search("exercise_name=",data));
      return true;
    } 
    catch (Exception e) {
      // A failure is printed and returns false; fields parsed before it hold the new values, and
      // the rest keep their previous ones.
      e.printStackTrace();
      return false;
    }
  } 
}
