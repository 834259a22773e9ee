/*
 * Builds an aircraft label made of rows of buttons, each with a background colour, a foreground
 * colour and usually a field displayer bound to the aircraft. validate does nothing until the
 * label is initialised; then it takes the overlap manager from the PVD display, runs the parent's
 * validation, creates the PAC updater, the PAC indicator button and the shared colour functions,
 * and only then adds the rows, because every row uses them. Rows 0, 2, 3, 4 and 5 each begin with
 * an alignment button that takes the PAC indicator button as its reference and that row's
 * RowVisibility. Row 5 and the ASAS indicator are added only when an ASAS manager is present.
 * formatComponent moves the label up or down as row 0 gains or loses height.
 */
package mivitor.echoes.aclabel;

import mivitor.eatmp.buttons.ConflictButton;
import mivitor.eatmp.buttons.SYSCOButton;
import mivitor.eatmp.colourfunctions.CurrentSectorTextColour;
import mivitor.eatmp.colourfunctions.EatmpCallsignTextColour;
import mivitor.eatmp.colourfunctions.NextSectorTextColour;
import mivitor.eatmp.colourfunctions.PELTextColour;
import mivitor.eatmp.colourfunctions.SYSCOTextColour;
import mivitor.eatmp.colourfunctions.TrajectoryInteractionTextColour;
import mivitor.eatmp.colourfunctions.XFLTextColour;
import mivitor.eatmp.displayfunctions.ClimbDescentArrowDisplayer;
import mivitor.eatmp.displayfunctions.CurrentSectorDisplayer;
import mivitor.eatmp.displayfunctions.NextSectorDisplayer;
import mivitor.eatmp.displayfunctions.NextSectorFrequencyDisplayer;
import mivitor.eatmp.displayfunctions.PELDisplayer;
import mivitor.eatmp.displayfunctions.SYSCODisplayer;
import mivitor.eatmp.displayfunctions.SpeedDisplayer;
import mivitor.eatmp.displayfunctions.TrajectoryInteractionDisplayer;
import mivitor.echoes.aclabel.buttons.AlignmentButton;
import mivitor.echoes.aclabel.buttons.AsasIndicatorButton;
import mivitor.echoes.aclabel.buttons.AssignedHeadingButton;
import mivitor.echoes.aclabel.buttons.AssignedROCDButton;
import mivitor.echoes.aclabel.buttons.AssignedSpeedButton;
import mivitor.echoes.aclabel.buttons.CallsignButton;
import mivitor.echoes.aclabel.buttons.CflButton;
import mivitor.echoes.aclabel.buttons.ExitWaypointButton;
import mivitor.echoes.aclabel.buttons.PacIndicatorButton;
import mivitor.echoes.aclabel.buttons.PelButton;
import mivitor.echoes.aclabel.buttons.SpdNextSectorButton;
import mivitor.echoes.aclabel.buttons.SsrButton;
import mivitor.echoes.aclabel.buttons.XflButton;
import mivitor.echoes.aclabel.buttons.alert.LabelAlertButton;
import mivitor.echoes.aclabel.buttons.alert.PacMessageUpdater;
import mivitor.echoes.colourfunctions.PacIndicatorColour;
import mivitor.echoes.displayfunctions.AsasDisplayer;
import mivitor.echoes.displayfunctions.ExitWaypointDisplayer;
import mivitor.echoes.displayfunctions.PacInfoDisplayer;
import mivitor.echoes.displayfunctions.RowVisibility;
import mivitor.echoes.displayfunctions.SpdAssignedHeadingDisplayer;
import mivitor.echoes.displayfunctions.SpdAssignedROCDDisplayer;
import mivitor.echoes.displayfunctions.SpdAssignedSpeedDisplayer;
import mivitor.echoes.displayfunctions.SpdCflDisplayer;
import mivitor.echoes.displayfunctions.SsrDisplayer;
import mivitor.echoes.displayfunctions.XFLDisplayer;
import mivitor.graphics.buttons.AFLButton;
import mivitor.graphics.buttons.ClimbDescentArrowButton;
import mivitor.graphics.buttons.CurrentSectorButton;
import mivitor.graphics.buttons.GroundSpeedButton;
import mivitor.graphics.buttons.NextSectorFrequencyButton;
import mivitor.graphics.buttons.TrajectoryInteractionButton;
import mivitor.graphics.colourfunctions.LabelColour;
import mivitor.graphics.colourfunctions.LabelTextColour;
import mivitor.graphics.dl.buttons.aclabel.AcmDebugButton;
import mivitor.graphics.pvd.LabelDisplayManager;
import mivitor.graphics.pvd.PVD;

