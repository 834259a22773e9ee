/*
 * Holds one go-around section: ten typed fields, including the seven keys its parent go-around
 * also carries, plus three lists that reference points, range-bearings and controllers. toString
 * writes the fields as attributes of an opening tag, then one self-closing reference tag per list
 * entry, then the closing tag. fromString reads the fields from the given text and rebuilds each
 * list by scanning for reference tags. Each list entry it creates is a new model that carries only
 * the referenced name or id.
 */
package selleVia.vo;

import selleVia.util.io.ReportGW;

import java.util.Iterator;
import java.util.Vector;

public class GoAroundSectionModel extends ECHOES_Model
{
	protected TypeIntegerPositive order_num;
	protected TypeString exercise_name;
	protected TypeFlightLevel target_altitude;
	protected TypeSpeed speed;
	protected TypeFlightLevel target_flightlevel;
	protected TypeString airspace_env_name;
	protected TypeString airport_name;
	protected TypeString runway_name;
	protected TypeString goaround_name;
	protected TypeString star_name;

	// Number of instances created
	protected static int nb = 0;

	public GoAroundSectionModel()
	{
		initialise();

		nb++;
	}

	// Collection that contains the following relations
	public Vector Section_elementPoints;	// 1:N ASSOSIATION
	public Vector Section_elementRangeBearings;	// 1:N ASSOSIATION
	/**
	 * Holds ControllerModel entries; unlike the two lists above, it is written and read under its
	 * own tag name and not told apart by object_type.
	 */
	public Vector ControllerControllers;

	/**
	 * Lists the ten field names in the same order toString writes them, each followed by a comma,
	 * including the last.
	 */
	public String header = "order_num,exercise_name,target_altitude,speed,target_flightlevel,airspace_env_name,airport_name,runway_name,goaround_name,star_name,";
	
	public void initialise()
	{
		// New fields
		order_num = new TypeIntegerPositive();
		exercise_name = new TypeString();
		target_altitude = new TypeFlightLevel();
		speed = new TypeSpeed();
		target_flightlevel = new TypeFlightLevel();
		airspace_env_name = new TypeString();
		airport_name = new TypeString();
		runway_name = new TypeString();
		goaround_name = new TypeString();
		star_name = new TypeString();

		// New Links
		Section_elementPoints = new Vector();
		Section_elementRangeBearings = new Vector();
		ControllerControllers = new Vector();		
	}
	
	// Attributes - get & set

	// Order_num
	public void setOrder_num(long value)
	{
		// The primitive setters here have no null case; any range handling is left to the holder's
		// set method.
		order_num.set(value);
	}

	public TypeIntegerPositive getOrder_num()
	{
		return order_num;
	}

	// Exercise_name
	public void setExercise_name(String value)
	{
		// A null value is ignored and the previous text is kept; every String setter in this class
		// follows the same rule.
		if (value != null)
			exercise_name.set(value);
	}

	public TypeString getExercise_name()
	{
		return exercise_name;
	}

	// Target_altitude
	public void setTarget_altitude(long value)
	{
		// target_altitude uses the same holder type as target_flightlevel, TypeFlightLevel, and
		// both setters take a long.
		target_altitude.set(value);
	}

	public TypeFlightLevel getTarget_altitude()
	{
		return target_altitude;
	}

	// Speed
	public void setSpeed(float value)
	{
		// Speed is passed as a float and stored in a TypeSpeed holder.
		speed.set(value);
	}

	public TypeSpeed getSpeed()
	{
		return speed;
	}

	// Target_flightlevel
	public void setTarget_flightlevel(long value)
	{
		target_flightlevel.set(value);
	}

