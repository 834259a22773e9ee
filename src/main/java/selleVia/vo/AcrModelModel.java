package selleVia.vo;

import selleVia.util.io.ReportGW;

public class AcrModelModel extends ECHOES_Model {

	protected TypeString aircraft_model;
	protected TypeFloat tas;
	protected TypeString wake_turbulence_cat;
	protected TypeString reference_env_name;
	/**
	 * Counts every instance ever constructed, shared across the class.
	 */
	protected static int nb=0;

	public String header="aircraft_model,tas,wake_turbulence_cat,reference_env_name,";

	public AcrModelModel()
	{
		super();
		this.initialise();
		nb++;
	}

	/**
	* initilise all class properties
	*/
	public void initialise()
	{
		aircraft_model = new TypeString();
		tas = new TypeFloat();
		wake_turbulence_cat = new TypeString();
		reference_env_name = new TypeString();
	}

	/**
	* set the property aircraft_model witch String p and TypeString Object Type Care!
	* @param p
	*/
	public void setAircraft_model(String p)
	{
		if (p!=null)
			aircraft_model.set(p);
	}

	/**
	 * @return Returns the AcrModel aircraft_model.
	 */
	public TypeString getAircraft_model() {
		return aircraft_model;
	}/** set the property tas witch float p and TypeFloat Object Type Care!
	* @param p
	*/
	public void setTas(float p)
	{
		// No null check is needed because the argument is a primitive.
		tas.set(p);
	}

	public TypeFloat getTas() {
		return tas;
	}/** set the property wake_turbulence_cat witch String p and TypeString //Object Type Care!
	* @param p
	*/
	public void setWake_turbulence_cat(String p)
	{
		if (p!=null)
			wake_turbulence_cat.set(p);
	}

	public TypeString getWake_turbulence_cat() {
		return wake_turbulence_cat;
	}/** set the property reference_env_name witch String p and TypeString //Object Type Care!
	* @param p
	*/
	public void setReference_env_name(String p)
	{
		if (p!=null)
			reference_env_name.set(p);
	}

	public TypeString getReference_env_name() {
		return reference_env_name;
	}
	public void print()
	{
		ReportGW.message(this,this.toString());
	}

	/**
	* @return an AcrModel element with every property that is set as an attribute
	*/
	public String toString()
	{
		StringBuffer line = new StringBuffer(150);
		line.append("<AcrModel ");
		// Attribute names start with a capital letter, and fromString searches for the same names,
		// so the two must change together.
		if (validate(this.aircraft_model.toString())) line.append("Aircraft_model=\"").append(this.aircraft_model).append("\" ");
		if (validate(this.tas.toString())) line.append("Tas=\"").append(this.tas).append("\" ");
		if (validate(this.wake_turbulence_cat.toString())) line.append("Wake_turbulence_cat=\"").append(this.wake_turbulence_cat).append("\" ");
		if (validate(this.reference_env_name.toString())) line.append("Reference_env_name=\"").append(this.reference_env_name).append("\" ");
		line.append(">\n");
		// The element is always closed, matching the format fromString reads.
		line.append("</AcrModel>\n");
		return line.toString();
	}

	/** Initialize the properties from the format written by toString():
	* <AcrModel Aircraft_model="" Tas="" Wake_turbulence_cat="" Reference_env_name="">
	* </AcrModel>
	*@param data: text to be unserialized and set in AcrModel
	*@return true if the import worked
	*/
	public boolean fromString(String data)
	{
		try
		{
			aircraft_model = new TypeString(search("Aircraft_model=",data));
			// If any conversion throws, fields replaced before it keep their new values and false
			// is returned.
			tas = new TypeFloat(search("Tas=",data));
			wake_turbulence_cat = new TypeString(search("Wake_turbulence_cat=",data));
			reference_env_name = new TypeString(search("Reference_env_name=",data));
		}
		catch(Exception e)
		{
			ReportGW.error(this, "Error creating fromString: ",e);
			return false;
		}
		return true;
	}
 }
