/*
 * Holds one SID section: nine typed attribute values plus three lists of linked points,
 * range-bearing entries and controllers, and turns them into and out of an XML-like text block.
 * The constructor runs initialise to create empty attribute objects and vectors; setters write
 * into those objects, and getters return the same live objects. toString emits an opening
 * SidSection tag with each attribute that passes validate, then one self-closing child tag per
 * linked entity carrying only its name or id, then the closing tag. fromString reads that text
 * back, replacing the attribute objects and appending rebuilt link entities.
 */
package selleVia.vo;

import selleVia.util.io.ReportGW;

import java.util.Iterator;
import java.util.Vector;

public class SidSectionModel extends ECHOES_Model {
	/**
	 *  Attributes of the Entity
	 */
	protected TypeIntegerPositive order_num;
	protected TypeIntegerPositive target_altitude;
	protected TypeFlightLevel target_flightlevel;
	protected TypeIntegerPositive speed;
	protected TypeString airspace_env_name;
	protected TypeString airport_name;
	protected TypeString runway_name;
	protected TypeString sid_name;
	protected TypeString exercise_name;
	/**
	 * Number of instantiated objets
	 */
	protected static int nb = 0;

	/**
	 * Relationships
	 */
	public Vector Section_elementPoints; // Relation toward these entities
	/**
	 * Like the point vector above, this vector and the controller vector below are cast element by
	 * element in toString, to RangeBearingModel and ControllerModel, so an element of another type
	 * makes toString throw ClassCastException.
	 */
	public Vector Section_elementRangeBearings; // Relation toward these entities
	public Vector ControlControllers; // Relation toward these entities

	/**
	 *  Attributes' labels
	 */
	public String header = "order_num,target_altitude,target_flightlevel,speed,airspace_env_name,airport_name,"+
"runway_name,sid_name,exercise_name,";

	/**
	 * Constructor
	 * Creates the attributes
	 */
	public SidSectionModel() {
		// initialise must run before any setter or toString, because every attribute and vector
		// field starts null; nb counts constructions across all instances and initialise never
		// resets it.
		initialise();
		nb ++;
	}

	/**
	 *  Initialisation
	 */
	public void initialise() {
		order_num = new TypeIntegerPositive();
		target_altitude = new TypeIntegerPositive();
		target_flightlevel = new TypeFlightLevel();
		speed = new TypeIntegerPositive();
		airspace_env_name = new TypeString();
		airport_name = new TypeString();
		runway_name = new TypeString();
		sid_name = new TypeString();
		exercise_name = new TypeString();
		// Calling initialise again replaces the vectors and attribute objects with empty ones,
		// dropping every stored value and link.
		Section_elementPoints = new Vector(); // Relation toward these entities
		Section_elementRangeBearings = new Vector(); // Relation toward these entities
		ControlControllers = new Vector(); // Relation toward these entities
	}

	/**
	 *  Setter of order_num
	 */
	public void setOrder_num(long p) {
		// The value goes into the existing object, so a reference taken earlier from getOrder_num
		// sees the change.
		order_num.set(p);
	}
	/**
	 *  Getter of order_num
	 */
	public TypeIntegerPositive getOrder_num() {
		// Returns the held object, so a caller's set on it changes this model; after fromString
		// the field points to a new object and earlier references stop tracking it.
		return order_num;
	}

	/**
	 *  Setter of target_altitude
	 */
	public void setTarget_altitude(long p) {
		target_altitude.set(p);
	}
	/**
	 *  Getter of target_altitude
	 */
	public TypeIntegerPositive getTarget_altitude() {
		return target_altitude;
	}

	/**
	 *  Setter of target_flightlevel
	 */
	public void setTarget_flightlevel(long p) {
		target_flightlevel.set(p);
	}
	/**
	 *  Getter of target_flightlevel
	 */
	public TypeFlightLevel getTarget_flightlevel() {
		return target_flightlevel;
	}

	/**
	 *  Setter of speed
	 */
	public void setSpeed(long p) {
		speed.set(p);
	}
	/**
	 *  Getter of speed
	 */
	public TypeIntegerPositive getSpeed() {
		return speed;
	}

