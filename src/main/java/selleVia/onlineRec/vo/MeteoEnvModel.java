/*
 * Holds one meteorological environment record and converts it to and from a single tag-style text
 * line. The record has ten scalar fields: names and text, float readings, a wind heading angle and
 * a check date. The constructor fills every field through fromString. toString writes each field
 * that validate accepts as an attribute of one MeteoEnv element. There are no child lists, so the
 * element has no children, and output and parsing cover the same ten fields.
 */
package selleVia.onlineRec.vo;

import selleVia.util.trace.GenericLogInfo;

public class MeteoEnvModel extends Model {
	

  protected TypeString meteo_env_name;
  protected TypeText description;
  protected TypeFloat default_tmp;
  protected TypeFloat default_wind_tmp;
  protected TypeFloat default_wind_speed;
  protected TypeAngle default_wind_heading;
  protected TypeFloat sound_speed;
  protected TypeDate check_date;
  protected TypeString check_result;
  protected TypeString exercise_name;

   /**
    * Shared by every instance and raised by one in each constructor call, so it counts
    * MeteoEnvModel objects built; nothing here resets it.
    */
   protected static int nb = 0;


   /**
    * Names the ten fields in the exact order toString and fromString handle them, each followed by
    * a comma, the last one included.
    */
   public String header = "meteo_env_name,description,default_tmp,default_wind_tmp,default_wind_speed,default_wind_heading,sound_speed,check_date,check_result,exercise_name,";

  public MeteoEnvModel() {
   // Parsing a blank string gives each of the ten fields a wrapper object, so toString can call
   // toString on all of them after construction.
   fromString("    ");
   nb++;
  }

  public void setMeteo_env_name(TypeString value) {
   // Each setter ignores null, which keeps a field holding an object once it has one.
   if (value != null){this.meteo_env_name = value;}
  }
  public TypeString getMeteo_env_name() {
   if (meteo_env_name == null) {return null;}
   return meteo_env_name;
  }

  public void setDescription(TypeText value) {
   if (value != null){this.description = value;}
  }
  public TypeText getDescription() {
   if (description == null) {return null;}
   return description;
  }

  public void setDefault_tmp(TypeFloat value) {
   if (value != null){this.default_tmp = value;}
  }
  public TypeFloat getDefault_tmp() {
   if (default_tmp == null) {return null;}
   return default_tmp;
  }

  public void setDefault_wind_tmp(TypeFloat value) {
   if (value != null){this.default_wind_tmp = value;}
  }
  public TypeFloat getDefault_wind_tmp() {
   if (default_wind_tmp == null) {return null;}
   return default_wind_tmp;
  }

  public void setDefault_wind_speed(TypeFloat value) {
   if (value != null){this.default_wind_speed = value;}
  }
  public TypeFloat getDefault_wind_speed() {
   if (default_wind_speed == null) {return null;}
   return default_wind_speed;
  }

  public void setDefault_wind_heading(TypeAngle value) {
   if (value != null){this.default_wind_heading = value;}
  }
  public TypeAngle getDefault_wind_heading() {
   if (default_wind_heading == null) {return null;}
   return default_wind_heading;
  }

  public void setSound_speed(TypeFloat value) {
   if (value != null){this.sound_speed = value;}
  }
  public TypeFloat getSound_speed() {
   if (sound_speed == null) {return null;}
   return sound_speed;
  }

  public void setCheck_date(TypeDate value) {
   if (value != null){this.check_date = value;}
  }
  public TypeDate getCheck_date() {
   if (check_date == null) {return null;}
   return check_date;
  }

  public void setCheck_result(TypeString value) {
   if (value != null){this.check_result = value;}
  }
  public TypeString getCheck_result() {
   if (check_result == null) {return null;}
   return check_result;
  }

  public void setExercise_name(TypeString value) {
   if (value != null){this.exercise_name = value;}
  }
  public TypeString getExercise_name() {
   if (exercise_name == null) {return null;}
   return exercise_name;
  }



