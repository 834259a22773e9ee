package selleVia.onlineRec.vo;

import selleVia.util.trace.GenericLogInfo;

import java.util.Iterator;
import java.util.Vector;

/**
 * Controlling system:
 * Controller control position(s) and position(s) are controlled by controller in a control model.
 * 
 * Fields: 
 * - control_id: Identifier (with the exercise id) to distinguich different control models.
 * - controller_function: Thisis the controller function (ccr, ode, ...)
 * - measurement: Performance criteria for the control model.
 * - controller_res_rules: Rules used to resolve problems not previously forseen. 
 *   Permited values are not constrained.
 * - ergo_position: Ergonomic quality of the control.
 * - airspace_env_name: Name of the airspace environment where the control model is relevant.
 * - sector_name: Name of the airspace sector where the control model is relevant.
 * - atc_centre_name: Name of the ATC centre where the control model is relevant.
 * - exercise_name: Identifier (with the control id) to distinguich different control models.
 * - n_obs: number of observations used to establish a measurement.
 * 
 * Relations:
 * - Affected_controllerControllers: controller(s) affected to the control.
 * - PositionCwps: position(s) of the control.
 * 
 */
public class ControlModel extends Model
{
	/* Fields */
	protected TypeString control_id;
	protected TypeString controller_function;
	protected TypeYesNo measurement;
	protected TypeString controller_res_rules;
	protected TypeIntegerPositive ergo_position;
	protected TypeString airspace_env_name;
	protected TypeString sector_name;
	protected TypeString atc_centre_name;
	protected TypeString exercise_name;
	protected TypeIntegerPositive n_obs;

	/* Relationship */
	public Vector Affected_controllerControllers = new Vector();
	public Vector PositionCwps = new Vector();

	/**
	 * Column names in the order the fields are declared and read by fromString, each followed by a
	 * comma, so the list ends with one. Keep it in step with the fields.
	 */
	public String header = "control_id,controller_function,measurement,controller_res_rules,ergo_position,airspace_env_name," +
			"sector_name,atc_centre_name,exercise_name,n_obs,";

	/**
	 * Static and never decremented, so it counts ControlModel constructions, not live objects.
	 * Each model class declares its own nb.
	 */
	protected static int nb=0;
	/**
	 * fromString on a blank string gives every field a typed object before first use. toString
	 * calls toString() on each field without a null check, so a field left null would throw there.
	 */
	public ControlModel()
	{
		fromString("    ");
		nb++;
	}

	/**
	 * Set an instance for field control_id
	 * 
	 * @param the value to set
	 */
	public void setControl_id(TypeString value)
	{
		// A null argument is ignored and the old value kept, so these setters never make a field
		// null.
		if(value !=null) control_id = value;
	}

	public TypeString getControl_id()
	{
		if(control_id==null) return null;
		return control_id;
	}
	/**
	 * Set an instance for field controller_function
	 * 
	 * @param the value to set
	 */
	public void setController_function(TypeString value)
	{
		if(value !=null) controller_function = value;
	}

	public TypeString getController_function()
	{
		if(controller_function==null) return null;
		return controller_function;
	}
	/**
	 * Set an instance for field measurement
	 * 
	 * @param the value to set
	 */
	public void setMeasurement(TypeYesNo value)
	{
		if(value !=null) measurement = value;
	}

	public TypeYesNo getMeasurement()
	{
		if(measurement==null) return null;
		return measurement;
	}
	/**
	 * Set an instance for field controller_res_rules
	 * 
	 * @param the value to set
	 */
	public void setController_res_rules(TypeString value)
	{
		if(value !=null) controller_res_rules = value;
	}

	public TypeString getController_res_rules()
	{
		if(controller_res_rules==null) return null;
		return controller_res_rules;
	}
	/**
	 * Set an instance for field ergo_position
	 * 
	 * @param the value to set
	 */
	public void setErgo_position(TypeIntegerPositive value)
	{
		if(value !=null) ergo_position = value;
	}

	public TypeIntegerPositive getErgo_position()
	{
		if(ergo_position==null) return null;
		return ergo_position;
	}
	/**
	 * Set an instance for field airspace_env_name
	 * 
	 * @param the value to set
	 */
	public void setAirspace_env_name(TypeString value)
	{
		if(value !=null) airspace_env_name = value;
	}

	public TypeString getAirspace_env_name()
	{
		if(airspace_env_name==null) return null;
		return airspace_env_name;
	}
	/**
	 * Set an instance for field sector_name
	 * 
	 * @param the value to set
	 */
	public void setSector_name(TypeString value)
	{
		if(value !=null) sector_name = value;
	}

	public TypeString getSector_name()
	{
		if(sector_name==null) return null;
		return sector_name;
	}
	/**
	 * Set an instance for field atc_centre_name
	 * 
	 * @param the value to set
	 */
	public void setAtc_centre_name(TypeString value)
	{
		if(value !=null) atc_centre_name = value;
	}

