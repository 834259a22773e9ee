/*
 * Holds one STAR as typed attribute fields plus three lists: StarSectionModel children,
 * ArrivalManagerModel references and AccAcModelListModel references. It converts the STAR to and
 * from an XML-like element. The constructor parses a blank string, so every attribute has an
 * object, and the null-ignoring setters keep it that way for toString, which calls toString on
 * each field. toString embeds each section's full element but writes managers and model lists only
 * as tab-prefixed referTo lines that name them. fromString reads attributes only and leaves the
 * three lists untouched.
 */
package selleVia.onlineRec.vo;

import selleVia.util.trace.GenericLogInfo;

import java.util.Iterator;
import java.util.Vector;

public class StarModel extends Model {
  
  
  protected TypeString star_name; 
  protected TypeRunwayHeading heading; 
  protected TypeChar runway_distinction; 
  protected TypeString aircraft_type; 
  protected TypeYesNo print_on_paper; 
  protected TypeText description; 
  protected TypeString airspace_env_name; 
  protected TypeString airport_name; 
  protected TypeString runway_name; 
  protected TypeString exercise_name; 
   
     
  /**
   * Class-wide count of constructed instances, raised once per constructor call.
   */
  protected static int nb=0;
  /**
   * Public raw lists read by toString. Their entries must be StarSectionModel, ArrivalManagerModel
   * and AccAcModelListModel respectively, or the casts there throw ClassCastException.
   */
  public  Vector starSections=new Vector();
  public  Vector ManagementArrivalManagers=new Vector();
  public  Vector Accepted_model_listAccAcModelLists=new Vector();
  /**
   * Comma-separated attribute names in the same order toString writes them, ending in a comma.
   */
  public String header =
    "star_name,heading,runway_distinction,aircraft_type,print_on_paper,description,airspace_env_name,airport_name," +
    "runway_name,exercise_name,";

  /** Creates new Star */
  public StarModel() {
    // Parsing four spaces finds no keys, so each field gets the typed object built from search's
    // missing-key result, and toString can dereference all of them.
    this.fromString("    "); 
    nb++;
  }
  
  /** set star_name */
  public void setStar_name(TypeString p)
  {
    // Null is ignored and the previous value kept; every setter here follows this rule, which
    // keeps toString free of null fields.
    if(p!=null) {
      this.star_name=p;
    }
  }

  /** Get star_name */
  public TypeString getStar_name() {
    // Both branches return the stored field itself, not a copy; every getter here has this shape.
    if(star_name==null) return null;
    else {
      return star_name;
    }
  }
  /** set heading */
  public void setHeading(TypeRunwayHeading p)
  {
    if(p!=null) {
      this.heading=p;
    }
  }

  /** Get heading */
  public TypeRunwayHeading getHeading() {
    if(heading==null) return null;
    else {
      return heading;
    }
  }
  /** set runway_distinction */
  public void setRunway_distinction(TypeChar p)
  {
    if(p!=null) {
      this.runway_distinction=p;
    }
  }

  /** Get runway_distinction */
  public TypeChar getRunway_distinction() {
    if(runway_distinction==null) return null;
    else {
      return runway_distinction;
    }
  }
  /** set aircraft_type */
  public void setAircraft_type(TypeString p)
  {
    if(p!=null) {
      this.aircraft_type=p;
    }
  }

  /** Get aircraft_type */
  public TypeString getAircraft_type() {
    if(aircraft_type==null) return null;
    else {
      return aircraft_type;
    }
  }
  /** set print_on_paper */
  public void setPrint_on_paper(TypeYesNo p)
  {
    if(p!=null) {
      this.print_on_paper=p;
    }
  }

  /** Get print_on_paper */
  public TypeYesNo getPrint_on_paper() {
    if(print_on_paper==null) return null;
    else {
      return print_on_paper;
    }
  }
  /** set description */
  public void setDescription(TypeText p)
  {
    if(p!=null) {
      this.description=p;
    }
  }

