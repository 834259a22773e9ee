/*
 * Keeps the data of one recorded event in twelve typed properties, among them IntegerCode,
 * EventType, PoName, PoModel, FieldName, Action and ParentWidget, along with a vector of linked
 * CwpModel entries. Construction creates the holders and assigns nobs from this class's own static
 * counter. toString emits the attributes that pass the inherited validate, then one tab-indented
 * child line per link and a closing tag. fromString reads the same keys back through the inherited
 * search and rebuilds the link list from the child lines.
 */
package selleVia.vo;

import selleVia.util.io.ReportGW;

import java.util.Iterator;
import java.util.Vector;

public class RecEvPoModel extends ECHOES_Model {

    // Properties
    protected TypeIntegerPositive nobs;
    protected TypeTime reptime;
    protected TypeTimePrecise simulator_time;
    protected TypeString eventcode;
    protected TypeString IntegerCode;
    protected TypeString EventType;
    protected TypeString PoName;
    protected TypeString PoModel;
    protected TypeString FieldName;
    protected TypeString Action;
    protected TypeString ParentWidget;
    protected TypeString exercise_name;

    // Attributes
    protected static int nb = 0;

    // Relations
    public Vector CwpCwps;

    // Constructors
    public RecEvPoModel() {
        // initialise must come before the next line, which writes into the nobs holder that
        // initialise creates.
        initialise();
        // The nb counter is static and declared in this class, so all RecEvPo models share one
        // count starting at 1; setNobs or fromString can overwrite the number later without
        // touching nb.
        nobs.set(++nb);
    }

    // Initializers
    public void initialise() {
        nobs = new TypeIntegerPositive();
        reptime = new TypeTime();
        simulator_time = new TypeTimePrecise();
        eventcode = new TypeString();
        IntegerCode = new TypeString();
        EventType = new TypeString();
        PoName = new TypeString();
        PoModel = new TypeString();
        FieldName = new TypeString();
        Action = new TypeString();
        ParentWidget = new TypeString();
        exercise_name = new TypeString();

        //----- Containers Creation
        CwpCwps = new Vector();
    }

    // nobs Affectors
    public void setNobs(long p) {
        nobs.set(p);
    }

    public TypeIntegerPositive getNobs() {
        return nobs;
    }

    // reptime Affectors
    public void setReptime(String p) {
        // Null is skipped so the earlier time stays; the same guard is on every String setter of
        // this class.
        if (p != null) {
            reptime.set(p);
        }
    }

    /**
     * The returned holder is the field itself, so changes made through it show up in toString.
     */
    public TypeTime getReptime() {
        return reptime;
    }

    // simulator_time Affectors
    public void setSimulator_time(String p) {
        if (p != null) {
            simulator_time.set(p);
        }
    }

    public TypeTimePrecise getSimulator_time() {
        return simulator_time;
    }

    // eventcode Affectors
    public void setEventcode(String p) {
        if (p != null) {
            this.eventcode.set(p);
        }
    }

    public TypeString getEventcode() {
        return eventcode;
    }

    // IntegerCode Affectors
    public void setIntegerCode(String p) {
        if (p != null) {
            this.IntegerCode.set(p);
        }
    }

    public TypeString getIntegerCode() {
        return IntegerCode;
    }

    // EventType Affectors
    public void setEventType(String p) {
        if (p != null) {
            this.EventType.set(p);
        }
    }

    public TypeString getEventType() {
        return EventType;
    }

    // PoName Affectors
    public void setPoName(String p) {
        if (p != null) {
            this.PoName.set(p);
        }
    }

    public TypeString getPoName() {
        return PoName;
    }

    // PoModel Affectors
    public void setPoModel(String p) {
        if (p != null) {
            this.PoModel.set(p);
        }
    }

    public TypeString getPoModel() {
        return PoModel;
    }

    // FieldName Affectors
    public void setFieldName(String p) {
        if (p != null) {
            this.FieldName.set(p);
        }
    }

    public TypeString getFieldName() {
        return FieldName;
    }

    // Action Affectors
    public void setAction(String p) {
        if (p != null) {
            this.Action.set(p);
        }
    }

    public TypeString getAction() {
        return Action;
    }

    // ParentWidget Affectors
    public void setParentWidget(String p) {
        if (p != null) {
            this.ParentWidget.set(p);
        }
    }

    public TypeString getParentWidget() {
        return ParentWidget;
    }

    // exercise_name Affectors
    public void setExercise_name(String p) {
        if (p != null) {
            this.exercise_name.set(p);
        }
    }

    public TypeString getExercise_name() {
        return exercise_name;
    }

