/*
 * Holds one sector list's four attributes as typed wrappers plus a list of child sections.
 * fromString fills the attributes from key=value text, and toString writes them, with each child's
 * own text, as one XML-like element that print sends to the shared log. The constructor parses
 * first so that no attribute is null when toString dereferences it.
 */
package selleVia.onlineRec.vo;

import selleVia.util.trace.GenericLogInfo;

import java.util.Iterator;
import java.util.Vector;

/** SectorListModel.java
 * 
 *  Entity Class that models Sector_list 
 */
public class SectorListModel extends Model {
	
	protected TypeString  sector_list_name ;
	protected TypeString  exercise_name ;
	protected TypeString  traffic_env_name ;
	protected TypeIntegerPositive  n_obs ;
	/**
	 * Shared by every SectorListModel and raised once per construction, even when parsing fails;
	 * nothing here resets it.
	 */
	protected static int nb=0;
	/**
	 * toString casts each element to SectorSectionModel, so any other type in this raw Vector
	 * throws ClassCastException when printed.
	 */
	public Vector sectorSections = new Vector();
	public String header = "sector_list_name,exercise_name,traffic_env_name,n_obs,";
	public SectorListModel(){
		// Parsing a blank string gives every attribute a wrapper object, which keeps toString
		// clear of null fields.
		fromString("    ");
		nb++;
	}
	
	public void setSector_list_name(TypeString p){
		// Null is ignored, so a field cannot be cleared through a setter.
		if (p!=null) sector_list_name = p;
	}
	
	public TypeString getSector_list_name() {
		if ( sector_list_name == null)
			return null;
		return sector_list_name;
	}
	public void setExercise_name(TypeString p){
		if (p!=null) exercise_name = p;
	}
	
	public TypeString getExercise_name() {
		if ( exercise_name == null)
			return null;
		return exercise_name;
	}
	public void setTraffic_env_name(TypeString p){
		if (p!=null) traffic_env_name = p;
	}
	
	public TypeString getTraffic_env_name() {
		if ( traffic_env_name == null)
			return null;
		return traffic_env_name;
	}
	public void setN_obs(TypeIntegerPositive p){
		if (p!=null) n_obs = p;
	}
	
	public TypeIntegerPositive getN_obs() {
		if ( n_obs == null)
			return null;
		return n_obs;
	}
	
	/** 
	 * Prints entity data for debugging purpose
	 *   
	 */
	public void print()  {
		GenericLogInfo.giveInstance().print( toString());
	}
	
    public String toString() {
    	boolean sub = false;
    	String line = "<SectorList ";
 		if (validate(sector_list_name.toString())) line+="sector_list_name=\""+sector_list_name + "\" ";
 		if (validate(exercise_name.toString())) line+="exercise_name=\""+exercise_name + "\" ";
 		if (validate(traffic_env_name.toString())) line+="traffic_env_name=\""+traffic_env_name + "\" ";
 		if (validate(n_obs.toString())) line+="n_obs=\""+n_obs + "\" ";
		// With children, the tag closes with '>', the children follow directly, and an end tag is
		// added; otherwise the element self-closes.
		if (!sectorSections.isEmpty()){
			sub = true;
			line += ">";
			for (Iterator it = sectorSections.iterator() ; it.hasNext() ;){ SectorSectionModel model = (SectorSectionModel) it.next();
 				line += model.toString();  
			}
		}
    	if(!sub) line += "/>";
    	if(sub) line += "</SectorList>";
    	return line;
    }
	
    public boolean fromString(String data){
        try {
            int index=0;
            // If a search or wrapper constructor throws, the fields assigned earlier keep their
            // new values, the later ones keep their old values, and false is returned.
            sector_list_name =new TypeString (search("sector_list_name=",data));
            exercise_name =new TypeString (search("exercise_name=",data));
            traffic_env_name =new TypeString (search("traffic_env_name=",data));
            n_obs =new TypeIntegerPositive (search("n_obs=",data));
            return true;
        }
        catch ( Exception e )
            {e.printStackTrace();
            return false;}
    }
}
