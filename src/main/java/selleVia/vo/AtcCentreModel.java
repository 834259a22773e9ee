/*
 * Holds the attributes of an ATC centre and three lists of nested child models, and converts the
 * whole tree to and from tag text. toString writes the opening tag with the attributes that pass
 * validate, then the datalink-centre, sector and sectorisation children in that order via their
 * own toString, then the closing tag. fromString reads the attributes first. Then, for each child
 * kind, it scans for that kind's tag, gives a new child this centre's name, airspace environment
 * and exercise, and lets the child parse from that tag onward.
 */
package selleVia.vo;

import selleVia.util.io.ReportGW;

import java.util.Iterator;
import java.util.Vector;

public class AtcCentreModel extends ECHOES_Model {
	/**
	 * Set only through setAtc_centre_id. Neither toString nor fromString touches it, so it is not
	 * carried through the tag text.
	 */
	protected TypeIntegerPositive atc_centre_id;
	protected TypeString atc_centre_name;
	protected TypeText description;
	protected TypeEquipment datalink_equipment;
	protected TypeTime time_before_cr_bound;
	protected TypeString atc_centre_type;
	protected TypeIntegerPositive cm_maintained_com;
	protected TypeString country;
	protected TypeString ground_opt_mode;
	protected TypeString atc_centre_addr;
	protected TypeString airspace_env_name;
	protected TypeString exercise_name;

	/**
	 * This list and the two below are raw Vectors. Their entries must be
	 * ApplicationDatalinkCentreModel, SectorModel and SectorisationModel respectively, because
	 * toString casts each entry.
	 */
	public Vector applicationDatalinkCentres;
	public Vector sectors;
	public Vector sectorisations;

	protected static int nb = 0;

	public AtcCentreModel() {
		initialise();
		nb++;
	}

	/**
	 * Replaces every holder and list with a new empty one. Calling it again after parsing drops
	 * all children.
	 */
	public void initialise() {
		atc_centre_id = new TypeIntegerPositive();
		atc_centre_name = new TypeString();
		description = new TypeText();
		datalink_equipment = new TypeEquipment();
		time_before_cr_bound = new TypeTime();
		atc_centre_type = new TypeString();
		cm_maintained_com = new TypeIntegerPositive();
		country = new TypeString();
		ground_opt_mode = new TypeString();
		atc_centre_addr = new TypeString();
		airspace_env_name = new TypeString();
		exercise_name = new TypeString();
		applicationDatalinkCentres = new Vector();
		sectors = new Vector();
		sectorisations = new Vector();
	}

	public void setAtc_centre_id(long value) {
		atc_centre_id.set(value);
	}

	public TypeIntegerPositive getAtc_centre_id() {
		return atc_centre_id;
	}

	public void setAtc_centre_name(String value) {
		if (value != null) {
			atc_centre_name.set(value);
		}
	}

	public TypeString getAtc_centre_name() {
		return atc_centre_name;
	}

	public void setDescription(String value) {
		if (value != null) {
			description.set(value);
		}
	}

	public TypeText getDescription() {
		return description;
	}

	public void setDatalink_equipment(String value) {
		if (value != null) {
			datalink_equipment.set(value);
		}
	}

	public TypeEquipment getDatalink_equipment() {
		return datalink_equipment;
	}

	/**
	 * Stores the decimal text of the number, so 90 becomes "90". Both overloads then give the
	 * holder the same text form.
	 */
	public void setTime_before_cr_bound(long value) {
		time_before_cr_bound.set(String.valueOf(value));
	}

	public void setTime_before_cr_bound(String value) {
		if (value != null) {
			time_before_cr_bound.set(value);
		}
	}

	public TypeTime getTime_before_cr_bound() {
		return time_before_cr_bound;
	}

	public void setAtc_centre_type(String value) {
		if (value != null) {
			atc_centre_type.set(value);
		}
	}

	public TypeString getAtc_centre_type() {
		return atc_centre_type;
	}

	public void setCm_maintained_com(long value) {
		cm_maintained_com.set(value);
	}

	public TypeIntegerPositive getCm_maintained_com() {
		return cm_maintained_com;
	}

	public void setCountry(String value) {
		if (value != null) {
			country.set(value);
		}
	}

	public TypeString getCountry() {
		return country;
	}

	public void setGround_opt_mode(String value) {
		if (value != null) {
			ground_opt_mode.set(value);
		}
	}

	public TypeString getGround_opt_mode() {
		return ground_opt_mode;
	}

	public void setAtc_centre_addr(String value) {
		if (value != null) {
			atc_centre_addr.set(value);
		}
	}

	public TypeString getAtc_centre_addr() {
		return atc_centre_addr;
	}

	public void setAirspace_env_name(String value) {
		if (value != null) {
			airspace_env_name.set(value);
		}
	}

