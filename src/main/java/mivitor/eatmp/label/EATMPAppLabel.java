/*
 * Builds the four-row EATMP aircraft label. Once the label is initialised, validate runs the base
 * setup, creates the shared background and text colour functions, then adds the rows and an
 * optional debug field. Each row method creates buttons bound to this label and its aircraft. It
 * attaches a field displayer that supplies the text, plus colour functions, and for interactive
 * fields the inherited labelFieldListener. It then adds the buttons with addField in the order
 * written. Row breaks sit only between rows, and the aircraft field must already be set by the
 * superclass validate before any row is built.
 */
package mivitor.eatmp.label;

import mivitor.eatmp.buttons.ConflictButton;
import mivitor.eatmp.buttons.EATMPCallsignButton;
import mivitor.eatmp.buttons.SYSCOButton;
import mivitor.eatmp.colourfunctions.CurrentSectorTextColour;
import mivitor.eatmp.colourfunctions.DeviationTextColour;
import mivitor.eatmp.colourfunctions.EATMPLabelColour;
import mivitor.eatmp.colourfunctions.EATMPLabelTextColour;
import mivitor.eatmp.colourfunctions.EatmpCallsignTextColour;
import mivitor.eatmp.colourfunctions.NextSectorTextColour;
import mivitor.eatmp.colourfunctions.SYSCOTextColour;
import mivitor.eatmp.displayfunctions.AircraftTypeDisplayer;
import mivitor.eatmp.displayfunctions.AssignedHeadingDisplayer;
import mivitor.eatmp.displayfunctions.AssignedROCDDisplayer;
import mivitor.eatmp.displayfunctions.AssignedSpeedDisplayer;
import mivitor.eatmp.displayfunctions.CFLDisplayer;
import mivitor.eatmp.displayfunctions.ClimbDescentArrowDisplayer;
import mivitor.eatmp.displayfunctions.CurrentSectorDisplayer;
import mivitor.eatmp.displayfunctions.DeviationDisplayer;
import mivitor.eatmp.displayfunctions.NextSectorDisplayer;
import mivitor.eatmp.displayfunctions.NextSectorFrequencyDisplayer;
import mivitor.eatmp.displayfunctions.SYSCODisplayer;
import mivitor.eatmp.displayfunctions.SpeedDisplayer;
import mivitor.graphics.buttons.AFLButton;
import mivitor.graphics.buttons.AircraftTypeButton;
import mivitor.graphics.buttons.AssignedHeadingButton;
import mivitor.graphics.buttons.AssignedROCDButton;
import mivitor.graphics.buttons.AssignedSpeedButton;
import mivitor.graphics.buttons.CFLButton;
import mivitor.graphics.buttons.CallsignButton;
import mivitor.graphics.buttons.ClimbDescentArrowButton;
import mivitor.graphics.buttons.CurrentSectorButton;
import mivitor.graphics.buttons.DebugButton;
import mivitor.graphics.buttons.DeviationButton;
import mivitor.graphics.buttons.GroundSpeedButton;
import mivitor.graphics.buttons.NextSectorButton;
import mivitor.graphics.buttons.NextSectorFrequencyButton;
import mivitor.graphics.buttons.VortexCategoryButton;
import mivitor.graphics.pvd.PVD;

import gsdk.resources.Resources;

import java.awt.Font;

/**
 * Concrete EATMP label whose layout is fixed by addLines; subclasses can override addLines or a
 * single addLineN to change one row while keeping the shared colour functions set up in validate.
 */
public class EATMPAppLabel extends EATMPLabel {

    /**
     * Read once when the class loads, from the "AC_LABEL" font resource, and shared by every label
     * instance.
     */
    private static final Font AC_LABEL_FONT = Resources.getFont(null, "AC_LABEL");
    /**
     * Same "LABEL.DEBUG" key as EATMPLabelDefaults.labelDebug, defaulting to false when the
     * resource is absent.
     */
    private static final boolean DEBUG_BUTTON_REQUIRED = Resources.getBoolean(null, "LABEL.DEBUG", false);

    /**
     * Created in validate and reused as the background of the label and of every field, so all
     * fields share one background rule.
     */
    protected EATMPLabelColour backgroundColourFunction;
    /**
     * Created in validate from the aircraft and shared by the fields that have no field-specific
     * text colour; it is null until validate has run.
     */
    protected EATMPLabelTextColour foregroundColourFunction;

