package selleVia.vo;

import selleVia.util.io.ReportGW;

import java.util.Iterator;
import java.util.Vector;

/**
 * vo class for model PseudoPilotModel
 * PseudoPilotModel model
 */
public class PseudoPilotModel extends ECHOES_Model
{
	/**
	* pseudo_pilot_id (string type)
	*/
	protected TypeString pseudo_pilot_id;

	/**
	* measurement (yesno type)
	*/
	protected TypeYesNo measurement;

	/**
	* pilot_rules (string type)
	*/
	protected TypeString pilot_rules;

	/**
	* airspace_env_name (string type)
	*/
	protected TypeString airspace_env_name;

	/**
	* sector_name (string type)
	*/
	protected TypeString sector_name;

	/**
	* atc_centre_name (string type)
	*/
	protected TypeString atc_centre_name;

	/**
	* exercise_name (string type)
	*/
	protected TypeString exercise_name;

	/**
	*List of References to PilotModel
	*/
	public Vector Affected_pilotPilots;

	/**
	*List of References to PwpModel
	*/
	public Vector PositionPwps;

	/**
	*List of References to PwpModel
	*/
	public Vector StatusPwps;

	/**
	 * Instance count shared by all PseudoPilotModel objects, bumped once per constructor call.
	 */
	protected static int nb = 0;

	/**
	 * Covers only the scalar fields. The three reference lists have no column.
	 */
	public String header = "pseudo_pilot_id,measurement,pilot_rules,airspace_env_name,sector_name,atc_centre_name,exercise_name,";	
	/**
	The Constructor
	*/
	public PseudoPilotModel()
	{
		super();
		initialise();
		nb++;
	}

	/** initialise fields
	*/
	public void initialise()
	{
		pseudo_pilot_id = new TypeString();
		measurement = new TypeYesNo();
		pilot_rules = new TypeString();
		airspace_env_name = new TypeString();
		sector_name = new TypeString();
		atc_centre_name = new TypeString();
		exercise_name = new TypeString();
		// The lists are public raw Vectors. toString casts Affected_pilotPilots elements to
		// PilotModel and the other two lists' elements to PwpModel, so any other element type
		// throws ClassCastException there.
		Affected_pilotPilots = new Vector();
		PositionPwps = new Vector();
		StatusPwps = new Vector();
	}

	/** sets the value of pseudo_pilot_id (string type)
	@param value the value
	*/
	public void setPseudo_pilot_id(String value)
	{
		if( value != null )
			pseudo_pilot_id.set(value);
	}

	/** returns the value of pseudo_pilot_id (string type)
	@return the value
	*/
	public TypeString getPseudo_pilot_id()
	{
		return pseudo_pilot_id;
	}

	/** sets the value of measurement (yesno type)
	@param value the value
	*/
	public void setMeasurement(String value)
	{
		// Null is ignored here, as in the other setters, and the previous value is kept.
		if( value != null )
			measurement.set(value);
	}

	/** returns the value of measurement (yesno type)
	@return the value
	*/
	public TypeYesNo getMeasurement()
	{
		return measurement;
	}

	/** sets the value of pilot_rules (string type)
	@param value the value
	*/
	public void setPilot_rules(String value)
	{
		if( value != null )
			pilot_rules.set(value);
	}

