/*
 * Holds one time slot record of twelve typed columns and turns it into a TimeSlot XML element and
 * back. Each column lives in a small wrapper object: setters hand the value to that wrapper's set
 * method, and getters return the wrapper itself. toString writes each column that validate accepts
 * as an attribute, and the element carries no children. fromString rebuilds every column from the
 * text in a fixed order and reports success as a boolean.
 */
package selleVia.vo;

import selleVia.util.io.ReportGW;

/*
 * This is the TIME_SLOT table
 */
public class TimeSlotModel extends ECHOES_Model {
        
    /**
     * Integer column; any range rule applied to it lies in TypeIntegerPositive.set.
     */
    protected TypeIntegerPositive order_num;
    protected TypeString periodicity;
    /**
     * Stored by TypeDate exactly as given, with no format check.
     */
    protected TypeDate start_date;
    protected TypeTime start_time;
    protected TypeDate end_date;
    protected TypeTime end_time;
    protected TypeString exercise_name;
    protected TypeString constraint_config_env_name;
    protected TypeString pre_transition_name;
    protected TypeString point_name;
    /**
     * Flight level column; any range rule applied to it lies in TypeFlightLevel.
     */
    protected TypeFlightLevel cop_level;
    protected TypeString letter_of_agreement_id;
    /**
     * Counts every TimeSlotModel constructed, shared by all instances, and only ever incremented.
     */
    protected static int nb=0;
    
    
    /**
     * initialise must run before any setter, since the column fields are null until it creates
     * them.
     */
    public TimeSlotModel() {
            initialise();
            nb++;
    }
    
    /**
     * Column names in the same order toString writes the attributes, each followed by a comma.
     */
    public String header = "order_num,periodicity,start_date,start_time,end_date,end_time,exercise_name,constraint_config_env_name,pre_transition_name,point_name,cop_level,letter_of_agreement_id,";

    /**
     * Each call replaces all twelve wrappers, so values set earlier are discarded.
     */
    public void initialise() {
            this.order_num = new TypeIntegerPositive();
            this.periodicity = new TypeString();
            this.start_date = new TypeDate();
            this.start_time = new TypeTime();
            this.end_date = new TypeDate();
            this.end_time = new TypeTime();
            this.exercise_name = new TypeString();
            this.constraint_config_env_name = new TypeString();
            this.pre_transition_name = new TypeString();
            this.point_name = new TypeString();
            this.cop_level = new TypeFlightLevel();
            this.letter_of_agreement_id = new TypeString();
    }

    /**
     * 
     * @param obj is the value of the field 
     */
    public void setOrder_num(long obj) {
            // A primitive long cannot be null, so unlike the text setters there is no guard here.
            this.order_num.set(obj);
    }

    /**
     * Returns the live wrapper; changes made through it change this model.
     */
    public TypeIntegerPositive getOrder_num() {
            return this.order_num;
    }

    /**
     * 
     * @param obj is the value of the field 
     */
    public void setPeriodicity(String obj) {
            // A null argument leaves the current value unchanged, so the column cannot be cleared
            // this way.
            if (obj!=null) {
                    this.periodicity.set(obj);
            }
    }

    public TypeString getPeriodicity() {
            return this.periodicity;
    }

    /**
     * 
     * @param obj is the value of the field 
     */
    public void setStart_date(String obj) {
            // TypeDate.set stores the string as it is, so any text is kept as the start date.
            if (obj!=null) {
                    this.start_date.set(obj);
            }
    }

    public TypeDate getStart_date() {
            return this.start_date;
    }

    /**
     * 
     * @param obj is the value of the field 
     */
    public void setStart_time(String obj) {
            // The string is passed to TypeTime.set; any time format check happens there.
            if (obj!=null) {
                    this.start_time.set(obj);
            }
    }

    public TypeTime getStart_time() {
            return this.start_time;
    }

    /**
     * 
     * @param obj is the value of the field 
     */
    public void setEnd_date(String obj) {
            // Like the start date, any non-null text is stored without a check.
            if (obj!=null) {
                    this.end_date.set(obj);
            }
    }

    public TypeDate getEnd_date() {
            return this.end_date;
    }

    /**
     * 
     * @param obj is the value of the field 
     */
    public void setEnd_time(String obj) {
            if (obj!=null) {
                    this.end_time.set(obj);
            }
    }

    public TypeTime getEnd_time() {
            return this.end_time;
    }

    /**
     * 
     * @param obj is the value of the field 
     */
    public void setExercise_name(String obj) {
            if (obj!=null) {
                    this.exercise_name.set(obj);
            }
    }

    public TypeString getExercise_name() {
            return this.exercise_name;
    }

    /**
     * 
     * @param obj is the value of the field 
     */
    public void setConstraint_config_env_name(String obj) {
            if (obj!=null) {
                    this.constraint_config_env_name.set(obj);
            }
    }

    public TypeString getConstraint_config_env_name() {
            return this.constraint_config_env_name;
    }

    /**
     * 
     * @param obj is the value of the field 
     */
    public void setPre_transition_name(String obj) {
            if (obj!=null) {
                    this.pre_transition_name.set(obj);
            }
    }

