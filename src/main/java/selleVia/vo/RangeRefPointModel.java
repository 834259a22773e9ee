package selleVia.vo;

import selleVia.util.io.ReportGW;

import java.util.Iterator;
import java.util.Vector;

/**
 * vo class for model RangeRefPointModel
 * RangeRefPointModel model
 */
public class RangeRefPointModel extends ECHOES_Model
{
	/**
	* range (float type)
	*/
	protected TypeFloat range;

	/**
	* range_id (string type)
	*/
	protected TypeString range_id;

	/**
	* airspace_env_name (string type)
	*/
	protected TypeString airspace_env_name;

	/**
	* rangebearing_name (string type)
	*/
	protected TypeString rangebearing_name;

	/**
	* exercise_name (string type)
	*/
	protected TypeString exercise_name;

	/**
	*List of References to PointModel
	*/
	public Vector PointPoints;

	/**
	 * Instance count shared by all RangeRefPointModel objects, bumped in the constructor.
	 */
	protected static int nb = 0;

	public String header = "range,range_id,airspace_env_name,rangebearing_name,exercise_name,";	
	/**
	The Constructor
	*/
	public RangeRefPointModel()
	{
		super();
		initialise();
		nb++;
	}

	/** initialise fields
	*/
	public void initialise()
	{
		range = new TypeFloat();
		range_id = new TypeString();
		airspace_env_name = new TypeString();
		rangebearing_name = new TypeString();
		exercise_name = new TypeString();
		PointPoints = new Vector();
	}

	/** sets the value of range (float type)
	@param value the value
	*/
	public void setRange(float value)
	{
		// A primitive float cannot be null, so this setter needs no guard.
		range.set(value);
	}

	/** returns the value of range (float type)
	@return the value
	*/
	public TypeFloat getRange()
	{
		return range;
	}

	/** sets the value of range_id (string type)
	@param value the value
	*/
	public void setRange_id(String value)
	{
		if( value != null )
			range_id.set(value);
	}

	/** returns the value of range_id (string type)
	@return the value
	*/
	public TypeString getRange_id()
	{
		return range_id;
	}

	/** sets the value of airspace_env_name (string type)
	@param value the value
	*/
	public void setAirspace_env_name(String value)
	{
		if( value != null )
			airspace_env_name.set(value);
	}

	/** returns the value of airspace_env_name (string type)
	@return the value
	*/
	public TypeString getAirspace_env_name()
	{
		return airspace_env_name;
	}

	/** sets the value of rangebearing_name (string type)
	@param value the value
	*/
	public void setRangebearing_name(String value)
	{
		if( value != null )
			rangebearing_name.set(value);
	}

	/** returns the value of rangebearing_name (string type)
	@return the value
	*/
	public TypeString getRangebearing_name()
	{
		return rangebearing_name;
	}

	/** sets the value of exercise_name (string type)
	@param value the value
	*/
	public void setExercise_name(String value)
	{
		if( value != null )
			exercise_name.set(value);
	}

	/** returns the value of exercise_name (string type)
	@return the value
	*/
	public TypeString getExercise_name()
	{
		return exercise_name;
	}

	/** prints the class
	*/
	public void print()
	{
		ReportGW.message(this, this.toString());
	}

	/** converts the class to string
	@return RangeRefPointModel to string
	*/
	public String toString()
	{
		StringBuffer line = new StringBuffer(200);
		line	
				.append( "<RangeRefPoint " );
			if (validate (range.toString()))
				line.append("Range=\""
						+ range
						+ "\" ");
			if (validate (range_id.toString()))
				line.append("Range_id=\""
						+ range_id
						+ "\" ");
			if (validate (airspace_env_name.toString()))
				line.append("Airspace_env_name=\""
						+ airspace_env_name
						+ "\" ");
			if (validate (rangebearing_name.toString()))
				line.append("Rangebearing_name=\""
						+ rangebearing_name
						+ "\" ");
			if (validate (exercise_name.toString()))
				line.append("Exercise_name=\""
						+ exercise_name
						+ "\" ");
			// Closes the opening tag so point references can follow as children. The trailing
			// space in RangeBearingModel's "<RangeRefPoint " search keeps these children from
			// being taken for new range points.
			line.append(">\n");
			if (! PointPoints.isEmpty())
			{
				Iterator itPointpoint = PointPoints.iterator();
				while (itPointpoint.hasNext())
				{
					PointModel entity = (PointModel)itPointpoint.next();
					// Only the point name is written, so reading back builds a PointModel holding
					// just that name.
					line.append("	<RangeRefPoint_referTo_point object_type=\"Point\" Point=\"" + entity.getPoint_name() + "\"/>\n");
				}
			}
		line
			.append("</RangeRefPoint>\n");

		return line.toString();
	}
	
	/** creates the class from a string representation
	@param data string to parse
	@return true on success false otherwise
	*/
	public boolean fromString(String data)
	{
		try
		{
			// Anything thrown while building the float from the searched text is caught below and
			// makes the method return false.
			range = new TypeFloat(search("Range=", data));
			range_id = new TypeString(search("Range_id=", data));
			airspace_env_name = new TypeString(search("Airspace_env_name=", data));
			rangebearing_name = new TypeString(search("Rangebearing_name=", data));
			exercise_name = new TypeString(search("Exercise_name=", data));

		// References are appended to PointPoints without clearing it first.
		int index = data.indexOf("<RangeRefPoint_referTo_point");
			while( index >= 0 )
			{
				PointModel entity = new PointModel();
				// The search is limited to the text up to the next "/>" after this tag. If none
				// follows, substring throws and the method returns false.
				entity.setPoint_name(search("Point=", data.substring(index, data.indexOf("/>",index))));
				PointPoints.add(entity);
				// index+1 moves past this tag so the loop advances and ends when no further match
				// exists.
				index = data.indexOf("<RangeRefPoint_referTo_point", index+1);
			}
		} 
		catch( Exception e )
		{
			ReportGW.error(this, "Error creating fromString: ", e);
			return false;
		}

		return true;
	}

}
