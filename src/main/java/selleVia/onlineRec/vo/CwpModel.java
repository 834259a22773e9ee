package selleVia.onlineRec.vo;

import selleVia.util.trace.GenericLogInfo;

/**
 * A place where one or more controllers work.
 */
public class CwpModel extends Model
{
	/* Fields */
	protected TypeString cwp_id;
	protected TypeText description;
	protected TypeString exercise_name;

	public String header = "cwp_id,description,exercise_name,";

	protected static int nb=0;
	/**
	 * The blank parse gives every field an object, since toString dereferences each without a null
	 * check.
	 */
	public CwpModel()
	{
		fromString("    ");
		nb++;
	}

	/**
	 * Set an instance for field cwp_id
	 * 
	 * @param the value to set
	 */
	public void setCwp_id(TypeString value)
	{
		// Null is ignored, keeping the previous value.
		if(value !=null) cwp_id = value;
	}

	public TypeString getCwp_id()
	{
		if(cwp_id==null) return null;
		return cwp_id;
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
		String line="<Cwp ";
		if(validate(cwp_id.toString()))
		{
			line+="cwp_id=\""+cwp_id+"\" ";
		}
		if(validate(description.toString()))
		{
			line+="description=\""+description+"\" ";
		}
		if(validate(exercise_name.toString()))
		{
			line+="exercise_name=\""+exercise_name+"\" ";
		}
		// No relations exist here, so sub stays false and the element always closes itself.
		if(!sub) line+="/>";
		if(sub) line+="</Cwp>";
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
		// On an exception, fields parsed so far keep their new values, the rest keep their old
		// ones, and false is returned.
		boolean r=false;
		int index=0;
		try
		{
			cwp_id = new TypeString(search("cwp_id=", data));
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
