/*
 * Holds one airport path record with four typed attributes and a list of nested section records,
 * and converts it to and from an XML-like element. The constructor parses a blank string so every
 * attribute is set before use. toString writes the validated attributes, then each section's own
 * toString output, and closes in short or long form.
 */
package selleVia.onlineRec.vo;

import selleVia.util.trace.GenericLogInfo;

import java.util.Iterator;
import java.util.Vector;

public class AirportPathModel extends Model {
    protected TypeString airport_path_name;
    protected TypeString exercise_name;
    protected TypeString traffic_env_name;
    protected TypeIntegerPositive n_obs;
    /**
     * Counts AirportPathModel constructions across all instances.
     */
    protected static int nb = 0;
    /**
     * Elements must be AirportPathSectionModel, since toString casts each one; list order is the
     * order in which sections are written.
     */
    public Vector airportPathSections = new Vector();
    public String header = "airport_path_name,exercise_name,traffic_env_name,n_obs,";

    public AirportPathModel() {
        fromString("    ");
        nb = nb + 1;
    }

    public void setAirport_path_name(TypeString p) {
        // A null argument is ignored, so the field stays non-null for toString.
        if (p != null) {
            this.airport_path_name = p;
        }
    }

    public TypeString getAirport_path_name() {
        if (this.airport_path_name == null) {
            return null;
        }
        return this.airport_path_name;
    }

    public void setExercise_name(TypeString p) {
        if (p != null) {
            this.exercise_name = p;
        }
    }

    public TypeString getExercise_name() {
        if (this.exercise_name == null) {
            return null;
        }
        return this.exercise_name;
    }

    public void setTraffic_env_name(TypeString p) {
        if (p != null) {
            this.traffic_env_name = p;
        }
    }

    public TypeString getTraffic_env_name() {
        if (this.traffic_env_name == null) {
            return null;
        }
        return this.traffic_env_name;
    }

    public void setN_obs(TypeIntegerPositive p) {
        if (p != null) {
            this.n_obs = p;
        }
    }

    public TypeIntegerPositive getN_obs() {
        if (this.n_obs == null) {
            return null;
        }
        return this.n_obs;
    }

    public void print() {
        GenericLogInfo.giveInstance().print(toString());
    }

    public String toString() {
        boolean sub = false;
        String line = "<AirportPath ";
        if (validate(this.airport_path_name.toString())) {
            line = new StringBuffer().append(line).append("airport_path_name=\"").append(this.airport_path_name).append("\" ").toString();
        }
        if (validate(this.exercise_name.toString())) {
            line = new StringBuffer().append(line).append("exercise_name=\"").append(this.exercise_name).append("\" ").toString();
        }
        if (validate(this.traffic_env_name.toString())) {
            line = new StringBuffer().append(line).append("traffic_env_name=\"").append(this.traffic_env_name).append("\" ").toString();
        }
        // n_obs goes through the same validate test as the text attributes, so a rejected count is
        // dropped rather than written empty.
        if (validate(this.n_obs.toString())) {
            line = new StringBuffer().append(line).append("n_obs=\"").append(this.n_obs).append("\" ").toString();
        }
        // Here ">" is written inside the branch that sets sub, because sections are the only
        // nested content; with two sections the output is <AirportPath ...>, then section one,
        // section two, then </AirportPath>.
        if (!this.airportPathSections.isEmpty()) {
            sub = true;
            line = new StringBuffer().append(line).append(">").toString();
            Iterator it = this.airportPathSections.iterator();
            while (it.hasNext()) {
                AirportPathSectionModel model = (AirportPathSectionModel) it.next();
                line = new StringBuffer().append(line).append(model.toString()).toString();
            }
        }
        // An empty section list gives a self-closing element, for example <AirportPath
        // airport_path_name="X" /> when only the name is accepted.
        if (!sub) {
            line = new StringBuffer().append(line).append("/>").toString();
        }
        if (sub) {
            line = new StringBuffer().append(line).append("</AirportPath>").toString();
        }
        return line;
    }

    public boolean fromString(String data) {
        try {
            int index = 0;
            // Fields are replaced one by one, so a throw part-way leaves the earlier ones new and
            // the later ones old, and the catch turns it into a false result.
            this.airport_path_name = new TypeString(search("airport_path_name=", data));
            this.exercise_name = new TypeString(search("exercise_name=", data));
            this.traffic_env_name = new TypeString(search("traffic_env_name=", data));
            this.n_obs = new TypeIntegerPositive(search("n_obs=", data));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
