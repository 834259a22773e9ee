package selleVia.onlineRec.vo;

import selleVia.util.trace.GenericLogInfo;

import java.util.Iterator;
import java.util.Vector;

/**
 * Constraints applied by a cop_area neighbouring sector. In transit cooperation agreement, this constraint results in a control.
 * A single transition can be restricted for various controls corresponding to various periods.
 * 
 * Fields: 
 * - cop_level: Constraints are relevant at level greater than the identified one.
 * - exercise_name: Name of the exercise where cooperation constraint is relevant.
 * - constraint_config_env_name: Name of the constraint configuration environment which is relevant for this cooperation context.
 * - pre_transition_name: Name of the pre_transition which is relevant for this cooperation context.
 * - point_name: Name of the point which is relevant for this cooperation context.
 * - letter_of_agreement_id: Identifier of the letter of agreement where the cooperation context is defined.
 * 
 * Relations:
 * - During: time_slots during which the cooperation context is relevant.
 * - Apply: level constraintss applied to a given transition in the identified cooperation context.
 * 
 */
public class CooperationConstraintLevelModel extends Model
{
	/* Fields */
	protected TypeFlightLevel cop_level;
	protected TypeString exercise_name;
	protected TypeString constraint_config_env_name;
	protected TypeString pre_transition_name;
	protected TypeString point_name;
	protected TypeString letter_of_agreement_id;

	/* Relationship */
	public Vector timeSlots = new Vector();
	public Vector levelConstraintss = new Vector();

	/**
	 * Lists only the six fields, in fromString order, with a trailing comma. The two relation
	 * lists have no column here.
	 */
	public String header = "cop_level,exercise_name,constraint_config_env_name,pre_transition_name,point_name,letter_of_agreement_id,";

	protected static int nb=0;
	/**
	 * The blank parse gives every field an object before use. toString calls toString() on each
	 * field unguarded, so a null field would throw there.
	 */
	public CooperationConstraintLevelModel()
	{
		fromString("    ");
		nb++;
	}

	/**
	 * Set an instance for field cop_level
	 * 
	 * @param the value to set
	 */
	public void setCop_level(TypeFlightLevel value)
	{
		// Null is ignored and the old value kept, so the setters cannot clear a field.
		if(value !=null) cop_level = value;
	}

	public TypeFlightLevel getCop_level()
	{
		if(cop_level==null) return null;
		return cop_level;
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
	 * Set an instance for field constraint_config_env_name
	 * 
	 * @param the value to set
	 */
	public void setConstraint_config_env_name(TypeString value)
	{
		if(value !=null) constraint_config_env_name = value;
	}

	public TypeString getConstraint_config_env_name()
	{
		if(constraint_config_env_name==null) return null;
		return constraint_config_env_name;
	}
	/**
	 * Set an instance for field pre_transition_name
	 * 
	 * @param the value to set
	 */
	public void setPre_transition_name(TypeString value)
	{
		if(value !=null) pre_transition_name = value;
	}

	public TypeString getPre_transition_name()
	{
		if(pre_transition_name==null) return null;
		return pre_transition_name;
	}
	/**
	 * Set an instance for field point_name
	 * 
	 * @param the value to set
	 */
	public void setPoint_name(TypeString value)
	{
		if(value !=null) point_name = value;
	}

	public TypeString getPoint_name()
	{
		if(point_name==null) return null;
		return point_name;
	}
	/**
	 * Set an instance for field letter_of_agreement_id
	 * 
	 * @param the value to set
	 */
	public void setLetter_of_agreement_id(TypeString value)
	{
		if(value !=null) letter_of_agreement_id = value;
	}

	public TypeString getLetter_of_agreement_id()
	{
		if(letter_of_agreement_id==null) return null;
		return letter_of_agreement_id;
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
		String line="<CooperationConstraintLevel ";
		// A field becomes an attribute only when validate accepts its text; rejected fields are
		// left out, not written empty.
		if(validate(cop_level.toString()))
		{
			line+="cop_level=\""+cop_level+"\" ";
		}
		if(validate(exercise_name.toString()))
		{
			line+="exercise_name=\""+exercise_name+"\" ";
		}
		if(validate(constraint_config_env_name.toString()))
		{
			line+="constraint_config_env_name=\""+constraint_config_env_name+"\" ";
		}
		if(validate(pre_transition_name.toString()))
		{
			line+="pre_transition_name=\""+pre_transition_name+"\" ";
		}
		if(validate(point_name.toString()))
		{
			line+="point_name=\""+point_name+"\" ";
		}
		if(validate(letter_of_agreement_id.toString()))
		{
			line+="letter_of_agreement_id=\""+letter_of_agreement_id+"\" ";
		}
		/* Relationship */
		if(!timeSlots.isEmpty() || !levelConstraintss.isEmpty()) line+=">";
		if(!timeSlots.isEmpty())
		{
			// Each time slot is embedded whole through its own toString, not as an id reference as
			// in ControlModel. Every element must be a TimeSlotModel, or the cast throws.
			sub = true;
			Iterator it = timeSlots.iterator();
			while(it.hasNext())	{	TimeSlotModel model = (TimeSlotModel)it.next(); line+=model.toString(); }
		}
		// Level constraints always come after all time slots in the output. Every element must be
		// a LevelConstraintsModel.
		if(!levelConstraintss.isEmpty())
		{
			sub = true;
			Iterator it = levelConstraintss.iterator();
			while(it.hasNext())	{	LevelConstraintsModel model = (LevelConstraintsModel)it.next(); line+=model.toString(); }
		}
		// Without children the element closes itself; with any child, the closing tag is appended
		// after them.
		if(!sub) line+="/>";
		if(sub) line+="</CooperationConstraintLevel>";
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
		boolean r=false;
		int index=0;
		try
		{
			// The fields are set in this order. If one throws, the earlier ones keep their new
			// values, the later ones keep their old ones, and false is returned.
			cop_level = new TypeFlightLevel(search("cop_level=", data));
			exercise_name = new TypeString(search("exercise_name=", data));
			constraint_config_env_name = new TypeString(search("constraint_config_env_name=", data));
			pre_transition_name = new TypeString(search("pre_transition_name=", data));
			point_name = new TypeString(search("point_name=", data));
			letter_of_agreement_id = new TypeString(search("letter_of_agreement_id=", data));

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