	public TypeString getAirspace_env_name() {
		return airspace_env_name;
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
		Iterator it;
		StringBuffer line = new StringBuffer(2000);

		line.append("<AtcCentre ");
		// Each attribute is written only if its text passes validate. If only the name passes and
		// prints as C1, the opening tag is <AtcCentre Atc_centre_name="C1" >.
		if (validate(atc_centre_name.toString())) {
			line.append("Atc_centre_name=\"").append(atc_centre_name).append("\" ");
		}
		if (validate(description.toString())) {
			line.append("Description=\"").append(description).append("\" ");
		}
		if (validate(datalink_equipment.toString())) {
			line.append("Datalink_equipment=\"").append(datalink_equipment).append("\" ");
		}
		if (validate(time_before_cr_bound.toString())) {
			line.append("Time_before_cr_bound=\"").append(time_before_cr_bound).append("\" ");
		}
		if (validate(atc_centre_type.toString())) {
			line.append("Atc_centre_type=\"").append(atc_centre_type).append("\" ");
		}
		if (validate(cm_maintained_com.toString())) {
			line.append("Cm_maintained_com=\"").append(cm_maintained_com).append("\" ");
		}
		if (validate(country.toString())) {
			line.append("Country=\"").append(country).append("\" ");
		}
		if (validate(ground_opt_mode.toString())) {
			line.append("Ground_opt_mode=\"").append(ground_opt_mode).append("\" ");
		}
		if (validate(atc_centre_addr.toString())) {
			line.append("Atc_centre_addr=\"").append(atc_centre_addr).append("\" ");
		}
		if (validate(airspace_env_name.toString())) {
			line.append("Airspace_env_name=\"").append(airspace_env_name).append("\" ");
		}
		if (validate(exercise_name.toString())) {
			line.append("Exercise_name=\"").append(exercise_name).append("\" ");
		}

		line.append(">\n");

		// ApplicationDatalinkCentre
		if (!applicationDatalinkCentres.isEmpty()) {
			// Children are grouped by kind in the output, datalink centres first, then sectors,
			// then sectorisations. Each child's toString supplies its own tags.
			for (it = applicationDatalinkCentres.iterator(); it.hasNext();) {
				ApplicationDatalinkCentreModel applicationDatalinkCentre = (ApplicationDatalinkCentreModel) it.next();
				line.append(applicationDatalinkCentre.toString());
			}
		}
		// Sector
		if (!sectors.isEmpty()) {
			for (it = sectors.iterator(); it.hasNext();) {
				SectorModel sector = (SectorModel) it.next();
				line.append(sector.toString());
			}
		}
		// Sectorisation
		if (!sectorisations.isEmpty()) {
			for (it = sectorisations.iterator(); it.hasNext();) {
				SectorisationModel sectorisation = (SectorisationModel) it.next();
				line.append(sectorisation.toString());
			}
		}

		line.append("</AtcCentre>\n");

		return line.toString();
	}

	/**
	 * Attributes are read from the whole data string before any child is built, so the children
	 * get the parsed parent values. On any exception it reports the error and returns false, and
	 * the fields replaced and children added before the failure remain.
	 */
	public boolean fromString(String data) {
		try {
			atc_centre_name = new TypeString(search("Atc_centre_name=", data));
			description = new TypeText(search("Description=", data));
			datalink_equipment = new TypeEquipment(search("Datalink_equipment=", data));
			time_before_cr_bound = new TypeTime(search("Time_before_cr_bound=", data));
			atc_centre_type = new TypeString(search("Atc_centre_type=", data));
			cm_maintained_com = new TypeIntegerPositive(search("Cm_maintained_com=", data));
			country = new TypeString(search("Country=", data));
			ground_opt_mode = new TypeString(search("Ground_opt_mode=", data));
			atc_centre_addr = new TypeString(search("Atc_centre_addr=", data));
			airspace_env_name = new TypeString(search("Airspace_env_name=", data));
			exercise_name = new TypeString(search("Exercise_name=", data));

			// ApplicationDatalinkCentre
			int index = data.indexOf("<ApplicationDatalinkCentre");
			// Each child parses data from its own tag to the end of the string, so its input also
			// covers later siblings and the closing tags. Its fromString result is not checked,
			// and the child is added either way.
			while (index >= 0) {
				ApplicationDatalinkCentreModel applicationDatalinkCentre = new ApplicationDatalinkCentreModel();
				applicationDatalinkCentre.setAtc_centre_name(getAtc_centre_name().toString());
				applicationDatalinkCentre.setAirspace_env_name(getAirspace_env_name().toString());
				applicationDatalinkCentre.setExercise_name(getExercise_name().toString());
				applicationDatalinkCentre.fromString(data.substring(index));
				applicationDatalinkCentres.add(applicationDatalinkCentre);
				index = data.indexOf("<ApplicationDatalinkCentre", index + 1);
			}
			// Sector
			index = data.indexOf("<Sector ");
			// The trailing space in "<Sector " keeps this scan from matching "<Sectorisation"
			// tags, which the next loop handles. Without it, every sectorisation would also be
			// parsed and added as a sector.
			while (index >= 0) {
				SectorModel sector = new SectorModel();
				sector.setAtc_centre_name(getAtc_centre_name().toString());
				sector.setAirspace_env_name(getAirspace_env_name().toString());
				sector.setExercise_name(getExercise_name().toString());
				sector.fromString(data.substring(index));
				sectors.add(sector);
				index = data.indexOf("<Sector ", index + 1);
			}
			// Sectorisation
			index = data.indexOf("<Sectorisation");
			// This is a prefix match with no trailing space, so any tag whose name starts with
			// <Sectorisation is picked up.
			while (index >= 0) {
				SectorisationModel sectorisation = new SectorisationModel();
				sectorisation.setAtc_centre_name(getAtc_centre_name().toString());
				sectorisation.setAirspace_env_name(getAirspace_env_name().toString());
				sectorisation.setExercise_name(getExercise_name().toString());
				sectorisation.fromString(data.substring(index));
				sectorisations.add(sectorisation);
				index = data.indexOf("<Sectorisation", index + 1);
			}
		} catch (Exception e) {
			ReportGW.error(this, "Error creating fromString: ", e);
			return false;
		}
		return true;
	}

	/**
	 * Column names in the same order as toString's attributes, with a trailing comma. Like
	 * toString, it leaves out atc_centre_id.
	 */
	public String header = "atc_centre_name,description,datalink_equipment,time_before_cr_bound,atc_centre_type,cm_maintained_com,country,ground_opt_mode,atc_centre_addr,airspace_env_name,exercise_name,";

}
