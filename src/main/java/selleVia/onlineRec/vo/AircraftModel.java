/*
 * Holds one aircraft with a name, a reference environment name and a vector of AcrModelModel
 * entries. Attributes come from parsing keyed text, starting with a blank string in the
 * constructor, and setters replace them only with non-null values. toString writes the attributes
 * and then links each model by its aircraft_model key.
 */
package selleVia.onlineRec.vo;

import selleVia.util.trace.GenericLogInfo;

import java.util.Iterator;
import java.util.Vector;

public class AircraftModel extends Model {
	
	protected TypeString 	aircraft_name;
	protected TypeString 	reference_env_name;
	
	/**
	 * Per-class construction counter, incremented in the constructor only.
	 */
	protected static int nb;
	
	static {
		nb = 0;
	}
	
	/**
	 * Must hold only AcrModelModel objects, because toString casts every element to that type.
	 */
	public Vector ModelAcrModels = new Vector();
	
	public String header = "aircraft_name,reference_env_name,";
	
	public AircraftModel() {
		fromString("    ");
		nb++;
	}
	
	public void setAircraft_name(TypeString p) {
		if (p != null) {
			this.aircraft_name = p;
		}
	}

	public TypeString getAircraft_name() {
		if(this.aircraft_name == null) {
			return null;
		} else {
			return this.aircraft_name;
		}
	}
	
	/**
	 * Null is ignored, keeping the current value.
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
		// Example: with an empty vector the tag self-closes with "/>". With one model it gets ">",
		// one tab-prefixed Aircraft_referTo_model element and "</Aircraft>".
		boolean sub = false;
		String line = "<Aircraft ";
		if(validate(aircraft_name.toString())) {
			line = line.concat("aircraft_name=\"").concat(String.valueOf(aircraft_name)).concat("\" ");
			
		}
		if(validate(reference_env_name.toString())) {
			line = line.concat("reference_env_name=\"").concat(String.valueOf(reference_env_name)).concat("\" ");
			
		}
		
		if(! ModelAcrModels.isEmpty()) {
			if (!sub) line = line.concat(">");
			sub = true;
			Iterator itAcrModelmodel = ModelAcrModels.iterator() ;
			while(itAcrModelmodel.hasNext()) {
				AcrModelModel entity = (AcrModelModel) itAcrModelmodel.next();
				line = line.concat("\t<Aircraft_referTo_model object_type=\"AcrModel\" model=\"")
			.concat(String.valueOf(entity.getAircraft_model()))
			.concat("\"/>");
			}
		}
		if(!sub) line = line.concat("/>");
		if(sub) line = line.concat("</Aircraft>");
		return line;
	}
	
	/**
	 * If parsing reference_env_name throws, aircraft_name is already replaced, and the method
	 * returns false after printing the trace.
	 */
	public boolean fromString(String data) {
		try {
			int index = 0;
			aircraft_name 	= new TypeString(search("aircraft_name=", data));
			reference_env_name 	= new TypeString(search("reference_env_name=", data));

			return true;
		} catch(Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
