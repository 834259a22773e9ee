/*
 * Holds one Rec_Cnf_AP record as typed fields and renders it as an XML-like element string.
 * Construction runs fromString on a blank string, so every field starts non-null. Setters ignore
 * null, which toString relies on because it calls toString on each field unchecked. fromString
 * fills the twelve scalar fields by key, while callers fill the geometry and flight Vectors and
 * only toString reads them. Flights are written as short references by callsign, but each geometry
 * entry is embedded as its own full element text.
 */
package selleVia.onlineRec.vo;

import selleVia.util.trace.GenericLogInfo;

import java.util.Iterator;
import java.util.Vector;

public class Rec_Cnf_APModel extends Model {
    protected TypeIntegerPositive n_obs;
    protected TypeIntegerPositive n_conflict;
    protected TypeString conflict_origin;
    protected TypeFloat conflict_proba;
    protected TypeString cnf_seriousness;
    protected TypeString cnf_hor_relat;
    protected TypeString cnf_att_relat;
    protected TypeTime start_cnf_time;
    protected TypeIntegerPositive duration;
    protected TypeString area_name;
    protected TypeString area_type;
    protected TypeString exercise_name;
    /**
     * Static count of instances, shared by the class and raised once per constructor call.
     */
    protected static int nb = 0;
    /**
     * Geometry entries must be Cnf_Ap_GeometryModel and flight entries FlightModel. toString casts
     * each element, so any other type throws ClassCastException.
     */
    public Vector cnf_Ap_Geometrys = new Vector();
    public Vector FlightFlights = new Vector();
    /**
     * Scalar field names in the order fromString reads them and toString writes them,
     * comma-separated, with a trailing comma.
     */
    public String header = "n_obs,n_conflict,conflict_origin,conflict_proba,cnf_seriousness,cnf_hor_relat,cnf_att_relat,start_cnf_time,duration,area_name,area_type,exercise_name,";
    
    /**
     * Four spaces contain none of the keys, so each field gets whatever search and the type
     * constructors yield for an absent key. A parse failure is printed, and the false result is
     * ignored here.
     */
    public Rec_Cnf_APModel() {
        this.fromString("    ");
        ++Rec_Cnf_APModel.nb;
    }
    
