/*
 * Holds the six text attributes of an ApplicationDatalinkCentre record and converts them to and
 * from a self-closing XML-style tag. The constructor runs fromString on a blank string so every
 * field holds an object before toString dereferences them. fromString extracts each attribute with
 * the inherited search helper, the setters ignore null, and print hands the tag text to the shared
 * log.
 */
package selleVia.onlineRec.vo;

import selleVia.util.trace.GenericLogInfo;

public class ApplicationDatalinkCentreModel extends Model {
	// all the attribute are stored in type module

	protected TypeString name;
	protected TypeString version;
	protected TypeString mode_dtl;
	protected TypeString airspace_env_name;
	protected TypeString atc_centre_name;
	protected TypeString exercise_name;
	/**
	 * Incremented once per construction and shared by all instances of this class.
	 */
	protected static int nb = 0;
	/**
	 * Names start with name, matching the order both fromString and toString use for this class.
	 */
	public String header = "name,version,mode_dtl,airspace_env_name,atc_centre_name,exercise_name,";

	public ApplicationDatalinkCentreModel() {
		// Gives each field an initial object, needed because toString calls toString on every
		// field without a null check.
		fromString("    ");
		nb++;
	}

	public void setName(TypeString  value) {
		if (value != null) {
			this.name = value;
		}
	}
	public TypeString getName() {
		if (this.name == null) {
			return null;
		}
		return this.name;
	}

	public void setVersion(TypeString  value) {
		if (value != null) {
			this.version = value;
		}
	}
	public TypeString getVersion() {
		if (this.version == null) {
			return null;
		}
		return this.version;
	}

	/**
	 * Null is ignored and leaves the current value; any non-null value ends up stored, including
	 * values other than the three mode names compared below.
	 */
	public void setMode_dtl(TypeString  value) {
		if (value == null) {
			return;
		}
		if (value != null) {
			this.mode_dtl = value;
		}
		if (value.get().compareTo("AIR_INITIATED") == 0) {
			this.mode_dtl = value;
		}
		if (value.get().compareTo("AIR_OR_GROUND_INITIATED") == 0) {
			this.mode_dtl = value;
		}
		if (value.get().compareTo("GROUND_INITIATED") == 0) {
			this.mode_dtl = value;
		}
	}
	public TypeString getMode_dtl() {
		if (this.mode_dtl == null) {
			return null;
		}
		return this.mode_dtl;
	}

	public void setAirspace_env_name(TypeString  value) {
		if (value != null) {
			this.airspace_env_name = value;
		}
	}
	public TypeString getAirspace_env_name() {
		if (this.airspace_env_name == null) {
			return null;
		}
		return this.airspace_env_name;
	}

	public void setAtc_centre_name(TypeString  value) {
		if (value != null) {
			this.atc_centre_name = value;
		}
	}
	public TypeString getAtc_centre_name() {
		if (this.atc_centre_name == null) {
			return null;
		}
		return this.atc_centre_name;
	}

	public void setExercise_name(TypeString  value) {
		if (value != null) {
			this.exercise_name = value;
		}
	}
	public TypeString getExercise_name() {
		if (this.exercise_name == null) {
			return null;
		}
		return this.exercise_name;
	}

	public void print() {
		GenericLogInfo.giveInstance().print(this.toString());
	}

	/**
	 * Only attributes that pass validate are written, each as key="value" plus a space. Example:
	 * with name "C1" alone passing, the output is <ApplicationDatalinkCentre name="C1" />.
	 */
	public String toString() {
		boolean sub = false;
		String line = "<ApplicationDatalinkCentre ";		
				if (validate(this.name.toString())) {
			line = line + "name=\"" + this.name + "\" ";
		}
				if (validate(this.version.toString())) {
			line = line + "version=\"" + this.version + "\" ";
		}
				if (validate(this.mode_dtl.toString())) {
			line = line + "mode_dtl=\"" + this.mode_dtl + "\" ";
		}
				if (validate(this.airspace_env_name.toString())) {
			line = line + "airspace_env_name=\"" + this.airspace_env_name + "\" ";
		}
				if (validate(this.atc_centre_name.toString())) {
			line = line + "atc_centre_name=\"" + this.atc_centre_name + "\" ";
		}
				if (validate(this.exercise_name.toString())) {
			line = line + "exercise_name=\"" + this.exercise_name + "\" ";
		}
			
		if (!sub) {
			line = line + "/>";
		}
		if (sub) {
			line = line + "</ApplicationDatalinkCentre>";
		}
		return line;
	}

	/**
	 * If any search or construction throws, fields already assigned keep their new values, the
	 * rest keep their old ones, and false is returned.
	 */
	public boolean fromString(String data) {
		try {
			int index = 0;
				// The leading space keeps this key distinct from airspace_env_name= and
				// exercise_name=, which also contain name=.
				this.name = new TypeString(search(" name=", data));
				this.version = new TypeString(search("version=", data));
				this.mode_dtl = new TypeString(search("mode_dtl=", data));
				this.airspace_env_name = new TypeString(search("airspace_env_name=", data));
				this.atc_centre_name = new TypeString(search("atc_centre_name=", data));
				this.exercise_name = new TypeString(search("exercise_name=", data));
					
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;	
	} 
}