    public void print() {
        ReportGW.message(this, this.toString());
    }

    public String toString() {
        // The 250 is only the starting capacity of the buffer, which grows as needed.
        StringBuffer line = new StringBuffer(250);
        line.append("<RecEvPo ");
        // Properties whose text validate rejects are left out of the output rather than written
        // empty.
        if (validate(nobs.toString())) {
            line.append("Nobs=\"").append(nobs).append("\" ");
        }
        if (validate(reptime.toString())) {
            line.append("Reptime=\"").append(reptime).append("\" ");
        }
        if (validate(simulator_time.toString())) {
            line.append("Simulator_time=\"").append(simulator_time).append("\" ");
        }
        if (validate(eventcode.toString())) {
            line.append("Eventcode=\"").append(eventcode).append("\" ");
        }
        if (validate(IntegerCode.toString())) {
            line.append("IntegerCode=\"").append(IntegerCode).append("\" ");
        }
        if (validate(EventType.toString())) {
            line.append("EventType=\"").append(EventType).append("\" ");
        }
        if (validate(PoName.toString())) {
            line.append("PoName=\"").append(PoName).append("\" ");
        }
        if (validate(PoModel.toString())) {
            line.append("PoModel=\"").append(PoModel).append("\" ");
        }
        if (validate(FieldName.toString())) {
            line.append("FieldName=\"").append(FieldName).append("\" ");
        }
        if (validate(Action.toString())) {
            line.append("Action=\"").append(Action).append("\" ");
        }
        if (validate(ParentWidget.toString())) {
            line.append("ParentWidget=\"").append(ParentWidget).append("\" ");
        }
        if (validate(exercise_name.toString())) {
            line.append("Exercise_name=\"").append(exercise_name).append("\" ");
        }

        // The opening element is closed with > and a newline before any link lines, so each link
        // and the closing tag sit on their own lines.
        line.append(">\n");
        if (!CwpCwps.isEmpty()) {
            Iterator itCwpcwp = CwpCwps.iterator();
            while (itCwpcwp.hasNext()) {
                CwpModel entity = (CwpModel) itCwpcwp.next();
                // Each link line is tab-indented and carries just the entry's Cwp_id; no other
                // CwpModel data is written.
                line.append("	<RecEvPo_referTo_cwp object_type=\"Cwp\" Cwp=\"").append(entity.getCwp_id()).append("\"/>\n");
            }
        }
        line.append("</RecEvPo>\n");
        return line.toString();
    }

    public boolean fromString(String data) {
        try {
            // Parsing builds new holders instead of setting the existing ones, and reads nobs from
            // the text, leaving the static counter unchanged.
            nobs = new TypeIntegerPositive(search("Nobs=", data));
            reptime = new TypeTime(search("Reptime=", data));
            simulator_time = new TypeTimePrecise(search("Simulator_time=", data));
            eventcode = new TypeString(search("Eventcode=", data));
            IntegerCode = new TypeString(search("IntegerCode=", data));
            EventType = new TypeString(search("EventType=", data));
            PoName = new TypeString(search("PoName=", data));
            PoModel = new TypeString(search("PoModel=", data));
            FieldName = new TypeString(search("FieldName=", data));
            Action = new TypeString(search("Action=", data));
            ParentWidget = new TypeString(search("ParentWidget=", data));
            exercise_name = new TypeString(search("Exercise_name=", data));
            // Links found here are added after whatever CwpCwps already holds, since the vector is
            // not emptied first.
            int index = data.indexOf("<RecEvPo_referTo_cwp");
            while (index >= 0) {
                CwpModel entity = new CwpModel();
                // The search sees only the text from this child tag to the next />, which keeps
                // Cwp= from being read out of a later tag; a missing /> makes substring throw and
                // the catch returns false.
                entity.setCwp_id(search("Cwp=", data.substring(index, data.indexOf("/>", index))));
                CwpCwps.add(entity);
                // Starting the next lookup at index+1 skips past the current tag; without the
                // increment indexOf would return the same position and the loop would never end.
                index = data.indexOf("<RecEvPo_referTo_cwp", ++index);
            }
            return true;
        } catch (Exception e) {
            // Any failure, including a missing closing /> or a null data, is logged via
            // ReportGW.error and reported as false; holders assigned before the failure keep their
            // new values.
            ReportGW.error(this, "Error creating fromString: ", e);
            return false;
        }
    }

    /**
     * Twelve property names in field order, each followed by a comma, including the last.
     */
    public String header = "nobs,reptime,simulator_time,eventcode,IntegerCode,EventType,PoName,PoModel,FieldName,Action,ParentWidget,exercise_name,";

}
