/*
 * Holds one go-around section as typed attribute values plus three lists of referenced points,
 * range bearings and controllers, and converts it to and from a tag-style text record. The
 * constructor parses a blank string so each field starts as an object rather than null, and the
 * setters refuse null, which lets toString call toString on every field directly. fromString reads
 * only the scalar attributes. The three public vectors are filled from outside and are written by
 * toString but are not read back by fromString. print sends the same text to the shared log.
 */
package selleVia.onlineRec.vo;

import selleVia.util.trace.GenericLogInfo;

import java.util.Iterator;
import java.util.Vector;

public class GoAroundSectionModel extends Model {
	
	protected TypeIntegerPositive
		order_num;
	
	protected TypeFlightLevel
		target_altitude;
	protected TypeSpeed
		speed;
	protected TypeFlightLevel
		target_flightlevel;
	protected TypeString
		airspace_env_name;
	protected TypeString
		airport_name;
	protected TypeString
		runway_name;
	protected TypeString
		goaround_name;
	protected TypeString
		star_name;
	protected TypeString
		exercise_name;
	
	/**
	 * Count of constructions, raised by one in the constructor and shared by all instances because
	 * it is static; nothing here lowers it.
	 */
	static protected int nb = 0;

	
	/**
	 * Referenced section elements; toString casts each entry to PointModel and writes its point
	 * name, so an entry of any other type throws ClassCastException when the record is printed.
	 */
	public Vector Section_elementPoints = new Vector();
	/**
	 * Entries are cast to RangeBearingModel in toString and written by their range-bearing name.
	 */
	public Vector Section_elementRangeBearings = new Vector();
	/**
	 * Entries are cast to ControllerModel in toString and written by their controller id.
	 */
	public Vector ControllerControllers = new Vector();

	
/*
	*     constructor
*/
	public  GoAroundSectionModel() {
		// Parsing a blank string gives every attribute an object built from whatever search
		// returns for an absent key; toString relies on these fields not being null.
		fromString("    ");
		nb++;
	}
    
    
	/**
	 * Every setter here ignores null and keeps the current value, so a field filled by the
	 * constructor cannot be cleared through its setter.
	 */
	public void  setOrder_num(TypeIntegerPositive value) {
		
		if (value==null)
			return;
		order_num = value;
	}

	/**
	 * Each getter returns the stored object itself, not a copy.
	 */
	public TypeIntegerPositive getOrder_num() {
		
		if (order_num == null)
			return(null);
		return(order_num);
	}
    
	public void  setTarget_altitude(TypeFlightLevel value) {
		
		if (value==null)
			return;
		target_altitude = value;
	}

	public TypeFlightLevel getTarget_altitude() {
		
		if (target_altitude == null)
			return(null);
		return(target_altitude);
	}
    
	public void  setSpeed(TypeSpeed value) {
		
		if (value==null)
			return;
		speed = value;
	}

	public TypeSpeed getSpeed() {
		
		if (speed == null)
			return(null);
		return(speed);
	}
    
	public void  setTarget_flightlevel(TypeFlightLevel value) {
		
		if (value==null)
			return;
		target_flightlevel = value;
	}

	public TypeFlightLevel getTarget_flightlevel() {
		
		if (target_flightlevel == null)
			return(null);
		return(target_flightlevel);
	}
    
	public void  setAirspace_env_name(TypeString value) {
		
		if (value==null)
			return;
		airspace_env_name = value;
	}

	public TypeString getAirspace_env_name() {
		
		if (airspace_env_name == null)
			return(null);
		return(airspace_env_name);
	}
    
	public void  setAirport_name(TypeString value) {
		
		if (value==null)
			return;
		airport_name = value;
	}

	public TypeString getAirport_name() {
		
		if (airport_name == null)
			return(null);
		return(airport_name);
	}
    
	public void  setRunway_name(TypeString value) {
		
		if (value==null)
			return;
		runway_name = value;
	}

	public TypeString getRunway_name() {
		
		if (runway_name == null)
			return(null);
		return(runway_name);
	}
    
	public void  setGoaround_name(TypeString value) {
		
		if (value==null)
			return;
		goaround_name = value;
	}

	public TypeString getGoaround_name() {
		
		if (goaround_name == null)
			return(null);
		return(goaround_name);
	}
    
	public void  setStar_name(TypeString value) {
		
		if (value==null)
			return;
		star_name = value;
	}

	public TypeString getStar_name() {
		
		if (star_name == null)
			return(null);
		return(star_name);
	}
    
	public void  setExercise_name(TypeString value) {
		
		if (value==null)
			return;
		exercise_name = value;
	}

	public TypeString getExercise_name() {
		
		if (exercise_name == null)
			return(null);
		return(exercise_name);
	}
    

	/**
	 * Writes the toString text to the log singleton returned by GenericLogInfo.giveInstance.
	 */
	public void print() {

		GenericLogInfo.giveInstance().print(toString());
	}



