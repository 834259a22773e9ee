package selleVia.vo;

import selleVia.util.io.ReportGW;

/**
 * Holds an airline's attributes only; there are no references or compositions, so nothing is ever
 * written between the opening and closing tags.
 */
public class AirlineModel extends ECHOES_Model
{
	protected TypeString	airline_code;
	protected TypeText		short_name;
	protected TypeText		full_name;
	protected TypeText		country;
	protected TypeString	reference_env_name;


	// stats
	protected static int nb = 0;


	/**
	 * Column names in the same order as the attributes are declared, each followed by a comma.
	 */
	public String header = "airline_code,short_name,full_name,country,reference_env_name,";


	public AirlineModel()
	{
		// init attributes
		initialise();

		// statistics
		nb++;
	}

	public void initialise()
	{
		airline_code =  new TypeString();
		short_name =  new TypeText();
		full_name =  new TypeText();
		country =  new TypeText();
		reference_env_name =  new TypeString();
	}

	public void setAirline_code(String val)
	{
		if (val!=null)
			airline_code.set(val);
	}

	public TypeString getAirline_code()
	{
		return airline_code;
	}

	public void setShort_name(String val)
	{
		if (val!=null)
			short_name.set(val);
	}

	public TypeText getShort_name()
	{
		return short_name;
	}

	public void setFull_name(String val)
	{
		if (val!=null)
			full_name.set(val);
	}

	public TypeText getFull_name()
	{
		return full_name;
	}

	public void setCountry(String val)
	{
		if (val!=null)
			country.set(val);
	}

	public TypeText getCountry()
	{
		return country;
	}

	public void setReference_env_name(String val)
	{
		if (val!=null)
			reference_env_name.set(val);
	}

	public TypeString getReference_env_name()
	{
		return reference_env_name;
	}


	/**
	 * Reports the string representation of the object as a message.
	 */
	public void print()
	{
		ReportGW.message(this,toString());
	}


	/**
	 * Returns a String representation of the object.
	 *
	 * @return a String containing attributes and references.
	 */
	@Override
	public String toString()
	{
		// sb - string buffer
		StringBuffer sb = new StringBuffer(150);

		sb.append("<Airline ");
		// Attributes that fail validate are left out of the text entirely.
		if (validate(airline_code.toString())) sb.append("Airline_code").append("=\"").append(airline_code).append("\" ");
		if (validate(short_name.toString())) sb.append("Short_name").append("=\"").append(short_name).append("\" ");
		if (validate(full_name.toString())) sb.append("Full_name").append("=\"").append(full_name).append("\" ");
		if (validate(country.toString())) sb.append("Country").append("=\"").append(country).append("\" ");
		if (validate(reference_env_name.toString())) sb.append("Reference_env_name").append("=\"").append(reference_env_name).append("\" ");
		sb.append(">\n");


		sb.append("</").append("Airline").append(">\n");
		return sb.toString();
	}


	/**
	 * Reads the attributes from a String.
	 *
	 * @param s a String to convert into this object.
	 *
	 * @return true if the string was parsed, false if an error occurred.
	 */
	public boolean fromString(String s)
	{
		try
		{
			// get the attributes
			airline_code = new TypeString(search("Airline_code=",s));
			short_name = new TypeText(search("Short_name=",s));
			full_name = new TypeText(search("Full_name=",s));
			country = new TypeText(search("Country=",s));
			reference_env_name = new TypeString(search("Reference_env_name=",s));


			return true;
		}
		catch (Exception e)
		{
			ReportGW.error(this,"Error creating fromString: ",e);
			return false;
		}
	}

}
