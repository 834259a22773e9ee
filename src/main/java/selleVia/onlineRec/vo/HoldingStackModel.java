/*
 * Holds one holding stack as typed attribute values plus a list of speed bands and two lists of
 * location references, and converts it to and from a tag-style text record. The constructor parses
 * a blank string so each field starts as an object, and the setters refuse null, so toString can
 * call toString on every field directly. In toString, speed bands are nested as full
 * HoldingStackSpeed tags produced by their own toString, and locations are written as reference
 * tags naming a point or a range bearing. fromString reads only the scalar attributes and leaves
 * the three public vectors alone. print sends the same text to the shared log.
 */
package selleVia.onlineRec.vo;

import selleVia.util.trace.GenericLogInfo;

import java.util.Iterator;
import java.util.Vector;

public class HoldingStackModel extends Model {
	
	protected TypeString
		holdstack_name;
	protected TypeAngle
		orientation;
	protected TypeFloat
		leg_length;
	protected TypeFloat
		leg_time;
	protected TypeChar
		turn_direction;
	protected TypeFloat
		altitude_min;
	protected TypeFloat
		altitude_max;
	protected TypeFlightLevel
		level_min;
	protected TypeFlightLevel
		level_max;
	protected TypeString
		airspace_env_name;
	protected TypeString
		exercise_name;
	
	/**
	 * Construction count, raised by one in each constructor call and shared by all instances as a
	 * static field.
	 */
	static protected int nb = 0;

	
	/**
	 * Speed bands nested in this stack; toString casts each entry to HoldingStackSpeedModel, so
	 * any other type throws ClassCastException when printing.
	 */
	public Vector holdingStackSpeeds = new Vector();
	/**
	 * Location references cast to PointModel in toString and written by point name.
	 */
	public Vector Point_locationPoints = new Vector();
	/**
	 * Location references cast to RangeBearingModel in toString and written by range-bearing name.
	 */
	public Vector Point_locationRangeBearings = new Vector();

	
/*
	*     constructor
*/
	public  HoldingStackModel() {
		// Parsing a blank string gives every attribute an object from whatever search returns for
		// an absent key, so toString finds no null fields.
		fromString("    ");
		nb++;
	}
    
    
	/**
	 * Setters here ignore null and keep the current value; getters return the stored object
	 * itself, not a copy.
	 */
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
    
	public void  setOrientation(TypeAngle value) {
		
		if (value==null)
			return;
		orientation = value;
	}

	public TypeAngle getOrientation() {
		
		if (orientation == null)
			return(null);
		return(orientation);
	}
    
	public void  setLeg_length(TypeFloat value) {
		
		if (value==null)
			return;
		leg_length = value;
	}

	public TypeFloat getLeg_length() {
		
		if (leg_length == null)
			return(null);
		return(leg_length);
	}
    
	public void  setLeg_time(TypeFloat value) {
		
		if (value==null)
			return;
		leg_time = value;
	}

	public TypeFloat getLeg_time() {
		
		if (leg_time == null)
			return(null);
		return(leg_time);
	}
    
	public void  setTurn_direction(TypeChar value) {
		
		if (value==null)
			return;
		// The value is stored before any check, so every non-null character is kept; the R and L
		// comparisons below only store the same object again.
		turn_direction = value;
		if (value.get().compareTo("R") == 0)
			turn_direction = value;
		if (value.get().compareTo("L") == 0)
			turn_direction = value;
	}

	public TypeChar getTurn_direction() {
		
		if (turn_direction == null)
			return(null);
		return(turn_direction);
	}
    
	public void  setAltitude_min(TypeFloat value) {
		
		if (value==null)
			return;
		altitude_min = value;
	}

	public TypeFloat getAltitude_min() {
		
		if (altitude_min == null)
			return(null);
		return(altitude_min);
	}
    
	public void  setAltitude_max(TypeFloat value) {
		
		if (value==null)
			return;
		altitude_max = value;
	}

	public TypeFloat getAltitude_max() {
		
		if (altitude_max == null)
			return(null);
		return(altitude_max);
	}
    
	public void  setLevel_min(TypeFlightLevel value) {
		
		if (value==null)
			return;
		level_min = value;
	}

	public TypeFlightLevel getLevel_min() {
		
		if (level_min == null)
			return(null);
		return(level_min);
	}
    
	public void  setLevel_max(TypeFlightLevel value) {
		
		if (value==null)
			return;
		level_max = value;
	}