	/** returns the value of pilot_rules (string type)
	@return the value
	*/
	public TypeString getPilot_rules()
	{
		return pilot_rules;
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

	/** sets the value of sector_name (string type)
	@param value the value
	*/
	public void setSector_name(String value)
	{
		if( value != null )
			sector_name.set(value);
	}

	/** returns the value of sector_name (string type)
	@return the value
	*/
	public TypeString getSector_name()
	{
		return sector_name;
	}

	/** sets the value of atc_centre_name (string type)
	@param value the value
	*/
	public void setAtc_centre_name(String value)
	{
		if( value != null )
			atc_centre_name.set(value);
	}

	/** returns the value of atc_centre_name (string type)
	@return the value
	*/
	public TypeString getAtc_centre_name()
	{
		return atc_centre_name;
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
	@return PseudoPilotModel to string
	*/
	public String toString()
	{
		StringBuffer line = new StringBuffer(500);
		line	
				.append( "<PseudoPilot " );
			if (validate (pseudo_pilot_id.toString()))
				line.append("Pseudo_pilot_id=\""
						+ pseudo_pilot_id
						+ "\" ");
			if (validate (measurement.toString()))
				line.append("Measurement=\""
						+ measurement
						+ "\" ");
			if (validate (pilot_rules.toString()))
				line.append("Pilot_rules=\""
						+ pilot_rules
						+ "\" ");
			if (validate (airspace_env_name.toString()))
				line.append("Airspace_env_name=\""
						+ airspace_env_name
						+ "\" ");
			if (validate (sector_name.toString()))
				line.append("Sector_name=\""
						+ sector_name
						+ "\" ");
			if (validate (atc_centre_name.toString()))
				line.append("Atc_centre_name=\""
						+ atc_centre_name
						+ "\" ");
			if (validate (exercise_name.toString()))
				line.append("Exercise_name=\""
						+ exercise_name
						+ "\" ");
			// Closes the opening tag. References follow as child elements before the closing tag.
			line.append(">\n");
			if (! Affected_pilotPilots.isEmpty())
			{
				Iterator itPilotaffected_pilot = Affected_pilotPilots.iterator();
				while (itPilotaffected_pilot.hasNext())
				{
					PilotModel entity = (PilotModel)itPilotaffected_pilot.next();
					// Only the pilot id is written, so reading back yields a PilotModel carrying
					// nothing but that id.
					line.append("	<PseudoPilot_referTo_affected_pilot object_type=\"Pilot\" Affected_pilot=\"" + entity.getPilot_id() + "\"/>\n");
				}
			}
			if (! PositionPwps.isEmpty())
			{
				Iterator itPwpposition = PositionPwps.iterator();
				while (itPwpposition.hasNext())
				{
					PwpModel entity = (PwpModel)itPwpposition.next();
					line.append("	<PseudoPilot_referTo_position object_type=\"Pwp\" Position=\"" + entity.getPwp_id() + "\"/>\n");
				}
			}
			if (! StatusPwps.isEmpty())
			{
				Iterator itPwpstatus = StatusPwps.iterator();
				while (itPwpstatus.hasNext())
				{
					PwpModel entity = (PwpModel)itPwpstatus.next();
					// Status references carry pwp_status, not pwp_id. fromString restores them
					// through setPwp_status to match.
					line.append("	<PseudoPilot_referTo_status object_type=\"Pwp\" Status=\"" + entity.getPwp_status() + "\"/>\n");
				}
			}
		line
			.append("</PseudoPilot>\n");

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
			// Scalar keys are searched across the whole text, child reference tags included.
			pseudo_pilot_id = new TypeString(search("Pseudo_pilot_id=", data));
			measurement = new TypeYesNo(search("Measurement=", data));
			pilot_rules = new TypeString(search("Pilot_rules=", data));
			airspace_env_name = new TypeString(search("Airspace_env_name=", data));
			sector_name = new TypeString(search("Sector_name=", data));
			atc_centre_name = new TypeString(search("Atc_centre_name=", data));
			exercise_name = new TypeString(search("Exercise_name=", data));

		// Parsed references are appended to the existing lists, which are not cleared first, so
		// parsing twice into one object doubles them.
		int index = data.indexOf("<PseudoPilot_referTo_affected_pilot");
			while( index >= 0 )
			{
				PilotModel entity = new PilotModel();
				// The search is limited to the text between this tag and the next "/>". If none
				// follows, indexOf gives -1, substring throws, and the method returns false.
				entity.setPilot_id(search("Affected_pilot=", data.substring(index, data.indexOf("/>",index))));
				Affected_pilotPilots.add(entity);
				// Restarting at index+1 moves past the current tag, so the loop always advances
				// and ends when no further match exists.
				index = data.indexOf("<PseudoPilot_referTo_affected_pilot", index+1);
			}
		index = data.indexOf("<PseudoPilot_referTo_position");
			while( index >= 0 )
			{
				PwpModel entity = new PwpModel();
				entity.setPwp_id(search("Position=", data.substring(index, data.indexOf("/>",index))));
				PositionPwps.add(entity);
				index = data.indexOf("<PseudoPilot_referTo_position", index+1);
			}
		index = data.indexOf("<PseudoPilot_referTo_status");
			while( index >= 0 )
			{
				PwpModel entity = new PwpModel();
				entity.setPwp_status(search("Status=", data.substring(index, data.indexOf("/>",index))));
				StatusPwps.add(entity);
				index = data.indexOf("<PseudoPilot_referTo_status", index+1);
			}
		} 
		catch( Exception e )
		{
			// Fields and list entries added before the failure stay in place.
			ReportGW.error(this, "Error creating fromString: ", e);
			return false;
		}

		return true;
	}

}