  /** Get description */
  public TypeText getDescription() {
    if(description==null) return null;
    else {
      return description;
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
  
  
  /** get the Star in XML format  */
  public String toString() {
   // sub turns true once the start tag is closed with ">" for children, and at the end it chooses
   // between "/>" and "</Star>".
   boolean sub=false;
    String line="<Star "; 
    
    
    // Each attribute is written with a trailing space, and only when validate accepts its text.
    if(this.validate(star_name.toString())) {
      line+="star_name=\""+star_name+"\" ";
    }
    if(this.validate(heading.toString())) {
      line+="heading=\""+heading+"\" ";
    }
    
    if(this.validate(runway_distinction.toString())) {
      line+="runway_distinction=\""+runway_distinction+"\" ";
    }
    if(this.validate(aircraft_type.toString())) {
      line+="aircraft_type=\""+aircraft_type+"\" ";
    }
    if(this.validate(print_on_paper.toString())) {
      line+="print_on_paper=\""+print_on_paper+"\" ";
    }
    if(this.validate(description.toString())) {
      line+="description=\""+description+"\" ";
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
    if(this.validate(exercise_name.toString())) {
      line+="exercise_name=\""+exercise_name+"\" ";
    }
    
    // Star sections close the start tag with ">", are appended as their own toString output and set
    // sub. When sections exist, the later lists add no ">".
    if( !starSections.isEmpty() ) {
        // This block writes ">" without checking sub, which works only because it is the first
        // list checked; moving it after another list would emit a second ">".
        sub=true;
        line+=">";
        Iterator it = starSections.iterator();
        while (it.hasNext()) {
            StarSectionModel model = (StarSectionModel) it.next();
            // Example: with two sections and the other lists empty, the output is the attributes,
            // ">", both section elements back to back with no tab, then "</Star>".
            line+= model.toString();
        }
    } 
    if( !ManagementArrivalManagers.isEmpty() ) {
        if(!sub){line+=">";}
        sub=true;
        Iterator itArrivalManagermanagement;
        itArrivalManagermanagement = ManagementArrivalManagers.iterator();
        while(itArrivalManagermanagement.hasNext()) {
            ArrivalManagerModel entity = (ArrivalManagerModel) itArrivalManagermanagement.next();
            // The manager name is appended as returned, inside double quotes.
            line+="\t<Star_referTo_management object_type=\"ArrivalManager\" management=\""+entity.getArr_mng_name()+"\"/>";
        } 
    } 
    // Model-list references come last, so the children appear as sections, managers, then model
    // lists.
    if( !Accepted_model_listAccAcModelLists.isEmpty() ) {
        if(!sub){line+=">";}
        sub=true;
        Iterator itAccAcModelListaccepted_model_list;
        itAccAcModelListaccepted_model_list = Accepted_model_listAccAcModelLists.iterator();
        while(itAccAcModelListaccepted_model_list.hasNext()) {
            AccAcModelListModel entity = (AccAcModelListModel) itAccAcModelListaccepted_model_list.next();
            line+="\t<Star_referTo_accepted_model_list object_type=\"AccAcModelList\" accepted_model_list=\""+entity.getAcc_acmodel_list_name()+"\"/>";
        } 
    }
    // Exactly one of these endings applies, chosen by sub.
    if(!sub){line+="/>";}
    if(sub){line+="</Star>";}
    return line;
  }
    
  public boolean fromString(String data) {
    /** parse the string into the structure  */
    try {
      int index=0;
      
       // Each field is replaced by a new typed object built from search on its key, even when the
       // key is absent from data.
       star_name=new TypeString(search("star_name=",data));
       heading=new TypeRunwayHeading(search("heading=",data));
       runway_distinction=new TypeChar(search("runway_distinction=",data));
       aircraft_type=new TypeString(search("aircraft_type=",data));
       print_on_paper=new TypeYesNo(search("print_on_paper=",data));
       description=new TypeText(search("description=",data));
       airspace_env_name=new TypeString(search("airspace_env_name=",data));
       airport_name=new TypeString(search("airport_name=",data));
       runway_name=new TypeString(search("runway_name=",data));
       exercise_name=new TypeString(search("exercise_name=",data));
      return true;
    } 
    catch (Exception e) {
      // A failure is printed and returns false; fields parsed before it hold the new values, and
      // later ones keep their previous values.
      e.printStackTrace();
      return false;
    }
  } 
}
