/*
 * Shows ASAS spacing information for a flight as a row of child buttons: merge fix, actual
 * separation, a slash, and required separation. validate obtains the AsasManager plugin, its
 * configuration window and highlighter, builds the four children and registers listeners. Each
 * flight, configuration or highlight change then runs update, which decides which parts are
 * visible, lays them out left to right and sets the field width. The pilot report listener only
 * refreshes the actual-separation text. hasDisplayableData, computed in update, decides whether
 * the field is shown at all.
 */
package mivitor.echoes.aclabel.buttons.alert;

import atc.common.asas.clearance.AsasClearance;
import atc.common.asas.clearance.MergeAndFollowInstruction;
import atc.common.asas.ias.AsasReport;
import atc.fm.entity.Flight;

import mivitor.graphics.asas.highlight.AsasHighlightListener;
import mivitor.graphics.asas.highlight.AsasHighlighter;
import mivitor.graphics.label.AircraftLabel;
import mivitor.graphics.label.FieldButton;
import mivitor.screenmanager.asas.AsasConfigurationListener;
import mivitor.screenmanager.asas.AsasConfigurationWindow;
import mivitor.screenmanager.asas.AsasManager;

import gsdk.aws.AwsButton;
import gsdk.events.EventListener;
import gsdk.events.EventObject;

import java.rmi.RemoteException;
import java.text.DecimalFormat;

public class AsasInstructionButton extends FieldButton
{
    private static final String BUTTON_NAME = "ASAS.INSTR";
    private Flight flight;
    private InnerButton mergeFixButton;
    private InnerButton actualSeparationButton;
    private InnerButton slashButton;
    private InnerButton requiredSeparationButton;
    private AsasHighlighter asasHighlighter;
    private AsasManager asasManager;
    private AsasConfigurationWindow asasConfigurationWindow;
    private static final String EMPTY_STRING = "";
    protected static final DecimalFormat separationFormatter = new DecimalFormat("#0.#");
    /**
     * Written only by update; it stays false until update has found a separation to show.
     */
    private boolean hasDisplayableData;

    public AsasInstructionButton(AircraftLabel aircraftLabel, Flight flight)
    {
        super(aircraftLabel, aircraftLabel.getName() + BUTTON_NAME);
        this.flight = flight;
        setLabel(EMPTY_STRING);
    }

    public void validate()
    {
        // Only super.validate depends on initialisation; the lookups, child creation and
        // registrations below run on every validate call.
        if (isInitialised())
        {
            super.validate();
        }

        // The configuration window and highlighter come from the manager plugin and are used by
        // update and destroy.
        asasManager = (AsasManager) getDisplay().getContext().getPlugin(AsasManager.class, null);
        asasConfigurationWindow = asasManager.getAsasConfigurationWindow();
        asasHighlighter = asasManager.getAsasHighlighter();

        // Children are added in display order; update later sets their x positions from the widths
        // of the children to their left.
        mergeFixButton = new InnerButton();
        mergeFixButton.setLabel(EMPTY_STRING);
        addWidget(mergeFixButton);
        actualSeparationButton = new InnerButton();
        actualSeparationButton.setLabel(EMPTY_STRING);
        addWidget(actualSeparationButton);
        slashButton = new InnerButton();
        slashButton.setLabel("/");
        addWidget(slashButton);
        requiredSeparationButton = new InnerButton();
        requiredSeparationButton.setLabel(EMPTY_STRING);
        addWidget(requiredSeparationButton);

        // The three flight events plus configuration and highlight changes all recompute the
        // layout, except the report event, which only relabels.
        flight.registerForChangeEvent("AsasConformance", asasConformanceListener);
        flight.registerForChangeEvent("AssignedAsas", asasClearanceListener);
        flight.registerForChangeEvent("AsasReport", asasReportListener);
        asasConfigurationWindow.addAsasConfigurationListener(configChangeListener);
        asasHighlighter.addAsasHighlightListener(asasHighlightListener);
    }

    public void destroy()
    {
        // Detaches from the manager's shared configuration window and highlighter before the base
        // teardown.
        asasConfigurationWindow.removeAsasConfigurationListener(configChangeListener);
        asasHighlighter.removeAsasHighlightListener(asasHighlightListener);
        super.destroy();
    }

    public boolean isDisplayable()
    {
        if (super.isDisplayable() && hasDisplayableData)
            return true;

        return false;
    }