	/**
	 *  Setter of airspace_env_name
	 */
	public void setAirspace_env_name(String p) {
		// A null argument is ignored and the previous value stays; every String setter below
		// follows the same rule.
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
	 *  Setter of sid_name
	 */
	public void setSid_name(String p) {
		if (p != null) {
			sid_name.set(p);
		}
	}
	/**
	 *  Getter of sid_name
	 */
	public TypeString getSid_name() {
		return sid_name;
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
	 *	 order_num ,  target_altitude  ,  target_flightlevel  ,  speed  ,  airspace_env_name  ,  airport_name  ,  runway_name  ,  sid_name  ,  exercise_name
	 */
	public String toString() {
		// Example: if only order_num and sid_name pass validate, with texts 3 and ABC, the first
		// line is <SidSection Order_num="3" Sid_name="ABC" > with a space before the closing
		// bracket.
		StringBuffer line = new StringBuffer(200);
		// Start
		line.append("<");
		line.append("SidSection"+" ");

		// Attributes
		if(validate(order_num.toString())) {
			line.append("Order_num" + "=\"" + order_num + "\" ");
		}
		if(validate(target_altitude.toString())) {
			line.append("Target_altitude" + "=\"" + target_altitude + "\" ");
		}
		if(validate(target_flightlevel.toString())) {
			line.append("Target_flightlevel" + "=\"" + target_flightlevel + "\" ");
		}
		if(validate(speed.toString())) {
			line.append("Speed" + "=\"" + speed + "\" ");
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
		if(validate(sid_name.toString())) {
			line.append("Sid_name" + "=\"" + sid_name + "\" ");
		}
		if(validate(exercise_name.toString())) {
			line.append("Exercise_name" + "=\"" + exercise_name + "\" ");
		}
		line.append(">\n");

		// Relations on other entities
		if(! Section_elementPoints.isEmpty()) {
			Iterator itPointsection_element = Section_elementPoints.iterator();
			while (itPointsection_element.hasNext()) {
				PointModel entity = (PointModel) itPointsection_element.next();
				line.append("\t<" + "SidSection_referTo_section_element" + " object_type=\"Point\" Section_element" + "=\"" + entity.getPoint_name() + "\"/>\n");

			}
		}
		if(! Section_elementRangeBearings.isEmpty()) {
			Iterator itRangeBearingsection_element = Section_elementRangeBearings.iterator();
			while (itRangeBearingsection_element.hasNext()) {
				RangeBearingModel entity = (RangeBearingModel) itRangeBearingsection_element.next();
				line.append("\t<" + "SidSection_referTo_section_element" + " object_type=\"RangeBearing\" Section_element" + "=\"" + entity.getRangebearing_name() + "\"/>\n");

			}
		}
		// Relations on other entities
		if(! ControlControllers.isEmpty()) {
			Iterator itControllercontrol = ControlControllers.iterator();
			while (itControllercontrol.hasNext()) {
				ControllerModel entity = (ControllerModel) itControllercontrol.next();
				line.append("\t<" + "SidSection_referTo_control" + " object_type=\"Controller\" Control" + "=\"" + entity.getController_id() + "\"/>\n");

			}
		}
		line.append("</SidSection>\n");
		return line.toString();
	}
	/**
	 * fromString method : from the XML file, displays in the GUI
	 */
	public boolean fromString(String data) {
		// Attributes are replaced before the relation tags are read, so if a later step throws,
		// the model keeps the new attributes and any links already added, and false is returned.
		try{
			// Attributes
			order_num = new TypeIntegerPositive(search("Order_num=",data));
			target_altitude = new TypeIntegerPositive(search("Target_altitude=",data));
			target_flightlevel = new TypeFlightLevel(search("Target_flightlevel=",data));
			speed = new TypeIntegerPositive(search("Speed=",data));
			airspace_env_name = new TypeString(search("Airspace_env_name=",data));
			airport_name = new TypeString(search("Airport_name=",data));
			runway_name = new TypeString(search("Runway_name=",data));
			sid_name = new TypeString(search("Sid_name=",data));
			exercise_name = new TypeString(search("Exercise_name=",data));

			// Relations on other entities, split on their object_type
			int index = data.indexOf("<SidSection_referTo_section_element");
			while (index >= 0) {
				// If a tag has no following "/>", indexOf gives -1, substring throws, and the
				// catch below reports it and returns false.
				String element = data.substring(index,data.indexOf("/>",index));
				if (element.contains("object_type=\"Point\"")) {
					PointModel entity = new PointModel();
					entity.setPoint_name(search("Section_element=",element));
					Section_elementPoints.add(entity);
				}
				// Searching from index+1 moves past the current tag start, so the loop finds the
				// next occurrence and ends when indexOf returns -1.
				index = data.indexOf("<SidSection_referTo_section_element", index+1);
			}
			// A second full pass over the same tags picks out RangeBearing ones; tags with any
			// other object_type are skipped by both passes.
			index = data.indexOf("<SidSection_referTo_section_element");
			while (index >= 0) {
				String element = data.substring(index,data.indexOf("/>",index));
				if (element.contains("object_type=\"RangeBearing\"")) {
					RangeBearingModel entity = new RangeBearingModel();
					entity.setRangebearing_name(search("Section_element=",element));
					Section_elementRangeBearings.add(entity);
				}
				index = data.indexOf("<SidSection_referTo_section_element", index+1);
			}
			// Relations on other entities
			index = data.indexOf("<SidSection_referTo_control");
			// Unlike the section-element passes, this loop does not check object_type; every
			// control tag becomes a ControllerModel holding the Control value.
			while (index >= 0) {
				ControllerModel entity = new ControllerModel();
				entity.setController_id(search("Control=",data.substring(index,data.indexOf("/>",index))));
				ControlControllers.add(entity);
				index = data.indexOf("<SidSection_referTo_control", index+1);
			}

			return true;
		}
		catch (Exception e) {ReportGW.error(this,"Error creating fromString: ",e); return false;}
	}
}
