/*
 * Holds one pilot record as four typed value wrappers and converts it to and from a one-element
 * text form. Setters write into the wrappers that initialise creates. toString emits a
 * self-closing Pilot element with one quoted attribute for each field that passes the inherited
 * validate check. fromString rebuilds each wrapper from the attribute that search finds under the
 * same name, so fromString can read back what toString writes.
 */
package selleVia.vo;

import selleVia.util.io.ReportGW;

public class PilotModel extends ECHOES_Model {

  protected TypeString pilot_id;
  protected TypeString pilot_name;
  protected TypeText description;
  protected TypeString exercise_name;
  

  /**
   * Counts how many PilotModel objects have been constructed; because it is static, all instances
   * share it, and it is only ever incremented.
   */
  protected static int nb = 0;
  public String header =
    "pilot_id,pilot_name,description,exercise_name,";

  /**
   * Constructor 
   */
  public PilotModel() {
    initialise();
    nb++;
  }


  /**
   * Initialisation
   */
  public void initialise() {

    pilot_id = new TypeString();
    pilot_name = new TypeString();
    description = new TypeText();
    exercise_name = new TypeString();
    
  }


  /**
   * Each setter ignores null and keeps the old value; otherwise it writes into the existing
   * wrapper, so a reference taken from the matching getter sees the change.
   */
  public void setPilot_id(String value) {
    if (value != null) {
      pilot_id.set(value);
    }
  }


  public TypeString getPilot_id() {
    return pilot_id;
  }


  public void setPilot_name(String value) {
    if (value != null) {
      pilot_name.set(value);
    }
  }


  public TypeString getPilot_name() {
    return pilot_name;
  }


  public void setDescription(String value) {
    if (value != null) {
      description.set(value);
    }
  }


  public TypeText getDescription() {
    return description;
  }


  public void setExercise_name(String value) {
    if (value != null) {
      exercise_name.set(value);
    }
  }


  public TypeString getExercise_name() {
    return exercise_name;
  }


  /**
   * Output methods
   */

  public void print() {
    ReportGW.message(this, toString());
  }


  /**
   * Example: if only pilot_id holds P1 and passes validate, the result is <Pilot Pilot_id="P1" />
   * followed by a newline.
   */
  @Override
  public String toString() {

    StringBuffer line = new StringBuffer(150);

    line.append("<Pilot ");

    if (validate(pilot_id.toString())) {
      line.append("Pilot_id=\"").append(pilot_id).append("\" ");
    }

    if (validate(pilot_name.toString())) {
      line.append("Pilot_name=\"").append(pilot_name).append("\" ");
    }

    if (validate(description.toString())) {
      line.append("Description=\"").append(description).append("\" ");
    }

    if (validate(exercise_name.toString())) {
      line.append("Exercise_name=\"").append(exercise_name).append("\" ");
    }

    line.append("/>\n");
    return line.toString();
  }

  /**
   * Read the fields from a string
   */
  public boolean fromString(String data) {
    // Each field gets a new wrapper, so references taken earlier from getters stop tracking the
    // model. If search or a constructor throws, the fields assigned before the failure keep their
    // new values and the later ones keep their old values; the error is logged and false is
    // returned.
    try {

      pilot_id = new TypeString(search("Pilot_id=", data));
      pilot_name = new TypeString(search("Pilot_name=", data));
      description = new TypeText(search("Description=", data));
      exercise_name = new TypeString(search("Exercise_name=", data));

      return true;

    } catch (Exception e) {
      ReportGW.error(this, "Error creating fromString: ", e);
      return false;
    }
  }

}
