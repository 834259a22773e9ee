/*
 * Holds one recorded panel-visibility event as typed value holders plus a vector of linked
 * CwpModel entries, and converts it to and from a tagged text form. The constructor builds every
 * holder through initialise and numbers the object from a per-class static counter. toString
 * writes each attribute that the inherited validate accepts and then one child line per link.
 * fromString rebuilds the holders by looking up the same attribute keys with the inherited search,
 * and appends a CwpModel for each child line it finds.
 */
package selleVia.vo;

import selleVia.util.io.ReportGW;

import java.util.Iterator;
import java.util.Vector;

public class RecEvPanelVisibilityModel extends ECHOES_Model {

    // Properties
    protected TypeIntegerPositive nobs;
    protected TypeTime reptime;
    protected TypeTimePrecise simulator_time;
    protected TypeString eventcode;
    protected TypeString label;
    protected TypeString WindowType;
    protected TypeString DisplayStatus;
    protected TypeString panelStatus;
    protected TypeIntegerPositive XPos;
    protected TypeIntegerPositive YPos;
    protected TypeIntegerPositive Width;
    protected TypeIntegerPositive Height;
    protected TypeString exercise_name;

    // Attributes
    protected static int nb = 0;

    // Relations
    public Vector CwpCwps;

    // Constructors
    public RecEvPanelVisibilityModel() {
        initialise();
        // Pre-incrementing the static nb starts numbering at 1 and gives each new object of this
        // class the next value, e.g. the third one built gets nobs 3; initialise has to run first
        // because it creates the nobs holder written here.
        nobs.set(++nb);
    }

    // Initializers
    public void initialise() {
        // Every property gets a fresh holder, so a later call to initialise wipes all values,
        // including the constructor's nobs, and replaces the link vector with an empty one.
        nobs = new TypeIntegerPositive();
        reptime = new TypeTime();
        simulator_time = new TypeTimePrecise();
        eventcode = new TypeString();
        label = new TypeString();
        WindowType = new TypeString();
        DisplayStatus = new TypeString();
        panelStatus = new TypeString();
        XPos = new TypeIntegerPositive();
        YPos = new TypeIntegerPositive();
        Width = new TypeIntegerPositive();
        Height = new TypeIntegerPositive();
        exercise_name = new TypeString();

        //----- Containers Creation
        CwpCwps = new Vector();
    }

    // nobs Affectors
    public void setNobs(long p) {
        nobs.set(p);
    }

    /**
     * Getters return the live holder, not a copy, so setting a value on it changes this model.
     */
    public TypeIntegerPositive getNobs() {
        return nobs;
    }

