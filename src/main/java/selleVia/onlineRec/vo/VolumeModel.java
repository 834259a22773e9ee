/*
 * Holds seven volume attributes as typed wrappers plus a list of its sections, and writes them out
 * as a Volume element with attribute pairs. The constructor fills every field through fromString,
 * which reads each attribute from a text via the inherited search. toString then relies on those
 * fields being non-null. Sections added to volumeSections are written after the start tag through
 * their own toString. The static counter nb is shared by all instances and grows by one per
 * construction.
 */
package selleVia.onlineRec.vo;

import selleVia.util.trace.GenericLogInfo;

import java.util.Iterator;
import java.util.Vector;

public class VolumeModel extends Model
{
	//Indicates the Volume Name
	protected TypeString volume_name;
	//Indicates the Volume Type
	protected TypeString volume_type;

	protected TypeFloat radius;
	protected TypeFlightLevel lower_level;
	protected TypeFlightLevel upper_level;

	//Belongs to
	protected TypeString airspace_env_name;

	//Belongs to
	protected TypeString exercise_name;

	/**
	 * Must hold only VolumeSectionModel objects, because toString casts each element; an empty
	 * list makes the element self-closing.
	 */
	public Vector volumeSections = new Vector();
	protected static int nb = 0;

	//Table Header
	public String header = "volume_name,volume_type,radius,lower_level,upper_level,airspace_env_name,exercise_name,";

	/* 
	 ***Main constructor
	 */
	public VolumeModel()
	{
		// Gives every field a wrapper object, so the unguarded field.toString() calls in toString
		// have objects to work on.
		fromString( "    " );

		nb++;
	}

	/****************************************************
	 *** MAIN METHODS					    ***
	 ****************************************************/

	public void setVolume_name( TypeString p )
	{ if ( p != null ) volume_name = p; }

	/**
	 * Returns the stored wrapper itself, so a later set on it changes this model too; the null
	 * test returns the same value either way.
	 */
	public TypeString getVolume_name()
	{
		if ( volume_name == null ) return null;
		return volume_name;
	}

	public void setVolume_type( TypeString p )
	{ if ( p != null ) volume_type = p; }

	public TypeString getVolume_type()
	{
		if ( volume_type == null ) return null;
		return volume_type;
	}

	public void setRadius( TypeFloat p )
	{ if ( p != null ) radius = p; }

	public TypeFloat getRadius()
	{
		if ( radius == null ) return null;
		return radius;
	}

	public void setLower_level( TypeFlightLevel p )
	{ if ( p != null ) lower_level = p; }

	public TypeFlightLevel getLower_level()
	{
		if ( lower_level == null ) return null;
		return lower_level;
	}

	public void setUpper_level( TypeFlightLevel p )
	{ if ( p != null ) upper_level = p; }

	public TypeFlightLevel getUpper_level()
	{
		if ( upper_level == null ) return null;
		return upper_level;
	}

	public void setAirspace_env_name( TypeString p )
	{ if ( p != null ) airspace_env_name = p; }

	public TypeString getAirspace_env_name()
	{
		if ( airspace_env_name == null ) return null;
		return airspace_env_name;
	}

	public void setExercise_name( TypeString p )
	{ if ( p != null ) exercise_name = p; }

	public TypeString getExercise_name()
	{
		if ( exercise_name == null ) return null;
		return exercise_name;
	}

	public void print()
	{
    	GenericLogInfo.giveInstance().print(this.toString());
	}

	//a legit toString
	public String toString()
	{
		boolean sub = false;
		String line = "<Volume ";

		// Each attribute is written only when validate accepts its text, in the same order as
		// header; if only volume_name passes with V1 and no sections exist, the result is <Volume
		// volume_name="V1" />.
		if( this.validate( volume_name.toString() ) )
			line = line + "volume_name=\"" + volume_name + "\" ";
		if( this.validate( volume_type.toString() ) )
			line = line + "volume_type=\"" + volume_type + "\" ";
		if( this.validate( radius.toString() ) )
			line = line + "radius=\"" + radius + "\" ";
		if( this.validate( lower_level.toString() ) )
			line = line + "lower_level=\"" + lower_level + "\" ";
		if( this.validate( upper_level.toString() ) )
			line = line + "upper_level=\"" + upper_level + "\" ";
		if( this.validate( airspace_env_name.toString() ) )
			line = line + "airspace_env_name=\"" + airspace_env_name + "\" ";
		if( this.validate( exercise_name.toString() ) )
			line = line + "exercise_name=\"" + exercise_name + "\" ";

		// With sections, the start tag ends with >, their tags are appended and the element ends
		// with </Volume>. Without sections, it closes with />.
		if( !volumeSections.isEmpty() )
		{
			sub = true;
			line += ">";
			for( Iterator it = volumeSections.iterator(); it.hasNext(); )
			{
				VolumeSectionModel am = ( VolumeSectionModel ) it.next();
				line += am.toString();
			}
		}
		if( !sub ) line += "/>";
		if( sub ) line += "</Volume>";

		return line;
	}

	/**
	 * Replaces the fields in order; if one construction throws, the fields before it already hold
	 * new values, the rest keep old ones, and false is returned after the stack trace.
	 */
	public boolean fromString( String data )
	{
		try
		{
			int index = 0;

			volume_name = new TypeString( search( "volume_name=", data ) );
			volume_type = new TypeString( search( "volume_type=", data ) );
			radius = new TypeFloat( search( "radius=", data ) );
			lower_level = new TypeFlightLevel( search( "lower_level=", data ) );
			upper_level = new TypeFlightLevel( search( "upper_level=", data ) );
			airspace_env_name = new TypeString( search( "airspace_env_name=", data ) );
			exercise_name = new TypeString( search( "exercise_name=", data ) );

			return true;
		}
		catch( Exception e )
		{
			e.printStackTrace();
			return false;
		}

	}

}