	/**
	 * Builds the opening tag, then one name="value" attribute for each field whose string form
	 * validate accepts, then either "/>" or the child references followed by the closing tag. For
	 * example, with only order_num accepted and two points A and B, the text ends with
	 * >\t<GoAroundSection_referTo_section_element object_type="Point"
	 * section_element="A"/>\t…section_element="B"/></GoAroundSection>.
	 */
	public String toString() {

		boolean
			sub = false;
		PointModel
			pointEntity;
		Iterator
			itPointsection_element;
		RangeBearingModel
			rangeBearingEntity;
		Iterator
			itRangeBearingsection_element;
		ControllerModel
			controllerEntity;
		Iterator
			itControllercontroller;
		String
			line = new String("<GoAroundSection ");
		
		// Attributes follow declaration order, and a rejected value is left out entirely rather
		// than written empty.
		if ( validate(order_num.toString()) )
			line += "order_num=\"" + order_num + "\" ";
		
		if ( validate(target_altitude.toString()) )
			line += "target_altitude=\"" + target_altitude + "\" ";
		
		if ( validate(speed.toString()) )
			line += "speed=\"" + speed + "\" ";
		
		if ( validate(target_flightlevel.toString()) )
			line += "target_flightlevel=\"" + target_flightlevel + "\" ";
		
		if ( validate(airspace_env_name.toString()) )
			line += "airspace_env_name=\"" + airspace_env_name + "\" ";
		
		if ( validate(airport_name.toString()) )
			line += "airport_name=\"" + airport_name + "\" ";
		
		if ( validate(runway_name.toString()) )
			line += "runway_name=\"" + runway_name + "\" ";
		
		if ( validate(goaround_name.toString()) )
			line += "goaround_name=\"" + goaround_name + "\" ";
		
		if ( validate(star_name.toString()) )
			line += "star_name=\"" + star_name + "\" ";
		
		if ( validate(exercise_name.toString()) )
			line += "exercise_name=\"" + exercise_name + "\" ";
		
		// sub records that ">" has been appended. Whichever list is the first non-empty one
		// appends it once, and later lists skip it. Points come first, then range bearings, then
		// controllers.
		if ( !Section_elementPoints.isEmpty() )		{
			
			if (!sub)
				line += ">";
			sub = true;
			itPointsection_element = Section_elementPoints.iterator();
			while( itPointsection_element.hasNext() )		{
				
				pointEntity = (PointModel)itPointsection_element.next();
				line += "\t<GoAroundSection_referTo_section_element object_type=\"Point\" section_element=\"" + pointEntity.getPoint_name() + "\"/>";
			}
		}		
		
		if ( !Section_elementRangeBearings.isEmpty() )		{
			
			if (!sub)
				line += ">";
			sub = true;
			itRangeBearingsection_element = Section_elementRangeBearings.iterator();
			while( itRangeBearingsection_element.hasNext() )		{
				
				rangeBearingEntity = (RangeBearingModel)itRangeBearingsection_element.next();
				line += "\t<GoAroundSection_referTo_section_element object_type=\"RangeBearing\" section_element=\"" + rangeBearingEntity.getRangebearing_name() + "\"/>";
			}
		}		
		
		if ( !ControllerControllers.isEmpty() )		{
			
			if (!sub)
				line += ">";
			sub = true;
			itControllercontroller = ControllerControllers.iterator();
			while( itControllercontroller.hasNext() )		{
				
				controllerEntity = (ControllerModel)itControllercontroller.next();
				line += "\t<GoAroundSection_referTo_controller object_type=\"Controller\" controller=\"" + controllerEntity.getController_id() + "\"/>";
			}
		}		
		
		// Exactly one of these two appends runs: an empty-list record closes as an empty tag, and
		// any record with children gets the closing tag after them.
		if (!sub)
			line += "/>";
		if (sub)
			line += "</GoAroundSection>";
		return(line);
	}



	/**
	 * Rebuilds each attribute from the value search finds after its key in data, in the same order
	 * as header. The first exception stops the sequence, is printed, and makes the method return
	 * false, leaving that field and the ones after it as they were; the vectors are never touched.
	 */
	public boolean fromString(String data) {

/*
	balise : GoAroundSection
 */
		try		{
			
			int index = 0;
			
			order_num = new TypeIntegerPositive(search("order_num=",data));
			
			target_altitude = new TypeFlightLevel(search("target_altitude=",data));
			
			speed = new TypeSpeed(search("speed=",data));
			
			target_flightlevel = new TypeFlightLevel(search("target_flightlevel=",data));
			
			airspace_env_name = new TypeString(search("airspace_env_name=",data));
			
			airport_name = new TypeString(search("airport_name=",data));
			
			runway_name = new TypeString(search("runway_name=",data));
			
			goaround_name = new TypeString(search("goaround_name=",data));
			
			star_name = new TypeString(search("star_name=",data));
			
			exercise_name = new TypeString(search("exercise_name=",data));
			return(true);
		}		catch(Exception e)		{
			
			e.printStackTrace();
			return(false);
		}
	}
	


	/**
	 * Comma-separated names of the ten attributes in toString order, with a trailing comma after
	 * exercise_name.
	 */
	public String header = 
		"order_num,"+
	
		"target_altitude,"+
	
		"speed,"+
	
		"target_flightlevel,"+
	
		"airspace_env_name,"+
	
		"airport_name,"+
	
		"runway_name,"+
	
		"goaround_name,"+
	
		"star_name,"+
	
		"exercise_name,"+
	
		"";

}
