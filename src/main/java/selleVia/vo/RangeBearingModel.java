package selleVia.vo;

import selleVia.util.io.ReportGW;

import java.util.Iterator;
import java.util.Vector;

/**
 * vo class for model RangeBearingModel
 * RangeBearingModel model
 */
public class RangeBearingModel extends ECHOES_Model
{
	/**
	* rangebearing_name (string type)
	*/
	protected TypeString rangebearing_name;

	/**
	* airspace_env_name (string type)
	*/
	protected TypeString airspace_env_name;

	/**
	* exercise_name (string type)
	*/
	protected TypeString exercise_name;

	/**
	 * Instance count shared by all RangeBearingModel objects, bumped in the constructor.
	 */
	protected static int nb = 0;

	/**
	*List of References to RangeRefPointModel
	*/
	public Vector rangeRefPoints;

	/**
	*List of References to BearingRefPointModel
	*/
	public Vector bearingRefPoints;

	/**
	 * Names only the scalar fields, not the two nested lists.
	 */
	public String header = "rangebearing_name,airspace_env_name,exercise_name,";	
	/**
	The Constructor
	*/
	public RangeBearingModel()
	{
		super();
		initialise();
		nb++;
	}

	/** initialise fields
	*/
	public void initialise()
	{
		rangebearing_name = new TypeString();
		airspace_env_name = new TypeString();
		exercise_name = new TypeString();
		rangeRefPoints = new Vector();
		bearingRefPoints = new Vector();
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
	@return RangeBearingModel to string
	*/
	public String toString()
	{
		StringBuffer line = new StringBuffer(200);
		line	
				.append( "<RangeBearing " );
			if (validate (rangebearing_name.toString()))
				line.append("Rangebearing_name=\""
						+ rangebearing_name
						+ "\" ");
			if (validate (airspace_env_name.toString()))
				line.append("Airspace_env_name=\""
						+ airspace_env_name
						+ "\" ");
			if (validate (exercise_name.toString()))
				line.append("Exercise_name=\""
						+ exercise_name
						+ "\" ");
			line.append(">\n");
			if (!rangeRefPoints.isEmpty())
			{
				Iterator it = rangeRefPoints.iterator();
				while( it.hasNext() )
				{
					RangeRefPointModel model = (RangeRefPointModel)it.next();
					// Nested points are written in full by their own toString, not as reference
					// tags, so each one appears as a complete element inside this one.
					line.append(model.toString());
				}
			}

			if (!bearingRefPoints.isEmpty())
			{
				Iterator it = bearingRefPoints.iterator();
				while( it.hasNext() )
				{
					BearingRefPointModel model = (BearingRefPointModel)it.next();
					line.append(model.toString());
				}
			}

		line
			.append("</RangeBearing>\n");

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
			rangebearing_name = new TypeString(search("Rangebearing_name=", data));
			airspace_env_name = new TypeString(search("Airspace_env_name=", data));
			exercise_name = new TypeString(search("Exercise_name=", data));

			// the trailing space keeps <RangeRefPoint_referTo_point> tags from matching
			int index = data.indexOf("<RangeRefPoint ");
			// New entries are appended to the existing lists without clearing them first.
			while( index >= 0 )
			{
				RangeRefPointModel entity = new RangeRefPointModel();
				// These copies of the parent's names are set before parsing.
				// RangeRefPointModel.fromString then assigns those fields afresh from the text, so
				// the copies are replaced.
				entity.setRangebearing_name(getRangebearing_name().toString());
				entity.setAirspace_env_name(getAirspace_env_name().toString());
				entity.setExercise_name(getExercise_name().toString());

				// index+1 steps past the current tag so the next search finds the following one.
				int next = data.indexOf("<RangeRefPoint ", index+1);
				// The entity receives the text from its own tag up to the next range point, or to
				// the end of data for the last one.
				entity.fromString(next >= 0 ? data.substring(index, next) : data.substring(index));
				rangeRefPoints.add(entity);
				index = next;
			}

			index = data.indexOf("<BearingRefPoint ");
			while( index >= 0 )
			{
				BearingRefPointModel entity = new BearingRefPointModel();
				entity.setRangebearing_name(getRangebearing_name().toString());
				entity.setAirspace_env_name(getAirspace_env_name().toString());
				entity.setExercise_name(getExercise_name().toString());

				int next = data.indexOf("<BearingRefPoint ", index+1);
				entity.fromString(next >= 0 ? data.substring(index, next) : data.substring(index));
				bearingRefPoints.add(entity);
				index = next;
			}

		} 
		catch( Exception e )
		{
			// Entities added before the failure stay in the lists.
			ReportGW.error(this, "Error creating fromString: ", e);
			return false;
		}

		return true;
	}

}