    /**
     * Null is dropped so the field keeps its last non-null value. The same rule holds for every
     * setter in the class and protects toString from a NullPointerException.
     */
    public void setN_obs(final TypeIntegerPositive p) {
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
    
    public void setN_conflict(final TypeIntegerPositive p) {
        if (p != null) {
            this.n_conflict = p;
        }
    }
    
    public TypeIntegerPositive getN_conflict() {
        if (this.n_conflict == null) {
            return null;
        }
        return this.n_conflict;
    }
    
    public void setConflict_origin(final TypeString p) {
        if (p != null) {
            this.conflict_origin = p;
        }
    }
    
    public TypeString getConflict_origin() {
        if (this.conflict_origin == null) {
            return null;
        }
        return this.conflict_origin;
    }
    
    public void setConflict_proba(final TypeFloat p) {
        if (p != null) {
            this.conflict_proba = p;
        }
    }
    
    public TypeFloat getConflict_proba() {
        if (this.conflict_proba == null) {
            return null;
        }
        return this.conflict_proba;
    }
    
    public void setCnf_seriousness(final TypeString p) {
        if (p != null) {
            this.cnf_seriousness = p;
        }
    }
    
    public TypeString getCnf_seriousness() {
        if (this.cnf_seriousness == null) {
            return null;
        }
        return this.cnf_seriousness;
    }
    
    public void setCnf_hor_relat(final TypeString p) {
        if (p != null) {
            this.cnf_hor_relat = p;
        }
    }
    
    public TypeString getCnf_hor_relat() {
        if (this.cnf_hor_relat == null) {
            return null;
        }
        return this.cnf_hor_relat;
    }
    
    public void setCnf_att_relat(final TypeString p) {
        if (p != null) {
            this.cnf_att_relat = p;
        }
    }
    
    public TypeString getCnf_att_relat() {
        if (this.cnf_att_relat == null) {
            return null;
        }
        return this.cnf_att_relat;
    }
    
    public void setStart_cnf_time(final TypeTime p) {
        if (p != null) {
            this.start_cnf_time = p;
        }
    }
    
    public TypeTime getStart_cnf_time() {
        if (this.start_cnf_time == null) {
            return null;
        }
        return this.start_cnf_time;
    }
    
    public void setDuration(final TypeIntegerPositive p) {
        if (p != null) {
            this.duration = p;
        }
    }
    
    public TypeIntegerPositive getDuration() {
        if (this.duration == null) {
            return null;
        }
        return this.duration;
    }
    
    public void setArea_name(final TypeString p) {
        if (p != null) {
            this.area_name = p;
        }
    }
    
    public TypeString getArea_name() {
        if (this.area_name == null) {
            return null;
        }
        return this.area_name;
    }
    
    public void setArea_type(final TypeString p) {
        if (p != null) {
            this.area_type = p;
        }
    }
    
    public TypeString getArea_type() {
        if (this.area_type == null) {
            return null;
        }
        return this.area_type;
    }
    
    public void setExercise_name(final TypeString p) {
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
        GenericLogInfo.giveInstance().print(this.toString());
    }
    
    /**
     * sub records whether ">" has been written, so the opening tag is closed exactly once before
     * any child text.
     */
    public String toString() {
        boolean sub = false;
        String line = "<Rec_Cnf_AP ";
        // An attribute appears only if validate accepts the field's text, and each is followed by
        // one space.
        if (validate(this.n_obs.toString())) {
            line = String.valueOf(line) + "n_obs=\"" + this.n_obs + "\" ";
        }
        if (validate(this.n_conflict.toString())) {
            line = String.valueOf(line) + "n_conflict=\"" + this.n_conflict + "\" ";
        }
        if (validate(this.conflict_origin.toString())) {
            line = String.valueOf(line) + "conflict_origin=\"" + this.conflict_origin + "\" ";
        }
        if (validate(this.conflict_proba.toString())) {
            line = String.valueOf(line) + "conflict_proba=\"" + this.conflict_proba + "\" ";
        }
        if (validate(this.cnf_seriousness.toString())) {
            line = String.valueOf(line) + "cnf_seriousness=\"" + this.cnf_seriousness + "\" ";
        }
        if (validate(this.cnf_hor_relat.toString())) {
            line = String.valueOf(line) + "cnf_hor_relat=\"" + this.cnf_hor_relat + "\" ";
        }
        if (validate(this.cnf_att_relat.toString())) {
            line = String.valueOf(line) + "cnf_att_relat=\"" + this.cnf_att_relat + "\" ";
        }
        if (validate(this.start_cnf_time.toString())) {
            line = String.valueOf(line) + "start_cnf_time=\"" + this.start_cnf_time + "\" ";
        }
        if (validate(this.duration.toString())) {
            line = String.valueOf(line) + "duration=\"" + this.duration + "\" ";
        }
        if (validate(this.area_name.toString())) {
            line = String.valueOf(line) + "area_name=\"" + this.area_name + "\" ";
        }
        if (validate(this.area_type.toString())) {
            line = String.valueOf(line) + "area_type=\"" + this.area_type + "\" ";
        }
        if (validate(this.exercise_name.toString())) {
            line = String.valueOf(line) + "exercise_name=\"" + this.exercise_name + "\" ";
        }
        // Geometry is written first, so when the list is non-empty it closes the opening tag
        // without checking sub. Each entry contributes its own toString output inline, with no tab
        // separator.
        if (!this.cnf_Ap_Geometrys.isEmpty()) {
            line = String.valueOf(line) + ">";
            sub = true;
            final Iterator it = this.cnf_Ap_Geometrys.iterator();
            while (it.hasNext()) {
                final Cnf_Ap_GeometryModel model = (Cnf_Ap_GeometryModel) it.next();
                line = String.valueOf(line) + model.toString();
            }
        }
        // Flights follow as tab-prefixed self-closed references keyed by getCallsign. Example with
        // no geometry, one flight F1 and only n_obs passing validate: <Rec_Cnf_AP n_obs="3"
        // >\t<Rec_Cnf_AP_referTo_flight object_type="Flight" flight="F1"/></Rec_Cnf_AP>.
        if (!this.FlightFlights.isEmpty()) {
            if (!sub) {
                line = String.valueOf(line) + ">";
            }
            sub = true;
            final Iterator itFlightflight = this.FlightFlights.iterator();
            while (itFlightflight.hasNext()) {
                final FlightModel entity = (FlightModel) itFlightflight.next();
                line = String.valueOf(line) + "\t<Rec_Cnf_AP_referTo_flight object_type=\"Flight\" flight=\"" + entity.getCallsign() + "\"/>";
            }
        }
        // With no children the element self-closes, e.g. <Rec_Cnf_AP n_obs="3" />; with children
        // the closing tag comes after them.
        if (!sub) {
            line = String.valueOf(line) + "/>";
        }
        if (sub) {
            line = String.valueOf(line) + "</Rec_Cnf_AP>";
        }
        return line;
    }
    
    /**
     * Each of the twelve fields is rebuilt from the text search finds for its "name=" key. If a
     * search or a type constructor throws, the remaining assignments are skipped and earlier
     * fields keep their new values. The trace is then printed and false returned. The geometry and
     * flight Vectors are never changed here.
     */
    public boolean fromString(final String data) {
        try {
            int index = 0;
            this.n_obs = new TypeIntegerPositive(search("n_obs=", data));
            this.n_conflict = new TypeIntegerPositive(search("n_conflict=", data));
            this.conflict_origin = new TypeString(search("conflict_origin=", data));
            this.conflict_proba = new TypeFloat(search("conflict_proba=", data));
            this.cnf_seriousness = new TypeString(search("cnf_seriousness=", data));
            this.cnf_hor_relat = new TypeString(search("cnf_hor_relat=", data));
            this.cnf_att_relat = new TypeString(search("cnf_att_relat=", data));
            this.start_cnf_time = new TypeTime(search("start_cnf_time=", data));
            this.duration = new TypeIntegerPositive(search("duration=", data));
            this.area_name = new TypeString(search("area_name=", data));
            this.area_type = new TypeString(search("area_type=", data));
            this.exercise_name = new TypeString(search("exercise_name=", data));
            return true;
        }
        catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
