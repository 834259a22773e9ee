package selleVia.vo;

import selleVia.util.io.ReportGW;

import java.util.Iterator;
import java.util.Vector;

/**
 * Scenario entity written as one Star XML element. Its sections are nested inside it as full
 * StarSection elements, while arrival managers and accepted model lists are referenced by name in
 * child tags.
 */
public class StarModel extends ECHOES_Model {
	/**
	 *  Attributes of the Entity
	 */
	protected TypeString star_name;
	protected TypeQFU heading;
	protected TypeChar runway_distinction;
	protected TypeString aircraft_type;
	protected TypeYesNo print_on_paper;
	protected TypeText description;
	protected TypeString airspace_env_name;
	protected TypeString airport_name;
	protected TypeString runway_name;
	protected TypeString exercise_name;
	/**
	 * Number of instantiated objets
	 */
	protected static int nb = 0;

	/**
	 * Relationships
	 */
	public Vector starSections; // Relation toward these entities
	public Vector ManagementArrivalManagers; // Relation toward these entities
	public Vector Accepted_model_listAccAcModelLists; // Relation toward these entities

	/**
	 *  Attributes' labels
	 */
	public String header = "star_name,heading,runway_distinction,aircraft_type,print_on_paper,description,airspace_env_name,"+
"airport_name,runway_name,exercise_name,";

	/**
	 * Constructor
	 * Creates the attributes
	 */
	public StarModel() {
		initialise();
		// This counter is shared by all instances and goes up on every construction. Nothing in
		// this class ever decrements it.
		nb ++;
	}

	/**
	 *  Initialisation
	 */
	public void initialise() {
		star_name = new TypeString();
		heading = new TypeQFU();
		runway_distinction = new TypeChar();
		aircraft_type = new TypeString();
		print_on_paper = new TypeYesNo();
		description = new TypeText();
		airspace_env_name = new TypeString();
		airport_name = new TypeString();
		runway_name = new TypeString();
		exercise_name = new TypeString();
		starSections = new Vector(); // Relation toward these entities
		ManagementArrivalManagers = new Vector(); // Relation toward these entities
		Accepted_model_listAccAcModelLists = new Vector(); // Relation toward these entities
	}

	/**
	 *  Setter of star_name
	 */
	public void setStar_name(String p) {
		if (p != null) {
			star_name.set(p);
		}
	}
	/**
	 *  Getter of star_name
	 */
	public TypeString getStar_name() {
		return star_name;
	}

	/**
	 *  Setter of heading
	 */
	public void setHeading(long p) {
		heading.set(p);
	}
	/**
	 *  Getter of heading
	 */
	public TypeQFU getHeading() {
		return heading;
	}

	/**
	 *  Setter of runway_distinction
	 */
	public void setRunway_distinction(char p) {
		runway_distinction.set(p);
	}
	/**
	 *  Getter of runway_distinction
	 */
	public TypeChar getRunway_distinction() {
		return runway_distinction;
	}

	/**
	 *  Setter of aircraft_type
	 */
	public void setAircraft_type(String p) {
		if (p != null) {
			aircraft_type.set(p);
		}
	}
	/**
	 *  Getter of aircraft_type
	 */
	public TypeString getAircraft_type() {
		return aircraft_type;
	}

	/**
	 *  Setter of print_on_paper
	 */
	public void setPrint_on_paper(String p) {
		if (p != null) {
			print_on_paper.set(p);
		}
	}
	/**
	 *  Getter of print_on_paper
	 */
	public TypeYesNo getPrint_on_paper() {
		return print_on_paper;
	}

