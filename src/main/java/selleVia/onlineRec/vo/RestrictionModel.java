/*
 * Holds one restriction record of twelve typed attributes and converts it to and from a
 * self-closing XML-like element. The constructor parses a blank string, so every field holds a
 * typed object before toString reads it. Setters replace a field only for non-null input, and
 * fromString rebuilds all twelve fields from a string using the inherited search. print sends the
 * toString output to the GenericLogInfo logger.
 */
package selleVia.onlineRec.vo;

import selleVia.util.trace.GenericLogInfo;

public class RestrictionModel  extends Model {

	protected   	TypeString first_operator ; 
	protected   	TypeFlightLevel first_level_threshold ; 
	protected   	TypeString second_operator ; 
	protected   	TypeFlightLevel second_level_threshold ; 
	protected   	TypeString in_out_of_interval ; 
	protected   	TypeYesNo restrict_to_entity ; 
	protected   	TypeFlightLevel restriction_level ; 
	protected   	TypeString restriction_id ; 
	protected   	TypeString exercise_name ; 
	protected   	TypeString constraint_config_env_name ; 
	protected   	TypeString constraint_name ; 
	protected   	TypeIntegerPositive constraint_number ; 
 		/**
 		 * Class-wide count of constructed instances, raised by each constructor call and separate
 		 * from the counter in other model classes.
 		 */
 		protected static int nb = 0;
	/**
	 * Lists the twelve attribute names in field order, each followed by a comma.
	 */
	public	String header = "first_operator,first_level_threshold,second_operator,second_level_threshold," + 
	"in_out_of_interval,restrict_to_entity,restriction_level,restriction_id," + 
	"exercise_name,constraint_config_env_name,constraint_name,constraint_number," ;

	/**
	 * Creation d'element Restriction
	 */
	public RestrictionModel()	{
		// Calling fromString on a blank string gives every field a typed object, which toString
		// needs because it calls toString on each field without a null check.
		fromString("    ");
		nb++;
	} 

	/**
	 * Every setter in this class returns early on null, leaving the current value in place.
	 */
	public void    setFirst_operator(TypeString p)	{
		if (p == null) return;
		first_operator = p;
	}

	public TypeString   getFirst_operator()	{
      		if (first_operator == null) return null;
      		return first_operator;
	}
	public void    setFirst_level_threshold(TypeFlightLevel p)	{
		if (p == null) return;
		first_level_threshold = p;
	}

	public TypeFlightLevel   getFirst_level_threshold()	{
      		if (first_level_threshold == null) return null;
      		return first_level_threshold;
	}
	public void    setSecond_operator(TypeString p)	{
		if (p == null) return;
		second_operator = p;
	}

	public TypeString   getSecond_operator()	{
      		if (second_operator == null) return null;
      		return second_operator;
	}
	public void    setSecond_level_threshold(TypeFlightLevel p)	{
		if (p == null) return;
		second_level_threshold = p;
	}

	public TypeFlightLevel   getSecond_level_threshold()	{
      		if (second_level_threshold == null) return null;
      		return second_level_threshold;
	}
	public void    setIn_out_of_interval(TypeString p)	{
		if (p == null) return;
                        // Any non-null value is stored here; the IN and OUT comparisons below
                        // assign the same p again.
                        in_out_of_interval= p ; 
              // p.get() must not return null, or compareTo throws a NullPointerException after the
              // field has already been set.
              if ((p.get()).compareTo("IN")==0)   in_out_of_interval= p;
             if ((p.get()).compareTo("OUT")==0)   in_out_of_interval = p;
	}

	public TypeString   getIn_out_of_interval()	{
      		if (in_out_of_interval == null) return null;
      		return in_out_of_interval;
	}
	public void    setRestrict_to_entity(TypeYesNo p)	{
		if (p == null) return;
		restrict_to_entity = p;
	}

	public TypeYesNo   getRestrict_to_entity()	{
      		if (restrict_to_entity == null) return null;
      		return restrict_to_entity;
	}
	public void    setRestriction_level(TypeFlightLevel p)	{
		if (p == null) return;
		restriction_level = p;
	}

	public TypeFlightLevel   getRestriction_level()	{
      		if (restriction_level == null) return null;
      		return restriction_level;
	}
	public void    setRestriction_id(TypeString p)	{
		if (p == null) return;
		restriction_id = p;
	}

