/*
 * Holds one Rec_CWP record as typed fields and renders it as a single XML-like element string. The
 * constructor parses a blank string through fromString, so every field starts non-null. The
 * setters ignore null, which keeps it that way, and toString depends on this because it calls
 * toString on each field without a check. fromString fills only the scalar fields, by key, while
 * callers fill the three public reference Vectors directly and only toString reads them. print
 * sends the rendered string to the shared GenericLogInfo instance.
 */
package selleVia.onlineRec.vo;

import selleVia.util.trace.GenericLogInfo;

import java.util.Iterator;
import java.util.Vector;

public class Rec_CWPModel extends Model {
    protected TypeIntegerPositive n_obs;
    protected TypeTime reptime;
    protected TypeTimePrecise simulator_time;
    protected TypeString event_type;
    protected TypeString target;
    protected TypeString param1;
    protected TypeString param2;
    protected TypeString param3;
    protected TypeString param4;
    protected TypeString param5;
    protected TypeString param6;
    protected TypeString param7;
    protected TypeString param8;
    protected TypeString exercise_name;
    /**
     * Static counter shared by every Rec_CWPModel; the constructor raises it once per object and
     * nothing here lowers it.
     */
    protected static int nb = 0;
    /**
     * Reference lists read by toString. Entries must be CwpModel, ControlModel and SectorModel
     * respectively, because toString casts each element and any other type throws
     * ClassCastException. fromString never touches these lists.
     */
    public Vector Cwp_nameCwps = new Vector();
    public Vector PositionControls = new Vector();
    public Vector SectorSectors = new Vector();
    /**
     * Scalar field names in the order fromString reads them and toString writes them,
     * comma-separated, with a trailing comma.
     */
    public String header = "n_obs,reptime,simulator_time,event_type,target,param1,param2,param3,param4,param5,param6,param7,param8,exercise_name,";
    
    /**
     * Four spaces contain none of the keys, so each field gets whatever search and the type
     * constructors yield for an absent key. If that parse throws, fromString prints the trace and
     * returns false, and the constructor ignores the result.
     */
    public Rec_CWPModel() {
        fromString("    ");
        nb++;
    }
    
    /**
     * Null is dropped rather than stored, so a field keeps its last non-null value; every setter
     * below follows the same rule, which keeps toString from hitting a NullPointerException.
     */
    public void setN_obs(final TypeIntegerPositive p) {
        if (p != null) {
            this.n_obs = p;
        }
    }
    
    /**
     * Returns the field as it is. It can only be null if fromString threw before reaching this
     * field during construction.
     */
    public TypeIntegerPositive getN_obs() {
        if (this.n_obs == null) {
            return null;
        }
        return this.n_obs;
    }
    
    public void setReptime(final TypeTime p) {
        if (p != null) {
            this.reptime = p;
        }
    }
    
    public TypeTime getReptime() {
        if (this.reptime == null) {
            return null;
        }
        return this.reptime;
    }
    
    public void setSimulator_time(final TypeTimePrecise p) {
        if (p != null) {
            this.simulator_time = p;
        }
    }
    
    public TypeTimePrecise getSimulator_time() {
        if (this.simulator_time == null) {
            return null;
        }
        return this.simulator_time;
    }
    
    public void setEvent_type(final TypeString p) {
        if (p != null) {
            this.event_type = p;
        }
    }
    
    public TypeString getEvent_type() {
        if (this.event_type == null) {
            return null;
        }
        return this.event_type;
    }
    
    public void setTarget(final TypeString p) {
        if (p != null) {
            this.target = p;
        }
    }
    
    public TypeString getTarget() {
        if (this.target == null) {
            return null;
        }
        return this.target;
    }
    
    public void setParam1(final TypeString p) {
        if (p != null) {
            this.param1 = p;
        }
    }
    
    public TypeString getParam1() {
        if (this.param1 == null) {
            return null;
        }
        return this.param1;
    }
    
