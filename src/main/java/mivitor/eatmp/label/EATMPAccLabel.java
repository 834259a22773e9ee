/*
 * Builds an aircraft label as five rows of buttons for one aircraft. Once the label is
 * initialised, validate takes the screen manager from the display and creates the shared colour
 * functions. It applies them to the label, then adds the optional debug button and the rows, with
 * a row break between each pair of rows. Every button is given the label and the aircraft, a
 * background that is mostly the shared function, and a foreground that is either the shared one or
 * a field-specific colour. Many buttons also register labelFieldListener so that values chosen on
 * them reach the label's listener.
 */
package mivitor.eatmp.label;

import mivitor.eatmp.buttons.APWButton;
import mivitor.eatmp.buttons.ConflictButton;
import mivitor.eatmp.buttons.EATMPCallsignButton;
import mivitor.eatmp.buttons.ReminderButton;
import mivitor.eatmp.buttons.SYSCOButton;
import mivitor.eatmp.colourfunctions.CurrentSectorTextColour;
import mivitor.eatmp.colourfunctions.DeviationTextColour;
import mivitor.eatmp.colourfunctions.EATMPAPWLabelTextColour;
import mivitor.eatmp.colourfunctions.EATMPLabelColour;
import mivitor.eatmp.colourfunctions.EATMPLabelTextColour;
import mivitor.eatmp.colourfunctions.EatmpCallsignTextColour;
import mivitor.eatmp.colourfunctions.NextSectorTextColour;
import mivitor.eatmp.colourfunctions.PELTextColour;
import mivitor.eatmp.colourfunctions.ReminderColour;
import mivitor.eatmp.colourfunctions.SYSCOTextColour;
import mivitor.eatmp.colourfunctions.XFLTextColour;
import mivitor.eatmp.displayfunctions.APWDisplayer;
import mivitor.eatmp.displayfunctions.AssignedHeadingDisplayer;
import mivitor.eatmp.displayfunctions.AssignedROCDDisplayer;
import mivitor.eatmp.displayfunctions.AssignedSpeedDisplayer;
import mivitor.eatmp.displayfunctions.CFLDisplayer;
import mivitor.eatmp.displayfunctions.ClimbDescentArrowDisplayer;
import mivitor.eatmp.displayfunctions.CurrentSectorDisplayer;
import mivitor.eatmp.displayfunctions.DepartureDisplayer;
import mivitor.eatmp.displayfunctions.DestinationDisplayer;
import mivitor.eatmp.displayfunctions.DeviationDisplayer;
import mivitor.eatmp.displayfunctions.ExitWaypointDisplayer;
import mivitor.eatmp.displayfunctions.NextSectorDisplayer;
import mivitor.eatmp.displayfunctions.NextSectorFrequencyDisplayer;
import mivitor.eatmp.displayfunctions.PELDisplayer;
import mivitor.eatmp.displayfunctions.ReminderDisplayer;
import mivitor.eatmp.displayfunctions.SYSCODisplayer;
import mivitor.eatmp.displayfunctions.SpeedDisplayer;
import mivitor.eatmp.displayfunctions.XFLDisplayer;
import mivitor.graphics.buttons.AFLButton;
import mivitor.graphics.buttons.AssignedHeadingButton;
import mivitor.graphics.buttons.AssignedROCDButton;
import mivitor.graphics.buttons.AssignedSpeedButton;
import mivitor.graphics.buttons.CFLButton;
import mivitor.graphics.buttons.ClimbDescentArrowButton;
import mivitor.graphics.buttons.CurrentSectorButton;
import mivitor.graphics.buttons.DebugButton;
import mivitor.graphics.buttons.DepartureButton;
import mivitor.graphics.buttons.DestinationButton;
import mivitor.graphics.buttons.DeviationButton;
import mivitor.graphics.buttons.ExitWaypointButton;
import mivitor.graphics.buttons.GroundSpeedButton;
import mivitor.graphics.buttons.NextSectorButton;
import mivitor.graphics.buttons.NextSectorFrequencyButton;
import mivitor.graphics.buttons.PELButton;
import mivitor.graphics.buttons.XFLButton;
import mivitor.graphics.pvd.PVD;
import mivitor.screenmanager.ScreenManager;

import gsdk.aws.AwsColourFunction;

public class EATMPAccLabel extends EATMPLabel
{
    /**
     * Created by setColourFunctions and handed to nearly every button, so all those fields share
     * one background object.
     */
    protected AwsColourFunction backgroundColourFunction;
    /**
     * The shared text colour, built for this label's aircraft; fields without a colour of their
     * own use it.
     */
    protected AwsColourFunction foregroundColourFunction;
    /**
     * Taken from the display's panel manager in validate and cast to ScreenManager.
     */
    protected ScreenManager screenManager;

