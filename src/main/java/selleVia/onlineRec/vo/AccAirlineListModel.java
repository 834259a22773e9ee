/*
 * Holds one accepted-airline list, with an id, a reference environment name and a vector of
 * AirlineModel references. The constructor parses a blank string so the attributes are filled, and
 * setters replace them only with non-null values. toString writes the attributes and then one
 * child tag per airline, identified by its airline_code.
 */
package selleVia.onlineRec.vo;

import selleVia.util.trace.GenericLogInfo;

import java.util.Iterator;
import java.util.Vector;

public class AccAirlineListModel extends Model {
	
	protected TypeString 	acc_airline_list_id;
	protected TypeString 	reference_env_name;
	
	/**
	 * Counts constructions of this class, across all instances.
	 */
	protected static int nb;
	
	static {
		nb = 0;
	}
	
	/**
	 * Must hold only AirlineModel objects, because toString casts each element without checking
	 * its type.
	 */
	public Vector Accepted_airlineAirlines = new Vector();
	
	public String header = "acc_airline_list_id,reference_env_name,";
	
	/**
	 * Parsing the blank string gives toString an object for each attribute to call toString() on.
	 */
	public AccAirlineListModel() {
		fromString("    ");
		nb++;
	}
	
	public void setAcc_airline_list_id(TypeString p) {
		if (p != null) {
			this.acc_airline_list_id = p;
		}
	}

	public TypeString getAcc_airline_list_id() {
		if(this.acc_airline_list_id == null) {
			return null;
		} else {
			return this.acc_airline_list_id;
		}
	}
	
	/**
	 * A null argument leaves the stored value unchanged.
	 */
	public void setReference_env_name(TypeString p) {
		if (p != null) {
			this.reference_env_name = p;
		}
	}

	public TypeString getReference_env_name() {
		if(this.reference_env_name == null) {
			return null;
		} else {
			return this.reference_env_name;
		}
	}
	
	public void print() {
		GenericLogInfo.giveInstance().print(toString());
	}

	public String toString() {
		// Example: with two airlines in the vector, the output is the attributes, ">", two
		// tab-prefixed referTo elements and "</AccAirlineList>". With an empty vector it closes
		// with "/>".
		boolean sub = false;
		String line = "<AccAirlineList ";
		if(validate(acc_airline_list_id.toString())) {
			line = line.concat("acc_airline_list_id=\"").concat(String.valueOf(acc_airline_list_id)).concat("\" ");
			
		}
		if(validate(reference_env_name.toString())) {
			line = line.concat("reference_env_name=\"").concat(String.valueOf(reference_env_name)).concat("\" ");
			
		}
		
		if(! Accepted_airlineAirlines.isEmpty()) {
			if (!sub) line = line.concat(">");
			sub = true;
			Iterator itAirlineaccepted_airline = Accepted_airlineAirlines.iterator() ;
			while(itAirlineaccepted_airline.hasNext()) {
				AirlineModel entity = (AirlineModel) itAirlineaccepted_airline.next();
				line = line.concat("\t<AccAirlineList_referTo_accepted_airline object_type=\"Airline\" accepted_airline=\"")
			.concat(String.valueOf(entity.getAirline_code()))
			.concat("\"/>");
			}
		}
		if(!sub) line = line.concat("/>");
		if(sub) line = line.concat("</AccAirlineList>");
		return line;
	}
	
	/**
	 * The id is assigned before reference_env_name, so an exception on the second parse leaves the
	 * new id in place and returns false.
	 */
	public boolean fromString(String data) {
		try {
			int index = 0;
			acc_airline_list_id 	= new TypeString(search("acc_airline_list_id=", data));
			reference_env_name 	= new TypeString(search("reference_env_name=", data));

			return true;
		} catch(Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