	public TypeString   getRestriction_id()	{
      		if (restriction_id == null) return null;
      		return restriction_id;
	}
	public void    setExercise_name(TypeString p)	{
		if (p == null) return;
		exercise_name = p;
	}

	public TypeString   getExercise_name()	{
      		if (exercise_name == null) return null;
      		return exercise_name;
	}
	public void    setConstraint_config_env_name(TypeString p)	{
		if (p == null) return;
		constraint_config_env_name = p;
	}

	public TypeString   getConstraint_config_env_name()	{
      		if (constraint_config_env_name == null) return null;
      		return constraint_config_env_name;
	}
	public void    setConstraint_name(TypeString p)	{
		if (p == null) return;
		constraint_name = p;
	}

	public TypeString   getConstraint_name()	{
      		if (constraint_name == null) return null;
      		return constraint_name;
	}
	public void    setConstraint_number(TypeIntegerPositive p)	{
		if (p == null) return;
		constraint_number = p;
	}

	public TypeIntegerPositive   getConstraint_number()	{
      		if (constraint_number == null) return null;
      		return constraint_number;
	}

	public void print(){
		GenericLogInfo.giveInstance().print(this.toString());
	}

 	/**
 	 * The attributes are written in the same order as the header, each only when validate accepts
 	 * its text.
 	 */
 	public  String toString(){
    	String line ="<Restriction ";
		boolean sub = false;
		// A field left null by a failed fromString makes this call throw a NullPointerException.
		if(validate(first_operator.toString())){
			line+="first_operator=\""+first_operator+"\" ";
		}
		if(validate(first_level_threshold.toString())){
			line+="first_level_threshold=\""+first_level_threshold+"\" ";
		}
		if(validate(second_operator.toString())){
			line+="second_operator=\""+second_operator+"\" ";
		}
		if(validate(second_level_threshold.toString())){
			line+="second_level_threshold=\""+second_level_threshold+"\" ";
		}
		if(validate(in_out_of_interval.toString())){
			line+="in_out_of_interval=\""+in_out_of_interval+"\" ";
		}
		if(validate(restrict_to_entity.toString())){
			line+="restrict_to_entity=\""+restrict_to_entity+"\" ";
		}
		if(validate(restriction_level.toString())){
			line+="restriction_level=\""+restriction_level+"\" ";
		}
		if(validate(restriction_id.toString())){
			line+="restriction_id=\""+restriction_id+"\" ";
		}
		if(validate(exercise_name.toString())){
			line+="exercise_name=\""+exercise_name+"\" ";
		}
		if(validate(constraint_config_env_name.toString())){
			line+="constraint_config_env_name=\""+constraint_config_env_name+"\" ";
		}
		if(validate(constraint_name.toString())){
			line+="constraint_name=\""+constraint_name+"\" ";
		}
		if(validate(constraint_number.toString())){
			line+="constraint_number=\""+constraint_number+"\" ";
		}
		// sub is never set to true in this method, so the element always ends with "/>"; for
		// example, with only restriction_id "R1" accepted the result is <Restriction
		// restriction_id="R1" />.
		if(!sub){
			line+="/>";
		}
		if(sub){
			line+="</Restriction>";
		}
	  	return line;
   	}

   	/**
   	 * Each field is replaced by a new typed object built from the text that search finds after
   	 * "name=" in data.
   	 */
   	public boolean fromString(String data){
   		try{
   			int iPosition = 0;
			first_operator = new TypeString(search("first_operator=",data));
			first_level_threshold = new TypeFlightLevel(search("first_level_threshold=",data));
			second_operator = new TypeString(search("second_operator=",data));
			second_level_threshold = new TypeFlightLevel(search("second_level_threshold=",data));
			in_out_of_interval = new TypeString(search("in_out_of_interval=",data));
			restrict_to_entity = new TypeYesNo(search("restrict_to_entity=",data));
			restriction_level = new TypeFlightLevel(search("restriction_level=",data));
			restriction_id = new TypeString(search("restriction_id=",data));
			exercise_name = new TypeString(search("exercise_name=",data));
			constraint_config_env_name = new TypeString(search("constraint_config_env_name=",data));
			constraint_name = new TypeString(search("constraint_name=",data));
			// The typed constructors run in field order, so an exception from one of them stops
			// the parse with only the earlier fields replaced.
			constraint_number = new TypeIntegerPositive(search("constraint_number=",data));
			return true;
		}catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
 }