    // reptime Affectors
    public void setReptime(String p) {
        // A null argument is ignored and the old value stays; each String setter here follows this
        // rule, while the long setters pass any value straight through.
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

    // eventcode Affectors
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

    // WindowType Affectors
    public void setWindowType(String p) {
        if (p != null) {
            this.WindowType.set(p);
        }
    }

    public TypeString getWindowType() {
        return WindowType;
    }

    // DisplayStatus Affectors
    public void setDisplayStatus(String p) {
        if (p != null) {
            this.DisplayStatus.set(p);
        }
    }

    public TypeString getDisplayStatus() {
        return DisplayStatus;
    }

    // panelStatus Affectors
    public void setPanelStatus(String p) {
        if (p != null) {
            this.panelStatus.set(p);
        }
    }

    public TypeString getPanelStatus() {
        return panelStatus;
    }

    // XPos Affectors
    public void setXPos(long p) {
        XPos.set(p);
    }

    public TypeIntegerPositive getXPos() {
        return XPos;
    }

    // YPos Affectors
    public void setYPos(long p) {
        YPos.set(p);
    }

    public TypeIntegerPositive getYPos() {
        return YPos;
    }

    // Width Affectors
    public void setWidth(long p) {
        Width.set(p);
    }

    public TypeIntegerPositive getWidth() {
        return Width;
    }

    // Height Affectors
    public void setHeight(long p) {
        Height.set(p);
    }

    public TypeIntegerPositive getHeight() {
        return Height;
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

    /**
     * Sends the text built by toString to ReportGW.message, with this model as the first argument.
     */
    public void print() {
        ReportGW.message(this, this.toString());
    }

    public String toString() {
        StringBuffer line = new StringBuffer(250);
        line.append("<RecEvPanelVisibility ");
        // An attribute is written only when validate accepts the holder's text, so a rejected
        // property leaves no key in the output at all.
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
        if (validate(WindowType.toString())) {
            line.append("WindowType=\"").append(WindowType).append("\" ");
        }
        if (validate(DisplayStatus.toString())) {
            line.append("DisplayStatus=\"").append(DisplayStatus).append("\" ");
        }
        if (validate(panelStatus.toString())) {
            line.append("PanelStatus=\"").append(panelStatus).append("\" ");
        }
        if (validate(XPos.toString())) {
            line.append("XPos=\"").append(XPos).append("\" ");
        }
        if (validate(YPos.toString())) {
            line.append("YPos=\"").append(YPos).append("\" ");
        }
        if (validate(Width.toString())) {
            line.append("Width=\"").append(Width).append("\" ");
        }
        if (validate(Height.toString())) {
            line.append("Height=\"").append(Height).append("\" ");
        }
        if (validate(exercise_name.toString())) {
            line.append("Exercise_name=\"").append(exercise_name).append("\" ");
        }

        line.append(">\n");
        if (!CwpCwps.isEmpty()) {
            Iterator itCwpcwp = CwpCwps.iterator();
            while (itCwpcwp.hasNext()) {
                // Each element of the public CwpCwps vector is cast to CwpModel, so any other
                // object in it makes toString throw ClassCastException.
                CwpModel entity = (CwpModel) itCwpcwp.next();
                line.append("	<RecEvPanelVisibility_referTo_cwp object_type=\"Cwp\" Cwp=\"").append(entity.getCwp_id()).append("\"/>\n");
            }
        }
        line.append("</RecEvPanelVisibility>\n");
        return line.toString();
    }

    public boolean fromString(String data) {
        try {
            // Every holder is replaced by a new object built from what search returns for the key,
            // so holders taken earlier through getters no longer belong to this model.
            nobs = new TypeIntegerPositive(search("Nobs=", data));
            reptime = new TypeTime(search("Reptime=", data));
            simulator_time = new TypeTimePrecise(search("Simulator_time=", data));
            eventcode = new TypeString(search("Eventcode=", data));
            label = new TypeString(search("Label=", data));
            WindowType = new TypeString(search("WindowType=", data));
            DisplayStatus = new TypeString(search("DisplayStatus=", data));
            panelStatus = new TypeString(search("PanelStatus=", data));
            XPos = new TypeIntegerPositive(search("XPos=", data));
            YPos = new TypeIntegerPositive(search("YPos=", data));
            Width = new TypeIntegerPositive(search("Width=", data));
            Height = new TypeIntegerPositive(search("Height=", data));
            exercise_name = new TypeString(search("Exercise_name=", data));
            int index = data.indexOf("<RecEvPanelVisibility_referTo_cwp");
            while (index >= 0) {
                CwpModel entity = new CwpModel();
                // Only the span from this child tag up to its next /> is searched, so Cwp= is read
                // from the current tag; with no /> after it, indexOf gives -1, substring throws,
                // and the method returns false with some holders already replaced.
                entity.setCwp_id(search("Cwp=", data.substring(index, data.indexOf("/>", index))));
                CwpCwps.add(entity);
                // The ++index moves the start one character past the current tag so the loop
                // advances: with tags at 40 and 120, the next searches start at 41 and 121, the
                // second returning -1 and ending the loop.
                index = data.indexOf("<RecEvPanelVisibility_referTo_cwp", ++index);
            }
            return true;
        } catch (Exception e) {
            ReportGW.error(this, "Error creating fromString: ", e);
            return false;
        }
    }

    /**
     * The thirteen property names in field order with a trailing comma; as an instance field
     * initialiser it is set before the constructor body runs, despite sitting at the end.
     */
    public String header = "nobs,reptime,simulator_time,eventcode,label,WindowType,DisplayStatus,panelStatus,XPos,YPos,Width,Height,exercise_name,";

}
