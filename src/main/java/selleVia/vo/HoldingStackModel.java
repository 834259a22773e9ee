/*
 * Holds one holding stack: its name, orientation, leg length and time, turn direction, altitude
 * and flight-level bounds, and its airspace environment and exercise names. It also keeps a list
 * of HoldingStackSpeedModel children and two lists of location references. toString writes the
 * fields as tag attributes, then each speed entry's own text, then the point and range-bearing
 * reference tags. fromString reads the fields first, then the references, and last splits out the
 * speed entries. Each speed entry is seeded with values taken from this stack before it parses its
 * own text.
 */
package selleVia.vo;

import selleVia.util.io.ReportGW;

import java.util.Iterator;
import java.util.Vector;

public class HoldingStackModel extends ECHOES_Model
{
	protected TypeString holdstack_name;
	protected TypeAngle orientation;
	protected TypeFloat leg_length;
	protected TypeFloat leg_time;
	protected TypeChar turn_direction;
	protected TypeFloat altitude_min;
	protected TypeFloat altitude_max;
	protected TypeFlightLevel level_min;
	protected TypeFlightLevel level_max;
	protected TypeString airspace_env_name;
	protected TypeString exercise_name;

	// Number of instances created
	protected static int nb = 0;

	public HoldingStackModel()
	{
		initialise();

		nb++;
	}

	// Collection that contains the following relations
	public Vector holdingStackSpeeds;		// 1:N AGGREGATION
	/**
	 * Point and range-bearing locations are kept in separate lists but written under one tag name,
	 * told apart by object_type.
	 */
	public Vector Point_locationPoints;	// 1:N ASSOSIATION
	public Vector Point_locationRangeBearings;	// 1:N ASSOSIATION
	
	
	/**
	 * Lists the eleven field names in the same order toString writes them, each followed by a
	 * comma, including the last.
	 */
	public String header = "holdstack_name,orientation,leg_length,leg_time,turn_direction,altitude_min,altitude_max,level_min,level_max,airspace_env_name,exercise_name,";
	
	public void initialise()
	{
		// New fields
		holdstack_name = new TypeString();
		orientation = new TypeAngle();
		leg_length = new TypeFloat();
		leg_time = new TypeFloat();
		turn_direction = new TypeChar();
		altitude_min = new TypeFloat();
		altitude_max = new TypeFloat();
		level_min = new TypeFlightLevel();
		level_max = new TypeFlightLevel();
		airspace_env_name = new TypeString();
		exercise_name = new TypeString();

		// New Links
		holdingStackSpeeds = new Vector();	
		Point_locationPoints = new Vector();
		Point_locationRangeBearings = new Vector();	
	}

	// Attributes - get & set

	// Holdstack_name
	public void setHoldstack_name(String value)
	{
		// A null value is ignored and the previous text is kept; every String setter in this class
		// follows the same rule.
		if (value != null)
			holdstack_name.set(value);
	}

	public TypeString getHoldstack_name()
	{
		return holdstack_name;
	}

	// Orientation
	public void setOrientation(float value)
	{
		// Orientation is passed as a float and stored in a TypeAngle holder; any range handling is
		// left to its set method.
		orientation.set(value);
	}

	public TypeAngle getOrientation()
	{
		return orientation;
	}

	// Leg_length
	public void setLeg_length(float value)
	{
		leg_length.set(value);
	}

	public TypeFloat getLeg_length()
	{
		return leg_length;
	}

	// Leg_time
	public void setLeg_time(float value)
	{
		leg_time.set(value);
	}

	public TypeFloat getLeg_time()
	{
		return leg_time;
	}

	// Turn_direction
	public void setTurn_direction(char value)
	{
		// Only l, L, r or R are stored. Any other character is reported through ReportGW.error,
		// and the previous value is kept. fromString builds this holder straight from the text and
		// does not go through this check.
		if ((value == 'l') || (value == 'L') || (value == 'r') || (value == 'R'))
		{
			turn_direction.set(value);
		}
		else
		{
			ReportGW.error(this, "Invalid string for Turn Direction: " + value);
		}
	}

	public TypeChar getTurn_direction()
	{
		return turn_direction;
	}