    public void setParam2(final TypeString p) {
        if (p != null) {
            this.param2 = p;
        }
    }
    
    public TypeString getParam2() {
        if (this.param2 == null) {
            return null;
        }
        return this.param2;
    }
    
    public void setParam3(final TypeString p) {
        if (p != null) {
            this.param3 = p;
        }
    }
    
    public TypeString getParam3() {
        if (this.param3 == null) {
            return null;
        }
        return this.param3;
    }
    
    public void setParam4(final TypeString p) {
        if (p != null) {
            this.param4 = p;
        }
    }
    
    public TypeString getParam4() {
        if (this.param4 == null) {
            return null;
        }
        return this.param4;
    }
    
    public void setParam5(final TypeString p) {
        if (p != null) {
            this.param5 = p;
        }
    }
    
    public TypeString getParam5() {
        if (this.param5 == null) {
            return null;
        }
        return this.param5;
    }
    
    public void setParam6(final TypeString p) {
        if (p != null) {
            this.param6 = p;
        }
    }
    
    public TypeString getParam6() {
        if (this.param6 == null) {
            return null;
        }
        return this.param6;
    }
    
    public void setParam7(final TypeString p) {
        if (p != null) {
            this.param7 = p;
        }
    }
    
    public TypeString getParam7() {
        if (this.param7 == null) {
            return null;
        }
        return this.param7;
    }
    
    public void setParam8(final TypeString p) {
        if (p != null) {
            this.param8 = p;
        }
    }
    
