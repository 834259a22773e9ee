/*
 * Holds one airway section record as typed attribute objects, together with three lists of
 * referenced objects, and converts it to and from a single XML-style element string. The
 * constructor runs fromString on a blank string so that every attribute exists before toString
 * calls toString on it, and setters ignore null so none is cleared later. In toString the
 * referenced Airway, Point and RangeBearing objects are not written in full: only each one's name
 * goes into a short reference element. A shared sub flag makes sure the start tag is closed
 * exactly once.
 */
package selleVia.onlineRec.vo;

import selleVia.util.trace.GenericLogInfo;

import java.util.Iterator;
import java.util.Vector;

public class AirwaySectionModel extends Model
{
	protected TypeIntegerPositive order_num;
	protected TypeFlightLevel rfl_toreach_at;
	protected TypeFlightLevel rfl_togo_after;
	protected TypeSpeed speed_limit_at;
	protected TypeString airspace_env_name;
	protected TypeString airway_name;
	protected TypeString exercise_name;



	/**
	 * Static count of AirwaySectionModel objects built, shared by all instances and raised once
	 * per constructor run.
	 */
	protected static int nb = 0;
	public AirwaySectionModel()
	{
		// Fills every attribute from a four-space input so that none is null when toString reads
		// it; the boolean result of fromString is not used.
		fromString("    ");
		nb++;
	}
	public void setOrder_num(TypeIntegerPositive p)
	{
		// A null argument is ignored and the old object stays; all setters below behave the same
		// way.
		if (p!=null)
			order_num = p;
	}
	public TypeIntegerPositive getOrder_num()
	{
		if (order_num==null) return null;
		return order_num;
	}

	public void setRfl_toreach_at(TypeFlightLevel p)
	{
		if (p!=null)
			rfl_toreach_at = p;
	}
	public TypeFlightLevel getRfl_toreach_at()
	{
		if (rfl_toreach_at==null) return null;
		return rfl_toreach_at;
	}

	public void setRfl_togo_after(TypeFlightLevel p)
	{
		if (p!=null)
			rfl_togo_after = p;
	}
	public TypeFlightLevel getRfl_togo_after()
	{
		if (rfl_togo_after==null) return null;
		return rfl_togo_after;
	}

