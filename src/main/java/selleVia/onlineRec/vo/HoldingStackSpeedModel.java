/*
 * Holds one speed band of a holding stack: flight-level and true-airspeed bounds, plus the names
 * that tie it to an airspace environment, a stack and an exercise. It converts the band to and
 * from a tag-style text record. HoldingStackModel nests these records as children through their
 * toString. The constructor parses a blank string so each field starts as an object, and the
 * setters refuse null.
 */
package selleVia.onlineRec.vo;

import selleVia.util.trace.GenericLogInfo;

public class HoldingStackSpeedModel extends Model {
	
	protected TypeFlightLevel
		min_flight_level;
	protected TypeFlightLevel
		max_flight_level;
	protected TypeSpeed
		min_tas_speed;
	protected TypeSpeed
		max_tas_speed;
	protected TypeString
		airspace_env_name;
	protected TypeString
		holdstack_name;
	protected TypeString
		exercise_name;
	
	/**
	 * Construction count, raised by one per constructor call and shared across instances because
	 * it is static.
	 */
	static protected int nb = 0;

	
	

	
/*
	*     constructor
*/
	public  HoldingStackSpeedModel() {
		// Blank input gives each attribute an object built from search's result for a missing key,
		// so toString never meets a null field.
		fromString("    ");
		nb++;
	}
    
    
	/**
	 * Setters here ignore null and keep the current value; getters hand back the stored object
	 * itself.
	 */
	public void  setMin_flight_level(TypeFlightLevel value) {
		
		if (value==null)
			return;
		min_flight_level = value;
	}

	public TypeFlightLevel getMin_flight_level() {
		
		if (min_flight_level == null)
			return(null);
		return(min_flight_level);
	}
    
	public void  setMax_flight_level(TypeFlightLevel value) {
		
		if (value==null)
			return;
		max_flight_level = value;
	}

	public TypeFlightLevel getMax_flight_level() {
		
		if (max_flight_level == null)
			return(null);
		return(max_flight_level);
	}
    
	public void  setMin_tas_speed(TypeSpeed value) {
		
		if (value==null)
			return;
		min_tas_speed = value;
	}

	public TypeSpeed getMin_tas_speed() {
		
		if (min_tas_speed == null)
			return(null);
		return(min_tas_speed);
	}
    
	public void  setMax_tas_speed(TypeSpeed value) {
		
		if (value==null)
			return;
		max_tas_speed = value;
	}

	public TypeSpeed getMax_tas_speed() {
		
		if (max_tas_speed == null)
			return(null);
		return(max_tas_speed);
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
    
	public void  setHoldstack_name(TypeString value) {
		
		if (value==null)
			return;
		holdstack_name = value;
	}

	public TypeString getHoldstack_name() {
		
		if (holdstack_name == null)
			return(null);
		return(holdstack_name);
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
    

	public void print() {

		GenericLogInfo.giveInstance().print(toString());
	}



	/**
	 * Writes the opening tag and one name="value" attribute for each field whose string form
	 * validate accepts, in declaration order.
	 */
	public String toString() {

		// Nothing in this class sets sub, so the record always ends with "/>" and the closing-tag
		// branch is never taken; HoldingStackModel relies on this self-closing form when nesting
		// bands.
		boolean
			sub = false;
		String
			line = new String("<HoldingStackSpeed ");
		
		if ( validate(min_flight_level.toString()) )
			line += "min_flight_level=\"" + min_flight_level + "\" ";
		
		if ( validate(max_flight_level.toString()) )
			line += "max_flight_level=\"" + max_flight_level + "\" ";
		
		if ( validate(min_tas_speed.toString()) )
			line += "min_tas_speed=\"" + min_tas_speed + "\" ";
		
		if ( validate(max_tas_speed.toString()) )
			line += "max_tas_speed=\"" + max_tas_speed + "\" ";
		
		if ( validate(airspace_env_name.toString()) )
			line += "airspace_env_name=\"" + airspace_env_name + "\" ";
		
		if ( validate(holdstack_name.toString()) )
			line += "holdstack_name=\"" + holdstack_name + "\" ";
		
		if ( validate(exercise_name.toString()) )
			line += "exercise_name=\"" + exercise_name + "\" ";
		
		if (!sub)
			line += "/>";
		if (sub)
			line += "</HoldingStackSpeed>";
		return(line);
	}



	/**
	 * Rebuilds each attribute from the value search finds after its key, in header order. An
	 * exception is printed and returns false, leaving the failing field and those after it
	 * unchanged.
	 */
	public boolean fromString(String data) {

/*
	balise : HoldingStackSpeed
 */
		try		{
			
			int index = 0;
			
			min_flight_level = new TypeFlightLevel(search("min_flight_level=",data));
			
			max_flight_level = new TypeFlightLevel(search("max_flight_level=",data));
			
			min_tas_speed = new TypeSpeed(search("min_tas_speed=",data));
			
			max_tas_speed = new TypeSpeed(search("max_tas_speed=",data));
			
			airspace_env_name = new TypeString(search("airspace_env_name=",data));
			
			holdstack_name = new TypeString(search("holdstack_name=",data));
			
			exercise_name = new TypeString(search("exercise_name=",data));
			return(true);
		}		catch(Exception e)		{
			
			e.printStackTrace();
			return(false);
		}
	}
	


	/**
	 * Comma-separated names of the seven attributes in toString order, with a trailing comma after
	 * exercise_name.
	 */
	public String header = 
		"min_flight_level,"+
	
		"max_flight_level,"+
	
		"min_tas_speed,"+
	
		"max_tas_speed,"+
	
		"airspace_env_name,"+
	
		"holdstack_name,"+
	
		"exercise_name,"+
	
		"";

}
