/*
 * Builds a five-row flight label. Once the label is initialised, validate creates the shared text
 * and background colour functions and then calls the row builders in order, with a row break after
 * each. Every field goes through the overridden addField, which makes it opaque and attaches a
 * motion controller that highlights the label's association while the pointer is over that field.
 * Most fields share the two colour functions, while a few get their own text colour tied to the
 * flight. Fields that offer value choices report them through the inherited field listener.
 */
package mivitor.eatmp.extendedlabel;

import atc.fm.entity.Flight;

import mivitor.eatmp.buttons.SYSCOButton;
import mivitor.eatmp.colourfunctions.DeviationTextColour;
import mivitor.eatmp.colourfunctions.EATMPLabelColour;
import mivitor.eatmp.colourfunctions.EATMPLabelTextColour;
import mivitor.eatmp.colourfunctions.NextSectorTextColour;
import mivitor.eatmp.colourfunctions.SYSCOTextColour;
import mivitor.eatmp.colourfunctions.XFLTextColour;
import mivitor.eatmp.displayfunctions.DeviationDisplayer;
import mivitor.eatmp.displayfunctions.SYSCODisplayer;
import mivitor.eatmp.label.EATMPLabel;
import mivitor.graphics.buttons.AFLButton;
import mivitor.graphics.buttons.AircraftTypeButton;
import mivitor.graphics.buttons.AssignedHeadingButton;
import mivitor.graphics.buttons.AssignedROCDButton;
import mivitor.graphics.buttons.AssignedSpeedButton;
import mivitor.graphics.buttons.CFLButton;
import mivitor.graphics.buttons.CallsignButton;
import mivitor.graphics.buttons.ClimbDescentArrowButton;
import mivitor.graphics.buttons.DepartureButton;
import mivitor.graphics.buttons.DestinationButton;
import mivitor.graphics.buttons.DeviationButton;
import mivitor.graphics.buttons.EntryExitETAButton;
import mivitor.graphics.buttons.ExitWaypointButton;
import mivitor.graphics.buttons.GroundSpeedButton;
import mivitor.graphics.buttons.NextSectorButton;
import mivitor.graphics.buttons.NextWaypointButton;
import mivitor.graphics.buttons.NextWaypointETOButton;
import mivitor.graphics.buttons.NextWaypointNButton;
import mivitor.graphics.buttons.NextWaypointNETOButton;
import mivitor.graphics.buttons.RFLButton;
import mivitor.graphics.buttons.SSRCodeButton;
import mivitor.graphics.buttons.TASButton;
import mivitor.graphics.buttons.VortexCategoryButton;
import mivitor.graphics.buttons.XFLButton;
import mivitor.graphics.label.AircraftLabel;
import mivitor.graphics.label.ValueChosenEvent;

import gsdk.aws.AwsButton;
import gsdk.aws.AwsColourFunction;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.event.AwsMotionAdaptor;
import gsdk.observer.Association;
import gsdk.resources.Resources;

import java.awt.Font;

/**
* I am an extended flight label
*/
public class ExtendedLabel extends EATMPLabel {

    /**
     * Created anew on each initialised validate and given to every field as its background, so the
     * row builders must run after it is set.
     */
    private AwsColourFunction backgroundColourFunction;
    /**
     * Shared text colour, built in validate for the label's flight; fields that need another
     * colour get their own function instead.
     */
    private EATMPLabelTextColour foregroundColourFunction;

    /**
    * I am the mouse motion listener for the label buttons.  If the mouse
    * enters one of the buttons then the associated Entity must become highlighted.
    * If the mouse exits one of the buttons, then the associated Entity must become
    * unhighlighted
    */
    private class ELController extends AwsMotionAdaptor {

        /**
         * Turns the highlight on when the pointer enters a field; addField attaches a separate
         * controller instance to each field.
         */
        @Override
        public void entered( AwsEvent e ) {
            Association association = getAssociation();
            // With no association there is nothing to highlight, so the event is ignored.
            if (association != null)
                association.setHighlight(true);
        }

