/*
 * Holds one STAR section's attributes plus lists of go-arounds and of referenced points,
 * range-bearings, controllers and CWPs, and converts them to and from tag text. toString writes a
 * StarSection start tag carrying each attribute that validate accepts, then each go-around's own
 * text, then one self-closing reference tag per referenced object holding only its name or id,
 * then the closing tag. fromString reads the attributes back with search and then rebuilds each
 * list by scanning for those tags. Go-arounds are given this section's key attributes before they
 * parse their own text, so the attributes must be read before that loop runs.
 */
package selleVia.vo;

import java.util.Iterator;
import java.util.Vector;

/**
 * The Class StarSectionModel.
 **/
public class StarSectionModel extends ECHOES_Model {


	/**
	 * Each attribute is wrapped in a typed value object. fromString replaces these objects rather
	 * than setting them, so a reference taken from a getter before parsing keeps the old value.
	 */
	protected TypeIntegerPositive  order_num;
	protected TypeIntegerPositive  target_altitude;
	protected TypeIntegerPositive  not_below_altitude;
	protected TypeIntegerPositive  not_above_altitude;
	protected TypeSpeed  speed;
	protected TypeString  approach_phase;
	protected TypeString  airspace_env_name;
	protected TypeString  airport_name;
	protected TypeString  runway_name;
	protected TypeString  star_name;
	protected TypeString  exercise_name;


	/**
	 * Static, so it counts constructions across all instances of this class; nothing here
	 * decrements it.
	 */
	protected static int  nb = 0;
	/**
	 * The lists are public and raw, so each must hold only the type toString casts it to:
	 * GoAroundModel, PointModel, RangeBearingModel, ControllerModel and CwpModel, in field order.
	 * Any other element makes toString throw ClassCastException.
	 */
	public Vector goArounds;
	public Vector Section_elementPoints;
	public Vector Section_elementRangeBearings;
	public Vector ControlControllers;
	public Vector PositionCwps;
	/**
	 * Names the eleven attributes in declaration order, with a comma after each one, including the
	 * last.
	 */
	public String header = "order_num,target_altitude,not_below_altitude,not_above_altitude,speed," +
                               "approach_phase,airspace_env_name,airport_name,runway_name,star_name,exercise_name,";
		

	/**
	 * Calls initialise before incrementing the counter, so every typed field and list is non-null
	 * once construction finishes.
	 */
	public StarSectionModel() {

		initialise();
		nb++;
	}

  
	/**
	 * Creates fresh empty values and lists. fromString only appends to the lists, so this is the
	 * way to drop earlier attributes and list entries before reusing a model.
	 */
	public void initialise() {

		order_num = new TypeIntegerPositive();
		target_altitude = new TypeIntegerPositive();
		not_below_altitude = new TypeIntegerPositive();
		not_above_altitude = new TypeIntegerPositive();
		speed = new TypeSpeed();
		approach_phase = new TypeString();
		airspace_env_name = new TypeString();
		airport_name = new TypeString();
		runway_name = new TypeString();
		star_name = new TypeString();
		exercise_name = new TypeString();
		goArounds = new Vector();
		Section_elementPoints = new Vector();
		Section_elementRangeBearings = new Vector();
		ControlControllers = new Vector();
		PositionCwps = new Vector();
	}

  

	/**
	 * Numeric setters pass the value straight to the typed object. The String setters below ignore
	 * null, so a null argument leaves the previous value in place.
	 */
	public void setOrder_num(long value) {
		order_num.set(value);
	}
	public TypeIntegerPositive getOrder_num() {
		return order_num;
	}
	public void setTarget_altitude(long value) {
		target_altitude.set(value);
	}
	public TypeIntegerPositive getTarget_altitude() {
		return target_altitude;
	}
	public TypeIntegerPositive getNot_below_altitude() {
		return not_below_altitude;
	}
	public void setNot_below_altitude(long value) {
		not_below_altitude.set(value);
	}
	public TypeIntegerPositive getNot_above_altitude() {
		return not_above_altitude;
	}
	public void setNot_above_altitude(long value) {
		not_above_altitude.set(value);
	}
	public void setSpeed(float value) {
		speed.set(value);
	}
	public TypeSpeed getSpeed() {
		return speed;
	}
	public void setApproach_phase(String value) {
		if (value != null ) {
		   approach_phase.set(value);
		}
	}
	public TypeString getApproach_phase() {
		return approach_phase;
	}
	public void setAirspace_env_name(String value) {
		if (value != null ) {
		   airspace_env_name.set(value);
		}
	}
	public TypeString getAirspace_env_name() {
		return airspace_env_name;
	}
	public void setAirport_name(String value) {
		if (value != null ) {
		   airport_name.set(value);
		}
	}
	public TypeString getAirport_name() {
		return airport_name;
	}
	public void setRunway_name(String value) {
		if (value != null ) {
		   runway_name.set(value);
		}
	}
	public TypeString getRunway_name() {
		return runway_name;
	}
	public void setStar_name(String value) {
		if (value != null ) {
		   star_name.set(value);
		}
	}
	public TypeString getStar_name() {
		return star_name;
	}

