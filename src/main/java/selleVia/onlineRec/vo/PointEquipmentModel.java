/*
 * Holds one equipment installed on a point, with its state, usage, magnetic variation, identifiers
 * and radio frequency, and converts it to and from a one-line XML-like element. The constructor
 * calls fromString on a blank string, so all sixteen fields hold objects before setters or
 * toString run. Setters accept only non-null values, and toString reads each field in declaration
 * order without null checks. The element text produced here is what PointModel appends as a child
 * of a point when this object sits in its pointEquipments list.
 */
package selleVia.onlineRec.vo;

import selleVia.util.trace.GenericLogInfo;

public class PointEquipmentModel extends Model {

  //Etat de fonctionnement de l'équipement: ON; OFF; NO_CONTROL
  protected TypeString state;
  //Informe sur l'usage du lien liaison SELCAL; COM,COMM,PRIVATE_LINE;CPDLC;RADAR,DME;NDB
  protected TypeString point_usage;
  //Nom du FIR/TMA/CTA/CTR de l'équipement
  protected TypeString fir_uir_name;
  //Sens de la variation dans la déclinaison magnétique
  protected TypeChar magnetic_variation_sign;
  //Angle de la déclinaison magnétique
  protected TypeAngle magnetic_variation_angle;
  //Elévation de la déclinaison magnétique
  protected TypeFloat magnetic_variation_elevation;
  //Nom de l'espace aérien conforme au modèle
  protected TypeString airspace_env_name;
  //Nom du lien point/équipement. Ce nom est consommé dans les réferences des éléments SelectedEquipment et SelectedComFrequency
  protected TypeString point_name;
  //Rappelle le type du lien point
  protected TypeString point_type;
  //Le nom de l'exercice
  protected TypeString exercise_name;
  //Identifiant de l'équipement installé sur le lien point
  protected TypeString equipment_id;
  //nom long (informel) fourni par le vendeur pour identifier l'équipement
  protected TypeString long_name;
  //Description libre de l'équipement
  protected TypeText description;
  //Type d'équipement ATC_COM_FREQ
  protected TypeString category;
  //Frequence en kHz ou NA
  protected TypeFloat frequency;
  //Emission/réception VHF_EMISSION
  protected TypeString vhf_type;

  /**
   * Instance counter shared by all objects of this class; each constructor call raises it by one
   * and nothing here lowers it.
   */
  protected static int nb = 0;

  /**
   * Comma-terminated list of the sixteen attribute names, in field declaration order.
   */
  public String header = "state,point_usage,fir_uir_name,magnetic_variation_sign,magnetic_variation_angle,magnetic_variation_elevation,airspace_env_name,point_name,point_type,exercise_name,equipment_id,long_name,description,category,frequency,vhf_type,";


  public PointEquipmentModel() {
    // Gives every field an object parsed from blank text before the counter is raised; later
    // setters cannot put null back, because they ignore null arguments.
    fromString("    ");
    nb++;
  }

  /**
   * A null argument leaves the field unchanged; every plain setter below follows this rule.
   */
  public void setState(TypeString p) {
    if ( p != null )
      this.state = p;
  }
  /**
   * Both branches yield the field itself, so null comes back only when the field was never filled.
   */
  public TypeString getState() {
    if ( this.state == null )
      return null;
    return state;
  }

  public void setPoint_usage(TypeString p) {
    if ( p != null )
      this.point_usage = p;
  }
  public TypeString getPoint_usage() {
    if ( this.point_usage == null )
      return null;
    return point_usage;
  }

  public void setFir_uir_name(TypeString p) {
    if ( p != null )
      this.fir_uir_name = p;
  }
  public TypeString getFir_uir_name() {
    if ( this.fir_uir_name == null )
      return null;
    return fir_uir_name;
  }

  /**
   * Any non-null value is stored by this first test, whatever its text.
   */
  public void setMagnetic_variation_sign(TypeChar p) {
    if ( p != null )
      this.magnetic_variation_sign = p;
    // The early return stops a null argument before p.get() is called, which would otherwise fail.
    if ( p == null )
      return;
    // The N, W and T comparisons only reassign the object that is already stored, so a value such
    // as E is kept just like one of these three.
    if (p.get().compareTo("N")==0)
      this.magnetic_variation_sign = p;
    if (p.get().compareTo("W")==0)
      this.magnetic_variation_sign = p;
    if (p.get().compareTo("T")==0)
      this.magnetic_variation_sign = p;
  }
  public TypeChar getMagnetic_variation_sign() {
    if ( this.magnetic_variation_sign == null )
      return null;
    return magnetic_variation_sign;
  }

  public void setMagnetic_variation_angle(TypeAngle p) {
    if ( p != null )
      this.magnetic_variation_angle = p;
  }
  public TypeAngle getMagnetic_variation_angle() {
    if ( this.magnetic_variation_angle == null )
      return null;
    return magnetic_variation_angle;
  }

  public void setMagnetic_variation_elevation(TypeFloat p) {
    if ( p != null )
      this.magnetic_variation_elevation = p;
  }
  public TypeFloat getMagnetic_variation_elevation() {
    if ( this.magnetic_variation_elevation == null )
      return null;
    return magnetic_variation_elevation;
  }

  public void setAirspace_env_name(TypeString p) {
    if ( p != null )
      this.airspace_env_name = p;
  }
  public TypeString getAirspace_env_name() {
    if ( this.airspace_env_name == null )
      return null;
    return airspace_env_name;
  }

  public void setPoint_name(TypeString p) {
    if ( p != null )
      this.point_name = p;
  }
  public TypeString getPoint_name() {
    if ( this.point_name == null )
      return null;
    return point_name;
  }

