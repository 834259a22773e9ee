/*
 * Holds one exercise's ten typed attributes and thirteen lists of associated child models, and
 * writes them out as an Exercise markup element. The constructor seeds every attribute by running
 * fromString on a string of four spaces. After that, the setters may replace values but ignore
 * null. toString writes each attribute that the inherited validate accepts. If any child list has
 * entries, it closes the opening tag, appends each child's own toString output list by list, and
 * ends with </Exercise>; otherwise it self-closes with />. fromString rebuilds all ten attributes
 * by looking up each name followed by = with the inherited search.
 */
package selleVia.onlineRec.vo;

import selleVia.util.trace.GenericLogInfo;

import java.util.Iterator;
import java.util.Vector;

public class ExerciseModel extends Model {

    /**
     * toString calls toString on each of these ten attributes without a null check, so they must
     * stay non-null. The constructor sets all ten when its parse succeeds, and every setter
     * ignores null.
     */
    protected TypeString exercise_name;
    protected TypeText description;
    protected TypeDate start_date;
    protected TypeTime start_time;
    protected TypeDate end_date;
    protected TypeTime end_time;
    protected TypeString ac_perf_version;
    protected TypeString environment_conf;
    protected TypeDate recording_date;
    protected TypeTime recording_time;

    /**
     * Static, so one count is shared by all ExerciseModel instances; the constructor adds one per
     * instance and nothing shown lowers it.
     */
    protected static int nb = 0;

    // Association Attributes List
    public Vector departureManagers = new Vector();
    /**
     * These child lists, from departureManagers above through pwps, each hold models of the type
     * that toString casts them to; an element of another type makes toString throw
     * ClassCastException. Insertion order is output order.
     */
    public Vector arrivalManagers = new Vector();
    public Vector controllers = new Vector();
    public Vector pilots = new Vector();
    public Vector rec_Prep_Trajs = new Vector();
    public Vector analysisPrepEnvs = new Vector();
    public Vector trafficEnvs = new Vector();
    public Vector meteoEnvs = new Vector();
    public Vector constraintConfigEnvs = new Vector();
    public Vector airspaceEnvs = new Vector();
    public Vector cwps = new Vector();
    public Vector enRouteManagers = new Vector();
    public Vector pwps = new Vector();

    /**
     * Attribute names in field order, separated by commas, with a comma after the last one too.
     */
    public String header = "exercise_name,description,start_date,start_time,end_date,end_time,ac_perf_version,environment_conf,recording_date,recording_time,";

    /**
     * Parsing four spaces gives every attribute an initial Type object, so toString can run on a
     * new instance before any setter. If that parse throws, its false result is dropped here, and
     * the fields it had not reached stay null.
     */
    public ExerciseModel() {
        this.fromString("    ");
        nb++;
    }

    /**
     * A null argument is ignored rather than clearing the attribute; every setter in this class
     * follows this rule.
     */
    public void setExercise_name(TypeString p) {
        if (p != null) {
            exercise_name = p;
        }
    }

    /**
     * The conditional returns the field in both branches, so each getter yields exactly the stored
     * object.
     */
    public TypeString getExercise_name() {
        return exercise_name == null ? null : exercise_name;
    }

    public void setDescription(TypeText p) {
        if (p != null) {
            description = p;
        }
    }

    public TypeText getDescription() {
        return description == null ? null : description;
    }

    public void setStart_date(TypeDate p) {
        if (p != null) {
            start_date = p;
        }
    }

    public TypeDate getStart_date() {
        return start_date == null ? null : start_date;
    }

    public void setStart_time(TypeTime p) {
        if (p != null) {
            start_time = p;
        }
    }

    public TypeTime getStart_time() {
        return start_time == null ? null : start_time;
    }

    public void setEnd_date(TypeDate p) {
        if (p != null) {
            end_date = p;
        }
    }

    public TypeDate getEnd_date() {
        return end_date == null ? null : end_date;
    }

    public void setEnd_time(TypeTime p) {
        if (p != null) {
            end_time = p;
        }
    }

    public TypeTime getEnd_time() {
        return end_time == null ? null : end_time;
    }

    public void setAc_perf_version(TypeString p) {
        if (p != null) {
            ac_perf_version = p;
        }
    }

    public TypeString getAc_perf_version() {
        return ac_perf_version == null ? null : ac_perf_version;
    }

    public void setEnvironment_conf(TypeString p) {
        if (p != null) {
            environment_conf = p;
        }
    }

