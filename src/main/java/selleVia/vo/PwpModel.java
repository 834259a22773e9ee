package selleVia.vo;

import selleVia.util.io.ReportGW;

/**
 * vo class for model PwpModel
 * PwpModel model
 */
public class PwpModel extends ECHOES_Model
{
	/**
	* pwp_id (string type)
	*/
	protected TypeString pwp_id;

	/**
	* pwp_status (string type)
	*/
	protected TypeString pwp_status;

	/**
	* description (text type)
	*/
	protected TypeText description;

	/**
	* exercise_name (string type)
	*/
	protected TypeString exercise_name;

	/**
	 * Instance count shared by all PwpModel objects, bumped in the constructor.
	 */
	protected static int nb = 0;

	public String header = "pwp_id,pwp_status,description,exercise_name,";	
	/**
	The Constructor
	*/
	public PwpModel()
	{
		super();
		initialise();
		nb++;
	}

	/** initialise fields
	*/
	public void initialise()
	{
		pwp_id = new TypeString();
		pwp_status = new TypeString();
		description = new TypeText();
		exercise_name = new TypeString();
	}

	/** sets the value of pwp_id (string type)
	@param value the value
	*/
	public void setPwp_id(String value)
	{
		if( value != null )
			pwp_id.set(value);
	}

	/** returns the value of pwp_id (string type)
	@return the value
	*/
	public TypeString getPwp_id()
	{
		return pwp_id;
	}

	/** sets the value of pwp_status (string type)
	@param value the value
	*/
	public void setPwp_status(String value)
	{
		if( value != null )
			pwp_status.set(value);
	}

	/** returns the value of pwp_status (string type)
	@return the value
	*/
	public TypeString getPwp_status()
	{
		return pwp_status;
	}

	/** sets the value of description (text type)
	@param value the value
	*/
	public void setDescription(String value)
	{
		// Null is ignored here, so a text field keeps its previous value, unlike the text setters
		// in PreparationDesriptionModel.
		if( value != null )
			description.set(value);
	}

	/** returns the value of description (text type)
	@return the value
	*/
	public TypeText getDescription()
	{
		return description;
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
	@return PwpModel to string
	*/
	public String toString()
	{
		StringBuffer line = new StringBuffer(500);
		line	
				.append( "<Pwp " );
			if (validate (pwp_id.toString()))
				line.append("Pwp_id=\""
						+ pwp_id
						+ "\" ");
			if (validate (pwp_status.toString()))
				line.append("Pwp_status=\""
						+ pwp_status
						+ "\" ");
			if (validate (description.toString()))
				line.append("Description=\""
						+ description
						+ "\" ");
			if (validate (exercise_name.toString()))
				line.append("Exercise_name=\""
						+ exercise_name
						+ "\" ");
		// Written as a self-closing element with no children, unlike the models that hold
		// reference lists. fromString here reads only attributes.
		line
			.append("/>\n");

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
			// New field objects replace the old ones, so references obtained earlier from the
			// getters stop tracking this model.
			pwp_id = new TypeString(search("Pwp_id=", data));
			pwp_status = new TypeString(search("Pwp_status=", data));
			description = new TypeText(search("Description=", data));
			exercise_name = new TypeString(search("Exercise_name=", data));

		} 
		catch( Exception e )
		{
			// Fields assigned before the exception keep their new values.
			ReportGW.error(this, "Error creating fromString: ", e);
			return false;
		}

		return true;
	}

}
