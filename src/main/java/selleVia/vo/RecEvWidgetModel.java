/*
 * Represents one recorded widget event: ten typed property holders such as label, MouseButton,
 * EventType, ParentWidget and widgetInfo, plus a vector of linked CwpModel entries. Each new
 * object gets its nobs from a static counter of this class. toString writes the validated
 * attributes and the links as tagged text, and fromString parses that text back, replacing the
 * holders and appending one CwpModel per child line.
 */
package selleVia.vo;

import selleVia.util.io.ReportGW;

import java.util.Iterator;
import java.util.Vector;

public class RecEvWidgetModel extends ECHOES_Model {

    // Properties
    protected TypeIntegerPositive nobs;
    protected TypeTime reptime;
    protected TypeTimePrecise simulator_time;
    protected TypeString eventcode;
    protected TypeString label;
    protected TypeString MouseButton;
    protected TypeString EventType;
    protected TypeString ParentWidget;
    protected TypeString widgetInfo;
    protected TypeString exercise_name;

    // Attributes
    protected static int nb = 0;

    // Relations
    public Vector CwpCwps;

    // Constructors
    public RecEvWidgetModel() {
        initialise();
        // With nb pre-incremented, the first RecEvWidgetModel gets nobs 1, the second 2, and so
        // on; the holder exists only because initialise ran just before.
        nobs.set(++nb);
    }

    // Initializers
    public void initialise() {
        // Calling initialise again resets every property to a fresh holder and drops all links by
        // creating a new vector.
        nobs = new TypeIntegerPositive();
        reptime = new TypeTime();
        simulator_time = new TypeTimePrecise();
        eventcode = new TypeString();
        label = new TypeString();
        MouseButton = new TypeString();
        EventType = new TypeString();
        ParentWidget = new TypeString();
        widgetInfo = new TypeString();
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
        // A null time string leaves the stored value as it was; all String setters here share this
        // guard.
        if (p != null) {
            reptime.set(p);
        }
    }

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

    // Eventcode Affectors
    public void setEventcode(String p) {
        if (p != null) {
            this.eventcode.set(p);
        }
    }

    public TypeString getEventcode() {
        return eventcode;
    }

    // label Affectors
    public void setLabel(String p) {
        if (p != null) {
            this.label.set(p);
        }
    }

    public TypeString getLabel() {
        return label;
    }

    // MouseButton Affectors
    public void setMouseButton(String p) {
        if (p != null) {
            this.MouseButton.set(p);
        }
    }

    public TypeString getMouseButton() {
        return MouseButton;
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

    // ParentWidget Affectors
    public void setParentWidget(String p) {
        if (p != null) {
            this.ParentWidget.set(p);
        }
    }

    public TypeString getParentWidget() {
        return ParentWidget;
    }

    // WidgetInfo Affectors
    public void setWidgetInfo(String p) {
        if (p != null) {
            this.widgetInfo.set(p);
        }
    }

    public TypeString getWidgetInfo() {
        return widgetInfo;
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
        // Logs the full tagged text from toString through ReportGW.message.
        ReportGW.message(this, this.toString());
    }

    public String toString() {
        // Initial capacity of 200 characters; the buffer grows past it if needed.
        StringBuffer line = new StringBuffer(200);
        line.append("<RecEvWidget ");
        // Attribute order here fixes the order in the output; an attribute appears only if
        // validate accepts its text.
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
        if (validate(label.toString())) {
            line.append("Label=\"").append(label).append("\" ");
        }
        if (validate(MouseButton.toString())) {
            line.append("MouseButton=\"").append(MouseButton).append("\" ");
        }
        if (validate(EventType.toString())) {
            line.append("EventType=\"").append(EventType).append("\" ");
        }
        if (validate(ParentWidget.toString())) {
            line.append("ParentWidget=\"").append(ParentWidget).append("\" ");
        }
        if (validate(widgetInfo.toString())) {
            line.append("WidgetInfo=\"").append(widgetInfo).append("\" ");
        }
        if (validate(exercise_name.toString())) {
            line.append("Exercise_name=\"").append(exercise_name).append("\" ");
        }
        line.append(">\n");
        if (!CwpCwps.isEmpty()) {
            Iterator itCwpcwp = CwpCwps.iterator();
            while (itCwpcwp.hasNext()) {
                // The cast requires every element of CwpCwps to be a CwpModel; anything else
                // throws ClassCastException out of toString.
                CwpModel entity = (CwpModel) itCwpcwp.next();
                // Only the Cwp_id of each link is written, on its own tab-indented line.
                line.append("	<RecEvWidget_referTo_cwp object_type=\"Cwp\" Cwp=\"").append(entity.getCwp_id()).append("\"/>\n");
            }
        }
        line.append("</RecEvWidget>\n");
        return line.toString();
    }

    public boolean fromString(String data) {
        try {
            // fromString assigns new holders built from search results, so objects earlier
            // returned by getters are detached from this model.
            nobs = new TypeIntegerPositive(search("Nobs=", data));
            reptime = new TypeTime(search("Reptime=", data));
            simulator_time = new TypeTimePrecise(search("Simulator_time=", data));
            eventcode = new TypeString(search("Eventcode=", data));
            label = new TypeString(search("Label=", data));
            MouseButton = new TypeString(search("MouseButton=", data));
            EventType = new TypeString(search("EventType=", data));
            ParentWidget = new TypeString(search("ParentWidget=", data));
            widgetInfo = new TypeString(search("WidgetInfo=", data));
            exercise_name = new TypeString(search("Exercise_name=", data));
            // Each child line found adds a CwpModel to CwpCwps on top of any entries already
            // there.
            int index = data.indexOf("<RecEvWidget_referTo_cwp");
            while (index >= 0) {
                CwpModel entity = new CwpModel();
                // Limiting search to the text between this child tag and the next /> makes Cwp=
                // come from this tag only; without a following /> substring throws and the method
                // returns false.
                entity.setCwp_id(search("Cwp=", data.substring(index, data.indexOf("/>", index))));
                CwpCwps.add(entity);
                // The ++index step moves past the current match; e.g. with tags at 50 and 130 the
                // lookups start at 51, find 130, then start at 131 and get -1.
                index = data.indexOf("<RecEvWidget_referTo_cwp", ++index);
            }
            return true;
        } catch (Exception e) {
            // Any exception is logged with ReportGW.error and mapped to false, while holders
            // replaced before it stay replaced.
            ReportGW.error(this, "Error creating fromString: ", e);
            return false;
        }
    }

    /**
     * Ten property names in field order, with a trailing comma; instance field initialisers run
     * before the constructor body, so it is set even though it is declared last.
     */
    public String header = "nobs,reptime,simulator_time,eventcode,label,MouseButton,EventType,ParentWidget,widgetInfo,exercise_name,";

}
