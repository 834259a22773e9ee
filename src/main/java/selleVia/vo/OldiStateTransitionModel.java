/*
 * Holds a named record with a description, a text, an exercise and a constraint configuration
 * environment, and converts it to and from a childless OldiStateTransition tag. toString writes
 * each field whose text passes validate as a quoted attribute. fromString reads each attribute
 * back by name and replaces the field objects, so wrappers obtained earlier from the getters no
 * longer belong to the model. The String setters ignore null and keep the previous value.
 */
package selleVia.vo;

import selleVia.util.io.ReportGW;

public class OldiStateTransitionModel
    extends ECHOES_Model
{

    /**
     * Creates a new <code>OldiStateTransitionModel</code> instance.
     */
    public OldiStateTransitionModel() {
        initialise();
        // nb is static per class and counts instances built through this constructor.
        nb++;
    }

    // initialisation
    public void initialise() {
        // Every field gets a fresh empty wrapper; calling this again discards the current values.
        name = new TypeString();
        description = new TypeText();
        texte = new TypeString();
        exercise_name = new TypeString();
        constraint_config_env_name = new TypeString();
    }

    // Access methods
    public void setName(String p) {
        if (p != null) {
            name.set(p);
        }
    }
    public TypeString getName() {
        return name;
    }

    public void setDescription(String p) {
        if (p != null) {
            description.set(p);
        }
    }
    public TypeText getDescription() {
        return description;
    }

    public void setTexte(String p) {
        if (p != null) {
            texte.set(p);
        }
    }
    public TypeString getTexte() {
        return texte;
    }

    public void setExercise_name(String p) {
        if (p != null) {
            exercise_name.set(p);
        }
    }
    public TypeString getExercise_name() {
        return exercise_name;
    }

    public void setConstraint_config_env_name(String p) {
        if (p != null) {
            constraint_config_env_name.set(p);
        }
    }
    public TypeString getConstraint_config_env_name() {
        return constraint_config_env_name;
    }

    /** attributes **/
    protected TypeString name;
    protected TypeText description;
    protected TypeString texte;
    protected TypeString exercise_name;
    protected TypeString constraint_config_env_name;
    protected static int nb = 0;

    /**print**/
    public void print() {
        ReportGW.message(this, this.toString());
    }

    @Override
    public String toString() {
        StringBuffer line = new StringBuffer(200);
        line.append("<OldiStateTransition ");

        /** attributes **/
        if (validate(name.toString())) {
            // Attribute names written here are the keys fromString searches for, so a rename in
            // only one method breaks the round trip.
            line.append("Name=\"").append(name).append("\" ");
        }
        if (validate(description.toString())) {
            line.append("Description=\"").append(description).append("\" ");
        }
        if (validate(texte.toString())) {
            line.append("Texte=\"").append(texte).append("\" ");
        }
        if (validate(exercise_name.toString())) {
            line.append("Exercise_name=\"").append(exercise_name).append("\" ");
        }
        if (validate(constraint_config_env_name.toString())) {
            line.append("Constraint_config_env_name=\"").append(constraint_config_env_name).append("\" ");
        }

        // The opening tag is closed only after all attributes, and the element never gets
        // children.
        line.append(">\n");
        line.append("</OldiStateTransition>\n");
        return line.toString();
    }

    public boolean fromString(String data) {

        try {
            // Fields are replaced one at a time; if a constructor throws, earlier fields keep
            // their new values and later ones keep their old ones.
            name = new TypeString(search("Name=", data));
            description = new TypeText(search("Description=", data));
            texte = new TypeString(search("Texte=", data));
            exercise_name = new TypeString(search("Exercise_name=", data));
            constraint_config_env_name = new TypeString(search(
                "Constraint_config_env_name=", data));

            return true;
        }
        catch (Exception e) {
            // Any exception is logged and returned as false, so callers must check the result.
            ReportGW.error(this, "Error creating fromString: ", e);
            return false;
        }
    }

    /**
     * Lowercase column names in the order toString writes the attributes, each followed by a
     * comma, including the last.
     */
    public String header = "name,description,texte,exercise_name,constraint_config_env_name,";
}
