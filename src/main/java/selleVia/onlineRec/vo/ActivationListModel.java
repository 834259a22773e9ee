/*
 * Holds one activation-list configuration: an id, an activation time held as a positive integer
 * type, a yes/no flag, three environment or exercise names and a vector of VolumeModel references.
 * The constructor parses a blank string so all six attributes are filled before toString
 * dereferences them. fromString rebuilds them from keyed text, setters replace them only with
 * non-null values, and toString emits the attributes followed by one child tag per volume, naming
 * it by volume_name.
 */
package selleVia.onlineRec.vo;

import selleVia.util.trace.GenericLogInfo;

import java.util.Iterator;
import java.util.Vector;

public class ActivationListModel extends Model {
	
	protected TypeString 	configuration_id;
	protected TypeIntegerPositive 	time_activation;
	protected TypeYesNo 	is_time_activated;
	protected TypeString 	airspace_env_name;
	protected TypeString 	non_controlled_area_name;
	protected TypeString 	exercise_name;
	
	/**
	 * Incremented by each constructor call, shared across instances and never decremented.
	 */
	protected static int nb;
	
	static {
		nb = 0;
	}
	
	/**
	 * Must contain only VolumeModel objects, because each element is cast to that type when
	 * rendered.
	 */
	public Vector VolumeVolumes = new Vector();
	
	/**
	 * Lists the six attribute names in the same order as the fields, each with a trailing comma.
	 */
	public String header = "configuration_id,time_activation,is_time_activated,airspace_env_name,non_controlled_area_name,exercise_name,";
	
	/**
	 * Parsing runs before the counter increments, so nb counts the instance even when fromString
	 * returns false.
	 */
	public ActivationListModel() {
		fromString("    ");
		nb++;
	}
	
	public void setConfiguration_id(TypeString p) {
		if (p != null) {
			this.configuration_id = p;
		}
	}

	public TypeString getConfiguration_id() {
		if(this.configuration_id == null) {
			return null;
		} else {
			return this.configuration_id;
		}
	}
	
	/**
	 * A null argument is ignored, so the stored activation time is kept.
	 */
	public void setTime_activation(TypeIntegerPositive p) {
		if (p != null) {
			this.time_activation = p;
		}
	}

	public TypeIntegerPositive getTime_activation() {
		if(this.time_activation == null) {
			return null;
		} else {
			return this.time_activation;
		}
	}
	
	/**
	 * Null is ignored here as well, so this flag cannot be cleared through the setter.
	 */
	public void setIs_time_activated(TypeYesNo p) {
		if (p != null) {
			this.is_time_activated = p;
		}
	}

	public TypeYesNo getIs_time_activated() {
		if(this.is_time_activated == null) {
			return null;
		} else {
			return this.is_time_activated;
		}
	}
	
	public void setAirspace_env_name(TypeString p) {
		if (p != null) {
			this.airspace_env_name = p;
		}
	}

	public TypeString getAirspace_env_name() {
		if(this.airspace_env_name == null) {
			return null;
		} else {
			return this.airspace_env_name;
		}
	}
	
	public void setNon_controlled_area_name(TypeString p) {
		if (p != null) {
			this.non_controlled_area_name = p;
		}
	}

	public TypeString getNon_controlled_area_name() {
		if(this.non_controlled_area_name == null) {
			return null;
		} else {
			return this.non_controlled_area_name;
		}
	}
	
	public void setExercise_name(TypeString p) {
		if (p != null) {
			this.exercise_name = p;
		}
	}

	public TypeString getExercise_name() {
		if(this.exercise_name == null) {
			return null;
		} else {
			return this.exercise_name;
		}
	}
	
	public void print() {
		GenericLogInfo.giveInstance().print(toString());
	}

	public String toString() {
		// sub turns true only when the volume vector is non-empty. Example: if validate accepts
		// configuration_id and exercise_name and one volume is held, the result is the opening tag
		// with those two attributes, then ">", one tab-prefixed ActivationList_referTo_volume
		// element carrying that volume's name, then "</ActivationList>".
		boolean sub = false;
		String line = "<ActivationList ";
		if(validate(configuration_id.toString())) {
			line = line.concat("configuration_id=\"").concat(String.valueOf(configuration_id)).concat("\" ");
			
		}
		if(validate(time_activation.toString())) {
			line = line.concat("time_activation=\"").concat(String.valueOf(time_activation)).concat("\" ");
			
		}
		if(validate(is_time_activated.toString())) {
			line = line.concat("is_time_activated=\"").concat(String.valueOf(is_time_activated)).concat("\" ");
			
		}
		if(validate(airspace_env_name.toString())) {
			line = line.concat("airspace_env_name=\"").concat(String.valueOf(airspace_env_name)).concat("\" ");
			
		}
		if(validate(non_controlled_area_name.toString())) {
			line = line.concat("non_controlled_area_name=\"").concat(String.valueOf(non_controlled_area_name)).concat("\" ");
			
		}
		if(validate(exercise_name.toString())) {
			line = line.concat("exercise_name=\"").concat(String.valueOf(exercise_name)).concat("\" ");
			
		}
		
		// The ">" is added before the first child, and sub switches the ending from "/>" to the
		// closing tag.
		if(! VolumeVolumes.isEmpty()) {
			if (!sub) line = line.concat(">");
			sub = true;
			Iterator itVolumevolume = VolumeVolumes.iterator() ;
			while(itVolumevolume.hasNext()) {
				// Only getVolume_name of each entry is written, so the other fields of the volume
				// do not appear here.
				VolumeModel entity = (VolumeModel) itVolumevolume.next();
				line = line.concat("\t<ActivationList_referTo_volume object_type=\"Volume\" volume=\"")
			.concat(String.valueOf(entity.getVolume_name()))
			.concat("\"/>");
			}
		}
		if(!sub) line = line.concat("/>");
		if(sub) line = line.concat("</ActivationList>");
		return line;
	}
	
	/**
	 * The six fields are assigned one after another in this order. If, say, the
	 * TypeIntegerPositive constructor throws, configuration_id already holds its new object, the
	 * remaining four keep their old ones, and the method prints the trace and returns false.
	 */
	public boolean fromString(String data) {
		try {
			int index = 0;
			configuration_id 	= new TypeString(search("configuration_id=", data));
			time_activation 	= new TypeIntegerPositive(search("time_activation=", data));
			is_time_activated 	= new TypeYesNo(search("is_time_activated=", data));
			airspace_env_name 	= new TypeString(search("airspace_env_name=", data));
			non_controlled_area_name 	= new TypeString(search("non_controlled_area_name=", data));
			exercise_name 	= new TypeString(search("exercise_name=", data));

			return true;
		} catch(Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
