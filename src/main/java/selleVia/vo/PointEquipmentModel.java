/*
 * Holds one piece of equipment attached to a point. It stores identifiers, a description,
 * category, frequency and vhf_type, state and usage, fir_uir_name, a magnetic variation given as
 * sign, angle and elevation, and the point and exercise keys that PointModel seeds from its own
 * fields. Setters fill the wrappers that initialise builds, and the magnetic variation sign is
 * limited to a fixed set of letters. toString renders a PointEquipment element with an attribute
 * for each field that passes the inherited validate. fromString rebuilds all sixteen wrappers from
 * the attributes of the same names that search finds.
 */
package selleVia.vo;

import selleVia.util.io.ReportGW;

public class PointEquipmentModel extends ECHOES_Model {

  protected TypeString equipment_id;
  protected TypeString long_name;
  protected TypeText description;
  protected TypeString category;
  protected TypeFloat frequency;
  protected TypeString vhf_type;
  protected TypeString state;
  protected TypeString point_usage;
  protected TypeString fir_uir_name;
  protected TypeChar magnetic_variation_sign;
  protected TypeAngle magnetic_variation_angle;
  protected TypeFloat magnetic_variation_elevation;
  protected TypeString airspace_env_name;
  protected TypeString point_name;
  protected TypeString point_type;
  protected TypeString exercise_name;
  

  /**
   * Counts how many objects of this class have been constructed; because it is static, every
   * instance shares it.
   */
  protected static int nb = 0;
  /**
   * Sixteen names in field declaration order, with a trailing comma after the last.
   */
  public String header =
    "equipment_id,long_name,description,category,frequency,vhf_type,state,point_usage,fir_uir_name,magnetic_variation_sign,magnetic_variation_angle,magnetic_variation_elevation,airspace_env_name,point_name,point_type,exercise_name,";

  /**
   * Constructor 
   */
  public PointEquipmentModel() {
    // initialise has to run first, because every setter except the TypeString overload calls set
    // on a wrapper that it creates.
    initialise();
    nb++;
  }


  /**
   * Initialisation
   */
  public void initialise() {

    equipment_id = new TypeString();
    long_name = new TypeString();
    description = new TypeText();
    category = new TypeString();
    frequency = new TypeFloat();
    vhf_type = new TypeString();
    state = new TypeString();
    point_usage = new TypeString();
    fir_uir_name = new TypeString();
    magnetic_variation_sign = new TypeChar();
    magnetic_variation_angle = new TypeAngle();
    magnetic_variation_elevation = new TypeFloat();
    airspace_env_name = new TypeString();
    point_name = new TypeString();
    point_type = new TypeString();
    exercise_name = new TypeString();
    
  }


  /**
   * The String overload writes into the current wrapper instead of replacing it.
   */
  public void setEquipment_id(String value) {
    if (value != null) {
      equipment_id.set(value);
    }
  }


  /**
   * This overload stores the wrapper it is given, not its text. The model and the caller then
   * share one object, and a later change made through either one is seen by both. Null is ignored.
   */
  public void setEquipment_id(TypeString value) {
    if (value != null) {
      equipment_id = value;
    }
  }


  public TypeString getEquipment_id() {
    return equipment_id;
  }


  public void setLong_name(String value) {
    if (value != null) {
      long_name.set(value);
    }
  }


  public TypeString getLong_name() {
    return long_name;
  }


  public void setDescription(String value) {
    if (value != null) {
      description.set(value);
    }
  }


  public TypeText getDescription() {
    return description;
  }


  public void setCategory(String value) {
    if (value != null) {
      category.set(value);
    }
  }


  public TypeString getCategory() {
    return category;
  }


  /**
   * Frequency, magnetic variation angle and elevation take primitive floats, so these setters have
   * no null case and pass every value to their wrapper.
   */
  public void setFrequency(float value) {
    frequency.set(value);
  }


  public TypeFloat getFrequency() {
    return frequency;
  }


  public void setVhf_type(String value) {
    if (value != null) {
      vhf_type.set(value);
    }
  }


  public TypeString getVhf_type() {
    return vhf_type;
  }


  public void setState(String value) {
    if (value != null) {
      state.set(value);
    }
  }


  public TypeString getState() {
    return state;
  }


  public void setPoint_usage(String value) {
    if (value != null) {
      point_usage.set(value);
    }
  }


  public TypeString getPoint_usage() {
    return point_usage;
  }


  public void setFir_uir_name(String value) {
    if (value != null) {
      fir_uir_name.set(value);
    }
  }


  public TypeString getFir_uir_name() {
    return fir_uir_name;
  }


  /**
   * Accepts only e, E, w, W, t or T. Any other character, for example x, is reported through
   * ReportGW.error and the stored sign stays as it was. fromString builds its TypeChar from parsed
   * text and does not pass through this check.
   */
  public void setMagnetic_variation_sign(char value) {
    if (
      value != 'e'
        && value != 'E'
        && value != 'w'
        && value != 'W'
        && value != 't'
        && value != 'T'
    ) {
      ReportGW.error(
        this,
        "Invalid string for Magnetic Variation: " + value
      );
    } else {
      magnetic_variation_sign.set(value);
    }
  }


