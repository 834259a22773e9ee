/*
 * Holds one flight path's four attributes and three child lists, and renders them as a FlightPath
 * markup element. Sections are embedded through their own toString, while SID and STAR entries are
 * written only as tab-prefixed reference elements carrying their names. The first non-empty list
 * closes the opening tag with >, and sub then makes the element end with </FlightPath>; with every
 * list empty it ends with />. The constructor seeds the attributes by parsing four spaces through
 * fromString, which builds each attribute from the value search finds after its name=.
 */
package selleVia.onlineRec.vo;

import selleVia.util.trace.GenericLogInfo;

import java.util.Iterator;
import java.util.Vector;

public class FlightPathModel extends Model {

    protected TypeString flight_path_name;
    protected TypeString exercise_name;
    protected TypeString traffic_env_name;
    protected TypeIntegerPositive n_obs;

    /**
     * Static, so one count covers all FlightPathModel instances; each constructor call adds one.
     */
    protected static int nb = 0;

    // Association Attributes List
    public Vector flightPathSections = new Vector();
    /**
     * flightPathSections, above, holds FlightPathSectionModel objects that are written in full.
     * This list must hold SidModel and the next one StarModel objects, of which only the names are
     * written. Another element type makes toString throw ClassCastException.
     */
    public Vector Sid_nameSids = new Vector();
    public Vector Star_nameStars = new Vector();

    /**
     * Attribute names in field order, each followed by a comma.
     */
    public String header = "flight_path_name,exercise_name,traffic_env_name,n_obs,";

    public FlightPathModel() {
        // Seeding through fromString leaves every attribute non-null when it succeeds, which
        // toString needs because it dereferences all four.
        this.fromString("    ");
        nb++;
    }

    public void setFlight_path_name(TypeString p) {
        if (p != null) {
            flight_path_name = p;
        }
    }

    public TypeString getFlight_path_name() {
        return flight_path_name == null ? null : flight_path_name;
    }

    public void setExercise_name(TypeString p) {
        if (p != null) {
            exercise_name = p;
        }
    }

    public TypeString getExercise_name() {
        return exercise_name == null ? null : exercise_name;
    }

    public void setTraffic_env_name(TypeString p) {
        if (p != null) {
            traffic_env_name = p;
        }
    }

    public TypeString getTraffic_env_name() {
        return traffic_env_name == null ? null : traffic_env_name;
    }

    /**
     * Like the other setters, this ignores null and keeps the current value.
     */
    public void setN_obs(TypeIntegerPositive p) {
        if (p != null) {
            n_obs = p;
        }
    }

    public TypeIntegerPositive getN_obs() {
        return n_obs == null ? null : n_obs;
    }

    public void print() {
        GenericLogInfo.giveInstance().print(this.toString());
    }

    public String toString() {
        FlightPathSectionModel flightPathSectionModel = null;

        boolean sub = false;
        String line = "<FlightPath ";

        if (validate(this.flight_path_name.toString())) {
            line = line + "flight_path_name=\"" + this.flight_path_name + "\" ";
        }
        if (validate(this.exercise_name.toString())) {
            line = line + "exercise_name=\"" + this.exercise_name + "\" ";
        }
        if (validate(this.traffic_env_name.toString())) {
            line = line + "traffic_env_name=\"" + this.traffic_env_name + "\" ";
        }
        if (validate(this.n_obs.toString())) {
            line = line + "n_obs=\"" + this.n_obs + "\" ";
        }
        // sub is always false at this point, so > is written without a check.
        if (!this.flightPathSections.isEmpty()) {
            line = line + ">";
            sub = true;
            for (Iterator it = this.flightPathSections.iterator();
                it.hasNext(); line = line + flightPathSectionModel.toString()) {
                flightPathSectionModel = (FlightPathSectionModel) it.next();
                
            }

        }
        if (!this.Sid_nameSids.isEmpty()) {
            // If no section was written, the opening tag is closed with > before the first
            // reference line. Because sub then becomes true, the element also ends with
            // </FlightPath>. For example, one SID and no sections gives <FlightPath ...>, a tab,
            // <FlightPath_referTo_sid_name .../>, then </FlightPath>.
            if (!sub) {
                line = line + ">";
            }
            sub = true;
            SidModel entity;
            // The body casts the next SID and the update clause appends its reference line, so
            // each SID yields one line, in list order.
            for (Iterator itSidsid_name = this.Sid_nameSids.iterator();
                itSidsid_name.hasNext();
                line = line + "\t<FlightPath_referTo_sid_name object_type=\"Sid\" sid_name=\"" + entity.getSid_name() + "\"/>") {
                entity = (SidModel) itSidsid_name.next();
                
           }

        }
        // STAR references come after SIDs; > is written here only when there were neither sections
        // nor SIDs.
        if (!this.Star_nameStars.isEmpty()) {
            if (!sub) {
                line = line + ">";
            }
            sub = true;
            StarModel entity;
            for (Iterator itStarstar_name = this.Star_nameStars.iterator();
                itStarstar_name.hasNext();
                line = line + "\t<FlightPath_referTo_star_name object_type=\"Star\" star_name=\"" + entity.getStar_name() + "\"/>") {
                entity = (StarModel) itStarstar_name.next();
                
          }

        }
        if (!sub) {
            line = line + "/>";
        }
        if (sub) {
            line = line + "</FlightPath>";
        }
        return line;
    }

    /**
     * Rebuilds all four attributes from what search returns for each name= key in data. An
     * exception is printed and returns false, leaving the later fields unchanged.
     */
    public boolean fromString(String data) {
        try {
            int index = 0;

            flight_path_name = new TypeString(search("flight_path_name=", data));
            exercise_name = new TypeString(search("exercise_name=", data));
            traffic_env_name = new TypeString(search("traffic_env_name=", data));
            n_obs = new TypeIntegerPositive(search("n_obs=", data));

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

}