    public TypeString getParam8() {
        if (this.param8 == null) {
            return null;
        }
        return this.param8;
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
    
    /**
     * Renders through toString, so the same non-null preconditions apply.
     */
    public void print() {
        GenericLogInfo.giveInstance().print(this.toString());
    }
    
    public String toString() {
        // Tracks whether the opening tag has been closed with ">", so that text is written
        // exactly once, before the first reference, whichever list is non-empty.
        boolean sub = false;
        String line = "<Rec_CWP ";
        // An attribute is written only when validate accepts the field's text, and each is
        // followed by one space, so the opening tag ends with a space before ">" or "/>".
        if (validate(this.n_obs.toString())) {
            line = String.valueOf(line) + "n_obs=\"" + this.n_obs + "\" ";
        }
        if (validate(this.reptime.toString())) {
            line = String.valueOf(line) + "reptime=\"" + this.reptime + "\" ";
        }
        if (validate(this.simulator_time.toString())) {
            line = String.valueOf(line) + "simulator_time=\"" + this.simulator_time + "\" ";
        }
        if (validate(this.event_type.toString())) {
            line = String.valueOf(line) + "event_type=\"" + this.event_type + "\" ";
        }
        if (validate(this.target.toString())) {
            line = String.valueOf(line) + "target=\"" + this.target + "\" ";
        }
        if (validate(this.param1.toString())) {
            line = String.valueOf(line) + "param1=\"" + this.param1 + "\" ";
        }
        if (validate(this.param2.toString())) {
            line = String.valueOf(line) + "param2=\"" + this.param2 + "\" ";
        }
        if (validate(this.param3.toString())) {
            line = String.valueOf(line) + "param3=\"" + this.param3 + "\" ";
        }
        if (validate(this.param4.toString())) {
            line = String.valueOf(line) + "param4=\"" + this.param4 + "\" ";
        }
        if (validate(this.param5.toString())) {
            line = String.valueOf(line) + "param5=\"" + this.param5 + "\" ";
        }
        if (validate(this.param6.toString())) {
            line = String.valueOf(line) + "param6=\"" + this.param6 + "\" ";
        }
        if (validate(this.param7.toString())) {
            line = String.valueOf(line) + "param7=\"" + this.param7 + "\" ";
        }
        if (validate(this.param8.toString())) {
            line = String.valueOf(line) + "param8=\"" + this.param8 + "\" ";
        }
        if (validate(this.exercise_name.toString())) {
            line = String.valueOf(line) + "exercise_name=\"" + this.exercise_name + "\" ";
        }
        // Reference blocks are written in a fixed order (cwp names, then positions, then sectors),
        // each entry as a tab-prefixed self-closed child element.
        if (!this.Cwp_nameCwps.isEmpty()) {
            if (!sub) {
                line = String.valueOf(line) + ">";
            }
            sub = true;
            Iterator itCwpcwp_name = this.Cwp_nameCwps.iterator();
            while (itCwpcwp_name.hasNext()) {
                final CwpModel entity = (CwpModel) itCwpcwp_name.next();
                // The cwp_name value is taken from the CwpModel's getCwp_id.
                line = String.valueOf(line) + "\t<Rec_CWP_referTo_cwp_name object_type=\"Cwp\" cwp_name=\"" + entity.getCwp_id() + "\"/>";
            }
        }
        if (!this.PositionControls.isEmpty()) {
            if (!sub) {
                line = String.valueOf(line) + ">";
            }
            sub = true;
            final Iterator itControlposition = this.PositionControls.iterator();
            while (itControlposition.hasNext()) {
                final ControlModel entity = (ControlModel) itControlposition.next();
                // The position value is taken from each ControlModel's getController_function.
                line = String.valueOf(line) + "\t<Rec_CWP_referTo_position object_type=\"Control\" position=\"" + entity.getController_function() + "\"/>";
            }
        }
        if (!this.SectorSectors.isEmpty()) {
            if (!sub) {
                line = String.valueOf(line) + ">";
            }
            sub = true;
            final Iterator itSectorsector = this.SectorSectors.iterator();
            while (itSectorsector.hasNext()) {
                final SectorModel entity = (SectorModel) itSectorsector.next();
                // The sector value is taken from each SectorModel's getSector_name.
                line = String.valueOf(line) + "\t<Rec_CWP_referTo_sector object_type=\"Sector\" sector=\"" + entity.getSector_name() + "\"/>";
            }
        }
        // With no references the tag is closed here. Otherwise "</Rec_CWP>" follows the
        // references. Example with one sector S1: <Rec_CWP n_obs="5" >\t<Rec_CWP_referTo_sector
        // object_type="Sector" sector="S1"/></Rec_CWP>.
        if (!sub) {
            line = String.valueOf(line) + "/>";
        }
        if (sub) {
            line = String.valueOf(line) + "</Rec_CWP>";
        }
        return line;
    }
    
    /**
     * Each of the fourteen fields is rebuilt from the text search finds for its "name=" key, in
     * header order. If a search or a type constructor throws, the remaining assignments are
     * skipped and earlier fields keep their new objects. Later fields keep their previous ones,
     * the trace is printed and false is returned. A true result means all fourteen were replaced,
     * and the reference Vectors are left as they were.
     */
    public boolean fromString(final String data) {
        try {
            int index = 0;
            this.n_obs = new TypeIntegerPositive(search("n_obs=", data));
            this.reptime = new TypeTime(search("reptime=", data));
            this.simulator_time = new TypeTimePrecise(search("simulator_time=", data));
            this.event_type = new TypeString(search("event_type=", data));
            this.target = new TypeString(search("target=", data));
            this.param1 = new TypeString(search("param1=", data));
            this.param2 = new TypeString(search("param2=", data));
            this.param3 = new TypeString(search("param3=", data));
            this.param4 = new TypeString(search("param4=", data));
            this.param5 = new TypeString(search("param5=", data));
            this.param6 = new TypeString(search("param6=", data));
            this.param7 = new TypeString(search("param7=", data));
            this.param8 = new TypeString(search("param8=", data));
            this.exercise_name = new TypeString(search("exercise_name=", data));
            return true;
        }
        catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