  public TypeChar getMagnetic_variation_sign() {
    return magnetic_variation_sign;
  }


  public void setMagnetic_variation_angle(float value) {
    magnetic_variation_angle.set(value);
  }


  public TypeAngle getMagnetic_variation_angle() {
    return magnetic_variation_angle;
  }


  public void setMagnetic_variation_elevation(float value) {
    magnetic_variation_elevation.set(value);
  }


  public TypeFloat getMagnetic_variation_elevation() {
    return magnetic_variation_elevation;
  }


  public void setAirspace_env_name(String value) {
    if (value != null) {
      airspace_env_name.set(value);
    }
  }


  public TypeString getAirspace_env_name() {
    return airspace_env_name;
  }


  public void setPoint_name(String value) {
    if (value != null) {
      point_name.set(value);
    }
  }


  public TypeString getPoint_name() {
    return point_name;
  }


  public void setPoint_type(String value) {
    if (value != null) {
      point_type.set(value);
    }
  }


  public TypeString getPoint_type() {
    return point_type;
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


  @Override
  public String toString() {

    // 300 is only the starting size; when many attributes are present the buffer grows as needed.
    StringBuffer line = new StringBuffer(300);

    line.append("<PointEquipment ");

    if (validate(equipment_id.toString())) {
      line.append("Equipment_id=\"").append(equipment_id).append("\" ");
    }

    if (validate(long_name.toString())) {
      line.append("Long_name=\"").append(long_name).append("\" ");
    }

    if (validate(description.toString())) {
      line.append("Description=\"").append(description).append("\" ");
    }

    if (validate(category.toString())) {
      line.append("Category=\"").append(category).append("\" ");
    }

    // Numeric, character and angle fields are tested through their text forms, just like the
    // strings, so a field appears only when validate accepts that text.
    if (validate(frequency.toString())) {
      line.append("Frequency=\"").append(frequency).append("\" ");
    }

    if (validate(vhf_type.toString())) {
      line.append("Vhf_type=\"").append(vhf_type).append("\" ");
    }

    if (validate(state.toString())) {
      line.append("State=\"").append(state).append("\" ");
    }

    if (validate(point_usage.toString())) {
      line.append("Point_usage=\"").append(point_usage).append("\" ");
    }

    if (validate(fir_uir_name.toString())) {
      line.append("Fir_uir_name=\"").append(fir_uir_name).append("\" ");
    }

    if (validate(magnetic_variation_sign.toString())) {
      line
        .append("Magnetic_variation_sign=\"")
        .append(magnetic_variation_sign)
        .append("\" ");
    }

    if (validate(magnetic_variation_angle.toString())) {
      line
        .append("Magnetic_variation_angle=\"")
        .append(magnetic_variation_angle)
        .append("\" ");
    }

    if (validate(magnetic_variation_elevation.toString())) {
      line
        .append("Magnetic_variation_elevation=\"")
        .append(magnetic_variation_elevation)
        .append("\" ");
    }

    if (validate(airspace_env_name.toString())) {
      line
        .append("Airspace_env_name=\"")
        .append(airspace_env_name)
        .append("\" ");
    }

    if (validate(point_name.toString())) {
      line.append("Point_name=\"").append(point_name).append("\" ");
    }

    if (validate(point_type.toString())) {
      line.append("Point_type=\"").append(point_type).append("\" ");
    }

    if (validate(exercise_name.toString())) {
      line.append("Exercise_name=\"").append(exercise_name).append("\" ");
    }

    // The element is closed with a separate end tag and has no content. This is the form that
    // PointModel nests inside its own Point element.
    line.append(">\n");
    line.append("</PointEquipment>\n");
    return line.toString();
  }

  /**
   * Read the fields from a string
   */
  public boolean fromString(String data) {
    // When PointModel calls this method, data runs from this element's opening tag to the end of
    // the parent's text, so it can include later sibling elements.
    try {

      equipment_id = new TypeString(search("Equipment_id=", data));
      long_name = new TypeString(search("Long_name=", data));
      description = new TypeText(search("Description=", data));
      category = new TypeString(search("Category=", data));
      frequency = new TypeFloat(search("Frequency=", data));
      vhf_type = new TypeString(search("Vhf_type=", data));
      state = new TypeString(search("State=", data));
      point_usage = new TypeString(search("Point_usage=", data));
      fir_uir_name = new TypeString(search("Fir_uir_name=", data));
      magnetic_variation_sign =
        new TypeChar(search("Magnetic_variation_sign=", data));
      magnetic_variation_angle =
        new TypeAngle(search("Magnetic_variation_angle=", data));
      magnetic_variation_elevation =
        new TypeFloat(search("Magnetic_variation_elevation=", data));
      airspace_env_name = new TypeString(search("Airspace_env_name=", data));
      point_name = new TypeString(search("Point_name=", data));
      point_type = new TypeString(search("Point_type=", data));
      exercise_name = new TypeString(search("Exercise_name=", data));

      return true;

    } catch (Exception e) {
      // On an exception, the fields already rebuilt keep their new wrappers and the rest keep
      // their old ones; the error is logged and false is returned.
      ReportGW.error(this, "Error creating fromString: ", e);
      return false;
    }
  }

}
