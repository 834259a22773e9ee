/*
 * Holds one run event record as twelve typed element objects and converts it to and from a single
 * XML element with no child tags. The constructor calls initialise to create the elements, then
 * numbers the instance from a static counter that belongs to this class alone, separate from the
 * one in Rec_Prep_TrajModel. toString writes each element that validate accepts as an attribute,
 * and fromString rebuilds every element from the same attribute names.
 */
package selleVia.vo;

import selleVia.util.io.ReportGW;

/**
 * Class extending ECHOES_Model operationalizing handling of Rec_Run_Event
 * elements.
 * 
 */
public class Rec_Run_EventModel extends ECHOES_Model
{
	// Elements
	protected TypeIntegerAllSign n_obs;
	protected TypeString event_name;
	protected TypeTime reptime;
	protected TypeTimePrecise simulator_time;
	protected TypeFloat speed_value;
	protected TypeString server_name;
	protected TypeString param1;
	protected TypeString param2;
	protected TypeString param3;
	protected TypeString param4;
	protected TypeString param5;
	protected TypeString exercise_name;

	// Instance counter used to number observations
	protected static int nb = 0;

	// Header listing the element names
	public String header = "n_obs,event_name,reptime,simulator_time,speed_value,server_name,param1,param2,param3,param4,param5,exercise_name,";

	/**
	 * Constructor
	 */
	public Rec_Run_EventModel()
	{
		// initialise has to come first because it creates n_obs; ++nb then gives the first
		// instance 1, the next 2, and so on.
		initialise();
		n_obs.set(++nb);
	}

	/**
	 * Method initializing model
	 * 
	 */
	public void initialise()
	{
		// Elements initialization
		n_obs = new TypeIntegerAllSign();
		// Calling initialise again replaces every element with a fresh object, discarding the
		// stored values and the number set by the constructor.
		event_name = new TypeString();
		reptime = new TypeTime();
		simulator_time = new TypeTimePrecise();
		speed_value = new TypeFloat();
		server_name = new TypeString();
		param1 = new TypeString();
		param2 = new TypeString();
		param3 = new TypeString();
		param4 = new TypeString();
		param5 = new TypeString();
		exercise_name = new TypeString();

	}

	// Element method definition *******************************
	public void setN_obs(long value)
	{
		n_obs.set(value);
	}

	/**
	 * Here n_obs is a TypeIntegerAllSign, unlike the TypeIntegerPositive used under the same name
	 * in Rec_Prep_TrajModel.
	 */
	public TypeIntegerAllSign getN_obs()
	{
		return n_obs;
	}

	public void setEvent_name(String value)
	{
		// A null argument leaves the current value untouched, as in every String setter of this
		// class.
		if (value != null)
			event_name.set(value);
	}

	public TypeString getEvent_name()
	{
		return event_name;
	}

	public void setReptime(String value)
	{
		if (value != null)
			reptime.set(value);
	}

	public TypeTime getReptime()
	{
		return reptime;
	}

	public void setSimulator_time(String value)
	{
		if (value != null)
			simulator_time.set(value);
	}

	/**
	 * Returns the element object held by this model, so changes made through it alter this model
	 * and its XML output.
	 */
	public TypeTimePrecise getSimulator_time()
	{
		return simulator_time;
	}

	public void setSpeed_value(float value)
	{
		speed_value.set(value);
	}

	public TypeFloat getSpeed_value()
	{
		return speed_value;
	}

	public void setServer_name(String value)
	{
		if (value != null)
			server_name.set(value);
	}

	public TypeString getServer_name()
	{
		return server_name;
	}

	public void setParam1(String value)
	{
		if (value != null)
			param1.set(value);
	}

	public TypeString getParam1()
	{
		return param1;
	}

	public void setParam2(String value)
	{
		if (value != null)
			param2.set(value);
	}

	public TypeString getParam2()
	{
		return param2;
	}

