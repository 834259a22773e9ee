/*
 * Describes one airline: a code, short and full names and a country held as TypeText, and a
 * reference environment name. AccAirlineListModel refers to it only by airline_code, which it
 * writes into its child tags. It has no child collection, so toString always produces a single
 * self-closing tag with the attributes that validate accepts.
 */
package selleVia.onlineRec.vo;

import selleVia.util.trace.GenericLogInfo;

public class AirlineModel extends Model {
	
	protected TypeString 	airline_code;
	protected TypeText 	short_name;
	protected TypeText 	full_name;
	protected TypeText 	country;
	protected TypeString 	reference_env_name;
	
	/**
	 * Static count of constructed airlines, shared by all instances and only ever incremented.
	 */
	protected static int nb;
	
	static {
		nb = 0;
	}
	
	
	/**
	 * Five attribute names in field order, each with a trailing comma.
	 */
	public String header = "airline_code,short_name,full_name,country,reference_env_name,";
	
	/**
	 * The blank-string parse fills all five attributes, which toString dereferences without null
	 * checks.
	 */
	public AirlineModel() {
		fromString("    ");
		nb++;
	}
	
	public void setAirline_code(TypeString p) {
		if (p != null) {
			this.airline_code = p;
		}
	}

	public TypeString getAirline_code() {
		if(this.airline_code == null) {
			return null;
		} else {
			return this.airline_code;
		}
	}
	
	/**
	 * A null argument is ignored, so a name once set cannot be cleared here.
	 */
	public void setShort_name(TypeText p) {
		if (p != null) {
			this.short_name = p;
		}
	}

	public TypeText getShort_name() {
		if(this.short_name == null) {
			return null;
		} else {
			return this.short_name;
		}
	}
	
	public void setFull_name(TypeText p) {
		if (p != null) {
			this.full_name = p;
		}
	}

	public TypeText getFull_name() {
		if(this.full_name == null) {
			return null;
		} else {
			return this.full_name;
		}
	}
	
	public void setCountry(TypeText p) {
		if (p != null) {
			this.country = p;
		}
	}

	public TypeText getCountry() {
		if(this.country == null) {
			return null;
		} else {
			return this.country;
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
		// No line sets sub, so only the "/>" branch is ever taken.
		boolean sub = false;
		String line = "<Airline ";
		// Each attribute is written as name="value" followed by a space, only when validate
		// accepts its text, so absent values leave no empty attribute.
		if(validate(airline_code.toString())) {
			line = line.concat("airline_code=\"").concat(String.valueOf(airline_code)).concat("\" ");
			
		}
		if(validate(short_name.toString())) {
			line = line.concat("short_name=\"").concat(String.valueOf(short_name)).concat("\" ");
			
		}
		if(validate(full_name.toString())) {
			line = line.concat("full_name=\"").concat(String.valueOf(full_name)).concat("\" ");
			
		}
		if(validate(country.toString())) {
			line = line.concat("country=\"").concat(String.valueOf(country)).concat("\" ");
			
		}
		if(validate(reference_env_name.toString())) {
			line = line.concat("reference_env_name=\"").concat(String.valueOf(reference_env_name)).concat("\" ");
			
		}
		
		if(!sub) line = line.concat("/>");
		if(sub) line = line.concat("</Airline>");
		return line;
	}
	
	/**
	 * The five fields are assigned in declaration order. If a later constructor throws, the
	 * earlier fields keep their new objects, the trace is printed and false is returned.
	 */
	public boolean fromString(String data) {
		try {
			int index = 0;
			airline_code 	= new TypeString(search("airline_code=", data));
			short_name 	= new TypeText(search("short_name=", data));
			full_name 	= new TypeText(search("full_name=", data));
			country 	= new TypeText(search("country=", data));
			reference_env_name 	= new TypeString(search("reference_env_name=", data));

			return true;
		} catch(Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