	public void setSpeed_limit_at(TypeSpeed p)
	{
		if (p!=null)
			speed_limit_at = p;
	}
	public TypeSpeed getSpeed_limit_at()
	{
		if (speed_limit_at==null) return null;
		return speed_limit_at;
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

	public void setAirway_name(TypeString p)
	{
		if (p!=null)
			airway_name = p;
	}
	public TypeString getAirway_name()
	{
		if (airway_name==null) return null;
		return airway_name;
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
	 * Airways referred to by this section; toString casts each element to AirwayModel and writes
	 * only its getAirway_name value.
	 */
	public Vector Section_nameAirways = new Vector();
	/**
	 * Points referred to by this section; each element is cast to PointModel and contributes only
	 * its getPoint_name value.
	 */
	public Vector Section_namePoints = new Vector();
	/**
	 * Range-bearing references; each element is cast to RangeBearingModel and contributes only its
	 * getRangebearing_name value.
	 */
	public Vector Section_nameRangeBearings = new Vector();

	/**
	 * Attribute names in fromString and toString order, each followed by a comma, the last one
	 * included.
	 */
	public String header="order_num,rfl_toreach_at,rfl_togo_after,speed_limit_at,airspace_env_name,airway_name,exercise_name,";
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
		String line = "<AirwaySection ";
		// Attributes whose text validate rejects are left out of the start tag entirely rather
		// than written with an empty value.
		if (validate(order_num.toString()))
		{
			line = line + "order_num=\"" + order_num + "\" ";
		}
		if (validate(rfl_toreach_at.toString()))
		{
			line = line + "rfl_toreach_at=\"" + rfl_toreach_at + "\" ";
		}
		if (validate(rfl_togo_after.toString()))
		{
			line = line + "rfl_togo_after=\"" + rfl_togo_after + "\" ";
		}
		if (validate(speed_limit_at.toString()))
		{
			line = line + "speed_limit_at=\"" + speed_limit_at + "\" ";
		}
		if (validate(airspace_env_name.toString()))
		{
			line = line + "airspace_env_name=\"" + airspace_env_name + "\" ";
		}
		if (validate(airway_name.toString()))
		{
			line = line + "airway_name=\"" + airway_name + "\" ";
		}
		if (validate(exercise_name.toString()))
		{
			line = line + "exercise_name=\"" + exercise_name + "\" ";
		}
		// The first non-empty reference list closes the opening tag with ">", and sub stops later
		// lists from adding it again. Example: if only order_num 2 passes validate and there is
		// one Point reference, the result is <AirwaySection order_num="2" >, a tab, the reference
		// element, then </AirwaySection>.
		if(!Section_nameAirways.isEmpty())
		{
			if(!sub) line = line + ">";
			sub=true;
			Iterator itAirwaysection_name = Section_nameAirways.iterator();
			while(itAirwaysection_name.hasNext())
			{
				AirwayModel entity= (AirwayModel)itAirwaysection_name.next();
				// Each reference is written as a separate self-closing element preceded by a
				// literal tab character, carrying a fixed object_type and the referenced object's
				// name.
				line = line + "	<AirwaySection_referTo_section_name object_type=\"Airway\" section_name=\""+entity.getAirway_name()+"\"/>";
			}
		}
		if(!Section_namePoints.isEmpty())
		{
			if(!sub) line = line + ">";
			sub=true;
			Iterator itPointsection_name = Section_namePoints.iterator();
			while(itPointsection_name.hasNext())
			{
				PointModel entity= (PointModel)itPointsection_name.next();
				// Point references always follow every Airway reference, because the three lists
				// are written in a fixed order.
				line = line + "	<AirwaySection_referTo_section_name object_type=\"Point\" section_name=\""+entity.getPoint_name()+"\"/>";
			}
		}
		if(!Section_nameRangeBearings.isEmpty())
		{
			if(!sub) line = line + ">";
			sub=true;
			Iterator itRangeBearingsection_name = Section_nameRangeBearings.iterator();
			while(itRangeBearingsection_name.hasNext())
			{
				RangeBearingModel entity= (RangeBearingModel)itRangeBearingsection_name.next();
				// Range-bearing references come last, after the Airway and Point references.
				line = line + "	<AirwaySection_referTo_section_name object_type=\"RangeBearing\" section_name=\""+entity.getRangebearing_name()+"\"/>";
			}
		}
		// With all three lists empty the element closes itself with "/>"; otherwise it ends with
		// </AirwaySection>, so exactly one of the two endings is added.
		if(!sub)
		{
			line = line + "/>";
		}

		if(sub)
		{
			line = line + "</AirwaySection>";
		}
		return line;
	}
	public boolean fromString(String data)
	{
		try
		{	int index=0;
			// Each attribute is replaced by a new typed object built from what search returns for
			// its name followed by "=".
			order_num			= new TypeIntegerPositive			(search("order_num=",data));
			rfl_toreach_at			= new TypeFlightLevel			(search("rfl_toreach_at=",data));
			rfl_togo_after			= new TypeFlightLevel			(search("rfl_togo_after=",data));
			speed_limit_at			= new TypeSpeed			(search("speed_limit_at=",data));
			airspace_env_name			= new TypeString			(search("airspace_env_name=",data));
			airway_name			= new TypeString			(search("airway_name=",data));
			exercise_name			= new TypeString			(search("exercise_name=",data));
				return true;
		}
		catch (Exception ex)
		{
			// An exception prints its trace and makes the method return false; attributes assigned
			// before the failing one keep their new objects.
			ex.printStackTrace();
		}
		return false;
	}

}