	public TypeFlightLevel getLevel_max() {
		
		if (level_max == null)
			return(null);
		return(level_max);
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
	 * Builds the opening tag with an attribute for each field validate accepts, then speeds, point
	 * references and range-bearing references in that order, and closes with "/>" when all three
	 * lists are empty or with the closing tag otherwise.
	 */
	public String toString() {

		boolean
			sub = false;
		HoldingStackSpeedModel
			holdingStackSpeedEntity;
		Iterator
			itHoldingStackSpeed;
		PointModel
			pointEntity;
		Iterator
			itPointpoint_location;
		RangeBearingModel
			rangeBearingEntity;
		Iterator
			itRangeBearingpoint_location;
		String
			line = new String("<HoldingStack ");
		
		// Attributes follow declaration order; a rejected value is omitted rather than written
		// empty.
		if ( validate(holdstack_name.toString()) )
			line += "holdstack_name=\"" + holdstack_name + "\" ";
		
		if ( validate(orientation.toString()) )
			line += "orientation=\"" + orientation + "\" ";
		
		if ( validate(leg_length.toString()) )
			line += "leg_length=\"" + leg_length + "\" ";
		
		if ( validate(leg_time.toString()) )
			line += "leg_time=\"" + leg_time + "\" ";
		
		if ( validate(turn_direction.toString()) )
			line += "turn_direction=\"" + turn_direction + "\" ";
		
		if ( validate(altitude_min.toString()) )
			line += "altitude_min=\"" + altitude_min + "\" ";
		
		if ( validate(altitude_max.toString()) )
			line += "altitude_max=\"" + altitude_max + "\" ";
		
		if ( validate(level_min.toString()) )
			line += "level_min=\"" + level_min + "\" ";
		
		if ( validate(level_max.toString()) )
			line += "level_max=\"" + level_max + "\" ";
		
		if ( validate(airspace_env_name.toString()) )
			line += "airspace_env_name=\"" + airspace_env_name + "\" ";
		
		if ( validate(exercise_name.toString()) )
			line += "exercise_name=\"" + exercise_name + "\" ";
		
		// Speed entries close the opening tag with ">", are appended as their own tags and set
		// sub. So when speeds exist, the location lists append no ">" either.
		// Moving this block changes where ">" appears.
		if ( !holdingStackSpeeds.isEmpty() )		{
			
			line += ">";
			sub = true;
			itHoldingStackSpeed = holdingStackSpeeds.iterator();
			while( itHoldingStackSpeed.hasNext() )		{
				
				holdingStackSpeedEntity = (HoldingStackSpeedModel)itHoldingStackSpeed.next();
				// Each speed band's own toString ends in "/>", so every band appears as a complete
				// child tag ahead of the location references.
				line += holdingStackSpeedEntity.toString();
			}
		}		
		
		// A location list appends ">" only if no earlier block has set sub.
		if ( !Point_locationPoints.isEmpty() )		{
			
			if (!sub)
				line += ">";
			sub = true;
			itPointpoint_location = Point_locationPoints.iterator();
			while( itPointpoint_location.hasNext() )		{
				
				pointEntity = (PointModel)itPointpoint_location.next();
				line += "\t<HoldingStack_referTo_point_location object_type=\"Point\" point_location=\"" + pointEntity.getPoint_name() + "\"/>";
			}
		}		
		
		if ( !Point_locationRangeBearings.isEmpty() )		{
			
			if (!sub)
				line += ">";
			sub = true;
			itRangeBearingpoint_location = Point_locationRangeBearings.iterator();
			while( itRangeBearingpoint_location.hasNext() )		{
				
				rangeBearingEntity = (RangeBearingModel)itRangeBearingpoint_location.next();
				line += "\t<HoldingStack_referTo_point_location object_type=\"RangeBearing\" point_location=\"" + rangeBearingEntity.getRangebearing_name() + "\"/>";
			}
		}		
		
		// Exactly one of these appends runs. With no speeds, no points and no range bearings, the
		// result is a single self-closing tag.
		if (!sub)
			line += "/>";
		if (sub)
			line += "</HoldingStack>";
		return(line);
	}



	/**
	 * Rebuilds each attribute from the value search finds after its key, in header order. The
	 * first exception is printed and returns false, leaving that field and later ones unchanged;
	 * the vectors are never read or cleared.
	 */
	public boolean fromString(String data) {

/*
	balise : HoldingStack
 */
		try		{
			
			int index = 0;
			
			holdstack_name = new TypeString(search("holdstack_name=",data));
			
			orientation = new TypeAngle(search("orientation=",data));
			
			leg_length = new TypeFloat(search("leg_length=",data));
			
			leg_time = new TypeFloat(search("leg_time=",data));
			
			turn_direction = new TypeChar(search("turn_direction=",data));
			
			altitude_min = new TypeFloat(search("altitude_min=",data));
			
			altitude_max = new TypeFloat(search("altitude_max=",data));
			
			level_min = new TypeFlightLevel(search("level_min=",data));
			
			level_max = new TypeFlightLevel(search("level_max=",data));
			
			airspace_env_name = new TypeString(search("airspace_env_name=",data));
			
			exercise_name = new TypeString(search("exercise_name=",data));
			return(true);
		}		catch(Exception e)		{
			
			e.printStackTrace();
			return(false);
		}
	}
	


	/**
	 * Comma-separated names of the eleven attributes in toString order, ending with a trailing
	 * comma.
	 */
	public String header = 
		"holdstack_name,"+
	
		"orientation,"+
	
		"leg_length,"+
	
		"leg_time,"+
	
		"turn_direction,"+
	
		"altitude_min,"+
	
		"altitude_max,"+
	
		"level_min,"+
	
		"level_max,"+
	
		"airspace_env_name,"+
	
		"exercise_name,"+
	
		"";

}
