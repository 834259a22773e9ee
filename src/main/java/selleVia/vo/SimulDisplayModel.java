/*
 * Holds one simulation display setting: an id, four yes/no flags, and the names of an airspace
 * environment, point, point type and exercise, with no links to other entities. The constructor
 * calls initialise to create empty attribute objects and counts instances in nb. toString writes a
 * SimulDisplay tag carrying each attribute that passes validate, followed directly by its closing
 * tag; fromString reads the same keys back with search, replacing every attribute object.
 */
package selleVia.vo;

import selleVia.util.io.ReportGW;

public class SimulDisplayModel extends ECHOES_Model {
	/**
	 *  Attributes of the Entity
	 */
	protected TypeString simul_display_id;
	protected TypeYesNo display_on_cwp;
	protected TypeYesNo display_on_strip;
	protected TypeYesNo display_on_airwp;
	protected TypeYesNo report_needed;
	protected TypeString airspace_env_name;
	protected TypeString point_name;
	protected TypeString point_type;
	protected TypeString exercise_name;
	/**
	 * Number of instantiated objets
	 */
	protected static int nb = 0;

	/**
	 *  Attributes' labels
	 */
	public String header = "simul_display_id,display_on_cwp,display_on_strip,display_on_airwp,report_needed,airspace_env_name,"+
"point_name,point_type,exercise_name,";

	/**
	 * Constructor
	 * Creates the attributes
	 */
	public SimulDisplayModel() {
		// initialise must run first because every attribute field starts null and the String
		// setters call set on them.
		initialise();
		nb ++;
	}

	/**
	 *  Initialisation
	 */
	public void initialise() {
		// Calling initialise again resets all nine fields to new empty objects, discarding their
		// values.
		simul_display_id = new TypeString();
		display_on_cwp = new TypeYesNo();
		display_on_strip = new TypeYesNo();
		display_on_airwp = new TypeYesNo();
		report_needed = new TypeYesNo();
		airspace_env_name = new TypeString();
		point_name = new TypeString();
		point_type = new TypeString();
		exercise_name = new TypeString();
	}

	/**
	 *  Setter of simul_display_id
	 */
	public void setSimul_display_id(TypeString p) {
		// This overload stores the caller's object itself, so later changes the caller makes to it
		// show up here; null keeps the current object.
		if (p != null) {
			simul_display_id = p;
		}
	}
	/**
	 * This overload writes into the current object, so anyone holding the object returned by
	 * getSimul_display_id sees the new value.
	 */
	public void setSimul_display_id(String p) {
		if (p != null) {
			simul_display_id.set(p);
		}
	}
	/**
	 *  Getter of simul_display_id
	 */
	public TypeString getSimul_display_id() {
		return simul_display_id;
	}

	/**
	 *  Setter of display_on_cwp
	 */
	public void setDisplay_on_cwp(String p) {
		// Null leaves the flag unchanged; the same holds for every String setter in this class.
		if (p != null) {
			display_on_cwp.set(p);
		}
	}
	/**
	 *  Getter of display_on_cwp
	 */
	public TypeYesNo getDisplay_on_cwp() {
		return display_on_cwp;
	}

	/**
	 *  Setter of display_on_strip
	 */
	public void setDisplay_on_strip(String p) {
		if (p != null) {
			display_on_strip.set(p);
		}
	}
	/**
	 *  Getter of display_on_strip
	 */
	public TypeYesNo getDisplay_on_strip() {
		return display_on_strip;
	}

	/**
	 *  Setter of display_on_airwp
	 */
	public void setDisplay_on_airwp(String p) {
		if (p != null) {
			display_on_airwp.set(p);
		}
	}
	/**
	 *  Getter of display_on_airwp
	 */
	public TypeYesNo getDisplay_on_airwp() {
		return display_on_airwp;
	}

	/**
	 *  Setter of report_needed
	 */
	public void setReport_needed(String p) {
		if (p != null) {
			report_needed.set(p);
		}
	}
	/**
	 *  Getter of report_needed
	 */
	public TypeYesNo getReport_needed() {
		return report_needed;
	}