    public void validate()
    {
        if (isInitialised())
        {
            super.validate();
            this.screenManager = (ScreenManager) getDisplay().getPanelManager().getScreenManager();

            // Must run before addLines, because every add method reads the two colour fields; if
            // they were still null, the buttons would get null colours.
            setColourFunctions();
            setBackground(backgroundColourFunction);
            setForeground(foregroundColourFunction);

            // Added before row 0 and with no row break after it, so when enabled the debug button
            // shares the first row.
            addDebugButton();
            addLines();
            setAnchorHighlightOnEntry(true);
        }
    }

    /**
     * Public and separate so a subclass can swap both colours for the whole label; only the
     * foreground depends on the aircraft.
     */
    public void setColourFunctions()
    {
        this.foregroundColourFunction = new EATMPLabelTextColour(this.aircraft);
        this.backgroundColourFunction = new EATMPLabelColour();
    }

    /**
     * Five rows numbered 0 to 4 with four row breaks between them. For example, row 3 holds just
     * the XFL and exit waypoint fields. Each row method is protected, so a subclass can replace
     * one row and keep the rest.
     */
    protected void addLines()
    {
        addLine0();
        addRowBreak();
        addLine1();
        addRowBreak();
        addLine2();
        addRowBreak();
        addLine3();
        addRowBreak();
        addLine4();
    }

    /**
     * Row 0 holds SYSCO, deviation, APW and reminder fields, in that order. None of them registers
     * labelFieldListener; SYSCO and APW are set insensitive and the reminder sensitive.
     */
    protected void addLine0()
    {
        final SYSCOButton syscoButton = new SYSCOButton(this, this.aircraft);
        syscoButton.setFieldDisplayer(new SYSCODisplayer(this.aircraft));
        syscoButton.setBackground(this.backgroundColourFunction);
        syscoButton.setForeground(new SYSCOTextColour(this.aircraft));
        syscoButton.setSensitive(false);
        addField(syscoButton);

        final DeviationButton deviationButton = new DeviationButton(this, this.aircraft);
        deviationButton.setFieldDisplayer(new DeviationDisplayer(this.aircraft));
        deviationButton.setBackground(this.backgroundColourFunction);
        deviationButton.setForeground(new DeviationTextColour(this.aircraft));
        addField(deviationButton);

        // One APW colour object serves as both background and foreground here, unlike the other
        // fields, which pair the shared background with a separate text colour.
        final EATMPAPWLabelTextColour textColour = new EATMPAPWLabelTextColour();
        final APWButton apwButton = new APWButton(this, this.aircraft);
        apwButton.setFieldDisplayer(new APWDisplayer(this.aircraft));
        apwButton.setBackground(textColour);
        apwButton.setForeground(textColour);
        apwButton.setSensitive(false);
        addField(apwButton);

        final ReminderButton pacButton = new ReminderButton(this, this.aircraft);
        pacButton.setFieldDisplayer(new ReminderDisplayer(this.aircraft));
        pacButton.setBackground(this.backgroundColourFunction);
        pacButton.setForeground(new ReminderColour(this.aircraft));
        pacButton.setSensitive(true);
        addField(pacButton);
    }

    /**
     * Row 1 holds callsign, conflict, current sector, next sector and next sector frequency, five
     * fields because addNextSectorButton adds two.
     */
    protected void addLine1()
    {
        addCallsignButton();
        addConflictButton();
        addCurrentSectorButton();
        addNextSectorButton();
    }

    /**
     * Row 2 holds seven fields in this order: AFL, climb/descent arrow, PEL, CFL, ground speed,
     * departure and destination.
     */
    protected void addLine2()
    {
        addAFLButton();
        addClimbDescentArrowButton();
        addPelButton();
        addCflButton();
        addGroundSpeedButton();
        addDepartureButton();
        addDestinationButton();
    }

    protected void addLine3()
    {
        addXFLButton();
        addExitWaypointButton();
    }

    /**
     * Row 4 holds the assigned heading, speed and rate of climb or descent fields.
     */
    protected void addLine4()
    {
        addAssignedHeadingButton();
        addAssignedSpeedButton();
        addAssignedROCDButton();
    }