        @Override
        public void exited( AwsEvent e ) {
            // Mirrors entered, clearing the highlight when the pointer leaves the field.
            Association association = getAssociation();
            if (association != null)
                association.setHighlight(false);
        }
    }

    /**
     * Loaded once when the class initialises and shared by every label instance; validate applies
     * it to each label.
     */
    private static final Font AC_LABEL_FONT = Resources.getFont(null, "AC_LABEL");

    /**
    * Constructor
    */
    public ExtendedLabel() {
        super();
        // Both constructors set this before any validate can build fields.
        setChangeLayers(false);
    }

    /**
    * Constructor
    * Use that new so that the component have a flight as Entity
    */
    public ExtendedLabel(Flight flight) {
        super();
        // The flight becomes the entity that getFlight and the row builders cast back, so it must
        // be set before validate runs.
        setEntity(flight);
        // The row builders register this listener on every field that offers value choices, so it
        // must exist before validate builds them.
        labelFieldListener = new AircraftLabel.LabelFieldListener();
        setChangeLayers(false);
    }

    /**
    * I answer with the flight represented by the label
    * @return Flight
    */
    public Flight getFlight() {
        // Casts the stored entity, so an entity that is not a Flight throws ClassCastException and
        // a null entity gives null.
        return (Flight)getEntity();
    }

    /**
    * I build the label lines once the label is initialised
    */
    @Override
    public void validate() {
        // Before initialisation nothing is built, so an early call leaves the label without
        // fields.
        if (isInitialised()) {
            super.validate();
            Flight flight = (Flight) getEntity();
            // The colour functions are made before any row is built because every builder hands
            // them to its fields; built afterwards, the fields would receive null or the previous
            // functions.
            foregroundColourFunction = new EATMPLabelTextColour(flight);
            backgroundColourFunction = new EATMPLabelColour();
            setBackground(backgroundColourFunction);
            setForeground(foregroundColourFunction);
            setFillStyle(1);
            setFont(AC_LABEL_FONT);
            setDraggable(null);
            // Rows fill in this order, each builder's fields falling between the surrounding row
            // breaks: SYSCO and deviation first, then callsign and sector data, levels and flight
            // data, XFL and waypoints, and finally assigned values with waypoint times.
            createLine0();
            addRowBreak();
            createLine1();
            addRowBreak();
            createLine2();
            addRowBreak();
            createLine3();
            addRowBreak();
            createLine4();
            addRowBreak();
        }
    }

    /**
     * I am the first line of the label
     */
    protected void createLine0() {
        // This row takes its flight from the inherited aircraft field rather than from getEntity.
        // Its two fields each have their own displayer and text colour, which decide visibility
        // and colour from that flight.
        SYSCOButton syscoButton = new SYSCOButton(this, aircraft);
        addField(syscoButton);
        syscoButton.setFieldDisplayer(new SYSCODisplayer(aircraft));
        syscoButton.setBackground(backgroundColourFunction);
        syscoButton.setForeground(new SYSCOTextColour(aircraft));
        syscoButton.setSensitive(false);

        DeviationButton deviationButton = new DeviationButton(this, aircraft);
        addField(deviationButton);
        deviationButton.setFieldDisplayer(new DeviationDisplayer(aircraft));
        deviationButton.setBackground(backgroundColourFunction);
        deviationButton.setForeground(new DeviationTextColour(aircraft));
    }

    /**
     * I am the second line of the label
     */
    protected void createLine1() {
        Flight flight = (Flight) getEntity();

        // Callsign, next sector, vortex category, TAS and RFL
        addCallsignButton();
        //  Next  Sector
        NextSectorButton nextSectorButton = new NextSectorButton(this, flight);
        addField(nextSectorButton);
        // Values chosen on the next sector field reach the label through the shared field
        // listener.
        nextSectorButton.addValueChosenListener(labelFieldListener);
        nextSectorButton.setBackground(backgroundColourFunction);
        // Its own text colour, tied to the flight, replaces the shared foreground.
        nextSectorButton.setForeground(new NextSectorTextColour(flight));
        // Vortex Category
        VortexCategoryButton vortexCategoryButton = new VortexCategoryButton(this, flight);
        addField(vortexCategoryButton);
        vortexCategoryButton.setBackground(backgroundColourFunction);
        vortexCategoryButton.setForeground(foregroundColourFunction);
        // TAS
        TASButton tasButton = new TASButton(this, flight);
        addField(tasButton);
        tasButton.addValueChosenListener(labelFieldListener);
        tasButton.setBackground(backgroundColourFunction);
        tasButton.setForeground(foregroundColourFunction);
        tasButton.setSensitive(false);

        RFLButton rflButton = new RFLButton(this, flight);
        addField(rflButton);
        rflButton.setBackground(backgroundColourFunction);
        rflButton.setForeground(foregroundColourFunction);
        rflButton.setSensitive(false);
    }