	/**
	 *  Setter of description
	 */
	public void setDescription(String p) {
		if (p != null) {
			description.set(p);
		}
	}
	/**
	 *  Getter of description
	 */
	public TypeText getDescription() {
		return description;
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
	 *  Setter of airport_name
	 */
	public void setAirport_name(String p) {
		if (p != null) {
			airport_name.set(p);
		}
	}
	/**
	 *  Getter of airport_name
	 */
	public TypeString getAirport_name() {
		return airport_name;
	}

	/**
	 *  Setter of runway_name
	 */
	public void setRunway_name(String p) {
		if (p != null) {
			runway_name.set(p);
		}
	}
	/**
	 *  Getter of runway_name
	 */
	public TypeString getRunway_name() {
		return runway_name;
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
	 *	 star_name ,  heading ,  runway_distinction ,  aircraft_type ,  print_on_paper ,  description ,  airspace_env_name ,  airport_name  ,  runway_name  ,  exercise_name
	 */
	public String toString() {
		StringBuffer line = new StringBuffer(750);
		// Start
		line.append("<");
		line.append("Star"+" ");

		// Attributes
		if(validate(star_name.toString())) {
			line.append("Star_name" + "=\"" + star_name + "\" ");
		}
		if(validate(heading.toString())) {
			line.append("Heading" + "=\"" + heading + "\" ");
		}
		if(validate(runway_distinction.toString())) {
			line.append("Runway_distinction" + "=\"" + runway_distinction + "\" ");
		}
		if(validate(aircraft_type.toString())) {
			line.append("Aircraft_type" + "=\"" + aircraft_type + "\" ");
		}
		if(validate(print_on_paper.toString())) {
			line.append("Print_on_paper" + "=\"" + print_on_paper + "\" ");
		}
		if(validate(description.toString())) {
			line.append("Description" + "=\"" + description + "\" ");
		}
		if(validate(airspace_env_name.toString())) {
			line.append("Airspace_env_name" + "=\"" + airspace_env_name + "\" ");
		}
		if(validate(airport_name.toString())) {
			line.append("Airport_name" + "=\"" + airport_name + "\" ");
		}
		if(validate(runway_name.toString())) {
			line.append("Runway_name" + "=\"" + runway_name + "\" ");
		}
		if(validate(exercise_name.toString())) {
			line.append("Exercise_name" + "=\"" + exercise_name + "\" ");
		}
		line.append(">\n");

		// Relations on other entities
		if(! starSections.isEmpty()) {
			// Sections are written out in full through their own toString. fromString therefore
			// rebuilds them by parsing those nested elements, not by looking them up by name.
			Iterator it = starSections.iterator();
			while (it.hasNext()) {
				StarSectionModel model = (StarSectionModel) it.next();
				line.append(model.toString());
			}
		}
		// Relations on other entities
		if(! ManagementArrivalManagers.isEmpty()) {
			// Only the manager's name is written. On reading, a new ArrivalManagerModel holding
			// just that name is created.
			Iterator itArrivalManagermanagement = ManagementArrivalManagers.iterator();
			while (itArrivalManagermanagement.hasNext()) {
				ArrivalManagerModel entity = (ArrivalManagerModel) itArrivalManagermanagement.next();
				line.append("\t<" + "Star_referTo_management" + " object_type=\"ArrivalManager\" Management" + "=\"" + entity.getArr_mng_name() + "\"/>\n");

			}
		}
		// Relations on other entities
		if(! Accepted_model_listAccAcModelLists.isEmpty()) {
			Iterator itAccAcModelListaccepted_model_list = Accepted_model_listAccAcModelLists.iterator();
			while (itAccAcModelListaccepted_model_list.hasNext()) {
				AccAcModelListModel entity = (AccAcModelListModel) itAccAcModelListaccepted_model_list.next();
				line.append("\t<" + "Star_referTo_accepted_model_list" + " object_type=\"AccAcModelList\" Accepted_model_list" + "=\"" + entity.getAcc_acmodel_list_name() + "\"/>\n");

			}
		}
		line.append("</Star>\n");
		return line.toString();
	}
	/**
	 * fromString method : from the XML file, displays in the GUI
	 */
	public boolean fromString(String data) {
		// Fields are replaced by new objects, so objects returned earlier by the getters are
		// detached. Relations are appended to the existing lists without clearing them first.
		try{
			// Attributes
			star_name = new TypeString(search("Star_name=",data));
			heading = new TypeQFU(search("Heading=",data));
			runway_distinction = new TypeChar(search("Runway_distinction=",data));
			aircraft_type = new TypeString(search("Aircraft_type=",data));
			print_on_paper = new TypeYesNo(search("Print_on_paper=",data));
			description = new TypeText(search("Description=",data));
			airspace_env_name = new TypeString(search("Airspace_env_name=",data));
			airport_name = new TypeString(search("Airport_name=",data));
			runway_name = new TypeString(search("Runway_name=",data));
			exercise_name = new TypeString(search("Exercise_name=",data));

			// Relations on other entities
			int index = data.indexOf("<Star_referTo_management");
			// Only the text between the tag start and the next "/>" is searched for the Management
			// attribute. If that "/>" is missing, substring throws and the method returns false.
			while (index >= 0) {
				ArrivalManagerModel entity = new ArrivalManagerModel();
				entity.setArr_mng_name(search("Management=",data.substring(index,data.indexOf("/>",index))));
				ManagementArrivalManagers.add(entity);
				// Searching from index+1 moves past the tag just handled, so each tag is read
				// exactly once.
				index = data.indexOf("<Star_referTo_management", index+1);
			}
			// Relations on other entities
			index = data.indexOf("<Star_referTo_accepted_model_list");
			while (index >= 0) {
				AccAcModelListModel entity = new AccAcModelListModel();
				entity.setAcc_acmodel_list_name(search("Accepted_model_list=",data.substring(index,data.indexOf("/>",index))));
				Accepted_model_listAccAcModelLists.add(entity);
				index = data.indexOf("<Star_referTo_accepted_model_list", index+1);
			}

			// Relations on other entities
			// directed relationship
			index = data.indexOf("<StarSection ");
			// This loop must stay after the attribute parsing above, because each section is
			// seeded with this star's name, airspace environment, airport, runway and exercise.
			while (index >= 0) {
				StarSectionModel entity = new StarSectionModel();
				// The seeded keys are set before the section's own fromString runs, so anything
				// that fromString reads is applied after them.
				entity.setStar_name(getStar_name().toString());
				entity.setAirspace_env_name(getAirspace_env_name().toString());
				entity.setAirport_name(getAirport_name().toString());
				entity.setRunway_name(getRunway_name().toString());
				entity.setExercise_name(getExercise_name().toString());
				// The section receives the text from its own tag up to the next section's tag, or
				// to the end of data for the last one. Its fromString result is not checked, and
				// the section is added either way.
				int next = data.indexOf("<StarSection ", index+1);
				entity.fromString(next >= 0 ? data.substring(index, next) : data.substring(index));
				starSections.add(entity);
				index = next;
			}

			return true;
		}
		catch (Exception e) {ReportGW.error(this,"Error creating fromString: ",e); return false;}
	}
}