    /**
     * No field displayer is set for the callsign here; its text colour comes from a
     * callsign-specific function.
     */
    protected void addCallsignButton()
    {
        final EATMPCallsignButton callsignButton = new EATMPCallsignButton(this, this.aircraft);
        callsignButton.addValueChosenListener(this.labelFieldListener);
        callsignButton.setBackground(this.backgroundColourFunction);
        callsignButton.setForeground(new EatmpCallsignTextColour(this.aircraft));
        addField(callsignButton);
    }

    protected void addConflictButton()
    {
        // Neither a displayer nor a foreground is set here, so the conflict field keeps whatever
        // the button sets for itself.
        final ConflictButton conflictButton = new ConflictButton(this, this.aircraft);
        conflictButton.addValueChosenListener(this.labelFieldListener);
        conflictButton.setBackground(this.backgroundColourFunction);
        addField(conflictButton);
    }

    protected void addCurrentSectorButton()
    {
        final CurrentSectorButton currentSectorButton = new CurrentSectorButton(this, this.aircraft);
        currentSectorButton.addValueChosenListener(this.labelFieldListener);
        currentSectorButton.setFieldDisplayer(new CurrentSectorDisplayer(this.aircraft, this));
        currentSectorButton.setBackground(this.backgroundColourFunction);
        currentSectorButton.setForeground(new CurrentSectorTextColour(this.aircraft));
        addField(currentSectorButton);
    }

    protected void addNextSectorButton()
    {
        // getDisplay must return a PVD or this cast throws ClassCastException; both sector fields
        // use its overlap manager.
        final PVD pvd = (PVD) getDisplay();
        final NextSectorButton nextSectorButton = new NextSectorButton(this, this.aircraft);
        nextSectorButton.addValueChosenListener(this.labelFieldListener);
        nextSectorButton.setFieldDisplayer(new NextSectorDisplayer(pvd.getOverlapManager(), this.aircraft, this));
        nextSectorButton.setBackground(this.backgroundColourFunction);
        nextSectorButton.setForeground(new NextSectorTextColour(this.aircraft));
        addField(nextSectorButton);

        // The frequency field gets its own new NextSectorTextColour, so it is coloured by the same
        // rule as the next sector field.
        final NextSectorFrequencyButton nextSectorFreqButton = new NextSectorFrequencyButton(this, this.aircraft);
        nextSectorFreqButton.addValueChosenListener(this.labelFieldListener);
        nextSectorFreqButton.setFieldDisplayer(new NextSectorFrequencyDisplayer(pvd.getOverlapManager(), this.aircraft, this));
        nextSectorFreqButton.setBackground(this.backgroundColourFunction);
        nextSectorFreqButton.setForeground(new NextSectorTextColour(this.aircraft));
        addField(nextSectorFreqButton);
    }

    protected void addAFLButton()
    {
        final AFLButton aflButton = new AFLButton(this, this.aircraft);
        aflButton.addValueChosenListener(this.labelFieldListener);
        aflButton.setBackground(this.backgroundColourFunction);
        aflButton.setForeground(this.foregroundColourFunction);
        // The AFL field is insensitive even though it registers labelFieldListener.
        aflButton.setSensitive(false);
        addField(aflButton);
    }

    protected void addClimbDescentArrowButton()
    {
        final ClimbDescentArrowButton climbArrow = new ClimbDescentArrowButton(this, this.aircraft);
        climbArrow.setFieldDisplayer(new ClimbDescentArrowDisplayer(this.aircraft));
        climbArrow.setBackground(this.backgroundColourFunction);
        climbArrow.setForeground(this.foregroundColourFunction);
        climbArrow.setSensitive(false);
        addField(climbArrow);
    }

    protected void addPelButton()
    {
        final PELButton pelButton = new PELButton(this, this.aircraft);
        pelButton.addValueChosenListener(this.labelFieldListener);
        pelButton.setFieldDisplayer(new PELDisplayer(this.aircraft, this));
        pelButton.setBackground(this.backgroundColourFunction);
        pelButton.setForeground(new PELTextColour(this.aircraft));
        addField(pelButton);
    }

    protected void addCflButton()
    {
        final CFLButton cflButton = new CFLButton(this, this.aircraft);
        cflButton.addValueChosenListener(this.labelFieldListener);
        cflButton.setFieldDisplayer(new CFLDisplayer(this.aircraft, this));
        // The CFL field is added hidden, and this class never calls setVisible(true) on it.
        cflButton.setVisible(false);
        cflButton.setBackground(this.backgroundColourFunction);
        cflButton.setForeground(this.foregroundColourFunction);
        addField(cflButton);
    }