    /**
     * I add the Callsign Button
     */
    protected void addCallsignButton() {
        // Called from createLine1, so the callsign is the first field of the second row.
        Flight flight = (Flight) getEntity();
        //Callsign
        CallsignButton callsignButton = new CallsignButton(this, flight);
        addField(callsignButton);
        callsignButton.setBackground(backgroundColourFunction);
        // Uses a separate EATMPLabelTextColour instance for the same flight instead of the shared
        // foreground.
        callsignButton.setForeground(new EATMPLabelTextColour(flight));
        callsignButton.setTransparent(false);
    }

    /**
    * I am the third line of the label
    */
    protected void createLine2() {
        Flight flight = (Flight) getEntity();
        // In this row each field is configured before addField, which then forces it opaque and
        // attaches the highlight controller.
        AFLButton aflButton = new AFLButton(this, flight);
        aflButton.addValueChosenListener(labelFieldListener);
        aflButton.setBackground(backgroundColourFunction);
        aflButton.setForeground(foregroundColourFunction);
        aflButton.setSensitive(false);
        addField(aflButton);


        ClimbDescentArrowButton climbArrow = new ClimbDescentArrowButton(this, flight);
        climbArrow.setBackground(backgroundColourFunction);
        climbArrow.setForeground(foregroundColourFunction);
        climbArrow.setSensitive(false);
        addField(climbArrow);
        // CFL button is hidden
        CFLButton cflButton = new CFLButton(this, flight);
        cflButton.addValueChosenListener(labelFieldListener);
        // The CFL field is added but hidden, and it keeps its value listener registered.
        cflButton.setVisible(false);
        cflButton.setBackground(backgroundColourFunction);
        cflButton.setForeground(foregroundColourFunction);
        addField(cflButton);
        //Ground speed
        GroundSpeedButton groundSpeedButton = new GroundSpeedButton(this, flight);
        groundSpeedButton.addValueChosenListener(labelFieldListener);
        groundSpeedButton.setBackground(backgroundColourFunction);
        groundSpeedButton.setForeground(foregroundColourFunction);
        groundSpeedButton.setSensitive(false);
        addField(groundSpeedButton);
        // Entry/Exit ETA
        EntryExitETAButton etaButton = new EntryExitETAButton(this, flight);
        etaButton.setBackground(backgroundColourFunction);
        etaButton.setForeground(foregroundColourFunction);
        etaButton.setSensitive(false);
        addField(etaButton);
        //SSR code
        SSRCodeButton ssrCodeButton = new SSRCodeButton(this, flight);
        ssrCodeButton.setBackground(backgroundColourFunction);
        ssrCodeButton.setForeground(foregroundColourFunction);
        addField(ssrCodeButton);
        //ADEP
        DepartureButton adepButton = new DepartureButton(this, flight);
        adepButton.setBackground(backgroundColourFunction);
        adepButton.setForeground(foregroundColourFunction);
        addField(adepButton);
        //ADES
        DestinationButton destinationButton = new DestinationButton(this, flight);
        destinationButton.setBackground(backgroundColourFunction);
        destinationButton.setForeground(foregroundColourFunction);
        addField(destinationButton);
        //Aircraft Type
        AircraftTypeButton aircraftTypeButton = new AircraftTypeButton(this, flight);
        aircraftTypeButton.setBackground(backgroundColourFunction);
        aircraftTypeButton.setForeground(foregroundColourFunction);
        addField(aircraftTypeButton);
    }

