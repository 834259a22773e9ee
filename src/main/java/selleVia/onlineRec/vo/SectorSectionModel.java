/*
 * Models one sector section as four typed attributes plus references to sectors, parsed by
 * fromString and written by toString as an XML-like element. Unlike SectorListModel, which writes
 * each child in full, it writes each referenced sector only by its name inside an empty reference
 * element.
 */
package selleVia.onlineRec.vo;

import selleVia.util.trace.GenericLogInfo;

import java.util.Iterator;
import java.util.Vector;

/** SectorSectionModel.java
 * 
 *  Entity Class that models SectorSection 
 */
public class SectorSectionModel extends Model {
	
	protected TypeIntegerPositive  order_num ;
	protected TypeString  exercise_name ;
	protected TypeString  traffic_env_name ;
	protected TypeIntegerPositive  n_obs ;
	protected static int nb=0;
	/**
	 * Holds SectorModel objects; toString casts each element, so another type here throws
	 * ClassCastException when printed.
	 */
	public Vector Sector_nameSectors = new Vector();
	public String header = "order_num,exercise_name,traffic_env_name,n_obs,";
	public SectorSectionModel(){
		// Blank parse so that no attribute is null when toString dereferences it; nb is raised
		// afterwards in any case.
		fromString("    ");
		nb++;
	}
	
	public void setOrder_num(TypeIntegerPositive p){
		if (p!=null) order_num = p;
	}
	
	public TypeIntegerPositive getOrder_num() {
		if ( order_num == null)
			return null;
		return order_num;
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
    	String line = "<SectorSection ";
 		if (validate(order_num.toString())) line+="order_num=\""+order_num + "\" ";
 		if (validate(exercise_name.toString())) line+="exercise_name=\""+exercise_name + "\" ";
 		if (validate(traffic_env_name.toString())) line+="traffic_env_name=\""+traffic_env_name + "\" ";
 		if (validate(n_obs.toString())) line+="n_obs=\""+n_obs + "\" ";
		if (!Sector_nameSectors.isEmpty()){
			// '>' is appended once, before the first reference, and sub then switches the closing
			// to an explicit end tag.
			if(!sub) line += ">";sub = true;
			for (Iterator it = Sector_nameSectors.iterator() ; it.hasNext() ;){ SectorModel entity = (SectorModel) it.next();
 				// Each reference starts with a tab and carries only the sector's name, inserted
 				// through its toString; a sector whose name is null is written with the text null.
 				line += "\t<SectorSection_referTo_sector_name object_type=\"Sector\" sector_name=\"";
 				line += entity.getSector_name()+"\"/>";
			}
		}
    	if(!sub) line += "/>";
    	if(sub) line += "</SectorSection>";
    	return line;
    }
	
    public boolean fromString(String data){
        try {
            int index=0;
            // If a search or wrapper constructor throws, earlier fields keep their new values,
            // later ones keep their old values, and false is returned.
            order_num =new TypeIntegerPositive (search("order_num=",data));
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
