/*
 * Holds one pilot-order analysis record as nine typed wrappers: sector, position, order type and
 * count, exercise and environment names, a measured start and end time, and a traffic type
 * selection. Setters fill the wrappers that initialise makes. toString writes a PilotOrderAnalysis
 * element whose attributes are the fields accepted by the inherited validate, followed at once by
 * its closing tag. fromString reads each attribute back through search and replaces the wrappers.
 * The attribute names are the same in both directions, so toString output is the input fromString
 * expects.
 */
package selleVia.vo;

import selleVia.util.io.ReportGW;

public class PilotOrderAnalysisModel extends ECHOES_Model {

  protected TypeString sector;
  protected TypeString position;
  protected TypeString pilot_order_type;
  protected TypeIntegerPositive N_pilot_order;
  protected TypeString exercise_name;
  protected TypeString analysis_env_name;
  protected TypeTime measured_period_start;
  protected TypeTime measured_period_end;
  protected TypeString traffic_type_selection;
  

  /**
   * Counts how many objects of this class have been constructed; because it is static, all
   * instances share it.
   */
  protected static int nb = 0;
  /**
   * Column names in field declaration order, each followed by a comma, including the last one.
   */
  public String header =
    "sector,position,pilot_order_type,N_pilot_order,exercise_name,analysis_env_name,measured_period_start,measured_period_end,traffic_type_selection,";

  /**
   * Constructor 
   */
  public PilotOrderAnalysisModel() {
    // initialise must run before any setter is used, because the setters call set on the wrappers
    // it creates.
    initialise();
    nb++;
  }


  /**
   * Initialisation
   */
  public void initialise() {

    sector = new TypeString();
    position = new TypeString();
    pilot_order_type = new TypeString();
    N_pilot_order = new TypeIntegerPositive();
    exercise_name = new TypeString();
    analysis_env_name = new TypeString();
    measured_period_start = new TypeTime();
    measured_period_end = new TypeTime();
    traffic_type_selection = new TypeString();
    
  }


  public void setSector(String value) {
    if (value != null) {
      sector.set(value);
    }
  }


  public TypeString getSector() {
    return sector;
  }


  public void setPosition(String value) {
    if (value != null) {
      position.set(value);
    }
  }


  public TypeString getPosition() {
    return position;
  }


  public void setPilot_order_type(String value) {
    if (value != null) {
      pilot_order_type.set(value);
    }
  }


  public TypeString getPilot_order_type() {
    return pilot_order_type;
  }


  /**
   * Takes a primitive long, so unlike the String setters it has no null case and passes every
   * value straight to the wrapper.
   */
  public void setN_pilot_order(long value) {
    N_pilot_order.set(value);
  }


  public TypeIntegerPositive getN_pilot_order() {
    return N_pilot_order;
  }


  public void setExercise_name(String value) {
    if (value != null) {
      exercise_name.set(value);
    }
  }


  public TypeString getExercise_name() {
    return exercise_name;
  }


  public void setAnalysis_env_name(String value) {
    if (value != null) {
      analysis_env_name.set(value);
    }
  }


  public TypeString getAnalysis_env_name() {
    return analysis_env_name;
  }


  /**
   * Null is ignored and the previous time stays in place; any other text goes unchanged to
   * TypeTime.set, and the same holds for the end time below.
   */
  public void setMeasured_period_start(String value) {
    if (value != null) {
      measured_period_start.set(value);
    }
  }


  public TypeTime getMeasured_period_start() {
    return measured_period_start;
  }


  public void setMeasured_period_end(String value) {
    if (value != null) {
      measured_period_end.set(value);
    }
  }


  public TypeTime getMeasured_period_end() {
    return measured_period_end;
  }


  public void setTraffic_type_selection(String value) {
    if (value != null) {
      traffic_type_selection.set(value);
    }
  }


  public TypeString getTraffic_type_selection() {
    return traffic_type_selection;
  }


  /**
   * Output methods
   */

  public void print() {
    ReportGW.message(this, toString());
  }


  @Override
  public String toString() {

    // 300 is only the starting capacity; the buffer grows if the attributes need more.
    StringBuffer line = new StringBuffer(300);

    line.append("<PilotOrderAnalysis ");

    if (validate(sector.toString())) {
      line.append("Sector=\"").append(sector).append("\" ");
    }

    if (validate(position.toString())) {
      line.append("Position=\"").append(position).append("\" ");
    }

    if (validate(pilot_order_type.toString())) {
      line.append("Pilot_order_type=\"").append(pilot_order_type).append("\" ");
    }

    // The count is tested through its text form, like every other field, so it appears only when
    // validate accepts that text.
    if (validate(N_pilot_order.toString())) {
      line.append("N_pilot_order=\"").append(N_pilot_order).append("\" ");
    }

    if (validate(exercise_name.toString())) {
      line.append("Exercise_name=\"").append(exercise_name).append("\" ");
    }

    if (validate(analysis_env_name.toString())) {
      line
        .append("Analysis_env_name=\"")
        .append(analysis_env_name)
        .append("\" ");
    }

    if (validate(measured_period_start.toString())) {
      line
        .append("Measured_period_start=\"")
        .append(measured_period_start)
        .append("\" ");
    }

    if (validate(measured_period_end.toString())) {
      line
        .append("Measured_period_end=\"")
        .append(measured_period_end)
        .append("\" ");
    }

    if (validate(traffic_type_selection.toString())) {
      line
        .append("Traffic_type_selection=\"")
        .append(traffic_type_selection)
        .append("\" ");
    }

    // Unlike PilotModel, the element is written as an opening tag and a closing tag that follows
    // at once, with no content between them.
    line.append(">\n");
    line.append("</PilotOrderAnalysis>\n");
    return line.toString();
  }

  /**
   * Read the fields from a string
   */
  public boolean fromString(String data) {
    // Fields are replaced in declaration order. An exception stops the sequence partway: it is
    // logged through ReportGW.error and false is returned, with the earlier fields already
    // replaced and the later ones unchanged.
    try {

      sector = new TypeString(search("Sector=", data));
      position = new TypeString(search("Position=", data));
      pilot_order_type = new TypeString(search("Pilot_order_type=", data));
      N_pilot_order = new TypeIntegerPositive(search("N_pilot_order=", data));
      exercise_name = new TypeString(search("Exercise_name=", data));
      analysis_env_name = new TypeString(search("Analysis_env_name=", data));
      measured_period_start =
        new TypeTime(search("Measured_period_start=", data));
      measured_period_end = new TypeTime(search("Measured_period_end=", data));
      traffic_type_selection =
        new TypeString(search("Traffic_type_selection=", data));

      return true;

    } catch (Exception e) {
      ReportGW.error(this, "Error creating fromString: ", e);
      return false;
    }
  }

}
