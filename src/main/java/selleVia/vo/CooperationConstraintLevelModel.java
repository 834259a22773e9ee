/*
 * Holds one cooperation constraint level record: six scalar attributes plus two child lists,
 * converted to and from tag text. toString writes the attributes that pass validate, then every
 * TimeSlotModel and LevelConstraintsModel child, inside a CooperationConstraintLevel element.
 * fromString reads the attributes back with search. Then, for each child tag it finds, it creates
 * a child, copies the parent's six attributes into it, and lets the child parse the text from that
 * tag onwards. initialise must have run before any setter or toString, because they dereference
 * the fields it creates.
 */
package selleVia.vo;

import selleVia.util.io.ReportGW;

import java.util.Iterator;
import java.util.Vector;

public class CooperationConstraintLevelModel extends ECHOES_Model {

	protected TypeFlightLevel	cop_level;
	protected TypeString	exercise_name;
	protected TypeString	constraint_config_env_name;
	protected TypeString	pre_transition_name;
	protected TypeString	point_name;
	protected TypeString	letter_of_agreement_id;
	/**
	 * Counts the instances constructed across the whole class; the constructor increments it and
	 * nothing here decrements it.
	 */
	protected static int nb = 0;

	/**
	 * Each element must be a TimeSlotModel; toString casts every element, so any other type makes
	 * it throw ClassCastException.
	 */
	public Vector	timeSlots;
	/**
	 * Each element must be a LevelConstraintsModel, for the same casting reason as timeSlots.
	 */
	public Vector	levelConstraints;
	/**
	 * Column names in the same order as the six attributes, each followed by a comma, including
	 * the last.
	 */
	public
	String header = "cop_level,"+
		"exercise_name,"+
		"constraint_config_env_name,"+
		"pre_transition_name,"+
		"point_name,"+
		"letter_of_agreement_id,"
		;

	public CooperationConstraintLevelModel() {
		super();
		initialise();
		nb ++;
	}

	/**
	 * Replaces every field with a fresh empty value and both lists with empty ones, dropping
	 * earlier contents; the constructor calls it so the getters never return null.
	 */
	public void initialise() {
		cop_level	= new TypeFlightLevel();
		exercise_name	= new TypeString();
		constraint_config_env_name	= new TypeString();
		pre_transition_name	= new TypeString();
		point_name	= new TypeString();
		letter_of_agreement_id	= new TypeString();
		timeSlots = new Vector();
		levelConstraints = new Vector();
	}

	public void	setCop_level(long p)	{ cop_level.set(p);	}
	public TypeFlightLevel getCop_level()	{ return(cop_level);	}

	/**
	 * A null argument is ignored and the previous value kept; the other string setters behave the
	 * same.
	 */
	public void	setExercise_name(String p)	{ if(p != null)exercise_name.set(p);	}
	public TypeString getExercise_name()	{ return(exercise_name);	}

	public void	setConstraint_config_env_name(String p)	{ if(p != null)constraint_config_env_name.set(p);	}
	public TypeString getConstraint_config_env_name()	{ return(constraint_config_env_name);	}

	public void	setPre_transition_name(String p)	{ if(p != null)pre_transition_name.set(p);	}
	public TypeString getPre_transition_name()	{ return(pre_transition_name);	}

	public void	setPoint_name(String p)	{ if(p != null)point_name.set(p);	}
	public TypeString getPoint_name()	{ return(point_name);	}

	public void	setLetter_of_agreement_id(String p)	{ if(p != null)letter_of_agreement_id.set(p);	}
	public TypeString getLetter_of_agreement_id()	{ return(letter_of_agreement_id);	}


	public void print() {
		ReportGW.message(this, toString());
	}

