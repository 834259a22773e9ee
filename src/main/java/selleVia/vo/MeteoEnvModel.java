/*
 * Holds one meteo environment record as typed wrapper fields and converts it to and from a single
 * childless tag string. The constructor calls initialise to give every field an empty wrapper, and
 * setters then fill those wrappers in place. toString writes each field whose text passes validate
 * as a quoted attribute of a MeteoEnv element. fromString reads the same attribute names back with
 * search and replaces the field objects, so the names used in both methods must stay identical for
 * a round trip. Getters return the live wrapper fields themselves.
 */
package selleVia.vo;

import selleVia.util.io.ReportGW;

public class MeteoEnvModel
    extends ECHOES_Model
{

    /**
     * Creates a new <code>MeteoEnvModel</code> instance.
     */
    public MeteoEnvModel() {
        initialise();
        // nb is static and declared in this class, so it counts every MeteoEnvModel built through
        // this constructor; nothing shown decrements it.
        nb++;
    }

    // initialisation
    public void initialise() {
        // Every field gets a fresh empty wrapper, so calling this again discards current values,
        // and wrappers handed out earlier by getters are no longer part of the model.
        meteo_env_name = new TypeString();
        description = new TypeText();
        default_tmp = new TypeFloat();
        default_wind_tmp = new TypeFloat();
        default_wind_speed = new TypeFloat();
        default_wind_heading = new TypeAngle();
        sound_speed = new TypeFloat();
        check_date = new TypeDate();
        check_result = new TypeString();
        exercise_name = new TypeString();
    }

    // Access methods
    public void setMeteo_env_name(String p) {
        // A null argument is ignored and the previous value kept; the float setters below have no
        // such check because a primitive cannot be null.
        if (p != null) {
            meteo_env_name.set(p);
        }
    }
    public TypeString getMeteo_env_name() {
        return meteo_env_name;
    }

    public void setDescription(String p) {
        if (p != null) {
            description.set(p);
        }
    }
    public TypeText getDescription() {
        return description;
    }

    public void setDefault_tmp(float p) {
        default_tmp.set(p);
    }
    public TypeFloat getDefault_tmp() {
        return default_tmp;
    }

    public void setDefault_wind_tmp(float p) {
        default_wind_tmp.set(p);
    }
    public TypeFloat getDefault_wind_tmp() {
        return default_wind_tmp;
    }

    public void setDefault_wind_speed(float p) {
        default_wind_speed.set(p);
    }
    public TypeFloat getDefault_wind_speed() {
        return default_wind_speed;
    }

    public void setDefault_wind_heading(float p) {
        default_wind_heading.set(p);
    }
    public TypeAngle getDefault_wind_heading() {
        return default_wind_heading;
    }

    public void setSound_speed(float p) {
        sound_speed.set(p);
    }
    public TypeFloat getSound_speed() {
        return sound_speed;
    }

    public void setCheck_date(String p) {
        if (p != null) {
            check_date.set(p);
        }
    }
    public TypeDate getCheck_date() {
        return check_date;
    }

    public void setCheck_result(String p) {
        if (p != null) {
            check_result.set(p);
        }
    }
    public TypeString getCheck_result() {
        return check_result;
    }

    public void setExercise_name(String p) {
        if (p != null) {
            exercise_name.set(p);
        }
    }
    public TypeString getExercise_name() {
        return exercise_name;
    }

    /** attributes **/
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
    protected static int nb = 0;

    /**print**/
    public void print() {
        ReportGW.message(this, this.toString());
    }

    @Override
    public String toString() {
        StringBuffer line = new StringBuffer(200);
        // The result has the shape <MeteoEnv Meteo_env_name="X" Sound_speed="..."
        // >\n</MeteoEnv>\n, with attributes in declaration order and no child elements.
        line.append("<MeteoEnv ");

        /** attributes **/
        if (validate(meteo_env_name.toString())) {
            // Fields whose text validate rejects are left out entirely rather than written as
            // empty attributes.
            line.append("Meteo_env_name=\"").append(meteo_env_name).append("\" ");
        }
        if (validate(description.toString())) {
            line.append("Description=\"").append(description).append("\" ");
        }
        if (validate(default_tmp.toString())) {
            line.append("Default_tmp=\"").append(default_tmp).append("\" ");
        }
        if (validate(default_wind_tmp.toString())) {
            line.append("Default_wind_tmp=\"").append(default_wind_tmp).append("\" ");
        }
        if (validate(default_wind_speed.toString())) {
            line.append("Default_wind_speed=\"").append(default_wind_speed).append("\" ");
        }
        if (validate(default_wind_heading.toString())) {
            line.append("Default_wind_heading=\"").append(default_wind_heading).append("\" ");
        }
        if (validate(sound_speed.toString())) {
            line.append("Sound_speed=\"").append(sound_speed).append("\" ");
        }
        if (validate(check_date.toString())) {
            line.append("Check_date=\"").append(check_date).append("\" ");
        }
        if (validate(check_result.toString())) {
            line.append("Check_result=\"").append(check_result).append("\" ");
        }
        if (validate(exercise_name.toString())) {
            line.append("Exercise_name=\"").append(exercise_name).append("\" ");
        }

        line.append(">\n");
        line.append("</MeteoEnv>\n");
        return line.toString();
    }

    public boolean fromString(String data) {

        try {
            // Fields are replaced one at a time with new wrappers built from the searched text, so
            // if a constructor throws part-way, fields already assigned keep their new values and
            // later ones keep their old ones.
            meteo_env_name = new TypeString(search("Meteo_env_name=", data));
            description = new TypeText(search("Description=", data));
            default_tmp = new TypeFloat(search("Default_tmp=", data));
            default_wind_tmp = new TypeFloat(search("Default_wind_tmp=", data));
            default_wind_speed = new TypeFloat(search("Default_wind_speed=", data));
            default_wind_heading = new TypeAngle(search("Default_wind_heading=", data));
            sound_speed = new TypeFloat(search("Sound_speed=", data));
            check_date = new TypeDate(search("Check_date=", data));
            check_result = new TypeString(search("Check_result=", data));
            exercise_name = new TypeString(search("Exercise_name=", data));

            return true;
        }
        catch (Exception e) {
            // Any exception is logged and turned into a false result instead of being thrown, so
            // callers must check the return value.
            ReportGW.error(this, "Error creating fromString: ", e);
            return false;
        }
    }

    /**
     * Lowercase column names in the same order toString writes the attributes, each followed by a
     * comma, including the last.
     */
    public String header = "meteo_env_name,description,default_tmp,default_wind_tmp,default_wind_speed," +
                           "default_wind_heading,sound_speed,check_date,check_result,exercise_name,";
}