import gsdk.geometry.Position;
import gsdk.resources.Resources;

/**
 * Utilising many of the components of an ECHOES label, plus EATMP specific buttons.
 *
 */
public class SpdAccLabel
        extends SpdLabel
{
    /**
     * Read once when the class loads, from resources with no context, defaulting to false.
     */
    private static final boolean DEBUG_BUTTON_REQUIRED = Resources.getBoolean(null, "LABEL.DEBUG", false);
    
    protected LabelColour backgroundColourFunction;
    protected LabelTextColour foregroundColourFunction;
    private PacMessageUpdater pacUpdater;
    private PacIndicatorButton pacButton;
    private LabelAlertButton alertButton;
    /**
     * Assigned in validate before any row is built; the speed and exit waypoint displayers take
     * it, while row 1 asks the PVD again.
     */
    protected LabelDisplayManager overlapManager; // Necessary for displayers.

    @Override
    public void validate()
    {
        // Each call that passes this check creates new PAC objects and colour functions and runs
        // addLines again.
        if (isInitialised())
        {
            // The display must be a PVD, otherwise the cast throws ClassCastException.
            overlapManager = ((PVD) getDisplay()).getOverlapManager();
            
            super.validate();
            // The PAC objects are created after the parent's validation and from the aircraft
            // field, and before addLines, which reads pacButton in every row.
            pacUpdater = new PacMessageUpdater(aircraft);
            pacButton = new PacIndicatorButton(this, aircraft);
            foregroundColourFunction = new LabelTextColour(this, aircraft);
            // These two colour functions are shared by most buttons; buttons with their own text
            // colour replace only the foreground.
            backgroundColourFunction = new LabelColour();
            
            setBackground(backgroundColourFunction);
            setForeground(foregroundColourFunction);

            // When enabled, the debug field is added before any row.
            addDebugButton();
            addLines();
            setAnchorHighlightOnEntry(true);
        }
    }

    /**
     * A row break follows every row, including the last, and follows row 5 even when row 5 adds no
     * fields.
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
        addRowBreak();

        addLine5();
        addRowBreak();
    }

    /**
     * The header line containing pac alignment, alert, SYSCO.
     */
    protected void addLine0()
    {
        // Only the alert and SYSCO buttons are registered with this row's visibility; the
        // alignment button receives the visibility object itself.
        RowVisibility row0Visiblity = new RowVisibility();

        AlignmentButton pacAlignment0 = new AlignmentButton(this, row0Visiblity);
        pacAlignment0.setBackground(backgroundColourFunction);
        // Every alignment button takes the same PAC indicator button as its reference, so
        // pacButton must exist before any row is built.
        pacAlignment0.setReferenceButton(pacButton);
        addField(pacAlignment0);

        alertButton = new LabelAlertButton(this, aircraft, pacUpdater);
        alertButton.setBackground(backgroundColourFunction);
        // The alert foreground is the fixed warning colour rather than the label's text colour
        // function.
        alertButton.setForeground(LabelColour.WARNING_COLOUR);
        row0Visiblity.addRowButton(alertButton);
        addField(alertButton);
        
        SYSCOButton syscoButton = new SYSCOButton(this, aircraft);
        syscoButton.setFieldDisplayer(new SYSCODisplayer(aircraft));
        syscoButton.setBackground(backgroundColourFunction);
        syscoButton.setForeground(new SYSCOTextColour(aircraft));
        // SYSCO is display only: it has no value-chosen listener and is not sensitive.
        syscoButton.setSensitive(false);
        row0Visiblity.addRowButton(syscoButton);
        addField(syscoButton);
    }

    /**
     * The line containing pac indicator, callsign, conflict, current sector, next sector,
     * next sector frequency and ASAS indicator.
     */
    protected void addLine1()
    {
        // Row 1 gets the overlap manager from the PVD again instead of using the field; both come
        // from the same display.
        PVD pvd = (PVD) getDisplay();
        
        pacButton.setBackground(backgroundColourFunction);
        pacButton.setForeground(new PacIndicatorColour(this, aircraft));
        pacButton.setFieldDisplayer(new PacInfoDisplayer(aircraft));
        // The PAC indicator button is created in validate; here it only gets its colours and
        // displayer before being added as the first field of row 1.
        addField(pacButton);

        CallsignButton callsignButton = new CallsignButton(this, aircraft);
        callsignButton.addValueChosenListener(labelFieldListener);
        callsignButton.setBackground(backgroundColourFunction);
        callsignButton.setForeground(new EatmpCallsignTextColour(aircraft));
        // The callsign keeps the EATMP callsign colour function, and its alert foreground colour
        // is set to null.
        callsignButton.setAlertForegroundColour(null);
        addField(callsignButton);

        ConflictButton conflictButton = new ConflictButton(this, aircraft);
        conflictButton.addValueChosenListener(labelFieldListener);
        conflictButton.setBackground(backgroundColourFunction);
        addField(conflictButton);

        CurrentSectorButton currentSectorButton = new CurrentSectorButton(this, aircraft);
        currentSectorButton.addValueChosenListener(labelFieldListener);
        currentSectorButton.setFieldDisplayer(new CurrentSectorDisplayer(aircraft, this));
        currentSectorButton.setBackground(backgroundColourFunction);
        currentSectorButton.setForeground(new CurrentSectorTextColour(aircraft));
        addField(currentSectorButton);

        SpdNextSectorButton nextSectorButton = new SpdNextSectorButton(this, aircraft);
        nextSectorButton.addValueChosenListener(labelFieldListener);
        nextSectorButton.setFieldDisplayer(new NextSectorDisplayer(pvd.getOverlapManager(), aircraft, this));
        nextSectorButton.setBackground(backgroundColourFunction);
        nextSectorButton.setForeground(new NextSectorTextColour(aircraft));
        addField(nextSectorButton);

        NextSectorFrequencyButton nextSectorFreqButton = new NextSectorFrequencyButton(this, aircraft);
        nextSectorFreqButton.addValueChosenListener(labelFieldListener);
        nextSectorFreqButton.setFieldDisplayer(new NextSectorFrequencyDisplayer(pvd.getOverlapManager(), aircraft, this));
        nextSectorFreqButton.setBackground(backgroundColourFunction);
        nextSectorFreqButton.setForeground(new NextSectorTextColour(aircraft));
        addField(nextSectorFreqButton);

        // The same asasManager check governs row 5, so the ASAS indicator and the SSR row appear
        // together or not at all.
        if (asasManager != null)
        {
            AsasIndicatorButton asasIndicatorButton = new AsasIndicatorButton(this, aircraft);
            asasIndicatorButton.setFieldDisplayer(new AsasDisplayer(aircraft, this));
            asasIndicatorButton.setBackground(backgroundColourFunction);
            asasIndicatorButton.setForeground(foregroundColourFunction);
            addField(asasIndicatorButton);
        }
    }

    /**
     * The line containing pac alignment, AFL, arrow, PEL, CFL, GS.
     */
    protected void addLine2()
    {
        // Only the alignment button is tied to row 2's visibility; none of the level or speed
        // buttons are registered with it.
        RowVisibility row2Visiblity = new RowVisibility();
        
        AlignmentButton pacAlignment2 = new AlignmentButton(this, row2Visiblity);
        pacAlignment2.setBackground(backgroundColourFunction);
        pacAlignment2.setReferenceButton(pacButton);
        addField(pacAlignment2);

        AFLButton aflButton = new AFLButton(this, aircraft);
        aflButton.addValueChosenListener(labelFieldListener);
        aflButton.setBackground(backgroundColourFunction);
        aflButton.setForeground(foregroundColourFunction);
        // AFL, the climb arrow and ground speed are not sensitive, although AFL and ground speed
        // still get the field listener.
        aflButton.setSensitive(false);
        addField(aflButton);
        
        ClimbDescentArrowButton climbArrow = new ClimbDescentArrowButton(this, aircraft);
        climbArrow.setFieldDisplayer(new ClimbDescentArrowDisplayer(aircraft));
        climbArrow.setBackground(backgroundColourFunction);
        climbArrow.setForeground(foregroundColourFunction);
        climbArrow.setSensitive(false);
        addField(climbArrow);
        
        PelButton pelButton = new PelButton(this, aircraft);
        pelButton.addValueChosenListener(labelFieldListener);
        pelButton.setFieldDisplayer(new PELDisplayer(aircraft, this));
        pelButton.setBackground(backgroundColourFunction);
        pelButton.setForeground(new PELTextColour(aircraft));
        addField(pelButton);
        
        CflButton cflButton = new CflButton(this, aircraft);
        cflButton.addValueChosenListener(labelFieldListener);
        cflButton.setFieldDisplayer(new SpdCflDisplayer(aircraft, this));
        // The CFL field is added and wired like the others but starts hidden.
        cflButton.setVisible(false);
        cflButton.setBackground(backgroundColourFunction);
        cflButton.setForeground(foregroundColourFunction);
        addField(cflButton);
        
        GroundSpeedButton groundSpeedButton = new GroundSpeedButton(this, aircraft);
        groundSpeedButton.addValueChosenListener(labelFieldListener);
        groundSpeedButton.setFieldDisplayer(new SpeedDisplayer(overlapManager, aircraft, this));
        groundSpeedButton.setBackground(backgroundColourFunction);
        groundSpeedButton.setForeground(foregroundColourFunction);
        groundSpeedButton.setSensitive(false);
        addField(groundSpeedButton);
    }
    
    /**
     * The line containing pac alignment, XFL, exit waypoint.
     */
    protected void addLine3()
    {
        // Row 3 registers both of its buttons, XFL and exit waypoint, with its visibility.
        RowVisibility row3Visiblity = new RowVisibility();

        AlignmentButton pacAlignment3 = new AlignmentButton(this, row3Visiblity);
        pacAlignment3.setReferenceButton(pacButton);
        pacAlignment3.setBackground(backgroundColourFunction);
        addField(pacAlignment3);

        XflButton xflButton = new XflButton(this, aircraft);
        xflButton.addValueChosenListener(labelFieldListener);
        xflButton.setFieldDisplayer(new XFLDisplayer(aircraft, this));
        xflButton.setBackground(backgroundColourFunction);
        xflButton.setForeground(new XFLTextColour(aircraft));
        row3Visiblity.addRowButton(xflButton);
        addField(xflButton);
        
        ExitWaypointButton exitWaypointButton = new ExitWaypointButton(this, aircraft);
        exitWaypointButton.addValueChosenListener(labelFieldListener);
        exitWaypointButton.setFieldDisplayer(new ExitWaypointDisplayer(overlapManager, aircraft, this));
        exitWaypointButton.setBackground(backgroundColourFunction);
        exitWaypointButton.setForeground(foregroundColourFunction);
        row3Visiblity.addRowButton(exitWaypointButton);
        addField(exitWaypointButton);
    }
    
    /**
     * The line containing pac alignment, TII, assigned heading, assigned speed,
     * assigned rate of climb/descent.
     */
    protected void addLine4()
    {
        // All four buttons of row 4 are registered with its visibility: trajectory interaction,
        // heading, speed and rate of climb or descent.
        RowVisibility row4Visiblity = new RowVisibility();

        AlignmentButton pacAlignment4 = new AlignmentButton(this, row4Visiblity);
        pacAlignment4.setReferenceButton(pacButton);
        pacAlignment4.setBackground(backgroundColourFunction);
        addField(pacAlignment4);
        
        TrajectoryInteractionButton tiiButton = new TrajectoryInteractionButton(this, aircraft);
        tiiButton.setBackground(backgroundColourFunction);
        tiiButton.setForeground(new TrajectoryInteractionTextColour(this, aircraft));
        tiiButton.setFieldDisplayer(new TrajectoryInteractionDisplayer(this, aircraft));
        row4Visiblity.addRowButton(tiiButton);
        addField(tiiButton);

        // The heading button is the only field given the aircraft symbol as well as the aircraft.
        AssignedHeadingButton hdgButton = new AssignedHeadingButton(this, aircraftSymbol, aircraft);
        hdgButton.setFieldDisplayer(new SpdAssignedHeadingDisplayer(aircraft, this));
        hdgButton.setBackground(backgroundColourFunction);
        hdgButton.setForeground(foregroundColourFunction);
        hdgButton.addValueChosenListener(labelFieldListener);
        row4Visiblity.addRowButton(hdgButton);
        addField(hdgButton);

        AssignedSpeedButton assignedSpeedButton = new AssignedSpeedButton(this, aircraft);
        assignedSpeedButton.addValueChosenListener(labelFieldListener);
        assignedSpeedButton.setFieldDisplayer(new SpdAssignedSpeedDisplayer(aircraft, this));
        assignedSpeedButton.setBackground(backgroundColourFunction);
        assignedSpeedButton.setForeground(foregroundColourFunction);
        row4Visiblity.addRowButton(assignedSpeedButton);
        addField(assignedSpeedButton);
        
        AssignedROCDButton assignedROCDButton = new AssignedROCDButton(this, aircraft);
        assignedROCDButton.addValueChosenListener(labelFieldListener);
        assignedROCDButton.setFieldDisplayer(new SpdAssignedROCDDisplayer(aircraft, this));
        assignedROCDButton.setBackground(backgroundColourFunction);
        assignedROCDButton.setForeground(foregroundColourFunction);
        row4Visiblity.addRowButton(assignedROCDButton);
        addField(assignedROCDButton);
    }
    
    /**
     * The line containing pac alignment and SSR.
     */
    protected void addLine5()
    {
        // Without an ASAS manager this row adds no fields, although addLines still adds a row
        // break after it.
        if (asasManager != null)
        {
            RowVisibility row5Visiblity = new RowVisibility();
    
            AlignmentButton pacAlignment5 = new AlignmentButton(this, row5Visiblity);
            pacAlignment5.setReferenceButton(pacButton);
            pacAlignment5.setBackground(backgroundColourFunction);
            addField(pacAlignment5);
            
            SsrButton ssrButton = new SsrButton(this, aircraft);
            ssrButton.setFieldDisplayer(new SsrDisplayer(aircraft, this));
            ssrButton.setBackground(backgroundColourFunction);
            ssrButton.setForeground(foregroundColourFunction);
            row5Visiblity.addRowButton(ssrButton);
            addField(ssrButton);
        }
    }
    
    /**
     * Method overridden to move label as necessary if top line is hidden.
     */
    @Override
    public void formatComponent()
    {
        // With fewer than two children the label is not built yet, so this returns before any
        // shift and also skips the parent's formatting.
        if (getChildren().size() < 2)
        {
            return;
        }
        // Example: if row 0 grows to 12 while unshifted, line0Adjustment becomes 12 and Y drops by
        // 12, so the rows below stay put on screen; when row 0 returns to 0, Y is raised by the
        // saved 12, because its current height is then 0.
        if (!isShowing && getChild(0).getHeight() > 0)
        {
            line0Adjustment = getChild(0).getHeight();
            setY(getY() - line0Adjustment);
            isShowing = true;
        }
        else if (isShowing && getChild(0).getHeight() == 0)
        {
            setY(getY() + line0Adjustment);
            isShowing = false;
        }
        super.formatComponent();
    }
    
    /**
     * Records whether Y is currently shifted by line0Adjustment; both start with no shift.
     */
    private boolean isShowing = false;    
    private int line0Adjustment = 0;

    
    protected void addDebugButton()
    {
        if (DEBUG_BUTTON_REQUIRED)
        {
            // The debug button gets only the label and aircraft, with no colours, displayer or
            // listener.
            addField(new AcmDebugButton(this, aircraft));
        }
    }

    /**
     * The override is empty, so positions passed to update are ignored by this label.
     */
    @Override
    public void update(Position P)
    {
    }
}
