/*
 * Holds one bearing reference point as a float bearing, four string attributes and a list of
 * linked points, and converts it to and from a one-line XML-like text. fromString reads each
 * attribute by its "name=" key and replaces all five fields. The constructor runs it on blank
 * input to give each field an initial value. Setters overwrite one field and ignore null. toString
 * writes only attributes that pass validate, then one reference element per linked point, named by
 * its point name; print logs that text.
 */
package selleVia.onlineRec.vo;

import selleVia.util.trace.GenericLogInfo;

import java.util.Iterator;
import java.util.Vector;

public	class	BearingRefPointModel	extends	Model
{
 
	protected TypeFloat		bearing;
	protected TypeString		bearing_id;
	protected TypeString		airspace_env_name;
	protected TypeString		rangebearing_name;
	protected TypeString		exercise_name;
	/**
	 * Counts constructions of this class across all instances; it is only ever incremented.
	 */
	protected static int				nb = 0;

	/**
	 * Raw vector: toString casts each element to PointModel, so any other element type fails there
	 * with a ClassCastException.
	 */
	public	Vector	PointPoints	=	new	Vector();



	/**
	 * Attribute names in the order fromString parses them, with a trailing comma.
	 */
	public String header	= "bearing,bearing_id,airspace_env_name,rangebearing_name,exercise_name,";

	public	BearingRefPointModel()
	{
		// start with empty field values
		fromString("    ");
		nb++;
	}

public void setBearing( TypeFloat _bearing )
{
// Null is ignored and the old value kept, as in every setter here.
if(_bearing!=null)
{
	bearing = _bearing;
	}
	}

	public TypeFloat getBearing()
	{
	if(bearing==null)
	return null;
	return bearing;
	}

public void setBearing_id( TypeString _bearing_id )
{
if(_bearing_id!=null)
{
	bearing_id = _bearing_id;
	}
	}

	public TypeString getBearing_id()
	{
	if(bearing_id==null)
	return null;
	return bearing_id;
	}

public void setAirspace_env_name( TypeString _airspace_env_name )
{
if(_airspace_env_name!=null)
{
	airspace_env_name = _airspace_env_name;
	}
	}

	public TypeString getAirspace_env_name()
	{
	if(airspace_env_name==null)
	return null;
	return airspace_env_name;
	}

public void setRangebearing_name( TypeString _rangebearing_name )
{
if(_rangebearing_name!=null)
{
	rangebearing_name = _rangebearing_name;
	}
	}

	public TypeString getRangebearing_name()
	{
	if(rangebearing_name==null)
	return null;
	return rangebearing_name;
	}

public void setExercise_name( TypeString _exercise_name )
{
if(_exercise_name!=null)
{
	exercise_name = _exercise_name;
	}
	}

	public TypeString getExercise_name()
	{
	if(exercise_name==null)
	return null;
	return exercise_name;
	}



	public void	print()
	{
	GenericLogInfo	logger	=	GenericLogInfo.giveInstance();
	logger.print(toString());
	}

	public String	toString()
	{
	Iterator itPoint;
	PointModel entity;
		// Decides the closing form: '/>' when no points are linked, otherwise '>' after the
		// attributes and '</BearingRefPoint>' at the end.
		boolean	sub	=	false;
		String	line	=	"<BearingRefPoint ";
		if(validate(bearing.toString()))
		{
		line = line+"bearing=\""+bearing+"\" ";
		}
		if(validate(bearing_id.toString()))
		{
		line = line+"bearing_id=\""+bearing_id+"\" ";
		}
		if(validate(airspace_env_name.toString()))
		{
		line = line+"airspace_env_name=\""+airspace_env_name+"\" ";
		}
		if(validate(rangebearing_name.toString()))
		{
		line = line+"rangebearing_name=\""+rangebearing_name+"\" ";
		}
		if(validate(exercise_name.toString()))
		{
		line = line+"exercise_name=\""+exercise_name+"\" ";
		}
	// Example: one linked point named P1 adds `\t<BearingRefPoint_referTo_point
	// object_type="Point" point="P1"/>` before the closing tag.
	if(!PointPoints.isEmpty())
	{
		if(sub==false)
		line = line+">";
		sub	=	true;
		itPoint	=	PointPoints.iterator();
		while(itPoint.hasNext())
		{
		entity	=	(PointModel)itPoint.next();
		line = line+"\t<BearingRefPoint_referTo_point object_type=\""
					+"Point"+"\""
					+" point=\""+entity.getPoint_name()+"\"/>";
		}
	}
		if(sub==false)
		line = line+"/>";
		if(sub==true)
		line = line+"</BearingRefPoint>";
		return	line;
	}

	public	boolean	fromString( String	_Data )
	{
	// A failure part-way leaves the earlier fields updated and the later ones unchanged; the
	// method then prints the trace and returns false.
	try
	{
		int		index =	0;
		TypeFloat	Bearing	=	new	TypeFloat(search("bearing=",_Data));
		bearing	=	Bearing;
		TypeString	Bearing_Id	=	new	TypeString(search("bearing_id=",_Data));
		bearing_id	=	Bearing_Id;
		TypeString	Airspace_Env_Name	=	new	TypeString(search("airspace_env_name=",_Data));
		airspace_env_name	=	Airspace_Env_Name;
		TypeString	Rangebearing_Name	=	new	TypeString(search("rangebearing_name=",_Data));
		rangebearing_name	=	Rangebearing_Name;
		TypeString	Exercise_Name	=	new	TypeString(search("exercise_name=",_Data));
		exercise_name	=	Exercise_Name;
		}
		catch(Exception e)
		{e.printStackTrace(); return false;}
		return	true;
	}
}