    protected void addGroundSpeedButton()
    {
        final PVD pvd = (PVD) getDisplay();
        final GroundSpeedButton groundSpeedButton = new GroundSpeedButton(this, this.aircraft);
        groundSpeedButton.addValueChosenListener(this.labelFieldListener);
        groundSpeedButton.setFieldDisplayer(new SpeedDisplayer(pvd.getOverlapManager(), this.aircraft, this));
        groundSpeedButton.setBackground(this.backgroundColourFunction);
        groundSpeedButton.setForeground(this.foregroundColourFunction);
        // Like AFL, the ground speed field is insensitive despite its listener registration.
        groundSpeedButton.setSensitive(false);
        addField(groundSpeedButton);
    }

    protected void addDepartureButton()
    {
        final PVD pvd = (PVD) getDisplay();
        final DepartureButton departureButton = new DepartureButton(this, this.aircraft);
        // The departure and destination displayers take the overlap manager and this label rather
        // than the aircraft, and neither field registers labelFieldListener.
        departureButton.setFieldDisplayer(new DepartureDisplayer(pvd.getOverlapManager(), this));
        departureButton.setBackground(this.backgroundColourFunction);
        departureButton.setForeground(this.foregroundColourFunction);
        departureButton.setSensitive(false);
        addField(departureButton);
    }

    protected void addDestinationButton()
    {
        final PVD pvd = (PVD) getDisplay();
        final DestinationButton destinationButton = new DestinationButton(this, this.aircraft);
        destinationButton.setFieldDisplayer(new DestinationDisplayer(pvd.getOverlapManager(), this));
        destinationButton.setBackground(this.backgroundColourFunction);
        destinationButton.setForeground(this.foregroundColourFunction);
        destinationButton.setSensitive(false);
        addField(destinationButton);
    }

    protected void addXFLButton()
    {
        final XFLButton xflButton = new XFLButton(this, this.aircraft);
        xflButton.addValueChosenListener(this.labelFieldListener);
        xflButton.setFieldDisplayer(new XFLDisplayer(this.aircraft, this));
        xflButton.setBackground(this.backgroundColourFunction);
        xflButton.setForeground(new XFLTextColour(this.aircraft));
        addField(xflButton);
    }

    protected void addExitWaypointButton()
    {
        final PVD pvd = (PVD) getDisplay();
        final ExitWaypointButton exitWaypointButton = new ExitWaypointButton(this, this.aircraft);
        exitWaypointButton.addValueChosenListener(this.labelFieldListener);
        exitWaypointButton.setFieldDisplayer(new ExitWaypointDisplayer(pvd.getOverlapManager(), this, this.aircraft));
        exitWaypointButton.setBackground(this.backgroundColourFunction);
        exitWaypointButton.setForeground(this.foregroundColourFunction);
        addField(exitWaypointButton);
    }

    protected void addAssignedHeadingButton()
    {
        // The only button here that also receives aircraftSymbol.
        final AssignedHeadingButton assignedHeadingButton = new AssignedHeadingButton(this, this.aircraftSymbol,
                this.aircraft);
        assignedHeadingButton.addValueChosenListener(this.labelFieldListener);
        assignedHeadingButton.setFieldDisplayer(new AssignedHeadingDisplayer(this.aircraft, this));
        assignedHeadingButton.setBackground(this.backgroundColourFunction);
        assignedHeadingButton.setForeground(this.foregroundColourFunction);
        addField(assignedHeadingButton);
    }

    protected void addAssignedSpeedButton()
    {
        final AssignedSpeedButton assignedSpeedButton = new AssignedSpeedButton(this, this.aircraft);
        assignedSpeedButton.addValueChosenListener(this.labelFieldListener);
        assignedSpeedButton.setFieldDisplayer(new AssignedSpeedDisplayer(this.aircraft, this));
        assignedSpeedButton.setBackground(this.backgroundColourFunction);
        assignedSpeedButton.setForeground(this.foregroundColourFunction);
        addField(assignedSpeedButton);
    }

    protected void addAssignedROCDButton()
    {
        final AssignedROCDButton assignedROCDButton = new AssignedROCDButton(this, this.aircraft);
        assignedROCDButton.addValueChosenListener(this.labelFieldListener);
        assignedROCDButton.setFieldDisplayer(new AssignedROCDDisplayer(this.aircraft, this));
        assignedROCDButton.setBackground(this.backgroundColourFunction);
        assignedROCDButton.setForeground(this.foregroundColourFunction);
        addField(assignedROCDButton);
    }

    protected void addDebugButton()
    {
        // The debug button is added only when EATMPLabelDefaults.labelDebug is true.
        if (EATMPLabelDefaults.labelDebug)
        {
            addField(new DebugButton(this, this.aircraft));
        }
    }
}