	public void setExercise_name(String value) {
		if (value != null ) {
		   exercise_name.set(value);
		}
	}
	public TypeString getExercise_name() {
		return exercise_name;
	}

	
	/**
	 * Sends the toString text to ReportGW.message, with this model as the source.
	 */
	public void print() {
		selleVia.util.io.ReportGW.message(this, toString());
	}

	/**
	 * Output order is fixed: own attributes, go-arounds, point references, range-bearing
	 * references, controller references, CWP references. For example, if order_num's text is 3 and
	 * one point named P1 is listed, the result is a start tag containing Order_num="3", then a tab
	 * and a StarSection_referTo_section_element tag with object_type="Point" and
	 * Section_element="P1", then </StarSection>.
	 */
	public String toString() {

		StringBuffer line = new StringBuffer(500); 
		line.append("<StarSection ");
		// An attribute whose text validate rejects is left out of the tag entirely, rather than
		// being written as an empty value.
		if (validate(order_num.toString()))     line.append("Order_num=\"").append(order_num).append("\" ");
		if (validate(target_altitude.toString()))     line.append("Target_altitude=\"").append(target_altitude).append("\" ");
		if (validate(not_below_altitude.toString()))     line.append("Not_below_altitude=\"").append(not_below_altitude).append("\" ");
		if (validate(not_above_altitude.toString()))     line.append("Not_above_altitude=\"").append(not_above_altitude).append("\" ");
		if (validate(speed.toString()))     line.append("Speed=\"").append(speed).append("\" ");
		if (validate(approach_phase.toString()))     line.append("Approach_phase=\"").append(approach_phase).append("\" ");
		if (validate(airspace_env_name.toString()))     line.append("Airspace_env_name=\"").append(airspace_env_name).append("\" ");
		if (validate(airport_name.toString()))     line.append("Airport_name=\"").append(airport_name).append("\" ");
		if (validate(runway_name.toString()))     line.append("Runway_name=\"").append(runway_name).append("\" ");
		if (validate(star_name.toString()))     line.append("Star_name=\"").append(star_name).append("\" ");
		if (validate(exercise_name.toString()))     line.append("Exercise_name=\"").append(exercise_name).append("\" ");

		line.append(">\n");
		// Go-arounds are nested as their full text. The reference tags below write only the
		// referenced name or id, so the referenced objects themselves are not expanded.
		if (!goArounds.isEmpty()) {
		   GoAroundModel entitygoAround;
		   for (Iterator it = goArounds.iterator(); it.hasNext(); ) {
		       entitygoAround = (GoAroundModel)it.next();
		        line.append(entitygoAround.toString()); 

		   }
		}
		if (!Section_elementPoints.isEmpty()) {
		   PointModel entityPointsection_element;
		   for (Iterator itPointsection_element = Section_elementPoints.iterator(); itPointsection_element.hasNext(); ) {
		       entityPointsection_element = (PointModel)itPointsection_element.next();
		        line.append("\t<StarSection_referTo_section_element object_type=\"Point\" Section_element=\"");
			line.append(entityPointsection_element.getPoint_name() + "\"/>\n");

		   }
		}
		if (!Section_elementRangeBearings.isEmpty()) {
		   RangeBearingModel entityRangeBearingsection_element;
		   for (Iterator itRangeBearingsection_element = Section_elementRangeBearings.iterator(); itRangeBearingsection_element.hasNext(); ) {
		       entityRangeBearingsection_element = (RangeBearingModel)itRangeBearingsection_element.next();
		        line.append("\t<StarSection_referTo_section_element object_type=\"RangeBearing\" Section_element=\"");
			line.append(entityRangeBearingsection_element.getRangebearing_name() + "\"/>\n");

		   }
		}
		if (!ControlControllers.isEmpty()) {
		   ControllerModel entityControlcontrol;
		   for (Iterator itControllercontrol = ControlControllers.iterator(); itControllercontrol.hasNext(); ) {
		       entityControlcontrol = (ControllerModel)itControllercontrol.next();
		        line.append("\t<StarSection_referTo_control object_type=\"Controller\" Control=\"");
			line.append(entityControlcontrol.getController_id() + "\"/>\n");

		   }
		}
		if (!PositionCwps.isEmpty()) {
		   CwpModel entityPositioncwp;
		   for (Iterator itCwpposition = PositionCwps.iterator(); itCwpposition.hasNext(); ) {
		       entityPositioncwp = (CwpModel)itCwpposition.next();
		        line.append("\t<StarSection_referTo_position object_type=\"Cwp\" Position=\"");
			line.append(entityPositioncwp.getCwp_id() + "\"/>\n");

		   }
		}
		line.append("</StarSection>\n");

		return line.toString();
	}