	public void setParam3(String value)
	{
		if (value != null)
			param3.set(value);
	}

	public TypeString getParam3()
	{
		return param3;
	}

	public void setParam4(String value)
	{
		if (value != null)
			param4.set(value);
	}

	public TypeString getParam4()
	{
		return param4;
	}

	public void setParam5(String value)
	{
		if (value != null)
			param5.set(value);
	}

	public TypeString getParam5()
	{
		return param5;
	}

	public void setExercise_name(String value)
	{
		if (value != null)
			exercise_name.set(value);
	}

	public TypeString getExercise_name()
	{
		return exercise_name;
	}

	/**
	 * Method printing out element on screen
	 * 
	 */
	public void print()
	{
		// Passes the XML text built by toString to ReportGW.message, together with this instance.
		ReportGW.message(this, toString());
	}

	/**
	 * Method returning element in XML format
	 */
	@Override
	public String toString()
	{
		// instantiates object to write
		StringBuffer line = new StringBuffer(300);

		// Attributes are written in header order and only when validate accepts their string form.
		// With only N_obs 5 accepted, the result is <Rec_Run_Event N_obs="5" > followed by a line
		// holding </Rec_Run_Event>.
		line.append("<Rec_Run_Event ");
		if (validate(n_obs.toString()))
			line.append("N_obs=\"").append(n_obs).append("\" ");
		if (validate(event_name.toString()))
			line.append("Event_name=\"").append(event_name).append("\" ");
		if (validate(reptime.toString()))
			line.append("Reptime=\"").append(reptime).append("\" ");
		if (validate(simulator_time.toString()))
			line.append("Simulator_time=\"").append(simulator_time).append("\" ");
		if (validate(speed_value.toString()))
			line.append("Speed_value=\"").append(speed_value).append("\" ");
		if (validate(server_name.toString()))
			line.append("Server_name=\"").append(server_name).append("\" ");
		if (validate(param1.toString()))
			line.append("Param1=\"").append(param1).append("\" ");
		if (validate(param2.toString()))
			line.append("Param2=\"").append(param2).append("\" ");
		if (validate(param3.toString()))
			line.append("Param3=\"").append(param3).append("\" ");
		if (validate(param4.toString()))
			line.append("Param4=\"").append(param4).append("\" ");
		if (validate(param5.toString()))
			line.append("Param5=\"").append(param5).append("\" ");
		if (validate(exercise_name.toString()))
			line.append("Exercise_name=\"").append(exercise_name).append("\" ");
		line.append(">\n");

		line.append("</Rec_Run_Event>\n");
		return line.toString();
	}

	/**
	 * Method retrieving element from XML format
	 * 
	 * @param data String in XML format
	 * 
	 * @return boolean true if successful
	 * 
	 */
	public boolean fromString(String data)
	{
		// reading object from String
		try
		{
			// looking for element tags and set data correspondingly
			n_obs = new TypeIntegerAllSign(search("N_obs=", data));
			// Each element is replaced by a new object built from what search returns for its
			// attribute name in data. Any exception from search or from a constructor is caught
			// below.
			event_name = new TypeString(search("Event_name=", data));
			reptime = new TypeTime(search("Reptime=", data));
			simulator_time = new TypeTimePrecise(search("Simulator_time=", data));
			speed_value = new TypeFloat(search("Speed_value=", data));
			server_name = new TypeString(search("Server_name=", data));
			param1 = new TypeString(search("Param1=", data));
			param2 = new TypeString(search("Param2=", data));
			param3 = new TypeString(search("Param3=", data));
			param4 = new TypeString(search("Param4=", data));
			param5 = new TypeString(search("Param5=", data));
			exercise_name = new TypeString(search("Exercise_name=", data));

			return true;

		}
		catch (Exception e)
		{
			// Elements replaced before the exception keep their new values, so a false return can
			// leave a mix of old and new data.
			ReportGW.error(this, "Error creating fromString: ", e);
			return false;
		}
	}

}
