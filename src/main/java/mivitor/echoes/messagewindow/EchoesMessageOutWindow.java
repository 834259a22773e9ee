/*
 * Shows outgoing coordination and datalink messages as rows in a split list that validate builds
 * once the window is initialised. Each coordination request or rejection, route proposal and
 * datalink clearance becomes one row of small buttons, identified by its key. Coordination and
 * route rows go into the top part of the list, and datalink rows go into the bottom part. Two row
 * layouts are kept: the main one for coordination and route rows, and a separate one for the five
 * datalink cells. Every row is associated with its flight, and every row except a request row
 * removes itself on a button-3 action.
 */
package mivitor.echoes.messagewindow;

import atc.coordination.client.dialogues.AgreementDialogueContext;
import atc.coordination.client.dialogues.UnitRouteDialogue;
import atc.coordination.common.dialogues.AgreementDialogues;
import atc.datalink.server.DatalinkDefaults;
import atc.datalink.utilities.DatalinkClearanceStrings;
import atc.fm.entity.Clearance;
import atc.fm.entity.Flight;

import torretec.airspace.entity.Unit;

import mivitor.eatmp.buttons.EATMPCallsignButton;
import mivitor.eatmp.colourfunctions.EATMPLabelColour;
import mivitor.eatmp.colourfunctions.EatmpCallsignTextColour;
import mivitor.eatmp.messagewindow.EATMPMessageWindow;
import mivitor.echoes.aclabel.buttons.CallsignButton;
import mivitor.graphics.flightleg.appearance.FlightLegColours;
import mivitor.graphics.label.ValueChosenEvent;
import mivitor.graphics.messagewindow.MessageWindow;

import gsdk.aws.AwsButton;
import gsdk.aws.AwsSplitList;
import gsdk.aws.container.AwsRow;
import gsdk.aws.container.AwsRowLayout;
import gsdk.aws.event.AwsActionAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.utilities.TimeManager;

import java.awt.Color;

public class EchoesMessageOutWindow extends EATMPMessageWindow {
    private static final String MESSAGE_OUT = "Message OUT";
    /**
     * Fetched once when the class loads and shared by all instances; addDatalinkEntry uses it to
     * turn a clearance into label and value text.
     */
    private static final DatalinkClearanceStrings clearanceStrings = DatalinkDefaults.getClearanceStrings();

    /* Column width constants */
    private final static int TO_SECTOR_WIDTH = 140;
    private final static int COORDINATION_TYPE_WIDTH = 150;
    protected final static int FROM_WIDTH = 95;
    protected final static int TO_WIDTH = 20;
    protected final static int TO_VALUE_WIDTH = 40;
    protected final static int REJECTED_WIDTH = 80;

    /* The clearance value button is limited to a fixed maximum width. */
    private final static int CLEARANCE_VALUE = 150;
    private final static int SPACER_WIDTH = 140;
    private final static int CLEARANCE_VALUE_WIDTH = 235;

    protected static final String TRAJ_LABEL = "TRAJ";
    protected static final String COTRAC_LABEL = "REVERT";

    /**
     * Stays null until validate runs on an initialised window, so addDatalinkEntry depends on
     * validate having run first, just as the other add methods depend on the splitList built
     * there.
     */
    private AwsRowLayout datalinkLayout;

    public EchoesMessageOutWindow() {
        super();
    }

