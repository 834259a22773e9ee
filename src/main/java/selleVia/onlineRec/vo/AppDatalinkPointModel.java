/*
 * Holds the seven text attributes of an AppDatalinkPoint record and converts them to and from a
 * single self-closing XML-style tag. The constructor runs fromString on a blank string so that
 * every field holds an object before toString dereferences each one without a null check.
 * fromString pulls each attribute out of the input through the inherited search helper. The
 * setters replace a field only when given a non-null value, and print sends the tag text to the
 * shared log.
 */
package selleVia.onlineRec.vo;

import selleVia.util.trace.GenericLogInfo;

public class AppDatalinkPointModel extends Model {
	// all the attribute are stored in type module

	protected TypeString version;
	protected TypeString mode_dtl;
	protected TypeString name;
	protected TypeString airspace_env_name;
	protected TypeString point_name;
	protected TypeString point_type;
	protected TypeString exercise_name;
	/**
	 * Incremented once per construction; being static, it is shared by every instance of this
	 * class and nothing here resets it.
	 */
	protected static int nb = 0;
	/**
	 * Column names listed in the same order in which fromString reads the attributes.
	 */
	public String header = "version,mode_dtl,name,airspace_env_name,point_name,point_type,exercise_name,";

	public AppDatalinkPointModel() {
		// Gives each field an initial object, which toString needs because it calls toString on
		// every field before checking anything.
		fromString("    ");
		nb++;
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
	 * Null is ignored and the current value is kept; any other value ends up stored, whether or
	 * not it is one of the three mode names compared below.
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

	public void setPoint_name(TypeString  value) {
		if (value != null) {
			this.point_name = value;
		}
	}
	public TypeString getPoint_name() {
		if (this.point_name == null) {
			return null;
		}
		return this.point_name;
	}

	public void setPoint_type(TypeString  value) {
		if (value != null) {
			this.point_type = value;
		}
	}
	public TypeString getPoint_type() {
		if (this.point_type == null) {
			return null;
		}
		return this.point_type;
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
	 * Each attribute that passes validate is written as key="value" followed by a space. Example:
	 * if only version "V1" passes, the result is <AppDatalinkPoint version="V1" /> with a space
	 * before the closing slash.
	 */
	public String toString() {
		boolean sub = false;
		String line = "<AppDatalinkPoint ";		
				if (validate(this.version.toString())) {
			line = line + "version=\"" + this.version + "\" ";
		}
				if (validate(this.mode_dtl.toString())) {
			line = line + "mode_dtl=\"" + this.mode_dtl + "\" ";
		}
				if (validate(this.name.toString())) {
			line = line + "name=\"" + this.name + "\" ";
		}
				if (validate(this.airspace_env_name.toString())) {
			line = line + "airspace_env_name=\"" + this.airspace_env_name + "\" ";
		}
				if (validate(this.point_name.toString())) {
			line = line + "point_name=\"" + this.point_name + "\" ";
		}
				if (validate(this.point_type.toString())) {
			line = line + "point_type=\"" + this.point_type + "\" ";
		}
				if (validate(this.exercise_name.toString())) {
			line = line + "exercise_name=\"" + this.exercise_name + "\" ";
		}
			
		if (!sub) {
			line = line + "/>";
		}
		if (sub) {
			line = line + "</AppDatalinkPoint>";
		}
		return line;
	}

	/**
	 * Fields are assigned in order, so if a search or constructor throws partway, the earlier
	 * fields keep their new values and the later ones keep their old ones, and the method returns
	 * false.
	 */
	public boolean fromString(String data) {
		try {
			int index = 0;
				this.version = new TypeString(search("version=", data));
				this.mode_dtl = new TypeString(search("mode_dtl=", data));
				// The leading space separates this key from exercise_name= and airspace_env_name=,
				// whose text also contains name=.
				this.name = new TypeString(search(" name=", data));
				this.airspace_env_name = new TypeString(search("airspace_env_name=", data));
				this.point_name = new TypeString(search("point_name=", data));
				this.point_type = new TypeString(search("point_type=", data));
				this.exercise_name = new TypeString(search("exercise_name=", data));
					
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;	
	} 
}