	/**
	 *  Setter of airspace_env_name
	 */
	public void setAirspace_env_name(String p) {
		if (p != null) {
			airspace_env_name.set(p);
		}
	}
	/**
	 *  Getter of airspace_env_name
	 */
	public TypeString getAirspace_env_name() {
		return airspace_env_name;
	}

	/**
	 *  Setter of point_name
	 */
	public void setPoint_name(String p) {
		if (p != null) {
			point_name.set(p);
		}
	}
	/**
	 *  Getter of point_name
	 */
	public TypeString getPoint_name() {
		return point_name;
	}

	/**
	 *  Setter of point_type
	 */
	public void setPoint_type(String p) {
		if (p != null) {
			point_type.set(p);
		}
	}
	/**
	 *  Getter of point_type
	 */
	public TypeString getPoint_type() {
		return point_type;
	}

	/**
	 *  Setter of exercise_name
	 */
	public void setExercise_name(String p) {
		if (p != null) {
			exercise_name.set(p);
		}
	}
	/**
	 *  Getter of exercise_name
	 */
	public TypeString getExercise_name() {
		return exercise_name;
	}

	/**
	 * print
	 */
	public void print() {
		ReportGW.message(this,toString());
	}

	/**
	 * toString method : generates the XML object when saving file
	 *	 simul_display_id ,  display_on_cwp ,  display_on_strip ,  display_on_airwp ,  report_needed ,  airspace_env_name ,  point_name ,  point_type  ,  exercise_name
	 */
	public String toString() {
		// Example: if only simul_display_id and display_on_cwp pass validate, the result is an
		// opening tag with those two attributes, a newline, then </SimulDisplay> on its own line,
		// since there are no child tags.
		StringBuffer line = new StringBuffer(150);
		// Start
		line.append("<");
		line.append("SimulDisplay"+" ");

		// Attributes
		if(validate(simul_display_id.toString())) {
			line.append("Simul_display_id" + "=\"" + simul_display_id + "\" ");
		}
		if(validate(display_on_cwp.toString())) {
			line.append("Display_on_cwp" + "=\"" + display_on_cwp + "\" ");
		}
		if(validate(display_on_strip.toString())) {
			line.append("Display_on_strip" + "=\"" + display_on_strip + "\" ");
		}
		if(validate(display_on_airwp.toString())) {
			line.append("Display_on_airwp" + "=\"" + display_on_airwp + "\" ");
		}
		if(validate(report_needed.toString())) {
			line.append("Report_needed" + "=\"" + report_needed + "\" ");
		}
		if(validate(airspace_env_name.toString())) {
			line.append("Airspace_env_name" + "=\"" + airspace_env_name + "\" ");
		}
		if(validate(point_name.toString())) {
			line.append("Point_name" + "=\"" + point_name + "\" ");
		}
		if(validate(point_type.toString())) {
			line.append("Point_type" + "=\"" + point_type + "\" ");
		}
		if(validate(exercise_name.toString())) {
			line.append("Exercise_name" + "=\"" + exercise_name + "\" ");
		}
		line.append(">\n");

		line.append("</SimulDisplay>\n");
		return line.toString();
	}
	/**
	 * fromString method : from the XML file, displays in the GUI
	 */
	public boolean fromString(String data) {
		// Fields are rebuilt in order; if one search or constructor throws, the fields before it
		// are already replaced, the rest keep their old objects, and false is returned after the
		// error is reported.
		try{
			// Attributes
			simul_display_id = new TypeString(search("Simul_display_id=",data));
			// Objects returned by getters before this call are no longer the model's fields
			// afterwards, so they stop reflecting its state.
			display_on_cwp = new TypeYesNo(search("Display_on_cwp=",data));
			display_on_strip = new TypeYesNo(search("Display_on_strip=",data));
			display_on_airwp = new TypeYesNo(search("Display_on_airwp=",data));
			report_needed = new TypeYesNo(search("Report_needed=",data));
			airspace_env_name = new TypeString(search("Airspace_env_name=",data));
			point_name = new TypeString(search("Point_name=",data));
			point_type = new TypeString(search("Point_type=",data));
			exercise_name = new TypeString(search("Exercise_name=",data));

			return true;
		}
		catch (Exception e) {ReportGW.error(this,"Error creating fromString: ",e); return false;}
	}
}
