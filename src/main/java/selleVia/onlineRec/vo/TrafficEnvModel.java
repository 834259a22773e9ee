package selleVia.onlineRec.vo;

import selleVia.util.trace.GenericLogInfo;

import java.util.Iterator;
import java.util.Vector;

/**
 * Holds one traffic environment's attributes and nests its flights, flight paths, airport paths
 * and sector lists as full child elements.
 */
public class TrafficEnvModel extends Model {

  //Atributs
  protected TypeString traffic_env_name; 
  protected TypeText description; 
  protected TypeDate check_date; 
  protected TypeString exercise_name; 

  protected static int nb=0;

  //Pointers
  
  public Vector flights = new Vector();
  
  public Vector flightPaths = new Vector();
  
  public Vector airportPaths = new Vector();
  
  public Vector sectorLists = new Vector();
  

	public String header = "traffic_env_name,description,check_date,exercise_name,";

  /**
   * Parsing a blank string gives every attribute an object, so toString needs no null checks.
   */
  public TrafficEnvModel() {
    fromString("    ");	
	  nb++;	
  }
	
  /**
  * Attribute setter
  */
  public void setTraffic_env_name(TypeString p)  {
    if (p!=null) traffic_env_name=p;
  }

  /**
  * Attribute getter
  * @return the TypeString, or null if unset
  */
  public TypeString getTraffic_env_name()  {
    if (traffic_env_name == null) return null;
    return traffic_env_name;
  }

  /**
  * Attribute setter
  */
  public void setDescription(TypeText p)  {
    if (p!=null) description=p;
  }

  /**
  * Attribute getter
  * @return the TypeText, or null if unset
  */
  public TypeText getDescription()  {
    if (description == null) return null;
    return description;
  }

  /**
  * Attribute setter
  */
  public void setCheck_date(TypeDate p)  {
    if (p!=null) check_date=p;
  }

  /**
  * Attribute getter
  * @return the TypeDate, or null if unset
  */
  public TypeDate getCheck_date()  {
    if (check_date == null) return null;
    return check_date;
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
   * @return XML 'TrafficEnv'
   */
   public String toString() {
     boolean sub=false;
     String line="<TrafficEnv ";

if (validate(traffic_env_name.toString())) line+="traffic_env_name=\""+traffic_env_name+"\" ";
if (validate(description.toString())) line+="description=\""+description+"\" ";
if (validate(check_date.toString())) line+="check_date=\""+check_date+"\" ";
if (validate(exercise_name.toString())) line+="exercise_name=\""+exercise_name+"\" ";
// Each child is written in full by its own toString, grouped in this order: flights, flight paths,
// airport paths, sector lists.
if (! flights.isEmpty() || ! flightPaths.isEmpty() || ! airportPaths.isEmpty() || ! sectorLists.isEmpty()) line+=">";
if (! flights.isEmpty()) {
 sub=true;
 for(Iterator it=flights.iterator(); it.hasNext(); ) {
   FlightModel model=(FlightModel)it.next();
   line+=model.toString();
 }
 }
if (! flightPaths.isEmpty()) {
 sub=true;
 for(Iterator it=flightPaths.iterator(); it.hasNext(); ) {
   FlightPathModel model=(FlightPathModel)it.next();
   line+=model.toString();
 }
 }
if (! airportPaths.isEmpty()) {
 sub=true;
 for(Iterator it=airportPaths.iterator(); it.hasNext(); ) {
   AirportPathModel model=(AirportPathModel)it.next();
   line+=model.toString();
 }
 }
if (! sectorLists.isEmpty()) {
 sub=true;
 for(Iterator it=sectorLists.iterator(); it.hasNext(); ) {
   SectorListModel model=(SectorListModel)it.next();
   line+=model.toString();
 }
 }
     // The closing tag is used only when at least one child list is non-empty.
     if (!sub) line+="/>";
     if (sub) line+="</TrafficEnv>";
     return line;
   }


  /**
   * Parse une chaine en XML et rempli L'objet	
   * @param data XML 'TrafficEnv'
   * @return true si le baptême du feu c'est bien passée
   */
   public boolean fromString(String data) {
   	 	try { 

     int index = 0;

// Only attributes are read; the four child vectors are left as they are, and a throw part way
// through leaves the earlier fields replaced.
traffic_env_name=new TypeString(search("traffic_env_name=",data));
description=new TypeText(search("description=",data));
check_date=new TypeDate(search("check_date=",data));
exercise_name=new TypeString(search("exercise_name=",data));

     } 

     catch (Exception e) {e.printStackTrace();return false;}

		return true;
	}

}
