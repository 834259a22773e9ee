/*
 * Holds one named airport group, with a description, a reference environment name and a vector of
 * AirportModel members. The constructor parses a blank string so toString can dereference each
 * attribute. toString writes the attributes and then one child tag per airport, identified by its
 * airport_name.
 */
package selleVia.onlineRec.vo;

import selleVia.util.trace.GenericLogInfo;

import java.util.Iterator;
import java.util.Vector;

public class AirportGroupModel extends Model {
	
	protected TypeString 	airport_group_name;
	protected TypeText 	description;
	protected TypeString 	reference_env_name;
	
	/**
	 * Counts constructions of this class for all instances; it is never decremented.
	 */
	protected static int nb;
	
	static {
		nb = 0;
	}
	
	/**
	 * Must hold only AirportModel objects, because toString casts each element before reading its
	 * name.
	 */
	public Vector Group_ofAirports = new Vector();
	
	public String header = "airport_group_name,description,reference_env_name,";
	
	/**
	 * The counter increments even if the blank-string parse returns false.
	 */
	public AirportGroupModel() {
		fromString("    ");
		nb++;
	}
	
	/**
	 * A null argument leaves the stored name unchanged.
	 */
	public void setAirport_group_name(TypeString p) {
		if (p != null) {
			this.airport_group_name = p;
		}
	}

	public TypeString getAirport_group_name() {
		if(this.airport_group_name == null) {
			return null;
		} else {
			return this.airport_group_name;
		}
	}
	
	public void setDescription(TypeText p) {
		if (p != null) {
			this.description = p;
		}
	}

	public TypeText getDescription() {
		if(this.description == null) {
			return null;
		} else {
			return this.description;
		}
	}
	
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
		// Example: with three airports the output is the attributes, ">", three tab-prefixed
		// AirportGroup_referTo_group_of elements and "</AirportGroup>". With none it ends in "/>".
		boolean sub = false;
		String line = "<AirportGroup ";
		if(validate(airport_group_name.toString())) {
			line = line.concat("airport_group_name=\"").concat(String.valueOf(airport_group_name)).concat("\" ");
			
		}
		if(validate(description.toString())) {
			line = line.concat("description=\"").concat(String.valueOf(description)).concat("\" ");
			
		}
		if(validate(reference_env_name.toString())) {
			line = line.concat("reference_env_name=\"").concat(String.valueOf(reference_env_name)).concat("\" ");
			
		}
		
		if(! Group_ofAirports.isEmpty()) {
			if (!sub) line = line.concat(">");
			sub = true;
			Iterator itAirportgroup_of = Group_ofAirports.iterator() ;
			while(itAirportgroup_of.hasNext()) {
				// Only getAirport_name of each member is written; its other data stays out of this
				// tag.
				AirportModel entity = (AirportModel) itAirportgroup_of.next();
				line = line.concat("\t<AirportGroup_referTo_group_of object_type=\"Airport\" group_of=\"")
			.concat(String.valueOf(entity.getAirport_name()))
			.concat("\"/>");
			}
		}
		if(!sub) line = line.concat("/>");
		if(sub) line = line.concat("</AirportGroup>");
		return line;
	}
	
	/**
	 * The name is parsed first, then the description as TypeText, then the environment name. If
	 * one of them throws, the earlier ones keep their new values and false is returned.
	 */
	public boolean fromString(String data) {
		try {
			int index = 0;
			airport_group_name 	= new TypeString(search("airport_group_name=", data));
			description 	= new TypeText(search("description=", data));
			reference_env_name 	= new TypeString(search("reference_env_name=", data));

			return true;
		} catch(Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