    @Override
    public void validate() {
        // On a window that is not yet initialised, validate does nothing at all, not even the
        // superclass validation.
        if(isInitialised()) {

            super.validate();

            setTitle(MESSAGE_OUT);
            setName(MESSAGE_OUT);

            setIconiseButton(true);

            /* super.validate is called again now that the title and name are set. */
            super.validate();

            // The main layout gets seven field formats, added in this order; coordination and
            // route rows built on it add their cells in the same left-to-right order.
            layout.addFieldFormat(TO_SECTOR_WIDTH);
            layout.addFieldFormat(COORDINATION_TYPE_WIDTH - 65);
            layout.addFieldFormat(CLEARANCE_VALUE);
            layout.addFieldFormat(FROM_WIDTH);
            layout.addFieldFormat(TO_WIDTH);
            layout.addFieldFormat(TO_VALUE_WIDTH);
            layout.addFieldFormat(REJECTED_WIDTH);

            splitList = new AwsSplitList(this, "LIST");
            // The resizer is handed only the main layout, so resize handling goes through that
            // layout.
            splitList.registerFor(new MessageWindow.FrameResizer(this, layout), "RESIZE");
            splitList.setTransparent(false);
            splitList.setBackground(BACKGROUND);

            setPane(splitList);

            /* A separate layout is used for the datalink entries. */
            datalinkLayout = new AwsRowLayout();
            // These five formats match the five cells a datalink row can hold: time, blank
            // to-sector cell, callsign, clearance label and clearance value.
            datalinkLayout.addFieldFormat(FROM_WIDTH - 35); /* Time to To Sector */
            datalinkLayout.addFieldFormat(TO_SECTOR_WIDTH);
            datalinkLayout.addFieldFormat(COORDINATION_TYPE_WIDTH - 65);
            datalinkLayout.addFieldFormat(CLEARANCE_VALUE);
            datalinkLayout.addFieldFormat(CLEARANCE_VALUE_WIDTH);
        }
    }

    /**
     * An additional field, currentValue, allows an appropriate three entry field
     * to be constructed.
     */
    @Override
    public void addEntry(String key, double time, final Flight flight, Unit toUnit, String coordinationType, int currentValue, int proposedValue, int command) {

        // Only request and reject commands produce a row; any other command leaves the window
        // unchanged. Each new row also clears the iconised state, so an arriving entry brings the
        // window up.
        if(AgreementDialogues.isRequest(command)) {
            setIconised(false);
            TimeManager timeManager = flight.getManager().getTimeManager();
            final AwsRow row = new AwsRow(splitList, key, layout);
            row.setBackground(BACKGROUND);
            row.setTransparent(false);
            row.setHighlightEntireRow(true);

            /* Specify the content of the row with the relevant buttons: */
            /* Time and To sector: */
            row.addWidget(makeButton(row, timeManager.getTimeString(time, "HH:mm"), BUTTON_TEXT_COLOUR, BACKGROUND));
            row.addWidget(makeButton(row, "to " + toUnit.getName(), BUTTON_TEXT_COLOUR, BACKGROUND));

            /* Callsign: */
            final EATMPCallsignButton callsignButton = new EATMPCallsignButton(this, flight);
            callsignButton.setForeground(new EatmpCallsignTextColour(flight));
            callsignButton.setShadow(false);
            callsignButton.setBackground(BACKGROUND);
            callsignButton.setFont(MW_LIST_FONT);
            callsignButton.setHighlightParentOnEntry(true);
            row.addWidget(callsignButton);
            /* The coordination type (Change coordType) */
            row.addWidget(makeButton(row, "Change " + coordinationType, BUTTON_TEXT_COLOUR, BACKGROUND));
            /* The proposed change (to nnnn) */
            row.addWidget(makeButton(row, "from " + Integer.toString(currentValue), BUTTON_TEXT_COLOUR, BACKGROUND));
            // The proposed value uses the coordination colour in a request row, but the plain text
            // colour in a reject row.
            row.addWidget(makeButton(row, "to ", BUTTON_TEXT_COLOUR, BACKGROUND));
            row.addWidget(makeButton(row, Integer.toString(proposedValue), EATMPLabelColour.COORDINATION_COLOUR, BACKGROUND));


            /* Attach split list entry to row: */
            splitList.addTopRow(row);

            // Request rows register no button-3 listener, so unlike the other row kinds they
            // cannot be removed from here by a click.
            flight.addAssociation(row, false);
        } else if(AgreementDialogues.isReject(command)) {
            setIconised(false);
            TimeManager timeManager = flight.getManager().getTimeManager();
            final AwsRow row = new AwsRow(splitList, key, layout);
            row.setBackground(BACKGROUND);
            row.setTransparent(false);
            row.setHighlightEntireRow(true);

            // A rejection is shown with passive buttons and a trailing REJECTED cell, giving eight
            // widgets against the seven of a request row.
            row.addWidget(makePassiveButton(row, timeManager.getTimeString(time, "HH:mm"), BUTTON_TEXT_COLOUR, BACKGROUND));
            row.addWidget(makePassiveButton(row, "To " + toUnit.getName(), BUTTON_TEXT_COLOUR, BACKGROUND));

            final EATMPCallsignButton callsignButton = makeCallsignButton(row, flight);
            // The callsign button does not consume events, which leaves clicks free to reach the
            // row's own listener below.
            callsignButton.setConsumeEvent(false);
            row.addWidget(callsignButton);
            // Only this branch associates the callsign button with the flight, in addition to the
            // row itself.
            flight.addAssociation(callsignButton, false);

            row.addWidget(makePassiveButton(row, "change " + coordinationType, BUTTON_TEXT_COLOUR, BACKGROUND));
            row.addWidget(makePassiveButton(row, "from " + Integer.toString(currentValue), BUTTON_TEXT_COLOUR, BACKGROUND));
            row.addWidget(makePassiveButton(row, "to ", BUTTON_TEXT_COLOUR, BACKGROUND));
            row.addWidget(makePassiveButton(row, Integer.toString(proposedValue), BUTTON_TEXT_COLOUR, BACKGROUND));

            row.addWidget(makePassiveButton(row, "REJECTED", EATMPLabelColour.WARNING_COLOUR, BACKGROUND));

            row.addActionListener(new AwsActionAdaptor() {
                @Override
                public void button3Action(AwsEvent e) {
                    // The row is removed from the top part of the list by the same key it was
                    // added under.
                    splitList.removeTopRow(key);
                }
            });

            splitList.addTopRow(row);
            flight.addAssociation(row, false);
        }
    }