    @Override
    public void validate(){
        
        // Without initialisation nothing is built, so a call made too early leaves the label empty
        // and the colour functions null.
        if(isInitialised()){
            // Must come first: the superclass validate sets the aircraft field that the colour
            // functions and every button below are constructed with.
            super.validate();
            // Both colour functions must exist before addLines, because each row method passes
            // them straight to its buttons.
            foregroundColourFunction = new EATMPLabelTextColour(aircraft);
            backgroundColourFunction = new EATMPLabelColour();

            setBackground(backgroundColourFunction);
            setForeground(foregroundColourFunction);

            setFont(AC_LABEL_FONT);

            // addDebugButton adds no row break first, so when enabled the debug field is added
            // after the fourth row's fields.
            addLines();
            addDebugButton();

            setAnchorHighlightOnEntry(true);            
        }
    }

    /**
     * Produces four rows separated by three row breaks; no break follows the last row.
     */
    protected void addLines(){
        addLine0();
        addRowBreak();

        addLine1();
        addRowBreak();

        addLine2();
        addRowBreak();

        addLine3();
    }

    /**
     * First line - SYSCO and deviation
     */
    protected void addLine0(){

        // SYSCO button

        SYSCOButton syscoButton = new SYSCOButton(this, aircraft);
        // Text comes from the SYSCO displayer and colour from a SYSCO-specific text colour, not
        // the shared foreground.
        syscoButton.setFieldDisplayer(new SYSCODisplayer(aircraft));
        syscoButton.setBackground(backgroundColourFunction);
        syscoButton.setForeground(new SYSCOTextColour(aircraft));
        // The SYSCO field is not sensitive and gets no value-chosen listener.
        syscoButton.setSensitive(false);
        addField(syscoButton);

        // Deviation button

        DeviationButton deviationButton = new DeviationButton(this, aircraft);
        // Unlike the SYSCO field, the deviation field keeps its default sensitivity, and no
        // value-chosen listener is attached.
        deviationButton.setFieldDisplayer(new DeviationDisplayer(aircraft));
        deviationButton.setBackground(backgroundColourFunction);
        deviationButton.setForeground(new DeviationTextColour(aircraft));
        addField(deviationButton);
    }

    /**
     * Second line - callsign, conflict, vortex category, current sector, next sector and next sector frequency
     */
    protected void addLine1(){

        // The display is cast to PVD to reach its overlap manager, which the next-sector and
        // next-sector-frequency displayers both take; a display of another type makes this cast
        // throw.
        final PVD pvd = (PVD)getDisplay();

        // Callsign button

        CallsignButton callsignButton = new EATMPCallsignButton(this, aircraft);
        // Choices made on the callsign field go to the inherited labelFieldListener; the concrete
        // EATMPCallsignButton is used through the CallsignButton type.
        callsignButton.addValueChosenListener(labelFieldListener);

        callsignButton.setBackground(backgroundColourFunction);
        callsignButton.setForeground(new EatmpCallsignTextColour(aircraft));
        addField(callsignButton);

        // The conflict field gets only a listener and background; no field displayer or text
        // colour is set here.
        ConflictButton conflictButton = new ConflictButton(this, aircraft);
        conflictButton.addValueChosenListener(labelFieldListener);
        conflictButton.setBackground(backgroundColourFunction);
        addField(conflictButton);

        // The vortex category field has no listener and uses the shared text colour.
        VortexCategoryButton vortexCategoryButton = new VortexCategoryButton(this, aircraft);
        vortexCategoryButton.setBackground(backgroundColourFunction);
        vortexCategoryButton.setForeground(foregroundColourFunction);
        addField(vortexCategoryButton);

        // The current sector displayer also receives this label as well as the aircraft.
        CurrentSectorButton currentSectorButton = new CurrentSectorButton(this, aircraft);
        currentSectorButton.addValueChosenListener(labelFieldListener);
        currentSectorButton.setFieldDisplayer(new CurrentSectorDisplayer(aircraft, this));
        currentSectorButton.setBackground(backgroundColourFunction);
        currentSectorButton.setForeground(new CurrentSectorTextColour(aircraft));
        addField(currentSectorButton);

        NextSectorButton nextSectorButton = new NextSectorButton(this, aircraft);
        nextSectorButton.addValueChosenListener(labelFieldListener);
        // Both next-sector fields use the same NextSectorTextColour rule, each with its own
        // instance.
        nextSectorButton.setFieldDisplayer(new NextSectorDisplayer(pvd.getOverlapManager(), aircraft, this));
        nextSectorButton.setBackground(backgroundColourFunction);
        nextSectorButton.setForeground(new NextSectorTextColour(aircraft));
        addField(nextSectorButton);

        NextSectorFrequencyButton nextSectorFreqButton = new NextSectorFrequencyButton(this, aircraft);
        nextSectorFreqButton.addValueChosenListener(labelFieldListener);
        // Frequency text is derived through the same PVD overlap manager as the next-sector name.
        nextSectorFreqButton.setFieldDisplayer(new NextSectorFrequencyDisplayer(pvd.getOverlapManager(), aircraft, this));
        nextSectorFreqButton.setBackground(backgroundColourFunction);
        nextSectorFreqButton.setForeground(new NextSectorTextColour(aircraft));
        addField(nextSectorFreqButton);
    }

