/*
 * Holds a non-controlled area record with yes/no flags, a pre-activation time, a description, an
 * airspace environment and an exercise, together with nested activation lists, and converts it to
 * and from tag text. Each ActivationListModel is embedded in full inside this element through its
 * own toString. fromString first parses this area's attributes. Then, for every ActivationList
 * start tag, it creates a child, seeds it with this area's name, airspace environment and
 * exercise, and lets the child parse the text from that point on.
 */
package selleVia.vo;

import selleVia.util.io.ReportGW;

import java.util.Iterator;
import java.util.Vector;

public class NonControlledAreaModel
    extends ECHOES_Model
{

    /**
     * Creates a new <code>NonControlledAreaModel</code> instance.
     */
    public NonControlledAreaModel() {
        initialise();
        // nb is static per class and counts instances built through this constructor.
        nb++;
    }

    // initialisation
    public void initialise() {
        non_controlled_area_name = new TypeString();
        print_on_paper = new TypeYesNo();
        is_to_be_used = new TypeYesNo();
        is_active = new TypeYesNo();
        pre_activation_time = new TypeIntegerPositive();
        description = new TypeText();
        airspace_env_name = new TypeString();
        exercise_name = new TypeString();
        // activationLists is public, and toString casts every element to ActivationListModel, so
        // any other type put here makes printing throw ClassCastException.
        activationLists = new Vector();
    }

    // Access methods
    public void setNon_controlled_area_name(String p) {
        if (p != null) {
            non_controlled_area_name.set(p);
        }
    }
    public TypeString getNon_controlled_area_name() {
        return non_controlled_area_name;
    }

    public void setPrint_on_paper(String p) {
        // Flags arrive as strings and are stored in TypeYesNo wrappers; a null argument leaves the
        // previous value unchanged.
        if (p != null) {
            print_on_paper.set(p);
        }
    }
    public TypeYesNo getPrint_on_paper() {
        return print_on_paper;
    }

    public void setIs_to_be_used(String p) {
        if (p != null) {
            is_to_be_used.set(p);
        }
    }
    public TypeYesNo getIs_to_be_used() {
        return is_to_be_used;
    }

    public void setIs_active(String p) {
        if (p != null) {
            is_active.set(p);
        }
    }
    public TypeYesNo getIs_active() {
        return is_active;
    }

    public void setPre_activation_time(long p) {
        pre_activation_time.set(p);
    }
    public TypeIntegerPositive getPre_activation_time() {
        return pre_activation_time;
    }

    public void setDescription(String p) {
        if (p != null) {
            description.set(p);
        }
    }
    public TypeText getDescription() {
        return description;
    }

    public void setAirspace_env_name(String p) {
        if (p != null) {
            airspace_env_name.set(p);
        }
    }
    public TypeString getAirspace_env_name() {
        return airspace_env_name;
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
    protected TypeString non_controlled_area_name;
    protected TypeYesNo print_on_paper;
    protected TypeYesNo is_to_be_used;
    protected TypeYesNo is_active;
    protected TypeIntegerPositive pre_activation_time;
    protected TypeText description;
    protected TypeString airspace_env_name;
    protected TypeString exercise_name;
    protected static int nb = 0;

    /** links **/
    public Vector activationLists;

    /**print**/
    public void print() {
        ReportGW.message(this, this.toString());
    }

    @Override
    public String toString() {
        StringBuffer line = new StringBuffer(500);
        line.append("<NonControlledArea ");

        /** attributes **/
        if (validate(non_controlled_area_name.toString())) {
            // Attribute names written here are the keys fromString searches for, so renaming one
            // in only one of the two methods breaks the round trip.
            line.append("Non_controlled_area_name=\"").append(non_controlled_area_name).append("\" ");
        }
        if (validate(print_on_paper.toString())) {
            line.append("Print_on_paper=\"").append(print_on_paper).append("\" ");
        }
        if (validate(is_to_be_used.toString())) {
            line.append("Is_to_be_used=\"").append(is_to_be_used).append("\" ");
        }
        if (validate(is_active.toString())) {
            line.append("Is_active=\"").append(is_active).append("\" ");
        }
        if (validate(pre_activation_time.toString())) {
            line.append("Pre_activation_time=\"").append(pre_activation_time).append("\" ");
        }
        if (validate(description.toString())) {
            line.append("Description=\"").append(description).append("\" ");
        }
        if (validate(airspace_env_name.toString())) {
            line.append("Airspace_env_name=\"").append(airspace_env_name).append("\" ");
        }
        if (validate(exercise_name.toString())) {
            line.append("Exercise_name=\"").append(exercise_name).append("\" ");
        }

        /** links **/
        line.append(">\n");
        // Children are written whole between the opening and closing tags, so the output nests
        // complete ActivationList elements rather than name-only references.
        if (!activationLists.isEmpty()) {
            Iterator it = activationLists.iterator();
            while (it.hasNext()) {
                ActivationListModel model = (ActivationListModel) it.next();
                line.append(model.toString());
            }
        }
        line.append("</NonControlledArea>\n");
        return line.toString();
    }

    public boolean fromString(String data) {
        int index;
        try {
            // Fields are replaced one at a time; if a wrapper constructor throws, earlier fields
            // keep their new values and later ones keep their old ones.
            non_controlled_area_name = new TypeString(search("Non_controlled_area_name=", data));
            print_on_paper = new TypeYesNo(search("Print_on_paper=", data));
            is_to_be_used = new TypeYesNo(search("Is_to_be_used=", data));
            is_active = new TypeYesNo(search("Is_active=", data));
            pre_activation_time = new TypeIntegerPositive(search("Pre_activation_time=", data));
            description = new TypeText(search("Description=", data));
            airspace_env_name = new TypeString(search("Airspace_env_name=", data));
            exercise_name = new TypeString(search("Exercise_name=", data));

            // This scan must run after the attributes are parsed, because the getters used to seed
            // each child need to return the values just read.
            index = data.indexOf("<ActivationList");
            while (index >= 0) {
                ActivationListModel entity = new ActivationListModel();
                // The three keys are set before the child's own fromString runs, so the child
                // starts with this area's identity.
                entity.setNon_controlled_area_name(getNon_controlled_area_name().toString());
                entity.setAirspace_env_name(getAirspace_env_name().toString());
                entity.setExercise_name(getExercise_name().toString());
                // The child gets the text from its own start tag to the end of data, which also
                // includes any later ActivationList elements and the closing NonControlledArea
                // tag.
                entity.fromString(data.substring(index));
                // Children are appended to the existing list without clearing it, so parsing twice
                // into one object duplicates them.
                activationLists.add(entity);
                // use to jump to the next entity in a list
                index = data.indexOf("<ActivationList", index + 1);
            }

            return true;
        }
        catch (Exception e) {
            // Any exception, including one from the child loop, is logged and reported as false
            // rather than thrown.
            ReportGW.error(this, "Error creating fromString: ", e);
            return false;
        }
    }

    /**
     * Lowercase column names in toString's attribute order, each followed by a comma; the nested
     * activation lists have no column.
     */
    public String header =
        "non_controlled_area_name,print_on_paper,is_to_be_used,is_active,pre_activation_time," +
        "description,airspace_env_name,exercise_name,";
}
