/*
 * Shows one flight's label in its own titled frame. The flight comes from the constructor or from
 * setFlight, and both also set the entity and a name such as "ELW." plus the callsign. Once the
 * window is initialised, validate builds the label from the class named in resources, fits the
 * pane to it and styles the title bar. It then attaches a resource-chosen label listener that is
 * given the unit named by the display's UNIT resource. formatComponent later re-fits the pane to
 * the label, and a flight must be set before validate runs because validate dereferences it.
 */
package mivitor.eatmp.extendedlabel;

import atc.fm.entity.Flight;

import torretec.airspace.entity.Unit;

import mivitor.eatmp.label.EATMPLabel;
import mivitor.eatmp.label.EATMPLabelListener;
import mivitor.graphics.label.AircraftLabelListener;

import gsdk.aws.AwsFrame;
import gsdk.aws.AwsPane;
import gsdk.aws.transparency.AwsPalette;
import gsdk.resources.Resources;
import gsdk.utilities.ObjectFactory;

import java.awt.Color;
import java.awt.Font;

public class ExtendedLabelWindow extends AwsFrame {


    // Colours & Fonts
    private static final Color TITLE_BAR_TEXT_COLOUR = AwsPalette.getLogicalColour(null, "MW_HEADER_TEXT");
    private static final Color FRAME_COLOUR = AwsPalette.getLogicalColour(null, "MW_HEADER");
    private static final Font TITLE_FONT = Resources.getFont(null, "MW_TITLE");

    // Keys & Defaults
    private static final String PVD = "PVD";
    private static final String LABEL_BEHAVIOUR = "LABEL_BEHAVIOUR";
    private static final String CLASS = "CLASS";
    private static final String DEFAULT_LABEL_BEHAVIOUR_CLASS = EATMPLabelListener.class.getName();
    private static final String UNIT = "UNIT";

    // Labels
    private static final String extendedLabelKey = "EXTENDED_LABEL_CLASS";
    private static final String defaultLabelClassName = "mivitor.eatmp.extendedlabel.ExtendedLabel";
    /**
     * Static final, so the PVD EXTENDED_LABEL_CLASS entry is read once when the class loads; the
     * named class must produce an EATMPLabel, or the cast in validate fails.
     */
    private static final String labelClassName =
            Resources.getString(PVD, extendedLabelKey, defaultLabelClassName);

    // Factories

    //This creates our special labels for use in the extended label window
    //based on the resource entry
    private static final ObjectFactory extendedLabelfactory = new ObjectFactory(labelClassName);

    /**
     * The resource key is built as "PVD.LABEL_BEHAVIOUR.CLASS", with EATMPLabelListener as the
     * default class name.
     */
    private static final ObjectFactory labelBehaviourFactory =
        new ObjectFactory(PVD + "." + LABEL_BEHAVIOUR + "." + CLASS, DEFAULT_LABEL_BEHAVIOUR_CLASS);

    /**
     * Null after the no-argument constructor until setFlight is called.
     */
    protected Flight flight;

    /**
     * Null until validate creates it; formatComponent reads it.
     */
    protected EATMPLabel label;

    protected Unit unit;


    /**
     * Leaves flight null; suits reflective creation, with setFlight called afterwards.
     */
    public ExtendedLabelWindow() {
    }

    public ExtendedLabelWindow(Flight flight) {
        this.flight = flight;
        setEntity(flight);
        setName("ELW." + flight.getCallsign());
    }

    public void validate() {
        if (isInitialised()) {
            super.validate();
            flight.addAssociation(this, false);
            //When creating objects dynamically remember to set its entity
            //to the flight we are handling
            label=(EATMPLabel)extendedLabelfactory.createObject();
            label.setEntity(flight);
            AwsPane pane = getPane();
            // set the pane so that it draws no shadows.
            pane.setShadow(false);
            pane.addWidget(label);
            pane.setWidth(label.getWidth());
            pane.setHeight(label.getHeight());
            // The assigned callsign takes priority; when it is null the flight's own callsign goes
            // into the "ELW " title instead.
            String callsign = flight.getAssignedCallsign();
            if (callsign == null) {
                callsign = flight.getCallsign();
            }
            setTitle("ELW " + callsign);
            setTitleBarTextColour(TITLE_BAR_TEXT_COLOUR);
            setTitleBarFillColour(FRAME_COLOUR);
            setTitleFont(TITLE_FONT);
            setBackground(label.getBackgroundFunction());

            // Add resource driven label functionality.
            Object listener = labelBehaviourFactory.createObject();
            // The configured behaviour class must implement AircraftLabelListener, or this cast
            // throws ClassCastException.
            AircraftLabelListener all = (AircraftLabelListener) listener;

            // The display's name selects the resource section; with no UNIT entry there, the name
            // "NO_DECLARED_UNIT" is looked up in the UNIT entity manager.
            String unitName = Resources.getString(getDisplay().getName(), UNIT, "NO_DECLARED_UNIT");
            this.unit = (Unit) flight.getController().getEntityManager(UNIT).getEntity(unitName);
            all.setUnit(unit);
            label.addLabelListener(all);

            // The window is shown first, and the formatComponent call after it re-applies the
            // label's size and calls resize.
            setVisible(true);
            // resize to cover the label.
            formatComponent();

        }
    }

    public Flight getFlight() {
        return this.flight;
    }

    public void setFlight(Flight flight) {
        setEntity(flight);
        this.flight = flight;
        setName("ELW." + flight.getCallsign());
    }

    /**
     * The isValidated check skips the work before validation, when label may still be null.
     */
    public void formatComponent() {
        if (isValidated()) {
            AwsPane pane = getPane();
            pane.setHeight(label.getHeight());
            pane.setWidth(label.getWidth());
            resize();
        }
    }

}