    /**
     * Third line - AFL, climb/descent arrow, CFL and speed field
     */
    protected void addLine2(){
        // AFL button
        AFLButton aflButton = new AFLButton(this, aircraft);
        // The AFL field is registered with the listener and then marked not sensitive.
        aflButton.addValueChosenListener(labelFieldListener);
        aflButton.setBackground(backgroundColourFunction);
        aflButton.setForeground(foregroundColourFunction);
        aflButton.setSensitive(false);
        addField(aflButton);

        // The climb/descent arrow has no listener, is not sensitive and uses the shared text
        // colour.
        ClimbDescentArrowButton climbArrow = new ClimbDescentArrowButton(this, aircraft);
        climbArrow.setFieldDisplayer(new ClimbDescentArrowDisplayer(aircraft));
        climbArrow.setBackground(backgroundColourFunction);
        climbArrow.setForeground(foregroundColourFunction);
        climbArrow.setSensitive(false);
        addField(climbArrow);

        // CFL button
        CFLButton cflButton = new CFLButton(this, aircraft);
        // Of the third row's fields, only CFL keeps its default sensitivity; its displayer
        // receives this label and the aircraft.
        cflButton.addValueChosenListener(labelFieldListener);
        cflButton.setFieldDisplayer(new CFLDisplayer(aircraft, this));
        cflButton.setBackground(backgroundColourFunction);
        cflButton.setForeground(foregroundColourFunction);
        addField(cflButton);

        // Speed button
        final PVD pvd = (PVD)getDisplay();

        // Speed text comes from SpeedDisplayer, which uses the overlap manager of the PVD fetched
        // just above.
        GroundSpeedButton groundSpeedButton = new GroundSpeedButton(this, aircraft);
        groundSpeedButton.addValueChosenListener(labelFieldListener);
        groundSpeedButton.setFieldDisplayer(new SpeedDisplayer(pvd.getOverlapManager(), aircraft, this));
        groundSpeedButton.setBackground(backgroundColourFunction);
        groundSpeedButton.setForeground(foregroundColourFunction);
        // The speed field is marked not sensitive after its listener is added.
        groundSpeedButton.setSensitive(false);
        addField(groundSpeedButton);
    }

    /**
     * Fourth line - heading, assigned speed, assigned rocd and type
     */
    protected void addLine3(){
        //heading button
        AssignedHeadingButton assignedHeadingButton = new AssignedHeadingButton(this, aircraftSymbol, aircraft);
        // Of the fourth-row fields, only the heading field is also given the inherited
        // aircraftSymbol when it is constructed.
        assignedHeadingButton.addValueChosenListener(labelFieldListener);
        assignedHeadingButton.setFieldDisplayer(new AssignedHeadingDisplayer(aircraft, this));
        assignedHeadingButton.setBackground(backgroundColourFunction);
        assignedHeadingButton.setForeground(foregroundColourFunction);
        addField(assignedHeadingButton);

        //assigned speed
        AssignedSpeedButton assignedSpeedButton = new AssignedSpeedButton(this, aircraft);
        assignedSpeedButton.addValueChosenListener(labelFieldListener);
        assignedSpeedButton.setFieldDisplayer(new AssignedSpeedDisplayer(aircraft, this));
        assignedSpeedButton.setBackground(backgroundColourFunction);
        assignedSpeedButton.setForeground(foregroundColourFunction);
        addField(assignedSpeedButton);

        // Assigned ROCD button
        AssignedROCDButton assignedROCDButton = new AssignedROCDButton(this, aircraft);
        assignedROCDButton.addValueChosenListener(labelFieldListener);
        assignedROCDButton.setFieldDisplayer(new AssignedROCDDisplayer(aircraft, this));
        assignedROCDButton.setBackground(backgroundColourFunction);
        assignedROCDButton.setForeground(foregroundColourFunction);
        addField(assignedROCDButton);

        // Type button
        AircraftTypeButton aircraftTypeButton = new AircraftTypeButton(this, aircraft);
        // The type field gets a displayer and colours but no value-chosen listener.
        aircraftTypeButton.setFieldDisplayer(new AircraftTypeDisplayer(aircraft));
        aircraftTypeButton.setBackground(backgroundColourFunction);
        aircraftTypeButton.setForeground(foregroundColourFunction);
        addField(aircraftTypeButton);
    }

    protected void addDebugButton(){
        // Controlled by the LABEL.DEBUG resource read when the class loads; when it is false, no
        // debug field is created.
        if (DEBUG_BUTTON_REQUIRED) {
            DebugButton button = new DebugButton(this, aircraft);
            addField(button);
        }
    }
}