	public TypeFlightLevel getTarget_flightlevel()
	{
		return target_flightlevel;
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

	// Airport_name
	public void setAirport_name(String value)
	{
		if (value != null)
			airport_name.set(value);
	}

	public TypeString getAirport_name()
	{
		return airport_name;
	}

	// Runway_name
	public void setRunway_name(String value)
	{
		if (value != null)
			runway_name.set(value);
	}

	public TypeString getRunway_name()
	{
		return runway_name;
	}

	// Goaround_name
	public void setGoaround_name(String value)
	{
		if (value != null)
			goaround_name.set(value);
	}

	public TypeString getGoaround_name()
	{
		return goaround_name;
	}

	// Star_name
	public void setStar_name(String value)
	{
		if (value != null)
			star_name.set(value);
	}

	public TypeString getStar_name()
	{
		return star_name;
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

		line.append("<GoAroundSection ");
		// Each attribute is written as Name="value" plus a space, only when validate accepts the
		// holder's text.
		if (validate(order_num.toString()))
			line.append("Order_num=\"" + order_num + "\" ");
		if (validate(exercise_name.toString()))
			line.append("Exercise_name=\"" + exercise_name + "\" ");
		if (validate(target_altitude.toString()))
			line.append("Target_altitude=\"" + target_altitude + "\" ");
		if (validate(speed.toString()))
			line.append("Speed=\"" + speed + "\" ");
		if (validate(target_flightlevel.toString()))
			line.append("Target_flightlevel=\"" + target_flightlevel + "\" ");
		if (validate(airspace_env_name.toString()))
			line.append("Airspace_env_name=\"" + airspace_env_name + "\" ");
		if (validate(airport_name.toString()))
			line.append("Airport_name=\"" + airport_name + "\" ");
		if (validate(runway_name.toString()))
			line.append("Runway_name=\"" + runway_name + "\" ");
		if (validate(goaround_name.toString()))
			line.append("Goaround_name=\"" + goaround_name + "\" ");
		if (validate(star_name.toString()))
			line.append("Star_name=\"" + star_name + "\" ");
		line.append(">\n");
		
		// Reference lines are tab-indented self-closing tags. Points and range-bearings share one
		// tag name and differ only by object_type, and each line carries just the referenced
		// entity's name.
		if (!Section_elementPoints.isEmpty())
		{
			// Pointsection_element
			Iterator itPointsection_element = Section_elementPoints.iterator();
			while (itPointsection_element.hasNext())
			{
				PointModel entity = (PointModel) itPointsection_element.next();
				line.append("\t<GoAroundSection_referTo_section_element object_type=\"Point\" Section_element=\""
						+ entity.getPoint_name() + "\"/>\n");
			}
		}
		if (!Section_elementRangeBearings.isEmpty())
		{
			// RangeBearingsection_element
			Iterator itRangeBearingsection_element = Section_elementRangeBearings.iterator();
			while (itRangeBearingsection_element.hasNext())
			{
				RangeBearingModel entity = (RangeBearingModel) itRangeBearingsection_element.next();
				line.append("\t<GoAroundSection_referTo_section_element object_type=\"RangeBearing\" Section_element=\""
						+ entity.getRangebearing_name() + "\"/>\n");
			}
		}
		// Controller references use a separate tag and carry the controller id rather than a name.
		if (!ControllerControllers.isEmpty())
		{
			// Controllercontroller
			Iterator itControllercontroller = ControllerControllers.iterator();
			while (itControllercontroller.hasNext())
			{
				ControllerModel entity = (ControllerModel) itControllercontroller.next();
				line.append("\t<GoAroundSection_referTo_controller object_type=\"Controller\" Controller=\""
						+ entity.getController_id() + "\"/>\n");
			}
		}
		line.append("</GoAroundSection>\n");
		return line.toString();

	}

	// Read object form String format
	public boolean fromString(String line)
	{
		try
		{
			// Fields are read from all of the text passed in. For a section cut out by
			// GoAroundModel.fromString, that text runs up to the next section tag or to the end of
			// the line.
			order_num = new TypeIntegerPositive(search("Order_num=", line));
			exercise_name = new TypeString(search("Exercise_name=", line));
			target_altitude = new TypeFlightLevel(search("Target_altitude=", line));
			speed = new TypeSpeed(search("Speed=", line));
			target_flightlevel = new TypeFlightLevel(search("Target_flightlevel=", line));
			airspace_env_name = new TypeString(search("Airspace_env_name=", line));
			airport_name = new TypeString(search("Airport_name=", line));
			runway_name = new TypeString(search("Runway_name=", line));
			goaround_name = new TypeString(search("Goaround_name=", line));
			star_name = new TypeString(search("Star_name=", line));
			
			// Point references
			int ini_point = line.indexOf("<GoAroundSection_referTo_section_element");
			while (ini_point >= 0)
			{
				// The element runs from the tag start up to, but not including, the next "/>". If
				// none follows, indexOf gives -1, substring throws, and the catch below returns
				// false.
				String element = line.substring(ini_point, line.indexOf("/>", ini_point));
				if (element.contains("object_type=\"Point\""))
				{
					PointModel newObject = new PointModel();
					// The new PointModel holds only the name taken from the tag; no other field is
					// set.
					newObject.setPoint_name(search("Section_element=", element));
					// Add the object to the list of Points
					Section_elementPoints.add(newObject);
				}
				ini_point = line
						.indexOf("<GoAroundSection_referTo_section_element", ini_point + 1);
			}
			// RangeBearing references
			ini_point = line.indexOf("<GoAroundSection_referTo_section_element");
			// The second pass restarts from the first reference tag; a tag whose object_type is
			// neither Point nor RangeBearing is skipped by both passes.
			while (ini_point >= 0)
			{
				String element = line.substring(ini_point, line.indexOf("/>", ini_point));
				if (element.contains("object_type=\"RangeBearing\""))
				{
					RangeBearingModel newObject = new RangeBearingModel();
					newObject.setRangebearing_name(search("Section_element=", element));
					// Add the object to the list of RangeBearings
					Section_elementRangeBearings.add(newObject);
				}
				ini_point = line
						.indexOf("<GoAroundSection_referTo_section_element", ini_point + 1);
			}
			// Controller references
			ini_point = line.indexOf("<GoAroundSection_referTo_controller");
			while (ini_point >= 0)
			{
				// Controller tags are not filtered by object_type: every such tag adds one
				// ControllerModel that holds only the id.
				ControllerModel newObject = new ControllerModel();
				newObject.setController_id(search("Controller=",
						line.substring(ini_point, line.indexOf("/>", ini_point))));
				// Add the object to the list of Controllers
				ControllerControllers.add(newObject);
				// Searching from ini_point + 1 moves past the tag just read; the loop ends when
				// indexOf returns -1.
				ini_point = line.indexOf("<GoAroundSection_referTo_controller", ini_point + 1);
			}
			return true;
		}
		catch (Exception e)
		{
			// Any exception is logged and gives false. Fields and list entries set before it are
			// kept, and the lists are not cleared here, so a second call appends to them.
			ReportGW.error(this, "Error creating fromString: ", e);
			return false;
		}
	}
}
