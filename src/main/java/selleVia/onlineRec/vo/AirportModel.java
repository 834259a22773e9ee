/*
 * Holds one airport record as typed attribute objects, plus lists of nested child records and of
 * referenced records, and converts it to and from an XML-like text element. The constructor runs
 * fromString at once, so the attributes are filled before toString or the getters read them.
 * toString writes the attributes that validate accepts, then each child record's own toString
 * output, then one-line name-only reference entries. It closes the element in short or long form
 * depending on whether anything was nested.
 */
package selleVia.onlineRec.vo;

import selleVia.util.trace.GenericLogInfo;

import java.util.Iterator;
import java.util.Vector;

public class AirportModel extends Model {
    protected TypeString airport_name;
    protected TypeString full_name;
    protected TypeIntegerAllSign altitude;
    protected TypeIntegerAllSign transition_altitude;
    protected TypeYesNo display_on_air_wp;
    protected TypeYesNo print_on_paper;
    protected TypeString aman_name;
    protected TypeString airspace_env_name;
    protected TypeString exercise_name;
    /**
     * Shared by every AirportModel and raised once in each constructor call, so it counts
     * instances created, not instances still reachable.
     */
    protected static int nb = 0;
    /**
     * The five lists from runways to aprons hold nested child records; toString casts their
     * elements to RunwayModel, TerminalModel, TaxiwayModel, GateModel and ApronModel, so an
     * element of any other type throws ClassCastException there.
     */
    public Vector runways = new Vector();
    public Vector terminals = new Vector();
    public Vector taxiways = new Vector();
    public Vector gates = new Vector();
    public Vector aprons = new Vector();
    /**
     * These three lists hold referenced records; toString writes only each one's name
     * (getPoint_name, getArr_mng_name or getDep_mng_name), never its full element.
     */
    public Vector Point_locationPoints = new Vector();
    public Vector ManagementArrivalManagers = new Vector();
    public Vector ManagementDepartureManagers = new Vector();
    /**
     * Names the nine attributes in field order, each followed by a comma, the last one included.
     */
    public String header = "airport_name,full_name,altitude,transition_altitude,display_on_air_wp,print_on_paper,aman_name,airspace_env_name,exercise_name,";

    public AirportModel() {
        // Parsing a blank string sets each attribute field to a fresh typed object, provided no
        // type constructor throws, so a new instance does not hand toString a null field.
        fromString("    ");
        nb = nb + 1;
    }

    public void setAirport_name(TypeString p) {
        // A null argument is ignored and the old value kept, so no setter here can put null into a
        // field that toString later calls toString on.
        if (p != null) {
            this.airport_name = p;
        }
    }

    public TypeString getAirport_name() {
        // Both branches return the field, so the result is null only when the field itself is;
        // every getter below has the same shape.
        if (this.airport_name == null) {
            return null;
        }
        return this.airport_name;
    }

    public void setFull_name(TypeString p) {
        if (p != null) {
            this.full_name = p;
        }
    }

    public TypeString getFull_name() {
        if (this.full_name == null) {
            return null;
        }
        return this.full_name;
    }

    public void setAltitude(TypeIntegerAllSign p) {
        if (p != null) {
            this.altitude = p;
        }
    }

    public TypeIntegerAllSign getAltitude() {
        if (this.altitude == null) {
            return null;
        }
        return this.altitude;
    }

    public void setTransition_altitude(TypeIntegerAllSign p) {
        if (p != null) {
            this.transition_altitude = p;
        }
    }

    public TypeIntegerAllSign getTransition_altitude() {
        if (this.transition_altitude == null) {
            return null;
        }
        return this.transition_altitude;
    }

    public void setDisplay_on_air_wp(TypeYesNo p) {
        if (p != null) {
            this.display_on_air_wp = p;
        }
    }

    public TypeYesNo getDisplay_on_air_wp() {
        if (this.display_on_air_wp == null) {
            return null;
        }
        return this.display_on_air_wp;
    }

    public void setPrint_on_paper(TypeYesNo p) {
        if (p != null) {
            this.print_on_paper = p;
        }
    }

    public TypeYesNo getPrint_on_paper() {
        if (this.print_on_paper == null) {
            return null;
        }
        return this.print_on_paper;
    }

