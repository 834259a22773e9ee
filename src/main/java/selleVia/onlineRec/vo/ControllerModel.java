package selleVia.onlineRec.vo;

import selleVia.util.trace.GenericLogInfo;

/**
 * A controller operates several control positions 
 */
public class ControllerModel extends Model
{
	/* Fields */
	protected TypeString controller_id;
	protected TypeString controller_name;
	protected TypeText description;
	protected TypeString exercise_name;

	/**
	 * Field names in declaration and fromString order, each followed by a comma, including the
	 * last.
	 */
	public String header = "controller_id,controller_name,description,exercise_name,";

	protected static int nb=0;
	/**
	 * The blank parse gives each field an object, because toString dereferences all four without a
	 * null check.
	 */
	public ControllerModel()
	{
		fromString("    ");
		nb++;
	}

	/**
	 * Set an instance for field controller_id
	 * 
	 * @param the value to set
	 */
	public void setController_id(TypeString value)
	{
		// Null is ignored, so the previous value stays.
		if(value !=null) controller_id = value;
	}

	public TypeString getController_id()
	{
		if(controller_id==null) return null;
		return controller_id;
	}
	/**
	 * Set an instance for field controller_name
	 * 
	 * @param the value to set
	 */
	public void setController_name(TypeString value)
	{
		if(value !=null) controller_name = value;
	}

	public TypeString getController_name()
	{
		if(controller_name==null) return null;
		return controller_name;
	}
	/**
	 * Set an instance for field description
	 * 
	 * @param the value to set
	 */
	public void setDescription(TypeText value)
	{
		if(value !=null) description = value;
	}

	public TypeText getDescription()
	{
		if(description==null) return null;
		return description;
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
		String line="<Controller ";
		if(validate(controller_id.toString()))
		{
			line+="controller_id=\""+controller_id+"\" ";
		}
		if(validate(controller_name.toString()))
		{
			line+="controller_name=\""+controller_name+"\" ";
		}
		if(validate(description.toString()))
		{
			line+="description=\""+description+"\" ";
		}
		if(validate(exercise_name.toString()))
		{
			line+="exercise_name=\""+exercise_name+"\" ";
		}
		// This model has no relations, so sub is never set and the element always closes itself.
		if(!sub) line+="/>";
		if(sub) line+="</Controller>";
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
		// On an exception, fields already parsed keep their new values, later ones keep their old
		// ones, and false is returned.
		boolean r=false;
		int index=0;
		try
		{
			controller_id = new TypeString(search("controller_id=", data));
			controller_name = new TypeString(search("controller_name=", data));
			description = new TypeText(search("description=", data));
			exercise_name = new TypeString(search("exercise_name=", data));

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
