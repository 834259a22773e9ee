package selleVia.onlineRec.vo;

import selleVia.util.trace.GenericLogInfo;

import java.util.Iterator;
import java.util.Vector;

/**
 * Holds one Terminal's attributes plus its gate, airline-list and point references, and converts
 * them to and from an XML-like string.
 */
public class TerminalModel extends Model {

  //Atributs
  protected TypeString terminal_name; 
  protected TypeString acc_airline_list; 
  protected TypeString terminal_description; 
  protected TypeString point_name; 
  protected TypeString airspace_env_name; 
  protected TypeString airport_name; 
  protected TypeString exercise_name; 

  /**
   * Counts every construction of this class; it is shared by all instances and never decremented.
   */
  protected static int nb=0;

  //Pointers
  
    //contains: GateModel
  public Vector ContainsGates = new Vector();
  
    //accepted_airline_list: AccAirlineListModel
  public Vector Accepted_airline_listAccAirlineLists = new Vector();
  
    //point_location: PointModel
  public Vector Point_locationPoints = new Vector();

	/**
	 * Attribute names in the order fromString reads them and toString writes them; keep all three
	 * in step when adding a field.
	 */
	public String header = "terminal_name,acc_airline_list,terminal_description,point_name,airspace_env_name,airport_name,exercise_name,";

  public TerminalModel() {
    // Parsing a blank string gives every attribute a TypeString object, so toString can call
    // toString() on each field without a null check.
    fromString("    ");	
	  nb++;	
  }
	
  /**
  * Attribute setter
  */
  public void setTerminal_name(TypeString p)  {
    // Null is ignored, so once the constructor has built a field it never goes back to null.
    if (p!=null) terminal_name=p;
  }

  /**
  * Attribute getter
  * @return the TypeString, or null if unset
  */
  public TypeString getTerminal_name()  {
    if (terminal_name == null) return null;
    return terminal_name;
  }

  /**
  * Attribute setter
  */
  public void setAcc_airline_list(TypeString p)  {
    if (p!=null) acc_airline_list=p;
  }

  /**
  * Attribute getter
  * @return the TypeString, or null if unset
  */
  public TypeString getAcc_airline_list()  {
    if (acc_airline_list == null) return null;
    return acc_airline_list;
  }

  /**
  * Attribute setter
  */
  public void setTerminal_description(TypeString p)  {
    if (p!=null) terminal_description=p;
  }

  /**
  * Attribute getter
  * @return the TypeString, or null if unset
  */
  public TypeString getTerminal_description()  {
    if (terminal_description == null) return null;
    return terminal_description;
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
  public void setAirspace_env_name(TypeString p)  {
    if (p!=null) airspace_env_name=p;
  }

  /**
  * Attribute getter
  * @return the TypeString, or null if unset
  */
  public TypeString getAirspace_env_name()  {
    if (airspace_env_name == null) return null;
    return airspace_env_name;
  }

  /**
  * Attribute setter
  */
  public void setAirport_name(TypeString p)  {
    if (p!=null) airport_name=p;
  }

  /**
  * Attribute getter
  * @return the TypeString, or null if unset
  */
  public TypeString getAirport_name()  {
    if (airport_name == null) return null;
    return airport_name;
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
   * Debug method
   */
   public void print() {
     GenericLogInfo.giveInstance().print(toString());
   }

  /**
   * Convertit l'objet en XML
   * @return XML 'Terminal'
   */
   public String toString() {
     // Set once any reference list has been written, so ">" is appended only once and the closing
     // tag is chosen at the end.
     boolean sub=false;
     String line="<Terminal ";

// validate decides, from the text form, whether an attribute is written at all.
if (validate(terminal_name.toString())) line+="terminal_name=\""+terminal_name+"\" ";
if (validate(acc_airline_list.toString())) line+="acc_airline_list=\""+acc_airline_list+"\" ";
if (validate(terminal_description.toString())) line+="terminal_description=\""+terminal_description+"\" ";
if (validate(point_name.toString())) line+="point_name=\""+point_name+"\" ";
if (validate(airspace_env_name.toString())) line+="airspace_env_name=\""+airspace_env_name+"\" ";
if (validate(airport_name.toString())) line+="airport_name=\""+airport_name+"\" ";
if (validate(exercise_name.toString())) line+="exercise_name=\""+exercise_name+"\" ";
// Each reference is written by key only: gate name, list id or point name.
if (! ContainsGates.isEmpty()) {
 if (!sub) line+=">";
 sub=true;
 for(Iterator itGatecontains=ContainsGates.iterator(); itGatecontains.hasNext(); ) {
   GateModel entity=(GateModel)itGatecontains.next();
 line+="\t<Terminal_referTo_contains object_type=\"Gate\" contains=\""+entity.getGate_name()+"\"/>";
   }
 }
if (! Accepted_airline_listAccAirlineLists.isEmpty()) {
 if (!sub) line+=">";
 sub=true;
 for(Iterator itAccAirlineListaccepted_airline_list=Accepted_airline_listAccAirlineLists.iterator(); itAccAirlineListaccepted_airline_list.hasNext(); ) {
   AccAirlineListModel entity=(AccAirlineListModel)itAccAirlineListaccepted_airline_list.next();
 line+="\t<Terminal_referTo_accepted_airline_list object_type=\"AccAirlineList\" accepted_airline_list=\""+entity.getAcc_airline_list_id()+"\"/>";
   }
 }
if (! Point_locationPoints.isEmpty()) {
 if (!sub) line+=">";
 sub=true;
 for(Iterator itPointpoint_location=Point_locationPoints.iterator(); itPointpoint_location.hasNext(); ) {
   PointModel entity=(PointModel)itPointpoint_location.next();
 line+="\t<Terminal_referTo_point_location object_type=\"Point\" point_location=\""+entity.getPoint_name()+"\"/>";
   }
 }
     if (!sub) line+="/>";
     if (sub) line+="</Terminal>";
     return line;
   }


  /**
   * Parse une chaine en XML et rempli L'objet	
   * @param data XML 'Terminal'
   * @return true si le baptême du feu c'est bien passée
   */
   public boolean fromString(String data) {
   	 	// Fields are replaced in order; if one step throws, the ones before it already hold the
   	 	// new values and the method returns false.
   	 	try { 

     int index = 0;

// Only attributes are read; the three reference vectors are left as they are.
terminal_name=new TypeString(search("terminal_name=",data));
acc_airline_list=new TypeString(search("acc_airline_list=",data));
terminal_description=new TypeString(search("terminal_description=",data));
point_name=new TypeString(search("point_name=",data));
airspace_env_name=new TypeString(search("airspace_env_name=",data));
airport_name=new TypeString(search("airport_name=",data));
exercise_name=new TypeString(search("exercise_name=",data));

     } 

     catch (Exception e) {e.printStackTrace();return false;}

		return true;
	}

}