    public void setAman_name(TypeString p) {
        if (p != null) {
            this.aman_name = p;
        }
    }

    public TypeString getAman_name() {
        if (this.aman_name == null) {
            return null;
        }
        return this.aman_name;
    }

    public void setAirspace_env_name(TypeString p) {
        if (p != null) {
            this.airspace_env_name = p;
        }
    }

    public TypeString getAirspace_env_name() {
        if (this.airspace_env_name == null) {
            return null;
        }
        return this.airspace_env_name;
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

    public void print() {
        // Logs exactly the text toString builds, through the shared GenericLogInfo instance.
        GenericLogInfo.giveInstance().print(toString());
    }

    public String toString() {
        // sub records whether any nested content was written; it picks the closing form at the end
        // and keeps the reference lists from adding a second ">".
        boolean sub = false;
        // Every accepted attribute appends name="value" and a space, so with only airport_name X
        // accepted and all lists empty the result is <Airport airport_name="X" /> with the space
        // before the slash.
        String line = "<Airport ";
        // Attributes are tested in header order and written only when validate accepts their text;
        // a rejected value is left out entirely rather than written as an empty attribute.
        if (validate(this.airport_name.toString())) {
            line = new StringBuffer().append(line).append("airport_name=\"").append(this.airport_name).append("\" ").toString();
        }
        if (validate(this.full_name.toString())) {
            line = new StringBuffer().append(line).append("full_name=\"").append(this.full_name).append("\" ").toString();
        }
        if (validate(this.altitude.toString())) {
            line = new StringBuffer().append(line).append("altitude=\"").append(this.altitude).append("\" ").toString();
        }
        if (validate(this.transition_altitude.toString())) {
            line = new StringBuffer().append(line).append("transition_altitude=\"").append(this.transition_altitude).append("\" ").toString();
        }
        if (validate(this.display_on_air_wp.toString())) {
            line = new StringBuffer().append(line).append("display_on_air_wp=\"").append(this.display_on_air_wp).append("\" ").toString();
        }
        if (validate(this.print_on_paper.toString())) {
            line = new StringBuffer().append(line).append("print_on_paper=\"").append(this.print_on_paper).append("\" ").toString();
        }
        if (validate(this.aman_name.toString())) {
            line = new StringBuffer().append(line).append("aman_name=\"").append(this.aman_name).append("\" ").toString();
        }
        if (validate(this.airspace_env_name.toString())) {
            line = new StringBuffer().append(line).append("airspace_env_name=\"").append(this.airspace_env_name).append("\" ").toString();
        }
        if (validate(this.exercise_name.toString())) {
            line = new StringBuffer().append(line).append("exercise_name=\"").append(this.exercise_name).append("\" ").toString();
        }
        // Opens the element body once when any child list has entries; each child loop below then
        // sets sub, so the reference lists further down add no second ">".
        if (!this.runways.isEmpty() || !this.terminals.isEmpty() || !this.taxiways.isEmpty() || !this.gates.isEmpty() || !this.aprons.isEmpty()) {
            line = new StringBuffer().append(line).append(">").toString();
        }
        if (!this.runways.isEmpty()) {
            // Child records are written back to back with no separator, in the order runways,
            // terminals, taxiways, gates, aprons, each through its own toString.
            sub = true;
            Iterator it = this.runways.iterator();
            while (it.hasNext()) {
                RunwayModel model = (RunwayModel) it.next();
                line = new StringBuffer().append(line).append(model.toString()).toString();
            }
        }
        if (!this.terminals.isEmpty()) {
            sub = true;
            Iterator it2 = this.terminals.iterator();
            while (it2.hasNext()) {
                TerminalModel model2 = (TerminalModel) it2.next();
                line = new StringBuffer().append(line).append(model2.toString()).toString();
            }
        }
        if (!this.taxiways.isEmpty()) {
            sub = true;
            Iterator it3 = this.taxiways.iterator();
            while (it3.hasNext()) {
                TaxiwayModel model3 = (TaxiwayModel) it3.next();
                line = new StringBuffer().append(line).append(model3.toString()).toString();
            }
        }
        if (!this.gates.isEmpty()) {
            sub = true;
            Iterator it4 = this.gates.iterator();
            while (it4.hasNext()) {
                GateModel model4 = (GateModel) it4.next();
                line = new StringBuffer().append(line).append(model4.toString()).toString();
            }
        }
        if (!this.aprons.isEmpty()) {
            sub = true;
            Iterator it5 = this.aprons.iterator();
            while (it5.hasNext()) {
                ApronModel model5 = (ApronModel) it5.next();
                line = new StringBuffer().append(line).append(model5.toString()).toString();
            }
        }
        // A reference list appends ">" first when no child element has been written yet. Only the
        // first non-empty reference list does so, because sub is set right after.
        if (!this.Point_locationPoints.isEmpty()) {
            if (!sub) {
                line = new StringBuffer().append(line).append(">").toString();
            }
            sub = true;
            Iterator itPointpoint_location = this.Point_locationPoints.iterator();
            while (itPointpoint_location.hasNext()) {
                PointModel entity = (PointModel) itPointpoint_location.next();
                // Each reference is a tab-prefixed self-closing entry that carries only the
                // point's name, for example <Airport_referTo_point_location object_type="Point"
                // point_location="P1"/> for a point named P1.
                line = new StringBuffer().append(line).append("	<Airport_referTo_point_location object_type=\"Point\" point_location=\"").append(entity.getPoint_name()).append("\"/>").toString();
            }
        }
        if (!this.ManagementArrivalManagers.isEmpty()) {
            if (!sub) {
                line = new StringBuffer().append(line).append(">").toString();
            }
            sub = true;
            Iterator itArrivalManagermanagement = this.ManagementArrivalManagers.iterator();
            while (itArrivalManagermanagement.hasNext()) {
                ArrivalManagerModel entity2 = (ArrivalManagerModel) itArrivalManagermanagement.next();
                // Arrival and departure managers share the Airport_referTo_management tag and
                // differ only in the object_type value.
                line = new StringBuffer().append(line).append("	<Airport_referTo_management object_type=\"ArrivalManager\" management=\"").append(entity2.getArr_mng_name()).append("\"/>").toString();
            }
        }
        if (!this.ManagementDepartureManagers.isEmpty()) {
            if (!sub) {
                line = new StringBuffer().append(line).append(">").toString();
            }
            sub = true;
            Iterator itDepartureManagermanagement = this.ManagementDepartureManagers.iterator();
            while (itDepartureManagermanagement.hasNext()) {
                DepartureManagerModel entity3 = (DepartureManagerModel) itDepartureManagermanagement.next();
                line = new StringBuffer().append(line).append("	<Airport_referTo_management object_type=\"DepartureManager\" management=\"").append(entity3.getDep_mng_name()).append("\"/>").toString();
            }
        }
        // With nothing nested the element closes as />; otherwise the body ends with </Airport>.
        // Exactly one of these two branches runs, because they test sub and its negation.
        if (!sub) {
            line = new StringBuffer().append(line).append("/>").toString();
        }
        if (sub) {
            line = new StringBuffer().append(line).append("</Airport>").toString();
        }
        return line;
    }

    public boolean fromString(String data) {
        try {
            int index = 0;
            // Fields are replaced in this order, so if one type constructor throws, the fields
            // before it already hold new values and the rest keep their old ones.
            this.airport_name = new TypeString(search("airport_name=", data));
            this.full_name = new TypeString(search("full_name=", data));
            this.altitude = new TypeIntegerAllSign(search("altitude=", data));
            this.transition_altitude = new TypeIntegerAllSign(search("transition_altitude=", data));
            this.display_on_air_wp = new TypeYesNo(search("display_on_air_wp=", data));
            this.print_on_paper = new TypeYesNo(search("print_on_paper=", data));
            this.aman_name = new TypeString(search("aman_name=", data));
            this.airspace_env_name = new TypeString(search("airspace_env_name=", data));
            this.exercise_name = new TypeString(search("exercise_name=", data));
            return true;
        } catch (Exception e) {
            // Any exception is printed and reported as false rather than thrown, so callers must
            // check the return value to know whether all nine fields were refilled.
            e.printStackTrace();
            return false;
        }
    }
}
