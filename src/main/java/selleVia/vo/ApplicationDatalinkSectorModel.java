/*
 * Holds the seven text attributes of one datalink sector and converts them to and from XML-style
 * tag text. Setters ignore null and write into the existing holders, while fromString replaces
 * each holder with a new one built from what search returns for that attribute's key. toString
 * writes only attributes whose text passes validate and has no child content, using the same keys
 * that fromString looks for.
 */
package selleVia.vo;

import selleVia.util.io.ReportGW;

public class ApplicationDatalinkSectorModel extends ECHOES_Model {
	protected TypeString name;
	protected TypeString version;
	protected TypeString mode_dtl;
	protected TypeString airspace_env_name;
	protected TypeString sector_name;
	protected TypeString atc_centre_name;
	protected TypeString exercise_name;

	/**
	 * Incremented by each construction and never reset or decremented here. Being static and
	 * declared in this class, it counts only this class's constructions.
	 */
	protected static int nb = 0;

	public ApplicationDatalinkSectorModel() {
		initialise();
		nb++;
	}

	/**
	 * Replaces every holder with a new empty TypeString. The constructor calls this first, so
	 * setters never meet a null holder.
	 */
	public void initialise() {
		name = new TypeString();
		version = new TypeString();
		mode_dtl = new TypeString();
		airspace_env_name = new TypeString();
		sector_name = new TypeString();
		atc_centre_name = new TypeString();
		exercise_name = new TypeString();
	}

	public void setName(String value) {
		if (value != null) {
			name.set(value);
		}
	}

	public TypeString getName() {
		return name;
	}

	public void setVersion(String value) {
		if (value != null) {
			version.set(value);
		}
	}

	/**
	 * Stores the decimal text of the number, so 3 becomes "3". A primitive cannot be null, so no
	 * check is needed.
	 */
	public void setVersion(long value) {
		version.set(String.valueOf(value));
	}

	public TypeString getVersion() {
		return version;
	}

	public void setMode_dtl(String value) {
		if (value != null) {
			// Only the three listed modes are accepted, compared ignoring case, and the value is
			// stored as given, so "air_only_initiated" stays lower case. Any other text is
			// reported and the previous mode is kept.
			if (value.equalsIgnoreCase("AIR_ONLY_INITIATED")
					|| value.equalsIgnoreCase("AIR_OR_GROUND_INITIATED")
					|| value.equalsIgnoreCase("GROUND_ONLY_INITIATED")) {

				mode_dtl.set(value);
			} else {
				ReportGW.error(this, "Invalid string for Mode DTL: " + value);
			}
		}
	}

	public TypeString getMode_dtl() {
		return mode_dtl;
	}

	public void setAirspace_env_name(String value) {
		if (value != null) {
			airspace_env_name.set(value);
		}
	}

	public TypeString getAirspace_env_name() {
		return airspace_env_name;
	}

	public void setSector_name(String value) {
		if (value != null) {
			sector_name.set(value);
		}
	}

	public TypeString getSector_name() {
		return sector_name;
	}

	public void setAtc_centre_name(String value) {
		if (value != null) {
			atc_centre_name.set(value);
		}
	}

	public TypeString getAtc_centre_name() {
		return atc_centre_name;
	}

	public void setExercise_name(String value) {
		if (value != null) {
			exercise_name.set(value);
		}
	}

	public TypeString getExercise_name() {
		return exercise_name;
	}

	public void print() {
		ReportGW.message(this, toString());
	}

	public String toString() {
		StringBuffer line = new StringBuffer(300);

		line.append("<ApplicationDatalinkSector ");
		// If only name passes validate and prints as S1, the result is <ApplicationDatalinkSector
		// Name="S1" > with the closing tag on the next line.
		if (validate(name.toString())) {
			line.append("Name=\"").append(name).append("\" ");
		}
		if (validate(version.toString())) {
			line.append("Version=\"").append(version).append("\" ");
		}
		if (validate(mode_dtl.toString())) {
			line.append("Mode_dtl=\"").append(mode_dtl).append("\" ");
		}
		if (validate(airspace_env_name.toString())) {
			line.append("Airspace_env_name=\"").append(airspace_env_name).append("\" ");
		}
		if (validate(sector_name.toString())) {
			line.append("Sector_name=\"").append(sector_name).append("\" ");
		}
		if (validate(atc_centre_name.toString())) {
			line.append("Atc_centre_name=\"").append(atc_centre_name).append("\" ");
		}
		if (validate(exercise_name.toString())) {
			line.append("Exercise_name=\"").append(exercise_name).append("\" ");
		}

		line.append(">\n");
		line.append("</ApplicationDatalinkSector>\n");

		return line.toString();
	}

	/**
	 * mode_dtl is built directly from the text here, so the three-value check in setMode_dtl does
	 * not apply. On any exception it reports the error and returns false, and the fields replaced
	 * before the failure keep their new values.
	 */
	public boolean fromString(String data) {
		try {
			name = new TypeString(search("Name=", data));
			version = new TypeString(search("Version=", data));
			mode_dtl = new TypeString(search("Mode_dtl=", data));
			airspace_env_name = new TypeString(search("Airspace_env_name=", data));
			sector_name = new TypeString(search("Sector_name=", data));
			atc_centre_name = new TypeString(search("Atc_centre_name=", data));
			exercise_name = new TypeString(search("Exercise_name=", data));
		} catch (Exception e) {
			ReportGW.error(this, "Error creating fromString: ", e);
			return false;
		}
		return true;
	}

	/**
	 * Column names in the same order as the attributes in toString, with a trailing comma.
	 */
	public String header = "name,version,mode_dtl,airspace_env_name,sector_name,atc_centre_name,exercise_name,";

}
