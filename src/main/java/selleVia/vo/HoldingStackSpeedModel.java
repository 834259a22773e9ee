/*
 * Holds the flight-level bounds and speed bounds for a named holding stack, along with its
 * airspace and exercise names, each kept in its own typed holder object. Setters write into the
 * existing holders, and getters hand out those same holders. toString renders the accepted values
 * as attributes of an empty HoldingStackSpeed element. fromString reads that text back by calling
 * search once per attribute key and building fresh holders from the results, so the keys in the
 * two methods must stay identical.
 */
package selleVia.vo;

import selleVia.util.io.ReportGW;

public class HoldingStackSpeedModel extends ECHOES_Model {
	protected TypeFlightLevel min_flight_level;
	
	protected TypeFlightLevel max_flight_level;
	
	protected TypeSpeed min_tas_speed;
	
	protected TypeSpeed max_tas_speed;
	
	protected TypeString airspace_env_name;
	
	protected TypeString holdstack_name;
	
	protected TypeString exercise_name;
	
	/**
	 * Every constructor call increments this shared counter, so it counts objects created over
	 * time, not objects still alive.
	 */
	protected static int nb=0;
	
	/**
	 * Lists the seven stored attributes in field order, with a comma after each one, including the
	 * last.
	 */
	public String header = "min_flight_level,max_flight_level,min_tas_speed,max_tas_speed,airspace_env_name,holdstack_name,exercise_name,";

	//================= CONSTRUCTORS ===================

public HoldingStackSpeedModel(){ initialise(); nb++; }
	
   //=============== PUBLIC METHODS =====================
	/**
		initialise the class attributes variable
	*/
	public void initialise(){
  		min_flight_level = new TypeFlightLevel();
  		max_flight_level = new TypeFlightLevel();
  		min_tas_speed = new TypeSpeed();
  		max_tas_speed = new TypeSpeed();
  		airspace_env_name = new TypeString();
  		holdstack_name = new TypeString();
  		exercise_name = new TypeString();
	}

	public void setMin_flight_level(long p_min_flight_level) {
		min_flight_level.set(p_min_flight_level);
	}
	
	/**
	 * Returns the live holder, not a copy, so changes made through it alter this model until
	 * fromString or initialise replaces the holder.
	 */
	public TypeFlightLevel getMin_flight_level() {
		return min_flight_level;
	}

	public void setMax_flight_level(long p_max_flight_level) {
		max_flight_level.set(p_max_flight_level);
	}
	
	public TypeFlightLevel getMax_flight_level() {
		return max_flight_level;
	}

	public void setMin_tas_speed(float p_min_tas_speed) {
		min_tas_speed.set(p_min_tas_speed);
	}
	
	public TypeSpeed getMin_tas_speed() {
		return min_tas_speed;
	}

	public void setMax_tas_speed(float p_max_tas_speed) {
		max_tas_speed.set(p_max_tas_speed);
	}
	
	public TypeSpeed getMax_tas_speed() {
		return max_tas_speed;
	}

	/**
	 * A null name is ignored and the earlier value stays, so passing null cannot clear the field.
	 */
	public void setAirspace_env_name(String p_airspace_env_name) {
		if (p_airspace_env_name != null) {
			airspace_env_name.set(p_airspace_env_name);
		}
	}
	
	public TypeString getAirspace_env_name() {
		return airspace_env_name;
	}

	public void setHoldstack_name(String p_holdstack_name) {
		if (p_holdstack_name != null) {
			holdstack_name.set(p_holdstack_name);
		}
	}
	
	public TypeString getHoldstack_name() {
		return holdstack_name;
	}

	public void setExercise_name(String p_exercise_name) {
		if (p_exercise_name != null) {
			exercise_name.set(p_exercise_name);
		}
	}
	
	public TypeString getExercise_name() {
		return exercise_name;
	}

	public void print() {
		ReportGW.message(this,toString());
	}

	/**
	 * An attribute is written only when validate accepts its string form, so the output may list
	 * any subset of the seven; the element never gets children, just a separate end tag.
	 */
	public String toString(){
	   StringBuffer line = new StringBuffer(200);
    // create the string line
	   
    line.append("<HoldingStackSpeed ");
    
    		if (validate(min_flight_level.toString())) {
			line.append("Min_flight_level=").append("\"").append(min_flight_level).append("\" " );
		}
    
    		if (validate(max_flight_level.toString())) {
			line.append("Max_flight_level=").append("\"").append(max_flight_level).append("\" " );
		}
    
    		if (validate(min_tas_speed.toString())) {
			line.append("Min_tas_speed=").append("\"").append(min_tas_speed).append("\" " );
		}
    
    		if (validate(max_tas_speed.toString())) {
			line.append("Max_tas_speed=").append("\"").append(max_tas_speed).append("\" " );
		}
    
    		if (validate(airspace_env_name.toString())) {
			line.append("Airspace_env_name=").append("\"").append(airspace_env_name).append("\" " );
		}
    
    		if (validate(holdstack_name.toString())) {
			line.append("Holdstack_name=").append("\"").append(holdstack_name).append("\" " );
		}
    
    		if (validate(exercise_name.toString())) {
			line.append("Exercise_name=").append("\"").append(exercise_name).append("\" " );
		}
    
    line.append(">\n");
	 
	 line.append("</HoldingStackSpeed>\n");

	 return line.toString();
	}

	/**
	 * If any step throws, the error is reported and false is returned; fields assigned before the
	 * failure keep their new holders, and later fields keep their old ones.
	 */
	public boolean fromString(String buffer){
		try{
		   min_flight_level = new TypeFlightLevel(search("Min_flight_level=",buffer));
         max_flight_level = new TypeFlightLevel(search("Max_flight_level=",buffer));
         min_tas_speed = new TypeSpeed(search("Min_tas_speed=",buffer));
         max_tas_speed = new TypeSpeed(search("Max_tas_speed=",buffer));
         airspace_env_name = new TypeString(search("Airspace_env_name=",buffer));
         holdstack_name = new TypeString(search("Holdstack_name=",buffer));
         exercise_name = new TypeString(search("Exercise_name=",buffer));
       // no components

			return true ;
		}
		catch (Exception e) {
			ReportGW.error(this, "Error creating fromString: ",e);
			return false;
		}
	}

}// End HoldingStackSpeedModel class
