/*
 * Holds one level-constraint record and converts it to and from tag-style text. The record has
 * eight scalar fields, typed TypeString, TypeIntegerPositive and TypeFlightLevel. It also has six
 * lists of airports, airport groups, points and range-bearings. The constructor fills the scalars
 * through fromString. toString writes each accepted scalar as an attribute, then each list entry
 * as a child element naming the referenced object. fromString reads back only the scalars, so list
 * contents come only from callers filling the public vectors.
 */
package selleVia.onlineRec.vo;

import selleVia.util.trace.GenericLogInfo;

import java.util.Iterator;
import java.util.Vector;

public class LevelConstraintsModel extends Model {
	

  protected TypeIntegerPositive order_num;
  protected TypeString constraint_type;
  protected TypeString exercise_name;
  protected TypeString constraint_config_env_name;
  protected TypeString pre_transition_name;
  protected TypeString point_name;
  protected TypeFlightLevel cop_level;
  protected TypeString letter_of_agreement_id;

   /**
    * Shared by every instance of the class and raised by one in each constructor call, so it
    * counts objects built; nothing here resets it.
    */
   protected static int nb = 0;

   /**
    * Each list may hold only the class its toString loop casts to, or toString throws
    * ClassCastException. AirportGroupModel goes in both group lists, PointModel in PointPoints,
    * RangeBearingModel in PointRangeBearings, and AirportModel in AdesAirports and AdepAirports.
    */
   public Vector Adep_groupAirportGroups = new Vector();
   public Vector PointPoints = new Vector();
   public Vector PointRangeBearings = new Vector();
   public Vector AdesAirports = new Vector();
   public Vector Ades_groupAirportGroups = new Vector();
   public Vector AdepAirports = new Vector();

   /**
    * Lists the eight scalar field names in the same order toString and fromString use, each
    * followed by a comma, the last one included.
    */
   public String header = "order_num,constraint_type,exercise_name,constraint_config_env_name,pre_transition_name,point_name,cop_level,letter_of_agreement_id,";

  public LevelConstraintsModel() {
   // Parsing a blank string gives every scalar a wrapper object instead of null before toString
   // ever calls toString on each one.
   fromString("    ");
   nb++;
  }

  public void setOrder_num(TypeIntegerPositive value) {
   // Every setter here ignores null, so a field set once can be replaced but never cleared.
   if (value != null){this.order_num = value;}
  }
  public TypeIntegerPositive getOrder_num() {
   if (order_num == null) {return null;}
   return order_num;
  }

  public void setConstraint_type(TypeString value) {
   if (value != null){this.constraint_type = value;}
  }
  public TypeString getConstraint_type() {
   if (constraint_type == null) {return null;}
   return constraint_type;
  }

  public void setExercise_name(TypeString value) {
   if (value != null){this.exercise_name = value;}
  }
  public TypeString getExercise_name() {
   if (exercise_name == null) {return null;}
   return exercise_name;
  }

  public void setConstraint_config_env_name(TypeString value) {
   if (value != null){this.constraint_config_env_name = value;}
  }
  public TypeString getConstraint_config_env_name() {
   if (constraint_config_env_name == null) {return null;}
   return constraint_config_env_name;
  }

  public void setPre_transition_name(TypeString value) {
   if (value != null){this.pre_transition_name = value;}
  }
  public TypeString getPre_transition_name() {
   if (pre_transition_name == null) {return null;}
   return pre_transition_name;
  }

  public void setPoint_name(TypeString value) {
   if (value != null){this.point_name = value;}
  }
  public TypeString getPoint_name() {
   if (point_name == null) {return null;}
   return point_name;
  }

  public void setCop_level(TypeFlightLevel value) {
   if (value != null){this.cop_level = value;}
  }
  public TypeFlightLevel getCop_level() {
   if (cop_level == null) {return null;}
   return cop_level;
  }

  public void setLetter_of_agreement_id(TypeString value) {
   if (value != null){this.letter_of_agreement_id = value;}
  }
  public TypeString getLetter_of_agreement_id() {
   if (letter_of_agreement_id == null) {return null;}
   return letter_of_agreement_id;
  }



  public void print() {
   GenericLogInfo.giveInstance().print(this.toString());
  }