  public void setPoint_type(TypeString p) {
    if ( p != null )
      this.point_type = p;
  }
  public TypeString getPoint_type() {
    if ( this.point_type == null )
      return null;
    return point_type;
  }

  public void setExercise_name(TypeString p) {
    if ( p != null )
      this.exercise_name = p;
  }
  public TypeString getExercise_name() {
    if ( this.exercise_name == null )
      return null;
    return exercise_name;
  }

  public void setEquipment_id(TypeString p) {
    if ( p != null )
      this.equipment_id = p;
  }
  public TypeString getEquipment_id() {
    if ( this.equipment_id == null )
      return null;
    return equipment_id;
  }

  public void setLong_name(TypeString p) {
    if ( p != null )
      this.long_name = p;
  }
  public TypeString getLong_name() {
    if ( this.long_name == null )
      return null;
    return long_name;
  }

  public void setDescription(TypeText p) {
    if ( p != null )
      this.description = p;
  }
  public TypeText getDescription() {
    if ( this.description == null )
      return null;
    return description;
  }

  public void setCategory(TypeString p) {
    if ( p != null )
      this.category = p;
  }
  public TypeString getCategory() {
    if ( this.category == null )
      return null;
    return category;
  }

  public void setFrequency(TypeFloat p) {
    if ( p != null )
      this.frequency = p;
  }
  public TypeFloat getFrequency() {
    if ( this.frequency == null )
      return null;
    return frequency;
  }

  public void setVhf_type(TypeString p) {
    if ( p != null )
      this.vhf_type = p;
  }
  public TypeString getVhf_type() {
    if ( this.vhf_type == null )
      return null;
    return vhf_type;
  }


  /**
   * Logs the element text through the GenericLogInfo instance returned by giveInstance.
   */
  public void print() {
    ((GenericLogInfo)GenericLogInfo.giveInstance()).print(this.toString());
  }


  public java.lang.String toString() {
    boolean sub = false;
    String line = "<PointEquipment ";

    // Each attribute whose text passes validate is appended as name="value" plus a space, in a
    // fixed order; for example, with only state passing and printing as ON, the output is
    // <PointEquipment state="ON" />.
    if ( validate(state.toString()) )
      line += "state=\""+state+"\" ";
    if ( validate(point_usage.toString()) )
      line += "point_usage=\""+point_usage+"\" ";
    if ( validate(fir_uir_name.toString()) )
      line += "fir_uir_name=\""+fir_uir_name+"\" ";
    if ( validate(magnetic_variation_sign.toString()) )
      line += "magnetic_variation_sign=\""+magnetic_variation_sign+"\" ";
    if ( validate(magnetic_variation_angle.toString()) )
      line += "magnetic_variation_angle=\""+magnetic_variation_angle+"\" ";
    if ( validate(magnetic_variation_elevation.toString()) )
      line += "magnetic_variation_elevation=\""+magnetic_variation_elevation+"\" ";
    if ( validate(airspace_env_name.toString()) )
      line += "airspace_env_name=\""+airspace_env_name+"\" ";
    if ( validate(point_name.toString()) )
      line += "point_name=\""+point_name+"\" ";
    if ( validate(point_type.toString()) )
      line += "point_type=\""+point_type+"\" ";
    if ( validate(exercise_name.toString()) )
      line += "exercise_name=\""+exercise_name+"\" ";
    if ( validate(equipment_id.toString()) )
      line += "equipment_id=\""+equipment_id+"\" ";
    if ( validate(long_name.toString()) )
      line += "long_name=\""+long_name+"\" ";
    // description is a TypeText and is inserted between the quotes without any change made here.
    if ( validate(description.toString()) )
      line += "description=\""+description+"\" ";
    if ( validate(category.toString()) )
      line += "category=\""+category+"\" ";
    if ( validate(frequency.toString()) )
      line += "frequency=\""+frequency+"\" ";
    if ( validate(vhf_type.toString()) )
      line += "vhf_type=\""+vhf_type+"\" ";

    // sub stays false throughout this method, so the element always ends with "/>" and never gets
    // a closing tag.
    if ( sub == false )
      line += "/>";
    if ( sub )
      line += "</PointEquipment>";

    return line;
  }

  public boolean fromString(String data) {
    try {
      int index = 0;

      // Fields are rebuilt in declaration order from the text search finds after each name plus
      // "="; if a constructor throws, the fields before it hold new values and the ones after keep
      // their previous objects.
      state = new TypeString(search("state=",data));
      point_usage = new TypeString(search("point_usage=",data));
      fir_uir_name = new TypeString(search("fir_uir_name=",data));
      // The sign is built directly from the parsed text and does not go through the N, W and T
      // comparisons made in setMagnetic_variation_sign.
      magnetic_variation_sign = new TypeChar(search("magnetic_variation_sign=",data));
      magnetic_variation_angle = new TypeAngle(search("magnetic_variation_angle=",data));
      magnetic_variation_elevation = new TypeFloat(search("magnetic_variation_elevation=",data));
      airspace_env_name = new TypeString(search("airspace_env_name=",data));
      point_name = new TypeString(search("point_name=",data));
      point_type = new TypeString(search("point_type=",data));
      exercise_name = new TypeString(search("exercise_name=",data));
      equipment_id = new TypeString(search("equipment_id=",data));
      long_name = new TypeString(search("long_name=",data));
      description = new TypeText(search("description=",data));
      category = new TypeString(search("category=",data));
      frequency = new TypeFloat(search("frequency=",data));
      vhf_type = new TypeString(search("vhf_type=",data));

      return true;
    }

    catch(Exception e) {
      // The error is printed and false is returned; the object is left with the mix of new and old
      // fields reached before the exception.
      e.printStackTrace();
      return false;
    }
  }
}
