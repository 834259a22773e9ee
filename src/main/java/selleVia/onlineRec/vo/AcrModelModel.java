/*
 * Describes one aircraft model by its aircraft_model key, a tas value held as TypeFloat, a wake
 * turbulence category and a reference environment name. AccAcModelListModel and AircraftModel
 * refer to it only through aircraft_model, which they copy into their child tags. With no child
 * collection, toString emits attributes only.
 */
package selleVia.onlineRec.vo;

import selleVia.util.trace.GenericLogInfo;

public class AcrModelModel extends Model {
	
	protected TypeString 	aircraft_model;
	protected TypeFloat 	tas;
	protected TypeString 	wake_turbulence_cat;
	protected TypeString 	reference_env_name;
	
	/**
	 * Static per-class count of constructed instances; nothing here resets or decrements it.
	 */
	protected static int nb;
	
	static {
		nb = 0;
	}
	
	
	/**
	 * Attribute names in declaration order, each followed by a comma, including the last.
	 */
	public String header = "aircraft_model,tas,wake_turbulence_cat,reference_env_name,";
	
	/**
	 * The blank-string parse runs before nb is incremented, and it gives each attribute an object
	 * that toString can dereference.
	 */
	public AcrModelModel() {
		fromString("    ");
		nb++;
	}
	
	public void setAircraft_model(TypeString p) {
		if (p != null) {
			this.aircraft_model = p;
		}
	}

	public TypeString getAircraft_model() {
		if(this.aircraft_model == null) {
			return null;
		} else {
			return this.aircraft_model;
		}
	}
	
	/**
	 * Ignores null, like every setter here, so a TypeFloat once set cannot be cleared through this
	 * method.
	 */
	public void setTas(TypeFloat p) {
		if (p != null) {
			this.tas = p;
		}
	}

	public TypeFloat getTas() {
		if(this.tas == null) {
			return null;
		} else {
			return this.tas;
		}
	}
	
	public void setWake_turbulence_cat(TypeString p) {
		if (p != null) {
			this.wake_turbulence_cat = p;
		}
	}

	public TypeString getWake_turbulence_cat() {
		if(this.wake_turbulence_cat == null) {
			return null;
		} else {
			return this.wake_turbulence_cat;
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
		// Nothing in this method sets sub, so the output is always a single self-closing element.
		boolean sub = false;
		String line = "<AcrModel ";
		if(validate(aircraft_model.toString())) {
			line = line.concat("aircraft_model=\"").concat(String.valueOf(aircraft_model)).concat("\" ");
			
		}
		if(validate(tas.toString())) {
			line = line.concat("tas=\"").concat(String.valueOf(tas)).concat("\" ");
			
		}
		if(validate(wake_turbulence_cat.toString())) {
			line = line.concat("wake_turbulence_cat=\"").concat(String.valueOf(wake_turbulence_cat)).concat("\" ");
			
		}
		if(validate(reference_env_name.toString())) {
			line = line.concat("reference_env_name=\"").concat(String.valueOf(reference_env_name)).concat("\" ");
			
		}
		
		if(!sub) line = line.concat("/>");
		if(sub) line = line.concat("</AcrModel>");
		return line;
	}
	
	/**
	 * Fields are parsed in declaration order. If the TypeFloat constructor throws, aircraft_model
	 * is already replaced while the two later fields keep their previous objects, and false is
	 * returned.
	 */
	public boolean fromString(String data) {
		try {
			int index = 0;
			aircraft_model 	= new TypeString(search("aircraft_model=", data));
			tas 	= new TypeFloat(search("tas=", data));
			wake_turbulence_cat 	= new TypeString(search("wake_turbulence_cat=", data));
			reference_env_name 	= new TypeString(search("reference_env_name=", data));

			return true;
		} catch(Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