	// Altitude_min
	public void setAltitude_min(float value)
	{
		// Altitude bounds are floats in TypeFloat, while the level bounds below take longs in
		// TypeFlightLevel; none of these setters compares a minimum with its maximum.
		altitude_min.set(value);
	}

	public TypeFloat getAltitude_min()
	{
		return altitude_min;
	}

	// Altitude_max
	public void setAltitude_max(float value)
	{
		altitude_max.set(value);
	}

	public TypeFloat getAltitude_max()
	{
		return altitude_max;
	}

	// Level_min
	public void setLevel_min(long value)
	{
		level_min.set(value);
	}

	public TypeFlightLevel getLevel_min()
	{
		return level_min;
	}

	// Level_max
	public void setLevel_max(long value)
	{
		level_max.set(value);
	}

	public TypeFlightLevel getLevel_max()
	{
		return level_max;
	}

	// Airspace_env_name
	public void setAirspace_env_name(String value)
	{
		if (value != null)
			airspace_env_name.set(value);
	}

	public TypeString getAirspace_env_name()
	{
		return airspace_env_name;
	}

	// Exercise_name
	public void setExercise_name(String value)
	{
		if (value != null)
			exercise_name.set(value);
	}

	public TypeString getExercise_name()
	{
		return exercise_name;
	}

	// Auxiliary
	public void print()
	{
		ReportGW.message(this, toString());
	}

	// Write object to String format
	@Override
	public String toString()
	{
		StringBuffer line = new StringBuffer(500);

		line.append("<HoldingStack ");
		// Each attribute is written as Name="value" plus a space, only when validate accepts the
		// holder's text.
		if (validate(holdstack_name.toString()))
			line.append("Holdstack_name=\"" + holdstack_name + "\" ");
		if (validate(orientation.toString()))
			line.append("Orientation=\"" + orientation + "\" ");
		if (validate(leg_length.toString()))
			line.append("Leg_length=\"" + leg_length + "\" ");
		if (validate(leg_time.toString()))
			line.append("Leg_time=\"" + leg_time + "\" ");
		if (validate(turn_direction.toString()))
			line.append("Turn_direction=\"" + turn_direction + "\" ");
		if (validate(altitude_min.toString()))
			line.append("Altitude_min=\"" + altitude_min + "\" ");
		if (validate(altitude_max.toString()))
			line.append("Altitude_max=\"" + altitude_max + "\" ");
		if (validate(level_min.toString()))
			line.append("Level_min=\"" + level_min + "\" ");
		if (validate(level_max.toString()))
			line.append("Level_max=\"" + level_max + "\" ");
		if (validate(airspace_env_name.toString()))
			line.append("Airspace_env_name=\"" + airspace_env_name + "\" ");
		if (validate(exercise_name.toString()))
			line.append("Exercise_name=\"" + exercise_name + "\" ");
		line.append(">\n");
			
		// Speed entries are written before the location references, so in the text the references
		// follow the last speed entry.
		if (!holdingStackSpeeds.isEmpty())
		{
			Iterator it = holdingStackSpeeds.iterator();
			while (it.hasNext())
			{
				HoldingStackSpeedModel holdingStackSpeedModel = (HoldingStackSpeedModel)it.next();
				line.append(holdingStackSpeedModel.toString());
			}
		}
		
		if (!Point_locationPoints.isEmpty())
		{
			Iterator itPointpoint_location = Point_locationPoints.iterator();
			// Pointpoint_location
			while (itPointpoint_location.hasNext())
			{
				PointModel entity = (PointModel) itPointpoint_location.next();
				// Each location line carries only the referenced point's name; range-bearing lines
				// below carry the range-bearing name.
				line.append("\t<HoldingStack_referTo_point_location object_type=\"Point\" Point_location=\""
						+ entity.getPoint_name() + "\"/>\n");
			}
		}
		if (!Point_locationRangeBearings.isEmpty())
		{
			Iterator itRangeBearingpoint_location = Point_locationRangeBearings.iterator();
			// RangeBearingpoint_location
			while (itRangeBearingpoint_location.hasNext())
			{
				RangeBearingModel entity = (RangeBearingModel) itRangeBearingpoint_location.next();
				line.append("\t<HoldingStack_referTo_point_location object_type=\"RangeBearing\" Point_location=\""
						+ entity.getRangebearing_name() + "\"/>\n");
			}
		}
		line.append("</HoldingStack>\n");
		return line.toString();
		
	}