	public String toString() {
		StringBuffer line = new StringBuffer(500);
		line.append("<CooperationConstraintLevel ");
		// An attribute that validate rejects is left out entirely, so fromString must cope when it
		// is absent.
		if (validate(cop_level.toString())) 
			line.append("Cop_level=\"").append(cop_level).append("\" ");
		if (validate(exercise_name.toString())) 
			line.append("Exercise_name=\"").append(exercise_name).append("\" ");
		if (validate(constraint_config_env_name.toString())) 
			line.append("Constraint_config_env_name=\"").append(constraint_config_env_name).append("\" ");
		if (validate(pre_transition_name.toString())) 
			line.append("Pre_transition_name=\"").append(pre_transition_name).append("\" ");
		if (validate(point_name.toString())) 
			line.append("Point_name=\"").append(point_name).append("\" ");
		if (validate(letter_of_agreement_id.toString())) 
			line.append("Letter_of_agreement_id=\"").append(letter_of_agreement_id).append("\" ");
		// The tag is closed with ">" rather than "/>" because child elements follow and a closing
		// tag is written at the end.
		line.append(">\n");

		if (!timeSlots.isEmpty()) { 
			Iterator it = timeSlots.iterator();
			while (it.hasNext()) {
				TimeSlotModel model = (TimeSlotModel) it.next();
				line.append(model.toString());
			}
		}
		if (!levelConstraints.isEmpty()) { 
			Iterator it = levelConstraints.iterator();
			while (it.hasNext()) {
				LevelConstraintsModel model = (LevelConstraintsModel) it.next();
				line.append(model.toString());
			}
		}
		line.append("</CooperationConstraintLevel>\n");
		return line.toString();
	}

	public boolean fromString(String data) {
		try {
			// Fields are reassigned to new objects rather than set, so any reference obtained
			// earlier from a getter keeps the old value.
			cop_level	= new TypeFlightLevel(search("Cop_level=", data));
			exercise_name	= new TypeString(search("Exercise_name=", data));
			constraint_config_env_name	= new TypeString(search("Constraint_config_env_name=", data));
			pre_transition_name	= new TypeString(search("Pre_transition_name=", data));
			point_name	= new TypeString(search("Point_name=", data));
			letter_of_agreement_id	= new TypeString(search("Letter_of_agreement_id=", data));
			// Each "<TimeSlot" occurrence starts one child, and the next search begins one
			// character past the previous hit, so the loop ends when indexOf returns -1. Example:
			// tags at 40 and 120 give two children, parsed from data.substring(40) and
			// data.substring(120).
			for (int index = data.indexOf("<TimeSlot"); index >= 0; index = data.indexOf("<TimeSlot", index+1)) {
				TimeSlotModel entity = new TimeSlotModel();
				// The parent's six values are copied in before the child's own fromString runs on
				// the text.
				entity.setCop_level(getCop_level().getValue());
				entity.setExercise_name(getExercise_name().toString());
				entity.setConstraint_config_env_name(getConstraint_config_env_name().toString());
				entity.setPre_transition_name(getPre_transition_name().toString());
				entity.setPoint_name(getPoint_name().toString());
				entity.setLetter_of_agreement_id(getLetter_of_agreement_id().toString());
				// The child's boolean result is not checked; the entity is added whatever it
				// returns.
				entity.fromString(data.substring(index));
				timeSlots.add(entity);
			} 
			// Same scan as for time slots, run again over the whole text for LevelConstraints
			// tags.
			for (int index = data.indexOf("<LevelConstraints"); index >= 0; index = data.indexOf("<LevelConstraints", index+1)) {
				LevelConstraintsModel entity = new LevelConstraintsModel();
				entity.setCop_level(getCop_level().getValue());
				entity.setExercise_name(getExercise_name().toString());
				entity.setConstraint_config_env_name(getConstraint_config_env_name().toString());
				entity.setPre_transition_name(getPre_transition_name().toString());
				entity.setPoint_name(getPoint_name().toString());
				entity.setLetter_of_agreement_id(getLetter_of_agreement_id().toString());
				entity.fromString(data.substring(index));
				levelConstraints.add(entity);
			} 
		}
		catch (Exception e) {
			// An exception in any attribute read or in either loop is logged and reported as
			// false; children already added before it stay in the lists.
			ReportGW.error(this, "Error creating fromString: ", e);
			return(false);
		}
		return true;
	}

}