  public void print() {
   GenericLogInfo.giveInstance().print(this.toString());
  }

  /**
   * Example: validate accepts only meteo_env_name text M1 and default_tmp text 15.0. The result is
   * <MeteoEnv meteo_env_name="M1" default_tmp="15.0" />.
   */
  public String toString() {
   boolean sub = false;


   String line = "<MeteoEnv ";



   // The same rule holds for all ten fields. A field is written only when validate accepts its
   // text, and a rejected field adds nothing, not even an empty attribute.
   if (validate(this.meteo_env_name.toString())) {
    line = new StringBuffer().append(line).append("meteo_env_name=\"").append(meteo_env_name).append("\" ").toString();
   }


   if (validate(this.description.toString())) {
    line = new StringBuffer().append(line).append("description=\"").append(description).append("\" ").toString();
   }


   if (validate(this.default_tmp.toString())) {
    line = new StringBuffer().append(line).append("default_tmp=\"").append(default_tmp).append("\" ").toString();
   }


   if (validate(this.default_wind_tmp.toString())) {
    line = new StringBuffer().append(line).append("default_wind_tmp=\"").append(default_wind_tmp).append("\" ").toString();
   }


   if (validate(this.default_wind_speed.toString())) {
    line = new StringBuffer().append(line).append("default_wind_speed=\"").append(default_wind_speed).append("\" ").toString();
   }


   if (validate(this.default_wind_heading.toString())) {
    line = new StringBuffer().append(line).append("default_wind_heading=\"").append(default_wind_heading).append("\" ").toString();
   }


   if (validate(this.sound_speed.toString())) {
    line = new StringBuffer().append(line).append("sound_speed=\"").append(sound_speed).append("\" ").toString();
   }


   if (validate(this.check_date.toString())) {
    line = new StringBuffer().append(line).append("check_date=\"").append(check_date).append("\" ").toString();
   }


   if (validate(this.check_result.toString())) {
    line = new StringBuffer().append(line).append("check_result=\"").append(check_result).append("\" ").toString();
   }


   if (validate(this.exercise_name.toString())) {
    line = new StringBuffer().append(line).append("exercise_name=\"").append(exercise_name).append("\" ").toString();
   }



  // With no child lists the element is always closed in place. The space after the last attribute
  // stays before />.
  if (!sub) {line = new StringBuffer().append(line).append("/>").toString(); }
   if (sub) {line = new StringBuffer().append(line).append("</MeteoEnv>").toString(); }
   return line;
 }



 /**
  * Searches data for each field name followed by "=" and wraps the result in that field's type:
  * TypeString, TypeText, TypeFloat, TypeAngle or TypeDate. Returns true when all ten succeed. On
  * an exception it prints the stack trace and returns false. Fields set before the failing one
  * keep their new values, and the rest keep their old ones.
  */
 public boolean fromString(String data) {
  boolean result = true;
  try {
   int index = 0;
   // meteo_env_name
   this.meteo_env_name = new TypeString(search("meteo_env_name=", data));
   // description
   this.description = new TypeText(search("description=", data));
   // default_tmp
   this.default_tmp = new TypeFloat(search("default_tmp=", data));
   // default_wind_tmp
   this.default_wind_tmp = new TypeFloat(search("default_wind_tmp=", data));
   // default_wind_speed
   this.default_wind_speed = new TypeFloat(search("default_wind_speed=", data));
   // default_wind_heading
   this.default_wind_heading = new TypeAngle(search("default_wind_heading=", data));
   // sound_speed
   this.sound_speed = new TypeFloat(search("sound_speed=", data));
   // check_date
   this.check_date = new TypeDate(search("check_date=", data));
   // check_result
   this.check_result = new TypeString(search("check_result=", data));
   // exercise_name
   this.exercise_name = new TypeString(search("exercise_name=", data));

   result = true;

  }
  catch (Exception e) {
   e.printStackTrace();
   result = false;
  }
  return result;
 }


}
