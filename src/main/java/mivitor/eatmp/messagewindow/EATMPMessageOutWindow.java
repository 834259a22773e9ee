package mivitor.eatmp.messagewindow;

import atc.coordination.client.dialogues.AgreementDialogueContext;
import atc.coordination.client.dialogues.UnitRouteDialogue;
import atc.coordination.common.dialogues.AgreementDialogues;
import atc.fm.entity.Flight;

import torretec.airspace.entity.Unit;

import mivitor.eatmp.buttons.EATMPCallsignButton;
import mivitor.eatmp.colourfunctions.EATMPLabelColour;
import mivitor.eatmp.colourfunctions.EatmpCallsignTextColour;
import mivitor.graphics.buttons.PELButton;
import mivitor.graphics.buttons.XFLButton;
import mivitor.graphics.label.FieldButton;
import mivitor.graphics.label.ValueChosenEvent;

import gsdk.aws.container.AwsRow;
import gsdk.aws.event.AwsActionAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.utilities.TimeManager;

import java.awt.Color;

/**
 * The message window. EATMP version for outgoing messages. Provides 4 columns plus the callsign.
 *
 * <p> <strong> The message window is a special case of an aws window.</strong>
 *  Only the frame consists of an aws window. Its contents is added to a content pane.
 *  The whole content is controlled by a split list.
 *  </p>
 */
public class EATMPMessageOutWindow extends EATMPMessageWindow {

    /**
     * The same string is used as both the window title and its name.
     */
    private static final String MESSAGE_OUT = "Message OUT";

    // Todo: define one array for each object hpw to write message to.
    private static final int TO_SECTOR_WIDTH = 140;
    /**
     * Widths in the order the columns appear: time (in the base class), to-sector, callsign,
     * coordination type, value.
     */
    private static final int COORDINATION_TYPE_WIDTH = 150;

    /**
     * Width of the PELButton
     */
    protected static final int TO_VALUE_WIDTH = 40;

    /**
     * Label for Traj dialogue line item in messsage IN / OUT window
     */
    public static final String TRAJ_LABEL = "TRAJ";

    /**
     * Label for Cotrac dialogue line item in messsage IN / OUT window
     */
    public static final String COTRAC_LABEL = "REVERT";

    /**
     * Application of the layout.
     */
    @Override
    public void validate() {
        // Runs only once initialised; the base class then builds the layout and the list.
        if (isInitialised() == true) {
            setTitle(MESSAGE_OUT);
            setName(MESSAGE_OUT);
            setIconiseButton(true);
            super.validate();
            // This must follow super.validate(), which creates a new layout holding only the time
            // column. The order here must match the widget order in addEntry: time, unit,
            // callsign, type, value.
            layout.addFieldFormat(TO_SECTOR_WIDTH);
            layout.addFieldFormat(CALLSIGN_WIDTH);
            layout.addFieldFormat(COORDINATION_TYPE_WIDTH);
            layout.addFieldFormat(TO_VALUE_WIDTH);
        }
    }

    /**
     * Creation of the callsign button which is displaying in different colours.
     *
     * @param row
     * @param flight
     * @return the callsign button
     */
    protected EATMPCallsignButton makeCallsignButton(AwsRow row, Flight flight) {
        EATMPCallsignButton callsignButton = new EATMPCallsignButton(row.getParent(), flight);
        callsignButton.setForeground(new EatmpCallsignTextColour(flight));
        callsignButton.setShadow(BUTTON_SHADOW_REQUIRED);
        callsignButton.setBackground(BACKGROUND);
        callsignButton.setFont(MW_LIST_FONT);
        callsignButton.setHighlightParentOnEntry(true);
        return callsignButton;
    }