	/**
	 * Returns true once all attributes and lists are read. If any step throws, it reports through
	 * ReportGW.error and returns false. Parsed entries are added to the existing lists, so parsing
	 * into a populated model keeps its earlier entries.
	 */
	public boolean fromString(String data ) {

		    try {
			// search receives the whole text rather than only the start tag, so nested go-around
			// text is also within its reach. toString writes this section's own attributes before
			// any nested content.
			order_num = (new TypeIntegerPositive(search("Order_num=", data))) ;
			target_altitude = (new TypeIntegerPositive(search("Target_altitude=", data))) ;
			not_below_altitude = (new TypeIntegerPositive(search("Not_below_altitude=", data))) ;
			not_above_altitude = (new TypeIntegerPositive(search("Not_above_altitude=", data))) ;
			speed = (new TypeSpeed(search("Speed=", data))) ;
			approach_phase = (new TypeString(search("Approach_phase=", data))) ;
			airspace_env_name = (new TypeString(search("Airspace_env_name=", data))) ;
			airport_name = (new TypeString(search("Airport_name=", data))) ;
			runway_name = (new TypeString(search("Runway_name=", data))) ;
			star_name = (new TypeString(search("Star_name=", data))) ;
			exercise_name = (new TypeString(search("Exercise_name=", data))) ;

	  		   // Each loop below finds every occurrence of its marker, resuming one character
	  		   // after the last match. It hands search only the slice from the marker up to the
	  		   // next "/>". If that "/>" is missing, indexOf gives -1, substring throws, and the
	  		   // method returns false.
	  		   int index;
	  		   for (index = data.indexOf("<StarSection_referTo_section_element object_type=\"Point\"");
			        index >= 0;
				index = data.indexOf("<StarSection_referTo_section_element object_type=\"Point\"", index + 1)) {

				PointModel entityPointsection_element;
				entityPointsection_element = new PointModel();
				entityPointsection_element.setPoint_name (search("Section_element=", data.substring(index, data.indexOf("/>", index))));
				Section_elementPoints.add(entityPointsection_element);

	  			 }
	  		   for (index = data.indexOf("<StarSection_referTo_section_element object_type=\"RangeBearing\"");
			        index >= 0;
				index = data.indexOf("<StarSection_referTo_section_element object_type=\"RangeBearing\"", index + 1)) {

				RangeBearingModel entityRangeBearingsection_element;
				entityRangeBearingsection_element = new RangeBearingModel();
				entityRangeBearingsection_element.setRangebearing_name (search("Section_element=", data.substring(index, data.indexOf("/>", index))));
				Section_elementRangeBearings.add(entityRangeBearingsection_element);

	  			 }
	  		   // Unlike the two section-element loops, this marker has no object_type test, so
	  		   // every control reference tag becomes a ControllerModel.
	  		   for (index = data.indexOf("<StarSection_referTo_control");
			        index >= 0;
				index = data.indexOf("<StarSection_referTo_control", index + 1)) {

				ControllerModel entityControlcontrol;
				entityControlcontrol = new ControllerModel();
				entityControlcontrol.setController_id (search("Control=", data.substring(index, data.indexOf("/>", index))));
				ControlControllers.add(entityControlcontrol);

	  			 }
	  		   for (index = data.indexOf("<StarSection_referTo_position");
			        index >= 0;
				index = data.indexOf("<StarSection_referTo_position", index + 1)) {

				CwpModel entityPositioncwp;
				entityPositioncwp = new CwpModel();
				entityPositioncwp.setCwp_id (search("Position=", data.substring(index, data.indexOf("/>", index))));
				PositionCwps.add(entityPositioncwp);

	  			 }
	  		   // Every "<GoAround" occurrence starts a new go-around. The child receives the text
	  		   // from its tag to the end of data. Its keys are copied through the getters before
	  		   // its fromString runs, which is why the attribute lines above must come first.
	  		   for (index = data.indexOf("<GoAround");
			        index >= 0;
				index = data.indexOf("<GoAround", index + 1)) {

				GoAroundModel entitygoAround;
				entitygoAround = new GoAroundModel();
				entitygoAround.setOrder_num (getOrder_num().getValue());
				entitygoAround.setAirspace_env_name (getAirspace_env_name().toString()); 
				entitygoAround.setAirport_name (getAirport_name().toString()); 
				entitygoAround.setRunway_name (getRunway_name().toString()); 
				entitygoAround.setStar_name (getStar_name().toString()); 
				entitygoAround.setExercise_name (getExercise_name().toString()); 
				entitygoAround.fromString (data.substring(index));
				goArounds.add(entitygoAround);

	  			 }


		    } catch (Exception e) {
			selleVia.util.io.ReportGW.error(this, "Error creating fromString: ", e);
			return false;
		   }
		   return true;

	}	

}