    public TypeString getPre_transition_name() {
            return this.pre_transition_name;
    }

    /**
     * 
     * @param obj is the value of the field 
     */
    public void setPoint_name(String obj) {
            if (obj!=null) {
                    this.point_name.set(obj);
            }
    }

    public TypeString getPoint_name() {
            return this.point_name;
    }

    /**
     * 
     * @param obj is the value of the field 
     */
    public void setCop_level(long obj) {
            // No null guard is needed for a long; any level check is left to TypeFlightLevel.set.
            this.cop_level.set(obj);
    }

    public TypeFlightLevel getCop_level() {
            return this.cop_level;
    }

    /**
     * 
     * @param obj is the value of the field 
     */
    public void setLetter_of_agreement_id(String obj) {
            if (obj!=null) {
                    this.letter_of_agreement_id.set(obj);
            }
    }

    public TypeString getLetter_of_agreement_id() {
            return this.letter_of_agreement_id;
    }

    public void print() {
            // Sends the XML text to the report gateway.
            ReportGW.message(this,this.toString());
    }

    /**
     * Returns the XML representation of the object.
     *
     * @return The XML representation for the object.
     */
    public String toString() {
        // 500 is only the starting capacity of the buffer.
        StringBuffer xml_text = new StringBuffer(500);
            xml_text.append("<TimeSlot ");
            // Attributes follow the header order. A column is written only when validate accepts
            // its text.
            if(validate(order_num.toString())) {
                    xml_text.append("Order_num=\"").append(order_num).append("\" ");
            }
            if(validate(periodicity.toString())) {
                    xml_text.append("Periodicity=\"").append(periodicity).append("\" ");
            }
            // For a date that was never set, TypeDate.toString returns null, and that null is what
            // validate receives.
            if(validate(start_date.toString())) {
                    xml_text.append("Start_date=\"").append(start_date).append("\" ");
            }
            if(validate(start_time.toString())) {
                    xml_text.append("Start_time=\"").append(start_time).append("\" ");
            }
            if(validate(end_date.toString())) {
                    xml_text.append("End_date=\"").append(end_date).append("\" ");
            }
            if(validate(end_time.toString())) {
                    xml_text.append("End_time=\"").append(end_time).append("\" ");
            }
            if(validate(exercise_name.toString())) {
                    xml_text.append("Exercise_name=\"").append(exercise_name).append("\" ");
            }
            if(validate(constraint_config_env_name.toString())) {
                    xml_text.append("Constraint_config_env_name=\"").append(constraint_config_env_name).append("\" ");
            }
            if(validate(pre_transition_name.toString())) {
                    xml_text.append("Pre_transition_name=\"").append(pre_transition_name).append("\" ");
            }
            if(validate(point_name.toString())) {
                    xml_text.append("Point_name=\"").append(point_name).append("\" ");
            }
            if(validate(cop_level.toString())) {
                    xml_text.append("Cop_level=\"").append(cop_level).append("\" ");
            }
            if(validate(letter_of_agreement_id.toString())) {
                    xml_text.append("Letter_of_agreement_id=\"").append(letter_of_agreement_id).append("\" ");
            }
            // The opening tag is closed even when no attribute was written, which yields
            // "<TimeSlot >".
            xml_text.append(">\n");
            // Time slots have no related entities, so the closing tag follows at once.
            xml_text.append("</TimeSlot>\n");

            return xml_text.toString();
    }

    /**
     * Rebuilds every column from the text and returns true, or logs the exception and returns
     * false.
     */
    public boolean fromString(String xml_text) {
            try {
                    // Each key is looked up across the whole text passed in, and the result goes
                    // to a new wrapper that replaces the old field object.
                    order_num = new TypeIntegerPositive(search("Order_num=",xml_text));
                    periodicity = new TypeString(search("Periodicity=",xml_text));
                    // TypeDate's constructor stores whatever search returned, unchecked.
                    start_date = new TypeDate(search("Start_date=",xml_text));
                    start_time = new TypeTime(search("Start_time=",xml_text));
                    end_date = new TypeDate(search("End_date=",xml_text));
                    end_time = new TypeTime(search("End_time=",xml_text));
                    exercise_name = new TypeString(search("Exercise_name=",xml_text));
                    constraint_config_env_name = new TypeString(search("Constraint_config_env_name=",xml_text));
                    pre_transition_name = new TypeString(search("Pre_transition_name=",xml_text));
                    point_name = new TypeString(search("Point_name=",xml_text));
                    // The flight level wrapper is built last but one; an exception here leaves the
                    // earlier columns already replaced and skips the last one.
                    cop_level = new TypeFlightLevel(search("Cop_level=",xml_text));
                    letter_of_agreement_id = new TypeString(search("Letter_of_agreement_id=",xml_text));

                    return true;
            } catch (Exception e) {
                    // Fields replaced before the failure keep their new values, and the rest keep
                    // their old ones.
                    ReportGW.error(this,"Error creating fromString: ",e);
            }
            return false;
    }

}