    /**
     * The ID string should unambiguously identify the entry for look up in detail.
     * The Callsign should not be repeated in the ID string.
     *
     * @param ID the id
     * @param timeOfMessage the time of message
     * @param flight the flight
     * @param fromUnit the remote unit
     * @param coordinationType the coordination type
     * @param currentValue the current value
     * @param newValue the requested value
     * @param messageType the message type
     */
    // Todo: make an interface to avoid the hard coding
    @Override
    public void addEntry(String ID, double timeOfMessage, Flight flight, Unit fromUnit,
                         String coordinationType, int currentValue, int newValue,
                         int messageType) {

        // Only request message types produce a row in the out window; any other type is ignored.
        if (AgreementDialogues.isRequest(messageType) ) {
            // Deiconise the window so a new outgoing request is visible.
            setIconised(false);

            // Format the time stamp
            TimeManager timeManager = flight.getManager().getTimeManager();
            // Formatted as HH:mm, for example "14:05".
            String time = timeManager.getTimeString(timeOfMessage, TIME_FORMAT);

            // Create the row which holds the whole record.
            AwsRow row = new AwsRow(splitList, ID, layout);
            row.setBackground(BACKGROUND);
            // Opaque, so BACKGROUND is painted behind the row.
            row.setTransparent(false);
            // Together with setHighlightParentOnEntry on each widget, hovering any cell highlights
            // the whole row.
            row.setHighlightEntireRow(true);


            // Add each element with the style. For now we do not use any mechanism for consistency for each.
            row.addWidget(makeButton(row, time, BUTTON_TEXT_COLOUR, BACKGROUND));
            // For an outgoing request fromUnit is the remote unit, giving for example "to " plus
            // that unit's name.
            row.addWidget(makeButton(row, "to " + fromUnit.getName(), BUTTON_TEXT_COLOUR, BACKGROUND));

            // Styled the same way as makeCallsignButton; the text colour depends on the flight.
            EATMPCallsignButton callsignButton = new EATMPCallsignButton (this, flight);
            callsignButton.setForeground(new EatmpCallsignTextColour(flight));
            callsignButton.setShadow(BUTTON_SHADOW_REQUIRED);
            callsignButton.setBackground(BACKGROUND);
            callsignButton.setFont(MW_LIST_FONT);
            callsignButton.setHighlightParentOnEntry(true);

            row.addWidget(callsignButton);
            // The manager passes "PEL" or "XFL", giving "Change PEL" or "Change XFL".
            row.addWidget(makeButton(row, "Change " + coordinationType, BUTTON_TEXT_COLOUR, BACKGROUND));
            FieldButton levelButton = null;
            // Only "PEL" and "XFL" are given a value button.
            if ( coordinationType.equals("PEL") ) {
                levelButton = new PELButton(row, flight);
            } else if ( coordinationType.equals("XFL") ) {
                levelButton = new XFLButton(row, flight);
            }
            // Format level button
            levelButton.setForeground(Color.BLACK);
            levelButton.setFont(MW_LIST_FONT);
            levelButton.setShadow(BUTTON_SHADOW_REQUIRED);
            levelButton.setBackground(EATMPLabelColour.COORDINATION_COLOUR);
            // Sensitive so a value can be chosen; the choice reaches mwFieldListener.
            levelButton.setSensitive(true);
            levelButton.setHighlightParentOnEntry(true);
            // Add a listener for entry level chosen
            levelButton.addValueChosenListener(mwFieldListener);
            // This is the fifth column, matching the TO_VALUE_WIDTH format.
            row.addWidget(levelButton);
            // Add the row to the split list.
            splitList.addRow(row);
            // Save data for later access
            row.setEntity(flight);
            // Add the row to the entity so we can look it up later
            flight.addAssociation(row, false);
        }

    }

    /**
     * Adds a route proposal row under key, which the manager builds as callsign + "_COORD_" +
     * "TRAJ".
     */
    @Override
    public void addRouteProposalEntry(String key, double time, Flight flight,
            UnitRouteDialogue routeDialogue) {
        // Only ongoing dialogues get a row here; a rejection forwarded by the manager leaves this
        // window empty for the flight.
        if ( routeDialogue.isOngoing() ) {
            // Format the time stamp
            TimeManager timeManager = flight.getManager().getTimeManager();

            // The remote unit for the "To" column comes from the dialogue context.
            AgreementDialogueContext dialogueContext = routeDialogue.dialogueContext;

            // Create the row which holds the whole record.
            AwsRow row = new AwsRow(splitList, key, layout);
            row.setBackground(BACKGROUND);
            row.setTransparent(false);
            row.setHighlightEntireRow(true);


            // Add each element with the style. For now we do not use any mechanism for consistency for each.
            row.addWidget(makeButton(row, timeManager.getTimeString(time, TIME_FORMAT), BUTTON_TEXT_COLOUR, BACKGROUND));
            // Capital "To" here, unlike "to" in level rows.
            row.addWidget(makeButton(row, "To " + dialogueContext.remoteUnit.getName(), BUTTON_TEXT_COLOUR, BACKGROUND));

            EATMPCallsignButton callsignButton = makeCallsignButton(row, flight);
            row.addWidget(callsignButton);

            // Todo: put in layout? Icon or something else?
            String msgKind = routeDialogue.proposalTag.equals("COTRAC")
                    ? COTRAC_LABEL : TRAJ_LABEL;
            // A "COTRAC" tag shows as REVERT; any other tag shows as TRAJ.
            row.addWidget(makePassiveButton(row, msgKind, BUTTON_TEXT_COLOUR, BACKGROUND));
            // An empty cell fills the value column so the row keeps all five layout columns.
            row.addWidget(makePassiveButton(row, "", BUTTON_TEXT_COLOUR, BACKGROUND));

            // Passive buttons do not consume events, so clicks on the cells reach this row
            // listener.
            AwsActionAdaptor action = new AwsActionAdaptor() {

                /* (non-Javadoc)
                 * @see gsdk.aws.event.AwsActionAdaptor#button3Action(gsdk.aws.event.AwsEvent)
                 */
                @Override
                public void button3Action(AwsEvent e) {
                    // The third mouse button dismisses the proposal. It removes the row by its key
                    // and resets the flight's route dialogue.
                    splitList.removeRow(key);
                    flight.getRouteCoordination().resetRouteDialogue();
                }
            };
            // Attached before the row is added to the list.
            row.addActionListener(action );

            // Add the row to the split list.
            splitList.addRow(row);
            // Add the row to the entity so we can look it up later
            flight.addAssociation(row, false);
        }
    }

    /* (non-Javadoc)
     * @see mivitor.graphics.messagewindow.MessageWindow#fireMessageWindowListeners(mivitor.graphics.label.ValueChosenEvent)
     */
    @Override
    protected void fireMessageWindowListeners(ValueChosenEvent valueChosenEvent) {
        // Do nothing as should not invoke this method
    }

}
