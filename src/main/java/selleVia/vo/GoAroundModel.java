/*
 * Holds one go-around's key fields in typed holders, along with an ordered list of
 * GoAroundSectionModel children, and converts the whole tree to and from a tag-and-attribute text
 * form. toString writes the opening tag with the fields, then each section's own text, then the
 * closing tag. fromString works the other way. It first reads this object's fields from the whole
 * line, then splits the line at each section tag and hands each piece to a new section. The fields
 * must be read before the section loop runs, because the loop seeds each section from the getters.
 */
package selleVia.vo;

import selleVia.util.io.ReportGW;

import java.util.Iterator;
import java.util.Vector;

public class GoAroundModel extends ECHOES_Model
{
	protected TypeString goaround_name;
	protected TypeString airspace_env_name;
	protected TypeString airport_name;
	protected TypeString runway_name;
	protected TypeString star_name;
	protected TypeIntegerPositive order_num;
	protected TypeString exercise_name;

	// Number of instances created
	protected static int nb = 0;

	public GoAroundModel()
	{
		// initialise gives every field and the section list a fresh empty object, so getters and
		// toString work on a new instance without null checks.
		initialise();

		nb++;
	}

	// Collection that contains the following relations
	public Vector goAroundSections;			// 1:N AGGREGATION
	
	/**
	 * Lists the field names in declaration order, each followed by a comma, including the last
	 * one.
	 */
	public String header = "goaround_name,airspace_env_name,airport_name,runway_name,star_name,order_num,exercise_name,";
	
	public void initialise()
	{
		// New fields
		goaround_name = new TypeString();
		airspace_env_name = new TypeString();
		airport_name = new TypeString();
		runway_name = new TypeString();
		star_name = new TypeString();
		order_num = new TypeIntegerPositive();
		exercise_name = new TypeString();

		// New Links
		goAroundSections = new Vector();
	}
	
	// Attributes - get & set

	// Goaround_name
	public void setGoaround_name(String value)
	{
		// A null value is ignored and the holder keeps its previous text; every String setter in
		// this class follows the same rule.
		if (value != null)
			goaround_name.set(value);
	}

	public TypeString getGoaround_name()
	{
		// Returns the holder object itself rather than a copy, so changes made through it show in
		// this model until fromString replaces the holder.
		return goaround_name;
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

	// Order_num
	public void setOrder_num(long value)
	{
		// The parameter is a primitive, so there is no null case; any range handling is left to
		// TypeIntegerPositive.set.
		order_num.set(value);
	}

	public TypeIntegerPositive getOrder_num()
	{
		return order_num;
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
		StringBuffer line = new StringBuffer(1000);

		line.append("<GoAround ");
		// Attributes are written in a fixed order, each as Name="value" followed by a space, and
		// only when validate accepts the holder's text.
		if (validate(goaround_name.toString()))
			line.append("Goaround_name=\"" + goaround_name + "\" ");
		if (validate(airspace_env_name.toString()))
			line.append("Airspace_env_name=\"" + airspace_env_name + "\" ");
		if (validate(airport_name.toString()))
			line.append("Airport_name=\"" + airport_name + "\" ");
		if (validate(runway_name.toString()))
			line.append("Runway_name=\"" + runway_name + "\" ");
		if (validate(star_name.toString()))
			line.append("Star_name=\"" + star_name + "\" ");
		if (validate(order_num.toString()))
			line.append("Order_num=\"" + order_num + "\" ");
		if (validate(exercise_name.toString()))
			line.append("Exercise_name=\"" + exercise_name + "\" ");
		line.append(">\n");
		
		// Sections are written in list order inside the go-around tag, between its opening line
		// and its closing tag.
		if (!goAroundSections.isEmpty())
		{
			Iterator it = goAroundSections.iterator();
			while (it.hasNext())
			{
				GoAroundSectionModel goAroundSectionModel = (GoAroundSectionModel) it.next();
				line.append(goAroundSectionModel.toString());
			}
		}
		line.append("</GoAround>\n");
		return line.toString();
	}

	// Read object form String format
	public boolean fromString(String line)
	{
		try
		{
			// Each field is replaced by a new holder built from the whole line, section text
			// included, so references obtained earlier from the getters keep pointing at the old
			// holders.
			goaround_name = new TypeString(search("Goaround_name=", line));
			airspace_env_name = new TypeString(search("Airspace_env_name=", line));
			airport_name = new TypeString(search("Airport_name=", line));
			runway_name = new TypeString(search("Runway_name=", line));
			star_name = new TypeString(search("Star_name=", line));
			order_num = new TypeIntegerPositive(search("Order_num=", line));
			exercise_name = new TypeString(search("Exercise_name=", line));
			
			// The trailing space keeps the section's reference tags from matching
			int ini_point = line.indexOf("<GoAroundSection ");

			// Example: sections starting at index 40 and 300 give the pieces [40, 300) and [300,
			// end); the last piece also contains the closing go-around tag.
			while (ini_point >= 0)
			{
				// Each section is seeded with this go-around's keys and then parsed from its own
				// tag up to the next section's tag, or to the end of the line for the last one. Its
				// fromString assigns those same fields again from that text.
				GoAroundSectionModel newObject = new GoAroundSectionModel();
				newObject.setGoaround_name(getGoaround_name().toString());
				newObject.setAirspace_env_name(getAirspace_env_name().toString());
				newObject.setAirport_name(getAirport_name().toString());
				newObject.setRunway_name(getRunway_name().toString());
				newObject.setStar_name(getStar_name().toString());
				newObject.setOrder_num(getOrder_num().getValue());
				newObject.setExercise_name(getExercise_name().toString());
				int next_point = line.indexOf("<GoAroundSection ", ini_point + 1);
				// The section's boolean result is not checked, so a section that fails partway is
				// still added with whatever fields it had read.
				newObject.fromString(next_point >= 0 ? line.substring(ini_point, next_point) : line.substring(ini_point));
				// Sections are appended to the existing list, which this method does not clear.
				goAroundSections.add(newObject);
				
				ini_point = next_point;
			}
			return true;
		}
		catch (Exception e)
		{
			// Any exception thrown while reading is logged against this object and reported as
			// false; fields and sections set before it stay in place.
			ReportGW.error(this, "Error creating fromString: ", e);
			return false;
		}
	}
}