	public TypeString getAtc_centre_name()
	{
		if(atc_centre_name==null) return null;
		return atc_centre_name;
	}
	/**
	 * Set an instance for field exercise_name
	 * 
	 * @param the value to set
	 */
	public void setExercise_name(TypeString value)
	{
		if(value !=null) exercise_name = value;
	}

	public TypeString getExercise_name()
	{
		if(exercise_name==null) return null;
		return exercise_name;
	}
	/**
	 * Set an instance for field n_obs
	 * 
	 * @param the value to set
	 */
	public void setN_obs(TypeIntegerPositive value)
	{
		if(value !=null) n_obs = value;
	}

	public TypeIntegerPositive getN_obs()
	{
		if(n_obs==null) return null;
		return n_obs;
	}

	public void print()
	{
		GenericLogInfo.giveInstance().print(toString());
	}

	/**
	 * Return the string representation of this model
	 * 
	 * @return the string representation of this model
	 */

	public String toString() 
	{
		boolean sub = false;
		String line="<Control ";
		// Only fields that validate accepts become attributes. Each value is written in double
		// quotes as its own text.
		if(validate(control_id.toString()))
		{
			line+="control_id=\""+control_id+"\" ";
		}
		if(validate(controller_function.toString()))
		{
			line+="controller_function=\""+controller_function+"\" ";
		}
		if(validate(measurement.toString()))
		{
			line+="measurement=\""+measurement+"\" ";
		}
		if(validate(controller_res_rules.toString()))
		{
			line+="controller_res_rules=\""+controller_res_rules+"\" ";
		}
		if(validate(ergo_position.toString()))
		{
			line+="ergo_position=\""+ergo_position+"\" ";
		}
		if(validate(airspace_env_name.toString()))
		{
			line+="airspace_env_name=\""+airspace_env_name+"\" ";
		}
		if(validate(sector_name.toString()))
		{
			line+="sector_name=\""+sector_name+"\" ";
		}
		if(validate(atc_centre_name.toString()))
		{
			line+="atc_centre_name=\""+atc_centre_name+"\" ";
		}
		if(validate(exercise_name.toString()))
		{
			line+="exercise_name=\""+exercise_name+"\" ";
		}
		if(validate(n_obs.toString()))
		{
			line+="n_obs=\""+n_obs+"\" ";
		}
		/* Relationship */
		if(!Affected_controllerControllers.isEmpty())
		{
			// sub makes this run only for the first non-empty relation list. The second list then
			// adds its children without touching the opening tag again.
			if(!sub) line+=">";
			sub = true;
			Iterator itControlleraffected_controller = Affected_controllerControllers.iterator();
			while(itControlleraffected_controller.hasNext())
			{
				// The cast requires this list to hold only ControllerModel objects; any other
				// element throws ClassCastException here.
				ControllerModel entity = (ControllerModel)itControlleraffected_controller.next();
				// Only the controller's id is written, as a reference; its other fields are not
				// repeated inside this element.
				line+="\t<Control_referTo_affected_controller object_type=\"Controller\" affected_controller=\""+entity.getController_id()+"\"/>";
			}
		}
		if(!PositionCwps.isEmpty())
		{
			if(!sub) line+=">";
			sub = true;
			Iterator itCwpposition = PositionCwps.iterator();
			while(itCwpposition.hasNext())
			{
				// The list must hold only CwpModel objects, and only each position's id is
				// written.
				CwpModel entity = (CwpModel)itCwpposition.next();
				line+="\t<Control_referTo_position object_type=\"Cwp\" position=\""+entity.getCwp_id()+"\"/>";
			}
		}
		// With no relations the element closes itself; otherwise a closing tag follows the
		// children.
		if(!sub) line+="/>";
		if(sub) line+="</Control>";
		return line;
	}

	/**
	 * Fill the fields of this model from a string.
	 * 
	 * Each field is looked up in data by its "name=" key.
	 * 
	 * @param data: is the data which contain information for fields.
	 * 
	 * return a boolean to indicate if the process is a success.
	 * 
	 */
	public boolean fromString(String data)
	{
		// Fields are assigned one by one in this order. If search or a type constructor throws,
		// fields already reached keep their new values and the rest keep their old ones. The stack
		// trace is printed and false is returned; nothing reaches the caller.
		boolean r=false;
		int index=0;
		try
		{
			control_id = new TypeString(search("control_id=", data));
			controller_function = new TypeString(search("controller_function=", data));
			measurement = new TypeYesNo(search("measurement=", data));
			controller_res_rules = new TypeString(search("controller_res_rules=", data));
			ergo_position = new TypeIntegerPositive(search("ergo_position=", data));
			airspace_env_name = new TypeString(search("airspace_env_name=", data));
			sector_name = new TypeString(search("sector_name=", data));
			atc_centre_name = new TypeString(search("atc_centre_name=", data));
			exercise_name = new TypeString(search("exercise_name=", data));
			n_obs = new TypeIntegerPositive(search("n_obs=", data));

			r=true;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			r=false;
		}
		return r;
	}
}
