/*
 * Holds one airway record as typed attribute objects plus a list of its section records, and
 * converts it to and from a single XML-style element string. The constructor runs fromString on a
 * blank string so that every attribute object exists before any other call. toString calls
 * toString on each attribute, so it relies on none of them being null. Setters ignore null, which
 * keeps that state. Each AirwaySectionModel in the list is written as its own element nested
 * inside the Airway element.
 */
package selleVia.onlineRec.vo;

import selleVia.util.trace.GenericLogInfo;

import java.util.Iterator;
import java.util.Vector;

public class AirwayModel extends Model
{
	protected TypeString airway_name;
	protected TypeText description;
	protected TypeFloat airway_width;
	protected TypeFlightLevel airway_height;
	protected TypeYesNo print_on_paper;
	protected TypeYesNo print_on_air_wp;
	protected TypeString airspace_env_name;
	protected TypeString exercise_name;



	/**
	 * Static count of AirwayModel objects built, shared by all instances and raised once at the
	 * end of each constructor run.
	 */
	protected static int nb = 0;
	public AirwayModel()
	{
		// Builds every attribute from a four-space input so that toString finds no null field; the
		// boolean that fromString returns is not used here.
		fromString("    ");
		nb++;
	}
	public void setAirway_name(TypeString p)
	{
		// A null argument is ignored and the attribute keeps its earlier object; every setter in
		// this class follows the same rule.
		if (p!=null)
			airway_name = p;
	}
	public TypeString getAirway_name()
	{
		if (airway_name==null) return null;
		return airway_name;
	}

	public void setDescription(TypeText p)
	{
		if (p!=null)
			description = p;
	}
	public TypeText getDescription()
	{
		if (description==null) return null;
		return description;
	}

	public void setAirway_width(TypeFloat p)
	{
		if (p!=null)
			airway_width = p;
	}
	public TypeFloat getAirway_width()
	{
		if (airway_width==null) return null;
		return airway_width;
	}

	public void setAirway_height(TypeFlightLevel p)
	{
		if (p!=null)
			airway_height = p;
	}
	public TypeFlightLevel getAirway_height()
	{
		if (airway_height==null) return null;
		return airway_height;
	}

	public void setPrint_on_paper(TypeYesNo p)
	{
		if (p!=null)
			print_on_paper = p;
	}
	public TypeYesNo getPrint_on_paper()
	{
		if (print_on_paper==null) return null;
		return print_on_paper;
	}

	public void setPrint_on_air_wp(TypeYesNo p)
	{
		if (p!=null)
			print_on_air_wp = p;
	}
	public TypeYesNo getPrint_on_air_wp()
	{
		if (print_on_air_wp==null) return null;
		return print_on_air_wp;
	}

	public void setAirspace_env_name(TypeString p)
	{
		if (p!=null)
			airspace_env_name = p;
	}
	public TypeString getAirspace_env_name()
	{
		if (airspace_env_name==null) return null;
		return airspace_env_name;
	}

	public void setExercise_name(TypeString p)
	{
		if (p!=null)
			exercise_name = p;
	}
	public TypeString getExercise_name()
	{
		if (exercise_name==null) return null;
		return exercise_name;
	}


	/**
	 * Child sections in the order they will be written; toString casts each element to
	 * AirwaySectionModel, so that is the only type it can hold.
	 */
	public Vector airwaySections = new Vector();

	/**
	 * Attribute names in the same order that fromString reads them and toString writes them, each
	 * followed by a comma, the last one included.
	 */
	public String header="airway_name,description,airway_width,airway_height,print_on_paper,print_on_air_wp,airspace_env_name,exercise_name,";
//-------------------------------------
//	printing
//-------------------------------------
	public void print()
	{
		GenericLogInfo.giveInstance().print(toString());
	}
//-------------------------------------
//	toString&fromString()
//-------------------------------------
	public String toString()
	{	boolean sub=false;
		String line = "<Airway ";
		// An attribute is written only when validate accepts its text, so a rejected attribute is
		// left out entirely rather than written with an empty value.
		if (validate(airway_name.toString()))
		{
			line = line + "airway_name=\"" + airway_name + "\" ";
		}
		if (validate(description.toString()))
		{
			line = line + "description=\"" + description + "\" ";
		}
		if (validate(airway_width.toString()))
		{
			line = line + "airway_width=\"" + airway_width + "\" ";
		}
		if (validate(airway_height.toString()))
		{
			line = line + "airway_height=\"" + airway_height + "\" ";
		}
		if (validate(print_on_paper.toString()))
		{
			line = line + "print_on_paper=\"" + print_on_paper + "\" ";
		}
		if (validate(print_on_air_wp.toString()))
		{
			line = line + "print_on_air_wp=\"" + print_on_air_wp + "\" ";
		}
		if (validate(airspace_env_name.toString()))
		{
			line = line + "airspace_env_name=\"" + airspace_env_name + "\" ";
		}
		if (validate(exercise_name.toString()))
		{
			line = line + "exercise_name=\"" + exercise_name + "\" ";
		}
		// With at least one section, the start tag is closed with ">" and each section's element
		// follows with no separator between them. sub then makes the element end with </Airway>
		// instead of "/>". Example: if only airway_name, with text A1, passes validate and there
		// are no sections, the result is <Airway airway_name="A1" />.
		if(!airwaySections.isEmpty())
		{
			sub=true;
			line = line + ">";
			Vector v = airwaySections;
			Iterator it = v.iterator();
			while(it.hasNext())
			{
				AirwaySectionModel pxm=(AirwaySectionModel)it.next();
				line = line + pxm.toString();
			}
		}
		if(!sub)
		{
			line = line + "/>";
		}

		if(sub)
		{
			line = line + "</Airway>";
		}
		return line;
	}
	public boolean fromString(String data)
	{
		try
		{	int index=0;
			// Each attribute is rebuilt from what search returns for its name followed by "=",
			// replacing the previous object once its constructor completes.
			airway_name			= new TypeString			(search("airway_name=",data));
			description			= new TypeText			(search("description=",data));
			airway_width			= new TypeFloat			(search("airway_width=",data));
			airway_height			= new TypeFlightLevel			(search("airway_height=",data));
			print_on_paper			= new TypeYesNo			(search("print_on_paper=",data));
			print_on_air_wp			= new TypeYesNo			(search("print_on_air_wp=",data));
			airspace_env_name			= new TypeString			(search("airspace_env_name=",data));
			exercise_name			= new TypeString			(search("exercise_name=",data));
				return true;
		}
		catch (Exception ex)
		{
			// On any exception the stack trace is printed and false is returned; attributes
			// assigned before the failing one keep their new objects, and the rest keep their old
			// ones.
			ex.printStackTrace();
		}
		return false;
	}

}
