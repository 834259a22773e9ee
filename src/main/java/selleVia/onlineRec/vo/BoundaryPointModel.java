/*
 * Holds one boundary point with an entry/exit marker, two name attributes and four reference
 * lists, and converts it to and from a one-line XML-like text. The first point and the next point
 * can each refer either to range bearings or to points, so each role has two lists. fromString
 * replaces the three attributes by key lookup, and the constructor runs it on blank input for
 * initial values. toString writes the validated attributes, then one reference element per list
 * entry; print logs the result.
 */
package selleVia.onlineRec.vo;

import selleVia.util.trace.GenericLogInfo;

import java.util.Iterator;
import java.util.Vector;

public	class	BoundaryPointModel	extends	Model
{
 
	protected TypeString		entry_exit;
	protected TypeString		airspace_env_name;
	protected TypeString		exercise_name;
	/**
	 * Counts constructions of this class across all instances; never decremented.
	 */
	protected static int				nb = 0;

	/**
	 * The list an entry sits in fixes both its role and how its name is read: RangeBearingModel
	 * entries through getRangebearing_name, PointModel entries through getPoint_name. The cast in
	 * toString fails for any other type.
	 */
	public	Vector	First_pointRangeBearings	=	new	Vector();
	public	Vector	Next_pointPoints	=	new	Vector();
	public	Vector	Next_pointRangeBearings	=	new	Vector();
	public	Vector	First_pointPoints	=	new	Vector();



	/**
	 * The three attribute names in fromString order, with a trailing comma.
	 */
	public String header	= "entry_exit,airspace_env_name,exercise_name,";

	public	BoundaryPointModel()
	{
		// start with empty field values
		fromString("    ");
		nb++;
	}

public void setEntry_exit( TypeString _entry_exit )
{
if(_entry_exit!=null)
{
		// Any non-null value is stored here, whether or not it reads ENTRY or EXIT; a null
		// argument leaves the field unchanged.
		entry_exit = _entry_exit;
		if(_entry_exit.get().compareTo("ENTRY")==0)
		entry_exit = _entry_exit;
		if(_entry_exit.get().compareTo("EXIT")==0)
		entry_exit = _entry_exit;
		}
				}

	public TypeString getEntry_exit()
	{
	if(entry_exit==null)
	return null;
	return entry_exit;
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
	Iterator itRangeBearing;
	RangeBearingModel entity;
	Iterator itPoint;
	PointModel pointEntity;
		// Once any of the four lists is non-empty, the tag is opened with '>' and ends with
		// '</BoundaryPoint>'; otherwise it closes with '/>'.
		boolean	sub	=	false;
		String	line	=	"<BoundaryPoint ";
		if(validate(entry_exit.toString()))
		{
		line = line+"entry_exit=\""+entry_exit+"\" ";
		}
		if(validate(airspace_env_name.toString()))
		{
		line = line+"airspace_env_name=\""+airspace_env_name+"\" ";
		}
		if(validate(exercise_name.toString()))
		{
		line = line+"exercise_name=\""+exercise_name+"\" ";
		}
	// Lists are written in this fixed order: first-point range bearings, next-point points,
	// next-point range bearings, first-point points. The same element name serves both target
	// kinds, and only object_type tells them apart, e.g. object_type="RangeBearing"
	// first_point="R1".
	if(!First_pointRangeBearings.isEmpty())
	{
		if(sub==false)
		line = line+">";
		sub	=	true;
		itRangeBearing	=	First_pointRangeBearings.iterator();
		while(itRangeBearing.hasNext())
		{
		entity	=	(RangeBearingModel)itRangeBearing.next();
		line = line+"\t<BoundaryPoint_referTo_first_point object_type=\""
					+"RangeBearing"+"\""
					+" first_point=\""+entity.getRangebearing_name()+"\"/>";
		}
	}
	if(!Next_pointPoints.isEmpty())
	{
		if(sub==false)
		line = line+">";
		sub	=	true;
		itPoint	=	Next_pointPoints.iterator();
		while(itPoint.hasNext())
		{
		pointEntity	=	(PointModel)itPoint.next();
		line = line+"\t<BoundaryPoint_referTo_next_point object_type=\""
					+"Point"+"\""
					+" next_point=\""+pointEntity.getPoint_name()+"\"/>";
		}
	}
	if(!Next_pointRangeBearings.isEmpty())
	{
		if(sub==false)
		line = line+">";
		sub	=	true;
		itRangeBearing	=	Next_pointRangeBearings.iterator();
		while(itRangeBearing.hasNext())
		{
		entity	=	(RangeBearingModel)itRangeBearing.next();
		line = line+"\t<BoundaryPoint_referTo_next_point object_type=\""
					+"RangeBearing"+"\""
					+" next_point=\""+entity.getRangebearing_name()+"\"/>";
		}
	}
	if(!First_pointPoints.isEmpty())
	{
		if(sub==false)
		line = line+">";
		sub	=	true;
		itPoint	=	First_pointPoints.iterator();
		while(itPoint.hasNext())
		{
		pointEntity	=	(PointModel)itPoint.next();
		line = line+"\t<BoundaryPoint_referTo_first_point object_type=\""
					+"Point"+"\""
					+" first_point=\""+pointEntity.getPoint_name()+"\"/>";
		}
	}
		if(sub==false)
		line = line+"/>";
		if(sub==true)
		line = line+"</BoundaryPoint>";
		return	line;
	}

	public	boolean	fromString( String	_Data )
	{
	// A lookup that throws leaves the fields before it updated and the rest unchanged, then
	// returns false after printing the trace.
	try
	{
		int		index =	0;
		TypeString	Entry_Exit	=	new	TypeString(search("entry_exit=",_Data));
		entry_exit	=	Entry_Exit;
		TypeString	Airspace_Env_Name	=	new	TypeString(search("airspace_env_name=",_Data));
		airspace_env_name	=	Airspace_Env_Name;
		TypeString	Exercise_Name	=	new	TypeString(search("exercise_name=",_Data));
		exercise_name	=	Exercise_Name;
		}
		catch(Exception e)
		{e.printStackTrace(); return false;}
		return	true;
	}
}
