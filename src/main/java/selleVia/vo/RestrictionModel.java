/*
 * Holds one restriction: first and second operator strings each paired with a flight-level
 * threshold, an IN or OUT interval mode, a restrict_to_entity value, a restriction level, an
 * identifier and a constraint number. It converts these to and from a Restriction element in
 * XML-like text. String setters ignore null, and the interval setter also rejects anything other
 * than IN or OUT. Numeric setters take a long and pass it straight to the typed field. toString
 * writes only the fields that validate accepts, and fromString rebuilds every field from the same
 * attribute names through search.
 */
package selleVia.vo;

import selleVia.util.io.ReportGW;

/**
 * This Model represents restriction data.
 */
public class RestrictionModel extends ECHOES_Model {


   /**
    * These objects are created by initialise and replaced outright by fromString; getters return
    * the same objects, so changes made through them show up in this model.
    */
   protected TypeString first_operator;
   protected TypeFlightLevel first_level_threshold;
   protected TypeString second_operator;
   protected TypeFlightLevel second_level_threshold;
   protected TypeString in_out_of_interval;
   protected TypeYesNo restrict_to_entity;
   protected TypeFlightLevel restriction_level;
   protected TypeString restriction_id;
   protected TypeIntegerPositive constraint_number;
   
   /* Instance counter */
   protected static  int nb = 0;

   /* Header */
   public String header = "first_operator,first_level_threshold,second_operator,second_level_threshold,in_out_of_interval,restrict_to_entity,restriction_level,restriction_id,exercise_name,constraint_config_env_name,constraint_name,constraint_number,";

   
   /**
    * Main Constructor
    */
   
   public RestrictionModel() {
      initialise();
      // nb is static and counts instances of this class program-wide.
      nb ++;
   }
   
   /**
    * Initializes given values
    */
   public void initialise() {
      
      first_operator = new TypeString();
      first_level_threshold = new TypeFlightLevel();
      second_operator = new TypeString();
      second_level_threshold = new TypeFlightLevel();
      in_out_of_interval = new TypeString();
      restrict_to_entity = new TypeYesNo();
      restriction_level = new TypeFlightLevel();
      restriction_id = new TypeString();
      constraint_number = new TypeIntegerPositive();
      
   }

   /**
    * first_operator
    */
   
   public void setFirst_operator (String value) {
      // A null value is ignored and the previous value stays.
      if (value != null) {
         first_operator.set(value);
      }
   }
   
   /**
    * first_operator
    */
   
   public TypeString getFirst_operator () {
      return first_operator;
   }

   /**
    * first_level_threshold
    */
   
   public void setFirst_level_threshold (long value) {
      // The parameter is a primitive long, so there is no null case; the value goes straight to
      // TypeFlightLevel.set with no check here.
      first_level_threshold.set(value);
   }
   
   /**
    * first_level_threshold
    */
   
   public TypeFlightLevel getFirst_level_threshold () {
      return first_level_threshold;
   }

   /**
    * second_operator
    */
   
   public void setSecond_operator (String value) {
      if (value != null) {
         second_operator.set(value);
      }
   }
   
   /**
    * second_operator
    */
   
   public TypeString getSecond_operator () {
      return second_operator;
   }

   /**
    * second_level_threshold
    */
   
   public void setSecond_level_threshold (long value) {
      second_level_threshold.set(value);
   }
   
   /**
    * second_level_threshold
    */
   
   public TypeFlightLevel getSecond_level_threshold () {
      return second_level_threshold;
   }

   /**
    * in_out_of_interval (either IN or OUT)
    */
   
   public void setIn_out_of_interval (String value) {
      if (value != null) {
         // The match ignores case but the value is stored as given, so "out" is kept as "out"; any
         // other text is reported through ReportGW and leaves the field unchanged.
         if (value.equalsIgnoreCase("IN") ||
               value.equalsIgnoreCase("OUT")){
            in_out_of_interval.set(value);
         }
         else {
            ReportGW.error(this, "Invalid string for In/Out of interval: " + value);
         }
      }
   }
   
   /**
    * in_out_of_interval
    */
   
   public TypeString getIn_out_of_interval () {
      return in_out_of_interval;
   }

   /**
    * restrict_to_entity
    */
   
