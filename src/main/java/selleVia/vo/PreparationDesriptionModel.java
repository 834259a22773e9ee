package selleVia.vo;

import selleVia.util.io.ReportGW;

/**
 * vo class for model PreparationDesriptionModel
 * PreparationDesriptionModel model
 */
public class PreparationDesriptionModel extends ECHOES_Model
{
	/**
	* prep_sim_name (string type)
	*/
	protected TypeString prep_sim_name;

	/**
	* prep_tool_type (string type)
	*/
	protected TypeString prep_tool_type;

	/**
	* prep_tool_version (string type)
	*/
	protected TypeString prep_tool_version;

	/**
	* CFMU_version (string type)
	*/
	protected TypeString CFMU_version;

	/**
	* irs_version (string type)
	*/
	protected TypeString irs_version;

	/**
	* prep_data_model_db (string type)
	*/
	protected TypeString prep_data_model_db;

	/**
	* ac_perf_type (string type)
	*/
	protected TypeString ac_perf_type;

	/**
	* prep_data_model_version (string type)
	*/
	protected TypeString prep_data_model_version;

	/**
	* prep_data_default_path (text type)
	*/
	protected TypeText prep_data_default_path;

	/**
	* delivery_path (text type)
	*/
	protected TypeText delivery_path;

	/**
	 * Counts every instance built by the constructor and is shared by all
	 * PreparationDesriptionModel objects. Nothing here ever decrements it.
	 */
	protected static int nb = 0;

	/**
	 * Lists the column names in field declaration order, each followed by a comma, so the last
	 * name also ends with one. Keep it in step when fields are added or reordered.
	 */
	public String header = "prep_sim_name,prep_tool_type,prep_tool_version,CFMU_version,irs_version,prep_data_model_db,ac_perf_type,prep_data_model_version,prep_data_default_path,delivery_path,";	
	/**
	The Constructor
	*/
	public PreparationDesriptionModel()
	{
		super();
		// Must run before any setter is used, because the setters call set on these field objects
		// rather than creating them.
		initialise();
		nb++;
	}

	/** initialise fields
	*/
	public void initialise()
	{
		prep_sim_name = new TypeString();
		prep_tool_type = new TypeString();
		prep_tool_version = new TypeString();
		CFMU_version = new TypeString();
		irs_version = new TypeString();
		prep_data_model_db = new TypeString();
		ac_perf_type = new TypeString();
		prep_data_model_version = new TypeString();
		prep_data_default_path = new TypeText();
		delivery_path = new TypeText();
	}

	/** sets the value of prep_sim_name (string type)
	@param value the value
	*/
	public void setPrep_sim_name(String value)
	{
		// A null value is ignored, so the field keeps whatever it held before.
		if( value != null )
			prep_sim_name.set(value);
	}

	/** returns the value of prep_sim_name (string type)
	@return the value
	*/
	public TypeString getPrep_sim_name()
	{
		return prep_sim_name;
	}

	/** sets the value of prep_tool_type (string type)
	@param value the value
	*/
	public void setPrep_tool_type(String value)
	{
		if( value != null )
			prep_tool_type.set(value);
	}

	/** returns the value of prep_tool_type (string type)
	@return the value
	*/
	public TypeString getPrep_tool_type()
	{
		return prep_tool_type;
	}

	/** sets the value of prep_tool_version (string type)
	@param value the value
	*/
	public void setPrep_tool_version(String value)
	{
		if( value != null )
			prep_tool_version.set(value);
	}

	/** returns the value of prep_tool_version (string type)
	@return the value
	*/
	public TypeString getPrep_tool_version()
	{
		return prep_tool_version;
	}

	/** sets the value of CFMU_version (string type)
	@param value the value
	*/
	public void setCFMU_version(String value)
	{
		if( value != null )
			CFMU_version.set(value);
	}

	/** returns the value of CFMU_version (string type)
	@return the value
	*/
	public TypeString getCFMU_version()
	{
		return CFMU_version;
	}

	/** sets the value of irs_version (string type)
	@param value the value
	*/
	public void setIrs_version(String value)
	{
		if( value != null )
			irs_version.set(value);
	}

	/** returns the value of irs_version (string type)
	@return the value
	*/
	public TypeString getIrs_version()
	{
		return irs_version;
	}

	/** sets the value of prep_data_model_db (string type)
	@param value the value
	*/
	public void setPrep_data_model_db(String value)
	{
		if( value != null )
			prep_data_model_db.set(value);
	}

	/** returns the value of prep_data_model_db (string type)
	@return the value
	*/
	public TypeString getPrep_data_model_db()
	{
		return prep_data_model_db;
	}