    /**
    * I am the fourth line of the label
    */
    protected void createLine3() {
        Flight flight = (Flight)getEntity();
        //XFL
        XFLButton xflButton = new XFLButton(this, flight);
        xflButton.addValueChosenListener(labelFieldListener);
        xflButton.setBackground(backgroundColourFunction);
        // The XFL text colour is built from the inherited aircraft field, while the button itself
        // uses the flight from getEntity.
        xflButton.setForeground(new XFLTextColour(aircraft));
        addField(xflButton);
        //Exit Waypoint
        ExitWaypointButton exitWaypointButton = new ExitWaypointButton(this, flight);
        exitWaypointButton.addValueChosenListener(labelFieldListener);
        exitWaypointButton.setBackground(backgroundColourFunction);
        exitWaypointButton.setForeground(foregroundColourFunction);
        addField(exitWaypointButton);
        //Next Waypoint - DCT TO
        final NextWaypointButton nwb = new NextWaypointButton(this,flight);
        nwb.setBackground(backgroundColourFunction);
        nwb.setForeground(foregroundColourFunction);
        // NextWaypointButton and NextWaypointNButton are both insensitive here; createLine4 adds
        // their ETO counterparts in the row below.
        nwb.setSensitive(false);
        addField(nwb);
        //Next Waypoint N
        final NextWaypointNButton nwnb = new NextWaypointNButton(this,flight);
        nwnb.setBackground(backgroundColourFunction);
        nwnb.setForeground(foregroundColourFunction);
        nwnb.setSensitive(false);
        addField(nwnb);
    }

    /**
    * I am the fifth line of the label
    */
    protected void createLine4() {
        Flight flight = (Flight)getEntity();
        //Assigned heading
        AssignedHeadingButton assignedHeadingButton = new AssignedHeadingButton(this, aircraftSymbol, flight);
        assignedHeadingButton.addValueChosenListener(labelFieldListener);
        assignedHeadingButton.setBackground(backgroundColourFunction);
        assignedHeadingButton.setForeground(foregroundColourFunction);
        addField(assignedHeadingButton);
        //Assigned Speed
        AssignedSpeedButton assignedSpeedButton = new AssignedSpeedButton(this, flight);
        assignedSpeedButton.addValueChosenListener(labelFieldListener);
        assignedSpeedButton.setBackground(backgroundColourFunction);
        assignedSpeedButton.setForeground(foregroundColourFunction);
        addField(assignedSpeedButton);
        //Assigned Rate of Climb/Descend
        AssignedROCDButton assignedROCDButton = new AssignedROCDButton(this, flight);
        assignedROCDButton.addValueChosenListener(labelFieldListener);
        assignedROCDButton.setBackground(backgroundColourFunction);
        assignedROCDButton.setForeground(foregroundColourFunction);
        addField(assignedROCDButton);
        //Next Waypoint
        final NextWaypointETOButton nwb = new NextWaypointETOButton(this,flight);
        nwb.setBackground(backgroundColourFunction);
        nwb.setForeground(foregroundColourFunction);
        nwb.setSensitive(false);
        addField(nwb);
        //Next Waypoint N
        final NextWaypointNETOButton nwnb = new NextWaypointNETOButton(this,flight);
        nwnb.setBackground(backgroundColourFunction);
        nwnb.setForeground(foregroundColourFunction);
        nwnb.setSensitive(false);
        addField(nwnb);
    }

    /**
    * I am overridden from the superclass to add a mouse motion adapter
    */
    @Override
    public void addField(AwsButton newButton) {
        // Every field of every row passes through here, so each ends up opaque with its own
        // ELController, overriding any transparency set before the call.
        super.addField(newButton);
        newButton.setTransparent(false);
        newButton.addMotionListener(new ELController());
    }
    /**
     * Fires the label listeners for the valueChosen event.
     * @param valueChosenEvent mivitor.graphics.label.ValueChosenEvent
     */
    @Override
    protected void fireLabelListeners(ValueChosenEvent valueChosenEvent) {
        // Only delegates to the superclass, so value chosen events are dispatched exactly as they
        // are there.
        super.fireLabelListeners(valueChosenEvent);
    }
}