   public void setRestrict_to_entity (String value) {
      if (value != null) {
         // Apart from skipping null, the text is handed to TypeYesNo.set unchanged; no yes/no
         // check is made here.
         restrict_to_entity.set(value);
      }
   }
   
   /**
    * restrict_to_entity
    */
   
   public TypeYesNo getRestrict_to_entity () {
      return restrict_to_entity;
   }

   /**
    * restriction_level
    */
   
   public void setRestriction_level (long value) {
      restriction_level.set(value);
   }
   
   /**
    * restriction_level
    */
   
   public TypeFlightLevel getRestriction_level () {
      return restriction_level;
   }

   /**
    * restriction_id
    */
   
   public void setRestriction_id (String value) {
      if (value != null) {
         restriction_id.set(value);
      }
   }
   
   /**
    * restriction_id
    */
   
   public TypeString getRestriction_id () {
      return restriction_id;
   }

   /**
    * constraint_number
    */
   
   public void setConstraint_number (long value) {
      // The long is passed straight to TypeIntegerPositive.set; this method makes no range check
      // of its own.
      constraint_number.set(value);
   }
   
   /**
    * constraint_number
    */
   
   public TypeIntegerPositive getConstraint_number () {
      return constraint_number;
   }
   /**
    * Reports this description as a message
    */
   public void print () {
      ReportGW.message(this, toString());
   }
   
   @Override
   public String toString() {
      StringBuffer line = new StringBuffer(500);
      line.append("<Restriction ");
      // Attributes are written in field order, each only when validate accepts its text; for
      // example, if only restriction_id passes and holds R1, the result is <Restriction
      // Restriction_id="R1" > followed by a newline and the closing tag.
      if (validate(first_operator.toString())) {
         line.append("First_operator=\"").append(first_operator).append("\" ");
      }
      if (validate(first_level_threshold.toString())) {
         line.append("First_level_threshold=\"").append(first_level_threshold).append("\" ");
      }
      if (validate(second_operator.toString())) {
         line.append("Second_operator=\"").append(second_operator).append("\" ");
      }
      if (validate(second_level_threshold.toString())) {
         line.append("Second_level_threshold=\"").append(second_level_threshold).append("\" ");
      }
      if (validate(in_out_of_interval.toString())) {
         line.append("In_out_of_interval=\"").append(in_out_of_interval).append("\" ");
      }
      if (validate(restrict_to_entity.toString())) {
         line.append("Restrict_to_entity=\"").append(restrict_to_entity).append("\" ");
      }
      if (validate(restriction_level.toString())) {
         line.append("Restriction_level=\"").append(restriction_level).append("\" ");
      }
      if (validate(restriction_id.toString())) {
         line.append("Restriction_id=\"").append(restriction_id).append("\" ");
      }
      if (validate(constraint_number.toString())) {
         line.append("Constraint_number=\"").append(constraint_number).append("\" ");
      }
      // The element never gets child content, so the open tag is followed directly by the closing
      // tag.
      line.append(">\n");
      
      line.append("</Restriction>\n");
      return line.toString();
   }

   public boolean fromString(String data) {
      
      // The typed fields are built from the text that search returns, through their string
      // constructors; the setters are bypassed, so the IN/OUT check of setIn_out_of_interval is
      // not applied to values read here.
      try {
         
         /* Reads values */
         
         first_operator = new TypeString(search("First_operator=", data));
         first_level_threshold = new TypeFlightLevel(search("First_level_threshold=", data));
         second_operator = new TypeString(search("Second_operator=", data));
         second_level_threshold = new TypeFlightLevel(search("Second_level_threshold=", data));
         in_out_of_interval = new TypeString(search("In_out_of_interval=", data));
         restrict_to_entity = new TypeYesNo(search("Restrict_to_entity=", data));
         restriction_level = new TypeFlightLevel(search("Restriction_level=", data));
         restriction_id = new TypeString(search("Restriction_id=", data));
         constraint_number = new TypeIntegerPositive(search("Constraint_number=", data));
      }
      catch (Exception e) {
         // If a step throws, fields assigned before it keep their new values and later ones keep
         // their old values, and false is returned.
         ReportGW.error(this, "Error creating fromString: ", e);
         return false;
      }
      
      return true;
   }

}