	/** sets the value of ac_perf_type (string type)
	@param value the value
	*/
	public void setAc_perf_type(String value)
	{
		if( value != null )
			ac_perf_type.set(value);
	}

	/** returns the value of ac_perf_type (string type)
	@return the value
	*/
	public TypeString getAc_perf_type()
	{
		return ac_perf_type;
	}

	/** sets the value of prep_data_model_version (string type)
	@param value the value
	*/
	public void setPrep_data_model_version(String value)
	{
		if( value != null )
			prep_data_model_version.set(value);
	}

	/** returns the value of prep_data_model_version (string type)
	@return the value
	*/
	public TypeString getPrep_data_model_version()
	{
		return prep_data_model_version;
	}

	/** sets the value of prep_data_default_path (text type)
	@param value the value
	*/
	public void setPrep_data_default_path(String value)
	{
		// This setter and setDelivery_path pass value straight to set, without the null guard the
		// string setters above use.
		prep_data_default_path.set(value);
	}

	/** returns the value of prep_data_default_path (text type)
	@return the value
	*/
	public TypeText getPrep_data_default_path()
	{
		return prep_data_default_path;
	}

	/** sets the value of delivery_path (text type)
	@param value the value
	*/
	public void setDelivery_path(String value)
	{
		delivery_path.set(value);
	}

	/** returns the value of delivery_path (text type)
	@return the value
	*/
	public TypeText getDelivery_path()
	{
		return delivery_path;
	}

	/** prints the class
	*/
	public void print()
	{
		ReportGW.message(this, this.toString());
	}

	/** converts the class to string
	@return PreparationDesriptionModel to string
	*/
	public String toString()
	{
		StringBuffer line = new StringBuffer(300);
		// The tag name drops "Model", and each attribute key is the field name with a capital
		// first letter. fromString searches for these same keys, so renaming one side alone breaks
		// the round trip.
		line	
				.append( "<PreparationDesription " );
			// A field whose text validate rejects is left out entirely rather than written empty.
			if (validate (prep_sim_name.toString()))
				line.append("Prep_sim_name=\""
						+ prep_sim_name
						+ "\" ");
			if (validate (prep_tool_type.toString()))
				line.append("Prep_tool_type=\""
						+ prep_tool_type
						+ "\" ");
			if (validate (prep_tool_version.toString()))
				line.append("Prep_tool_version=\""
						+ prep_tool_version
						+ "\" ");
			if (validate (CFMU_version.toString()))
				line.append("CFMU_version=\""
						+ CFMU_version
						+ "\" ");
			if (validate (irs_version.toString()))
				line.append("Irs_version=\""
						+ irs_version
						+ "\" ");
			if (validate (prep_data_model_db.toString()))
				line.append("Prep_data_model_db=\""
						+ prep_data_model_db
						+ "\" ");
			if (validate (ac_perf_type.toString()))
				line.append("Ac_perf_type=\""
						+ ac_perf_type
						+ "\" ");
			if (validate (prep_data_model_version.toString()))
				line.append("Prep_data_model_version=\""
						+ prep_data_model_version
						+ "\" ");
			if (validate (prep_data_default_path.toString()))
				line.append("Prep_data_default_path=\""
						+ prep_data_default_path
						+ "\" ");
			if (validate (delivery_path.toString()))
				line.append("Delivery_path=\""
						+ delivery_path
						+ "\" ");
			// This model has no child elements, so the closing tag follows the opening one
			// directly.
			line.append(">\n");
		line
			.append("</PreparationDesription>\n");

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
			// Each field gets a new object instead of a set call. A TypeString obtained earlier
			// from a getter therefore no longer belongs to this model afterwards.
			prep_sim_name = new TypeString(search("Prep_sim_name=", data));
			prep_tool_type = new TypeString(search("Prep_tool_type=", data));
			prep_tool_version = new TypeString(search("Prep_tool_version=", data));
			CFMU_version = new TypeString(search("CFMU_version=", data));
			irs_version = new TypeString(search("Irs_version=", data));
			prep_data_model_db = new TypeString(search("Prep_data_model_db=", data));
			ac_perf_type = new TypeString(search("Ac_perf_type=", data));
			prep_data_model_version = new TypeString(search("Prep_data_model_version=", data));
			prep_data_default_path = new TypeText(search("Prep_data_default_path=", data));
			delivery_path = new TypeText(search("Delivery_path=", data));

		} 
		catch( Exception e )
		{
			// Fields assigned before the exception keep their new objects, so a false result can
			// leave the model partly updated.
			ReportGW.error(this, "Error creating fromString: ", e);
			return false;
		}

		return true;
	}

}
