/*
 * Holds four volume section attributes as typed wrappers plus a list of point references, and
 * writes them as a VolumeSection element. The constructor sets every field through fromString so
 * toString can call each field's toString directly. Each point in Section_elementPoints becomes a
 * child reference tag carrying only the point's name. The static nb counts constructions across
 * all instances.
 */
package selleVia.onlineRec.vo;

import selleVia.util.trace.GenericLogInfo;

import java.util.Iterator;
import java.util.Vector;

public class VolumeSectionModel extends Model
{
	//Order in list
	protected TypeIntegerPositive order_num;
	//Belongs to
	protected TypeString airspace_env_name;
	//Binds to a Volume_name
	protected TypeString volume_name;
	//Binds to an exercise name
	protected TypeString exercise_name;

	/**
	 * Must hold only PointModel objects, since toString casts each element.
	 */
	public Vector Section_elementPoints = new Vector();

	protected static int nb = 0;

	//Table Header
	public String header = "order_num,airspace_env_name,volume_name,exercise_name,";

	/* 
	 ***Main constructor
	 */
	public VolumeSectionModel()
	{
		fromString( "    " );

		nb++;
	}

	/****************************************************
	 *** MAIN METHODS					    ***
	 ****************************************************/

	public void setOrder_num( TypeIntegerPositive p )
	{ if ( p != null ) order_num = p; }

	public TypeIntegerPositive getOrder_num()
	{
		if ( order_num == null ) return null;
		return order_num;
	}

	public void setAirspace_env_name( TypeString p )
	{ if ( p != null ) airspace_env_name = p; }

	public TypeString getAirspace_env_name()
	{
		if ( airspace_env_name == null ) return null;
		return airspace_env_name;
	}

	public void setVolume_name( TypeString p )
	{ if ( p != null ) volume_name = p; }

	public TypeString getVolume_name()
	{
		if ( volume_name == null ) return null;
		return volume_name;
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
		String line = "<VolumeSection ";

		// order_num is a TypeIntegerPositive, so negative or non-integer input read by fromString
		// left it at 0, and "0" is what validate sees here.
		if( this.validate( order_num.toString() ) )
			line = line + "order_num=\"" + order_num + "\" ";
		if( this.validate( airspace_env_name.toString() ) )
			line = line + "airspace_env_name=\"" + airspace_env_name + "\" ";
		if( this.validate( volume_name.toString() ) )
			line = line + "volume_name=\"" + volume_name + "\" ";
		if( this.validate( exercise_name.toString() ) )
			line = line + "exercise_name=\"" + exercise_name + "\" ";

		if( !Section_elementPoints.isEmpty() )
		{
			// sub is always false at this point, so the start tag is closed once; with points
			// whose getPoint_name gives P1 and P2, the output continues
			// >\t<VolumeSection_referTo_section_element object_type="Point"
			// section_element="P1"/>, then the same for P2, then </VolumeSection>.
			if( !sub ) line += ">";
			sub = true;
			for( Iterator itPointsection_element = Section_elementPoints.iterator(); itPointsection_element.hasNext(); )
			{
				PointModel entity = ( PointModel ) itPointsection_element.next();
				line += "\t<VolumeSection_referTo_section_element object_type=\"Point\" section_element=\"" + entity.getPoint_name() + "\"/>";

			}
		}

		if( !sub ) line += "/>";
		if( sub ) line += "</VolumeSection>";

		return line;

	}

	/**
	 * Fills the four fields in order; a throw part way leaves earlier fields new and later ones
	 * old, prints the trace and returns false.
	 */
	public boolean fromString( String data )
	{
		try
		{
			int index = 0;

			order_num = new TypeIntegerPositive( search( "order_num=", data ) );
			airspace_env_name = new TypeString( search( "airspace_env_name=", data ) );
			volume_name = new TypeString( search( "volume_name=", data ) );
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