    @Override
    public void addRouteProposalEntry(String key, double time, final Flight flight,
            final UnitRouteDialogue routeDialogue) {

        TimeManager timeManager = flight.getManager().getTimeManager();
        // The destination unit shown in the to-sector cell comes from the dialogue context, not
        // from a unit argument as in addEntry.
        AgreementDialogueContext dialogueContext = routeDialogue.dialogueContext;
        final AwsRow row = new AwsRow(splitList, key, layout);
        row.setBackground(BACKGROUND);
        row.setTransparent(false);
        row.setHighlightEntireRow(true);

        /* Add a time: */
        row.addWidget(makeButton(row, timeManager.getTimeString(time, "HH:mm"), BUTTON_TEXT_COLOUR, BACKGROUND));

        /* Add a to sector: */
        row.addWidget(makeButton(row, "To " + dialogueContext.remoteUnit.getName(), BUTTON_TEXT_COLOUR, BACKGROUND));

        /* Add callsign: */
        EATMPCallsignButton callsignButton = makeCallsignButton(row, flight);
        row.addWidget(callsignButton);

        /* Add Traj/Cotrac: */
        Color textColour = FlightLegColours.getCoordinationLegColour(flight);
        // A proposal tagged "COTRAC" is labelled REVERT; any other tag, for example "TRAJ", is
        // labelled TRAJ.
        String msgKind = routeDialogue.proposalTag.equals("COTRAC") ? COTRAC_LABEL : TRAJ_LABEL;
        row.addWidget(makePassiveButton(row, msgKind, textColour, BACKGROUND));

        /* Add no from level and to level. */
        row.addWidget(makePassiveButton(row, "", BUTTON_TEXT_COLOUR, BACKGROUND));
        row.addWidget(makePassiveButton(row, "", BUTTON_TEXT_COLOUR, BACKGROUND));

        // A REJECTED cell is added only for a rejection, so other route rows end after the two
        // blank cells with six widgets.
        if(routeDialogue.isRejection()) {
            row.addWidget(makePassiveButton(row, "REJECTED", textColour, BACKGROUND));
        }

        row.addActionListener(new AwsActionAdaptor() {
            @Override
            public void button3Action(AwsEvent e) {
                splitList.removeTopRow(key);
                // Beyond removing the row, the flight's route dialogue is reset only when
                // getDialogue returns 4; for any other value the click just removes the row.
                if(routeDialogue.getDialogue() == 4) {
                    flight.getRouteCoordination().resetRouteDialogue();
                }
            }
        });

        splitList.addTopRow(row);
        flight.addAssociation(row, false);
    }

    /****************************
     * DATALINK SUPPORT
     ****************************/