  /**
   * The output order is fixed by this code, not by when the lists were filled: scalars, adep
   * groups, points, range-bearings, ades airports, ades groups, and adep airports last. Example:
   * validate accepts only order_num text 3, and AdepAirports holds one airport named A1. The
   * result is <LevelConstraints order_num="3" >, a tab and <LevelConstraints_referTo_adep
   * object_type="Airport" adep="A1"/>, then </LevelConstraints>.
   */
  public String toString() {
   boolean sub = false;


   String line = "<LevelConstraints ";



   // All eight attributes follow this rule. Each is written only if validate accepts the field's
   // text, then quoted and followed by a space.
   if (validate(this.order_num.toString())) {
    line = new StringBuffer().append(line).append("order_num=\"").append(order_num).append("\" ").toString();
   }


   if (validate(this.constraint_type.toString())) {
    line = new StringBuffer().append(line).append("constraint_type=\"").append(constraint_type).append("\" ").toString();
   }


   if (validate(this.exercise_name.toString())) {
    line = new StringBuffer().append(line).append("exercise_name=\"").append(exercise_name).append("\" ").toString();
   }


   if (validate(this.constraint_config_env_name.toString())) {
    line = new StringBuffer().append(line).append("constraint_config_env_name=\"").append(constraint_config_env_name).append("\" ").toString();
   }


   if (validate(this.pre_transition_name.toString())) {
    line = new StringBuffer().append(line).append("pre_transition_name=\"").append(pre_transition_name).append("\" ").toString();
   }


   if (validate(this.point_name.toString())) {
    line = new StringBuffer().append(line).append("point_name=\"").append(point_name).append("\" ").toString();
   }


   if (validate(this.cop_level.toString())) {
    line = new StringBuffer().append(line).append("cop_level=\"").append(cop_level).append("\" ").toString();
   }


   if (validate(this.letter_of_agreement_id.toString())) {
    line = new StringBuffer().append(line).append("letter_of_agreement_id=\"").append(letter_of_agreement_id).append("\" ").toString();
   }



   // Only the first non-empty list appends ">". Setting sub stops every later list from repeating
   // it.
   if (!Adep_groupAirportGroups.isEmpty()) {
    if (!sub) {line = new StringBuffer().append(line).append(">").toString();}
    sub = true;



    Iterator it = this.Adep_groupAirportGroups.iterator();
     while (it.hasNext()) {
      AirportGroupModel o = (AirportGroupModel) it.next();
      // Each group reference is a tab-prefixed empty element that holds only the group's name.
      line = new StringBuffer().append(line).append("\t<LevelConstraints_referTo_adep_group object_type=\"AirportGroup\" adep_group=\"").append(o.getAirport_group_name()).append("\"/>").toString();
     }


   }


   if (!PointPoints.isEmpty()) {
    if (!sub) {line = new StringBuffer().append(line).append(">").toString();}
    sub = true;



    Iterator it = this.PointPoints.iterator();
     while (it.hasNext()) {
      PointModel o = (PointModel) it.next();
      // Points and range-bearings share the element name LevelConstraints_referTo_point and the
      // point attribute. Only object_type, Point or RangeBearing, tells them apart in the output.
      line = new StringBuffer().append(line).append("\t<LevelConstraints_referTo_point object_type=\"Point\" point=\"").append(o.getPoint_name()).append("\"/>").toString();
     }


   }


   if (!PointRangeBearings.isEmpty()) {
    if (!sub) {line = new StringBuffer().append(line).append(">").toString();}
    sub = true;



    Iterator it = this.PointRangeBearings.iterator();
     while (it.hasNext()) {
      RangeBearingModel o = (RangeBearingModel) it.next();
      // The name written for a range-bearing comes from getRangebearing_name(), not from a point
      // name.
      line = new StringBuffer().append(line).append("\t<LevelConstraints_referTo_point object_type=\"RangeBearing\" point=\"").append(o.getRangebearing_name()).append("\"/>").toString();
     }


   }


   if (!AdesAirports.isEmpty()) {
    if (!sub) {line = new StringBuffer().append(line).append(">").toString();}
    sub = true;



    Iterator it = this.AdesAirports.iterator();
     while (it.hasNext()) {
      AirportModel o = (AirportModel) it.next();
      // AdesAirports and AdepAirports both hold AirportModel. Only the element suffix and
      // attribute, ades here and adep below, show which list an airport came from.
      line = new StringBuffer().append(line).append("\t<LevelConstraints_referTo_ades object_type=\"Airport\" ades=\"").append(o.getAirport_name()).append("\"/>").toString();
     }


   }


   if (!Ades_groupAirportGroups.isEmpty()) {
    if (!sub) {line = new StringBuffer().append(line).append(">").toString();}
    sub = true;



    Iterator it = this.Ades_groupAirportGroups.iterator();
     while (it.hasNext()) {
      AirportGroupModel o = (AirportGroupModel) it.next();
      line = new StringBuffer().append(line).append("\t<LevelConstraints_referTo_ades_group object_type=\"AirportGroup\" ades_group=\"").append(o.getAirport_group_name()).append("\"/>").toString();
     }


   }


   if (!AdepAirports.isEmpty()) {
    if (!sub) {line = new StringBuffer().append(line).append(">").toString();}
    sub = true;



    Iterator it = this.AdepAirports.iterator();
     while (it.hasNext()) {
      AirportModel o = (AirportModel) it.next();
      line = new StringBuffer().append(line).append("\t<LevelConstraints_referTo_adep object_type=\"Airport\" adep=\"").append(o.getAirport_name()).append("\"/>").toString();
     }


   }

   // With every list empty the opening tag closes in place, keeping the trailing space from the
   // last attribute before />.
   if (!sub) {line = new StringBuffer().append(line).append("/>").toString(); }
   if (sub) {line = new StringBuffer().append(line).append("</LevelConstraints>").toString(); }
   return line;
 }



 /**
  * Reads all eight scalars by searching data for each name followed by "=". order_num is wrapped
  * as TypeIntegerPositive, cop_level as TypeFlightLevel and the rest as TypeString. Fields are
  * assigned in the order shown. If any step throws, the stack trace is printed and false is
  * returned; earlier fields keep their new values and later ones stay as they were. The lists are
  * never read or changed.
  */
 public boolean fromString(String data) {
  boolean result = true;
  try {
   int index = 0;
   // order_num
   this.order_num = new TypeIntegerPositive(search("order_num=", data));
   // constraint_type
   this.constraint_type = new TypeString(search("constraint_type=", data));
   // exercise_name
   this.exercise_name = new TypeString(search("exercise_name=", data));
   // constraint_config_env_name
   this.constraint_config_env_name = new TypeString(search("constraint_config_env_name=", data));
   // pre_transition_name
   this.pre_transition_name = new TypeString(search("pre_transition_name=", data));
   // point_name
   this.point_name = new TypeString(search("point_name=", data));
   // cop_level
   this.cop_level = new TypeFlightLevel(search("cop_level=", data));
   // letter_of_agreement_id
   this.letter_of_agreement_id = new TypeString(search("letter_of_agreement_id=", data));

   result = true;

  }
  catch (Exception e) {
   e.printStackTrace();
   result = false;
  }
  return result;
 }


}
