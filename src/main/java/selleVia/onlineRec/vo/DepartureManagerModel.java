package selleVia.onlineRec.vo;

import selleVia.util.trace.GenericLogInfo;

import java.util.Iterator;
import java.util.Vector;

/**
 * Structurer of the departure landig sequence
 */
public class DepartureManagerModel extends Model
{
	/* Fields */
	protected TypeString dep_mng_name;
	protected TypeString dep_mng_type;
	protected TypeText description;
	protected TypeString exercise_name;

	/* Relationship */
	public Vector sequencePpoints = new Vector();

	/**
	 * Field names only, in fromString order, with a trailing comma; sequencePpoints has no column.
	 */
	public String header = "dep_mng_name,dep_mng_type,description,exercise_name,";

	protected static int nb=0;
	/**
	 * The blank parse gives every field an object, because toString dereferences all four without
	 * a null check.
	 */
	public DepartureManagerModel()
	{
		fromString("    ");
		nb++;
	}

	/**
	 * Set an instance for field dep_mng_name
	 * 
	 * @param the value to set
	 */
	public void setDep_mng_name(TypeString value)
	{
		// Null is ignored and the old value kept.
		if(value !=null) dep_mng_name = value;
	}

	public TypeString getDep_mng_name()
	{
		if(dep_mng_name==null) return null;
		return dep_mng_name;
	}
	/**
	 * Set an instance for field dep_mng_type
	 * 
	 * @param the value to set
	 */
	public void setDep_mng_type(TypeString value)
	{
		if(value !=null) dep_mng_type = value;
	}

	public TypeString getDep_mng_type()
	{
		if(dep_mng_type==null) return null;
		return dep_mng_type;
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
		String line="<DepartureManager ";
		if(validate(dep_mng_name.toString()))
		{
			line+="dep_mng_name=\""+dep_mng_name+"\" ";
		}
		if(validate(dep_mng_type.toString()))
		{
			line+="dep_mng_type=\""+dep_mng_type+"\" ";
		}
		if(validate(description.toString()))
		{
			line+="description=\""+description+"\" ";
		}
		if(validate(exercise_name.toString()))
		{
			line+="exercise_name=\""+exercise_name+"\" ";
		}
		/* Relationship */
		if(!sequencePpoints.isEmpty())
		{
			// Each sequence point is embedded whole through its own toString. The list must hold
			// only SequencePpointModel objects, or the cast throws.
			sub = true;
			line+=">";
			Iterator it = sequencePpoints.iterator();
			while(it.hasNext())	{	SequencePpointModel model = (SequencePpointModel)it.next(); line+=model.toString(); }
		}
		// With no sequence points the element closes itself; otherwise the closing tag follows the
		// children.
		if(!sub) line+="/>";
		if(sub) line+="</DepartureManager>";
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
		// If search or a constructor throws, earlier fields keep their new values and false is
		// returned.
		boolean r=false;
		int index=0;
		try
		{
			dep_mng_name = new TypeString(search("dep_mng_name=", data));
			dep_mng_type = new TypeString(search("dep_mng_type=", data));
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