    /**
     * Adds a row for a datalink clearance, showing the interpreted
     * clearance label and value.
     */
    public void addDatalinkEntry(double time,
            final String key,
            final Flight flight,
            Clearance clearance) {

        TimeManager timeManager = flight.getManager().getTimeManager();
        // Datalink rows use datalinkLayout instead of the main layout, because their cells differ
        // from those of coordination rows.
        final AwsRow row = new AwsRow(splitList, key, datalinkLayout);
        row.setBackground(BACKGROUND);
        row.setTransparent(false);
        row.setHighlightEntireRow(true);

        /* Time and To sector: */
        row.addWidget(makePassiveButton(row, timeManager.getTimeString(time, "HH:mm"), BUTTON_TEXT_COLOUR, BACKGROUND));
        // The to-sector cell is left blank but still added, so the callsign and clearance cells
        // stay in their own columns.
        row.addWidget(makePassiveButton(row, "", BUTTON_TEXT_COLOUR, BACKGROUND));

        /* Callsign: */
        final CallsignButton callsignButton = new CallsignButton(this, flight);
        callsignButton.setForeground(new EatmpCallsignTextColour(flight));
        callsignButton.setShadow(false);
        callsignButton.setBackground(BACKGROUND);
        callsignButton.setFont(MW_LIST_FONT);
        callsignButton.setHighlightParentOnEntry(true);
        callsignButton.setTextJustification(1);
        callsignButton.setConsumeEvent(false);
        row.addWidget(callsignButton);

        /* Datalink clearance is set using clearance strings,
         * which is then interpreted by the button:
         */
        final AwsButton clearanceButton;
        // The label and the value of a clearance are looked up separately; the value also needs
        // the flight's component context.
        clearanceButton = makeButton(row, clearanceStrings.getLabelText(clearance), BUTTON_TEXT_COLOUR, BACKGROUND);
        clearanceButton.setConsumeEvent(false);
        row.addWidget(clearanceButton);
        clearanceButton.setTextJustification(1);

        String clrVal = clearanceStrings.getLabelValueText(clearance, flight.getComponentContext());
        // A null or empty value text adds no value cell, so such a row has four widgets instead of
        // five.
        if (clrVal != null && clrVal.length() > 0) {
            AwsButton clearanceValueBtn = makeButton(row, clrVal, BUTTON_TEXT_COLOUR, BACKGROUND);
            // The button is first sized to its text. A wider button is cut back to 235, so a
            // 300-wide value becomes 235, while a 200-wide value keeps its own width.
            if (clearanceValueBtn.getWidth() > CLEARANCE_VALUE_WIDTH) {
                clearanceValueBtn.setAutoFit(false);
                clearanceValueBtn.setWidth(CLEARANCE_VALUE_WIDTH);
            }
            clearanceValueBtn.setBorder(true);
            // The border colour is copied from the callsign button, so both buttons in the row
            // show the same border.
            clearanceValueBtn.setBorderColour(callsignButton.getBorderColour());
            row.addWidget(clearanceValueBtn);

            clearanceValueBtn.setTextJustification(1);
        }

        /* Attach split list entry to row: */
        splitList.addBottomRow(row);

        row.addActionListener(new AwsActionAdaptor() {
            @Override
            public void button3Action(AwsEvent e) {
                splitList.removeBottomRow(key);
            }
        });

        flight.addAssociation(row, false);
    }

    /**
     * Builds a callsign button styled like the one in a request row, but owned by the row's parent
     * rather than by the window.
     */
    private EATMPCallsignButton makeCallsignButton(AwsRow row, final Flight flight) {
        final EATMPCallsignButton callsignButton = new EATMPCallsignButton(row.getParent(), flight);
        callsignButton.setForeground(new EatmpCallsignTextColour(flight));
        callsignButton.setShadow(false);
        callsignButton.setBackground(BACKGROUND);
        callsignButton.setFont(MW_LIST_FONT);
        callsignButton.setHighlightParentOnEntry(true);
        return callsignButton;
    }

    /**
     * Listeners are left uninformed on purpose: this window only reacts to entity changes and
     * raises no value-chosen events of its own.
     */
    @Override
    protected void fireMessageWindowListeners(ValueChosenEvent valueChosenEvent) {
       /* Don't do anything from outside: we just listen for
        * entity changes.
        */
    }
}
