package selleVia.vo;

import selleVia.util.io.ReportGW;

import java.util.Vector;

/**
 * Top-level description of a simulation. Unlike the other models, its attributes are plain strings
 * that stay null until they are set or parsed, and it keeps no instance counter.
 */
public class SimulModel extends ECHOES_Model {
	/**
	 *  Attributes of the Entity
	 */
	private String simulation_name;
	private String description;
	private String xsd_version;
	private String generator_version;
	private String metamodel_version;
	private String simulation_type;

	/**
	 * Relationships
	 */
	public Vector exercises; // Relation toward these entities
	public Vector runExercises; // Relation toward these entities
	public Vector referenceEnvs; // Relation toward these entities
	public Vector preparationDesriptions; // Relation toward these entities
	public Vector recordingDescriptions; // Relation toward these entities

	/**
	 *  Attributes' labels
	 */
	public String header = "simulation_name,xsd_version,generator_version,metamodel_version,description,";

	/**
	 * Constructor
	 * Creates empty attributes
	 */
	public SimulModel() {
		// Only the relation vectors are created here. The string attributes remain null.
		initialise();
	}

	/**
	 * Initialisation
	 */
	public void initialise() {
		exercises = new Vector(); // Relation toward these entities
		runExercises = new Vector(); // Relation toward these entities
		referenceEnvs = new Vector(); // Relation toward these entities
		preparationDesriptions = new Vector(); // Relation toward these entities
		recordingDescriptions = new Vector(); // Relation toward these entities
	}

	/**
	 *  Setter of simulation_name
	 */
	public void setSimulation_name(String p) {
		// Null is ignored here and in the other setters, so a value cannot be cleared once it is
		// set.
		if (p != null) {
			simulation_name = p;
		}
	}
	/**
	 *  Getter of simulation_name
	 */
	public String getSimulation_name() {
		return simulation_name;
	}
	/**
	 *  Setter of description
	 */
	public void setDescription(String p) {
		if (p != null) {
			description = p;
		}
	}
	/**
	 *  Getter of description
	 */
	public String getDescription() {
		return description;
	}
	/**
	 *  Setter of xsd_version
	 */
	public void setXsd_version(String p) {
		if (p != null) {
			xsd_version = p;
		}
	}
	/**
	 *  Getter of xsd_version
	 */
	public String getXsd_version() {
		return xsd_version;
	}

	/**
	 *  Setter of generator_version
	 */
	public void setGenerator_version(String p) {
		if (p != null) {
			generator_version = p;
		}
	}
	/**
	 *  Getter of generator_version
	 */
	public String getGenerator_version() {
		return generator_version;
	}

	/**
	 *  Setter of metamodel_version
	 */
	public void setMetamodel_version(String p) {
		if (p != null) {
			metamodel_version = p;
		}
	}
	/**
	 *  Getter of metamodel_version
	 */
	public String getMetamodel_version() {
		return metamodel_version;
	}

	/**
	 *  Setter of simulation_type
	 */
	public void setSimulation_type(String p) {
		if (p != null) {
			simulation_type = p;
		}
	}
	/**
	 *  Getter of simulation_type
	 */
	public String getSimulation_type() {
		return simulation_type;
	}
	/**
	 * print
	 */
	public void print() {
		ReportGW.message(this,toString());	}

	/**
	 * toString method
	 * : Generates the XML when save
	 *	 simulation_name , xsd_version , generator_version , metamodel_version , description
	 */
	public String toString() {
		StringBuffer line = new StringBuffer(150);
		// Start
		line.append("<");
		line.append("Simulation"+" ");

		// Attributes
		if(validate(simulation_name)) {
			line.append("Simulation_name" + "=\"" + simulation_name + "\" ");
		}
		if(validate(xsd_version)) {
			line.append("Xsd_version" + "=\"" + xsd_version + "\" ");
		}
		if(validate(generator_version)) {
			line.append("Generator_version" + "=\"" + generator_version + "\" ");
		}
		if(validate(metamodel_version)) {
			line.append("Metamodel_version" + "=\"" + metamodel_version + "\" ");
		}
		if(validate(description)) {
			line.append("Description" + "=\"" + description + "\" ");
		}
		line.append(">\n");

		// The returned text ends right after the opening Simulation tag. It has no closing tag,
		// and none of the relation vectors are written.
		return line.toString();
	}
	/**
	 * fromString :
	 * Converts the strings of the XML to a tab for displaying in the GUI
	 */
	public boolean fromString(String data) {
		// Unlike the setters, these assignments store whatever search returns. The relation
		// vectors are not touched.
		try{
			// Attributes
			simulation_name = search("Simulation_name=", data);
			xsd_version = search("Xsd_version=", data);
			generator_version = search("Generator_version=", data);
			metamodel_version = search("Metamodel_version=", data);
			description = search("Description=", data);

			return true;
		}
		catch (Exception e) {ReportGW.error(this,"Error creating fromString: ",e); return false;}
	}
}