    public TypeString getEnvironment_conf() {
        return environment_conf == null ? null : environment_conf;
    }

    public void setRecording_date(TypeDate p) {
        if (p != null) {
            recording_date = p;
        }
    }

    public TypeDate getRecording_date() {
        return recording_date == null ? null : recording_date;
    }

    public void setRecording_time(TypeTime p) {
        if (p != null) {
            recording_time = p;
        }
    }

    public TypeTime getRecording_time() {
        return recording_time == null ? null : recording_time;
    }

    public void print() {
        // Sends the same text toString builds to the shared GenericLogInfo instance.
        GenericLogInfo.giveInstance().print(this.toString());
    }

    public String toString() {
        // One variable per child type holds the element that the matching loop below last read.
        DepartureManagerModel departureManagerModel = null;
        ArrivalManagerModel arrivalManagerModel = null;
        ControllerModel controllerModel = null;
        PilotModel pilotModel = null;
        Rec_Prep_TrajModel rec_Prep_TrajModel = null;
        AnalysisPrepEnvModel analysisPrepEnvModel = null;
        TrafficEnvModel trafficEnvModel = null;
        MeteoEnvModel meteoEnvModel = null;
        ConstraintConfigEnvModel constraintConfigEnvModel = null;
        AirspaceEnvModel airspaceEnvModel = null;
        CwpModel cwpModel = null;
        EnRouteManagerModel enRouteManagerModel = null;
        PwpModel pwpModel = null;

        boolean sub = false;
        // Each attribute follows as name="value" plus a trailing space, so an exercise with no
        // children comes out like <Exercise exercise_name="A" /> with a space before the slash.
        String line = "<Exercise ";

        // validate, inherited from Model, decides from the string form whether an attribute is
        // written; a rejected value is left out entirely rather than written empty.
        if (validate(this.exercise_name.toString())) {
            line = line + "exercise_name=\"" + this.exercise_name + "\" ";
        }
        if (validate(this.description.toString())) {
            line = line + "description=\"" + this.description + "\" ";
        }
        if (validate(this.start_date.toString())) {
            line = line + "start_date=\"" + this.start_date + "\" ";
        }
        if (validate(this.start_time.toString())) {
            line = line + "start_time=\"" + this.start_time + "\" ";
        }
        if (validate(this.end_date.toString())) {
            line = line + "end_date=\"" + this.end_date + "\" ";
        }
        if (validate(this.end_time.toString())) {
            line = line + "end_time=\"" + this.end_time + "\" ";
        }
        if (validate(this.ac_perf_version.toString())) {
            line = line + "ac_perf_version=\"" + this.ac_perf_version + "\" ";
        }
        if (validate(this.environment_conf.toString())) {
            line = line + "environment_conf=\"" + this.environment_conf + "\" ";
        }
        if (validate(this.recording_date.toString())) {
            line = line + "recording_date=\"" + this.recording_date + "\" ";
        }
        if (validate(this.recording_time.toString())) {
            line = line + "recording_time=\"" + this.recording_time + "\" ";
        }
        // This test passes exactly when at least one loop below will set sub, so > is written if
        // and only if the element later ends with </Exercise>.
        if (!(this.departureManagers.isEmpty() && this.arrivalManagers.isEmpty()
                && this.controllers.isEmpty() && this.pilots.isEmpty()
                && this.rec_Prep_Trajs.isEmpty() && this.analysisPrepEnvs.isEmpty()
                && this.trafficEnvs.isEmpty() && this.meteoEnvs.isEmpty()
                && this.constraintConfigEnvs.isEmpty() && this.airspaceEnvs.isEmpty()
                && this.cwps.isEmpty() && this.enRouteManagers.isEmpty()
                && this.pwps.isEmpty())) {
            line = line + ">";
        }
        if (!this.departureManagers.isEmpty()) {
            sub = true;
            // The body casts the next child and the update clause appends its toString, so every
            // element is appended once, in Vector order; an empty list appends nothing.
            for (Iterator it = this.departureManagers.iterator();
                it.hasNext(); line = line + departureManagerModel.toString()) {
                departureManagerModel = (DepartureManagerModel) it.next();
                
            }

        }
        if (!this.arrivalManagers.isEmpty()) {
            sub = true;
            for (Iterator it = this.arrivalManagers.iterator();
                it.hasNext(); line = line + arrivalManagerModel.toString()) {
                arrivalManagerModel = (ArrivalManagerModel) it.next();
                
            }

        }
        if (!this.controllers.isEmpty()) {
            sub = true;
            for (Iterator it = this.controllers.iterator();
                it.hasNext(); line = line + controllerModel.toString()) {
                controllerModel = (ControllerModel) it.next();
                
            }

        }
        if (!this.pilots.isEmpty()) {
            sub = true;
            for (Iterator it = this.pilots.iterator();
                it.hasNext(); line = line + pilotModel.toString()) {
                pilotModel = (PilotModel) it.next();
                
            }

        }
        if (!this.rec_Prep_Trajs.isEmpty()) {
            sub = true;
            for (Iterator it = this.rec_Prep_Trajs.iterator();
                it.hasNext(); line = line + rec_Prep_TrajModel.toString()) {
                rec_Prep_TrajModel = (Rec_Prep_TrajModel) it.next();
                
            }

        }
        if (!this.analysisPrepEnvs.isEmpty()) {
            sub = true;
            for (Iterator it = this.analysisPrepEnvs.iterator();
                it.hasNext(); line = line + analysisPrepEnvModel.toString()) {
                analysisPrepEnvModel = (AnalysisPrepEnvModel) it.next();
                
            }

        }
        if (!this.trafficEnvs.isEmpty()) {
            sub = true;
            for (Iterator it = this.trafficEnvs.iterator();
                it.hasNext(); line = line + trafficEnvModel.toString()) {
                trafficEnvModel = (TrafficEnvModel) it.next();
                
            }

        }
        if (!this.meteoEnvs.isEmpty()) {
            sub = true;
            for (Iterator it = this.meteoEnvs.iterator();
                it.hasNext(); line = line + meteoEnvModel.toString()) {
                meteoEnvModel = (MeteoEnvModel) it.next();
                
            }

        }
        if (!this.constraintConfigEnvs.isEmpty()) {
            sub = true;
            for (Iterator it = this.constraintConfigEnvs.iterator();
                it.hasNext(); line = line + constraintConfigEnvModel.toString()) {
                constraintConfigEnvModel = (ConstraintConfigEnvModel) it.next();
                
            }

        }
        if (!this.airspaceEnvs.isEmpty()) {
            sub = true;
            for (Iterator it = this.airspaceEnvs.iterator();
                it.hasNext(); line = line + airspaceEnvModel.toString()) {
                airspaceEnvModel = (AirspaceEnvModel) it.next();
                
            }

        }
        if (!this.cwps.isEmpty()) {
            sub = true;
            for (Iterator it = this.cwps.iterator();
                it.hasNext(); line = line + cwpModel.toString()) {
                cwpModel = (CwpModel) it.next();
                
            }

        }
        if (!this.enRouteManagers.isEmpty()) {
            sub = true;
            for (Iterator it = this.enRouteManagers.iterator();
                it.hasNext(); line = line + enRouteManagerModel.toString()) {
                enRouteManagerModel = (EnRouteManagerModel) it.next();
                
            }

        }
        if (!this.pwps.isEmpty()) {
            sub = true;
            for (Iterator it = this.pwps.iterator();
                it.hasNext(); line = line + pwpModel.toString()) {
                pwpModel = (PwpModel) it.next();
                
            }

        }
        // Exactly one ending applies: /> when every child list was empty, otherwise </Exercise>
        // after the children. For example, one pilot and nothing else gives <Exercise ...>, the
        // pilot's text, then </Exercise>.
        if (!sub) {
            line = line + "/>";
        }
        if (sub) {
            line = line + "</Exercise>";
        }
        return line;
    }

   
    /**
     * Each attribute is replaced, in field order, by a new Type object built from what search
     * returns for its key in data. Child lists are never touched. Any exception is printed and
     * makes the method return false, and the fields after the failing one keep their earlier
     * values.
     */
    public boolean fromString(String data) {
        try {
            int index = 0;

            // Keys include the = sign, so exercise_name= is looked up, not the bare name.
            exercise_name = new TypeString(search("exercise_name=", data));
            description = new TypeText(search("description=", data));
            start_date = new TypeDate(search("start_date=", data));
            start_time = new TypeTime(search("start_time=", data));
            end_date = new TypeDate(search("end_date=", data));
            end_time = new TypeTime(search("end_time=", data));
            ac_perf_version = new TypeString(search("ac_perf_version=", data));
            environment_conf = new TypeString(search("environment_conf=", data));
            recording_date = new TypeDate(search("recording_date=", data));
            recording_time = new TypeTime(search("recording_time=", data));

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

}