    private void update()
    {
        AsasClearance asasClearance = flight.getClearance().getAsasClearance();

        // An active conformance alert or a missing ASAS clearance hides the whole field, and the
        // child positions are left as they were.
        if (flight.getMonitoredAsas().hasConformanceAlert() || asasClearance == null)
        {
            hasDisplayableData = false;
            return;
        }

        // A highlighted flight shows every available part regardless of the spacing options
        // selected in the configuration window.
        boolean showAllAsasInfo = asasHighlighter.isHightlightedFlight(flight) ? true : false;
        // All optional parts start hidden, and each block below re-shows only what applies.
        mergeFixButton.setVisible(false);
        actualSeparationButton.setVisible(false);
        requiredSeparationButton.setVisible(false);
        int actualSeparationButtonX = 0;
        int slashButtonX = 0;

        // ACTUAL SEPARATION. // 
        AsasReport report = flight.getMonitoredAsas().getPilotAsasReport();
        // Actual spacing needs a pilot report and either the highlight or the actual-spacing
        // option.
        if (report != null && (showAllAsasInfo || asasConfigurationWindow.isActualSpacingSelected()))
        {
            if (report.asasSeparation != null)
            {
                actualSeparationButton.setVisible(true);
                actualSeparationButton.setLabel(report.asasSeparation.toString(false));
                slashButtonX = actualSeparationButton.getWidth();
            }

            if (report.asasInstruction != null && report.asasInstruction instanceof MergeAndFollowInstruction)
            {
                mergeFixButton.setVisible(true);
                mergeFixButton.setLabel(((MergeAndFollowInstruction) report.asasInstruction).getMergeFix());
                actualSeparationButtonX = mergeFixButton.getWidth();
                // The slash sits after both earlier parts: merge fix width 30 and separation width
                // 25 give a separation at x=30 and a slash at x=55.
                slashButtonX += actualSeparationButtonX;
            }
        }

        // Without a report both x values stay 0, so the slash sits at the left edge.
        actualSeparationButton.setLocation(actualSeparationButtonX, 0);
        slashButton.setLocation(slashButtonX, 0);

        // REQUIRED SEPARATION. //
        if (asasManager.hasRelevantAsasClearance(flight) && (showAllAsasInfo
            || !asasClearance.isAsasTargetConfirmed() || asasConfigurationWindow.isRequiredSpacingSelected()))
        {
            // The target flight is looked up by callsign, and the required separation value for it
            // comes from the configuration window.
            Flight targetFlight = (Flight) flight.getManager().getEntity(asasClearance.getAsasTargetCallsign());
            requiredSeparationButton.setVisible(true);
            requiredSeparationButton.setLabel(Integer.toString(asasConfigurationWindow.getRequiredAsasSeparation(targetFlight)));
            // Placed just right of the slash and given the full field height.
            requiredSeparationButton.setBounds(slashButton.getX() + slashButton.getWidth(), 0,
                requiredSeparationButton.getWidth(), getHeight());
        }

        // The field width ends at the required-separation child's right edge, using its current
        // bounds whether or not it is visible.
        setWidth(requiredSeparationButton.getX() + requiredSeparationButton.getWidth());
        // A merge fix alone does not make the field displayable; one of the two separations must
        // be visible.
        hasDisplayableData = requiredSeparationButton.isVisible() || actualSeparationButton.isVisible();
    }

    private AsasHighlightListener asasHighlightListener = new AsasHighlightListener()
    {
        public void notifyAsasHighlight(Flight subjectFlight)
        {
            update();
        }
    };

    private AsasConfigurationListener configChangeListener = new AsasConfigurationListener()
    {
        public void notifyConfigurationChange()
        {
            update();
        }
    };

    private EventListener asasClearanceListener = new EventListener()
    {
        public void notify(EventObject e) throws RemoteException
        {
            update();
        }
    };

    private EventListener asasConformanceListener = new EventListener()
    {
        public void notify(EventObject e) throws RemoteException
        {
            update();
        }
    };

    private EventListener asasReportListener = new EventListener()
    {
        public void notify(EventObject e) throws RemoteException
        {
            AsasReport report = flight.getMonitoredAsas().getPilotAsasReport();
            // Only the text changes here; visibility and positions wait for the next update.
            if (report != null && report.asasSeparation != null) actualSeparationButton.setLabel(report.asasSeparation.toString(false));
        }
    };

    /**
     * Child button that copies the field's font, foreground function and height, and draws without
     * border, shadow or background. It auto-fits its width to its label, which update uses for
     * layout, and does not consume events.
     */
    public class InnerButton extends AwsButton
    {
        public InnerButton()
        {
            setFont(AsasInstructionButton.this.getFont());
            setForeground(AsasInstructionButton.this.getForegroundFunction());
            setBorder(false);
            setShadow(false);
            setAutoFit(true);
            setTransparent(true);
            setConsumeEvent(false);
            setHeight(AsasInstructionButton.this.getHeight());
        }
    }
}