	// Read object form String format
	public boolean fromString(String line)
	{
		try
		{
			// The fields are read from the whole line before the loops below, because the speed
			// loop seeds each entry from these getters.
			holdstack_name = new TypeString(search("Holdstack_name=", line));
			orientation = new TypeAngle(search("Orientation=", line));
			leg_length = new TypeFloat(search("Leg_length=", line));
			leg_time = new TypeFloat(search("Leg_time=", line));
			turn_direction = new TypeChar(search("Turn_direction=", line));
			altitude_min = new TypeFloat(search("Altitude_min=", line));
			altitude_max = new TypeFloat(search("Altitude_max=", line));
			level_min = new TypeFlightLevel(search("Level_min=", line));
			level_max = new TypeFlightLevel(search("Level_max=", line));
			airspace_env_name = new TypeString(search("Airspace_env_name=", line));
			exercise_name = new TypeString(search("Exercise_name=", line));

			// Point references
			int ini_point = line.indexOf("<HoldingStack_referTo_point_location");
			while (ini_point >= 0)
			{
				// If no "/>" follows the tag, indexOf gives -1, substring throws, and the catch
				// below returns false.
				String element = line.substring(ini_point, line.indexOf("/>", ini_point));
				if (element.contains("object_type=\"Point\""))
				{
					PointModel newObject = new PointModel();
					newObject.setPoint_name(search("Point_location=", element));
					// Add the object to the list of Points
					Point_locationPoints.add(newObject);
				}
				ini_point = line
						.indexOf("<HoldingStack_referTo_point_location", ini_point + 1);
			}
			// RangeBearing references
			ini_point = line.indexOf("<HoldingStack_referTo_point_location");
			while (ini_point >= 0)
			{
				String element = line.substring(ini_point, line.indexOf("/>", ini_point));
				if (element.contains("object_type=\"RangeBearing\""))
				{
					RangeBearingModel newObject = new RangeBearingModel();
					newObject.setRangebearing_name(search("Point_location=", element));
					// Add the object to the list of Ranges
					Point_locationRangeBearings.add(newObject);
				}
				ini_point = line.indexOf("<HoldingStack_referTo_point_location", ini_point + 1);
			}			
						
			// The prefix has no trailing space. The stack's own tag and its location tags differ
			// from it right after "HoldingStack" and are not matched, and a tag that starts with
			// "</" is not matched either.
			ini_point = line.indexOf("<HoldingStackSpeed");

			while (ini_point >= 0)
			{
				// Each speed entry is seeded with the stack's name, airspace environment and
				// exercise, then parsed from its own tag up to the next speed tag or the end of
				// the line.
				HoldingStackSpeedModel newObject = new HoldingStackSpeedModel();
				newObject.setHoldstack_name(getHoldstack_name().toString());
				newObject.setAirspace_env_name(getAirspace_env_name().toString());
				newObject.setExercise_name(getExercise_name().toString());
				int next_point = line.indexOf("<HoldingStackSpeed", ini_point + 1);
				// Example: speed tags at index 120 and 260 in a 500-character line give [120, 260)
				// and [260, 500). The last piece also holds the location references and the
				// closing stack tag, and the entry's boolean result is not checked.
				newObject.fromString(line.substring(ini_point, next_point >= 0 ? next_point : line.length()));
				holdingStackSpeeds.add(newObject);
				
				// This gives the same index as next_point; the loop stops once it is -1.
				ini_point = line.indexOf("<HoldingStackSpeed", ini_point + 1);
			}									
			return true;
		}
		catch (Exception e)
		{
			// Any exception is logged and gives false. Fields and list entries set before it stay
			// in place, and because no list is cleared here, a repeated call appends to them.
			ReportGW.error(this, "Error creating fromString: ", e);
			return false;
		}
	}
}
