/*
 * Shows a piloted flight's datalink messages in six button slots, two for standby messages and
 * four for uplinks, plus WILCO, STANDBY and UNABLE buttons that reply to the selected message.
 * Once the widget is initialised, validate builds the slots and binds to its entity as a
 * PilotedFlight. It registers for DatalinkState changes, and each change calls update to relabel
 * the slots and choose the selection. selectedIndex links the slots to the reply buttons: clicking
 * a slot moves it, and each reply acts on the message in that slot.
 */
package mivitor.pwp.datalinkpanel;

import atc.datalink.client.events.DatalinkClearanceEvent;
import atc.datalink.client.events.DatalinkEvent;
import atc.datalink.client.events.DatalinkTransferEvent;
import atc.pm.entity.PilotedFlight;

import mivitor.pwp.panels.PanelManager;

import gsdk.aws.AwsButton;
import gsdk.aws.AwsColourFunction;
import gsdk.aws.container.AwsLabel;
import gsdk.aws.event.AwsActionAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.event.AwsResizeListener;
import gsdk.aws.transparency.AwsPalette;
import gsdk.events.EventListener;
import gsdk.events.EventObject;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ComponentEvent;
import java.util.ArrayList;

public class DatalinkGrid
    extends AwsLabel {

    private static final String DATALINK_GRID = "DATALINK_GRID";

    private static final Font FONT = new Font("Arial", Font.PLAIN, 14);

    protected PilotedFlight pilotedFlight;

    // Colours to correspond to the colour coding used
    // in datalink interactions.
    private static final Color BACKGROUND = AwsPalette.getLogicalColour("PWP",
        "PWP_DETAILED_BG");

    private static final Color TEXT = AwsPalette.getLogicalColour("PWP", "PWP_DETAILED_TITLE");

    private static final Color BORDER = AwsPalette.getLogicalColour("PWP",
        "PWP_DLINK_BORDER");
    private static final Color HIGHLIGHT = AwsPalette.getLogicalColour("PWP",
        "PWP_DLINK_HLIGHT");
    private static final Color DLINK_MESSAGE = AwsPalette.getLogicalColour("PWP",
        "PWP_DLINK_MESSAGE");

    /**
     * Slots 0 and 1 hold standby messages and slots 2 to 5 hold uplinks. Messages beyond these
     * counts are not shown.
     */
    private static final int MAX_STANDBY_MESSAGES = 2;

    private static final int MAX_UPLINK_MESSAGES = 4;

    /**
     * Each slot's index also serves as its button name, which the action handler parses back into
     * selectedIndex.
     */
    private AwsButton[] messageArea = new AwsButton[MAX_STANDBY_MESSAGES + MAX_UPLINK_MESSAGES];

    private static final String UNABLE = " UNABLE ";

    private static final String WILCO = " WILCO ";

    private static final String STANDBY = " STANDBY ";

    /**
     * Shared by all grids; each colour function always returns its fixed palette colour.
     */
    private static final HighlightColour highlightColour;

    static {
        highlightColour = new HighlightColour();
    }

    private static final BackgroundColour backgroundColour = new BackgroundColour();

    private static final TextColour textColour = new TextColour();

    private static class TextColour
        extends AwsColourFunction {

        public TextColour() {
            super(TEXT);
        }

        @Override
        public Color getColour() {
            return TEXT;
        }
    }

    private static class BackgroundColour
        extends AwsColourFunction {

        public BackgroundColour() {
            super(BACKGROUND);
        }

        @Override
        public Color getColour() {
            return BACKGROUND;
        }
    }

    private static class HighlightColour
        extends AwsColourFunction {

        public HighlightColour() {
            super(DLINK_MESSAGE);
        }

        @Override
        public Color getColour() {
            return DLINK_MESSAGE;
        }

        /**
         * The highlight variant also supplies HIGHLIGHT as the highlight colour of a highlighted
         * message slot.
         */
        @Override
        public Color getHighlightColour() {
            return HIGHLIGHT;
        }
    }

    private class ActionAdaptor
        extends AwsActionAdaptor {
        @Override
        public void button1Action(AwsEvent e) {

            // Buttons are told apart by name: the three reply names first, and anything else is a
            // message slot.
            AwsButton b = (AwsButton) e.getWindow();
            String selectedButtonName = b.getName();

            if (selectedButtonName.equals(WILCO)) {

                // For an empty selected slot, get returns null, neither instanceof test matches
                // and only update runs.
                DatalinkEvent de = get(selectedIndex);

                if (de instanceof DatalinkClearanceEvent) {
                    // WILCO replies with code 1 to a clearance. A transfer is acknowledged
                    // instead, and the code 3 passed with it is not used.
                    generateACLResponse((DatalinkClearanceEvent) de, pilotedFlight, 1);
                }
                else if (de instanceof DatalinkTransferEvent) {
                    generateACMResponse((DatalinkTransferEvent) de, pilotedFlight, 3);
                }
                update();

            }
            else if (selectedButtonName.equals(UNABLE)) {

                // UNABLE and STANDBY reply only to clearances, with codes 5 and 4; a selected
                // transfer gets no response.
                DatalinkEvent de = get(selectedIndex);

                if (de instanceof DatalinkClearanceEvent) {
                    generateACLResponse((DatalinkClearanceEvent) de, pilotedFlight, 5);
                }
                update();

            }
            else if (selectedButtonName.equals(STANDBY)) {

                DatalinkEvent de = get(selectedIndex);

                if (de instanceof DatalinkClearanceEvent) {
                    generateACLResponse((DatalinkClearanceEvent) de, pilotedFlight, 4);
                }
                update();
            }
            else {
                // not a downlink button, therefore must be one of the messages, so update display.
                messageArea[selectedIndex].setForeground(textColour);
                // The previous selection was reset first, because that reset uses the old
                // selectedIndex. parseInt succeeds because only slot buttons, named by number,
                // reach this branch.
                b.setForeground(highlightColour);

                selectedIndex = Integer.parseInt(selectedButtonName);
                // A standby slot holds a message already on standby, so STANDBY is disabled for
                // it.
                if (selectedIndex >= 0 && selectedIndex < MAX_STANDBY_MESSAGES) {
                    standby.setSensitive(false);
                }
                else {
                    standby.setSensitive(true);
                }
            }
        }
    }

    protected class ResizeListener
        implements AwsResizeListener {
        /**
         * Change our size in response to changes to the size of the PVD.
         */
        @Override
        public void windowResized(ComponentEvent e) {
            Component c = e.getComponent();
            // Matches the grid's size to whichever component the resize event reports.
            DatalinkGrid.this.setSize(c.getWidth(), c.getHeight());
        }
    }

    private class UplinkListener
        implements EventListener {
        @Override
        public void notify(EventObject e) {
            // Runs on every DatalinkState change of the flight, so the slots follow the datalink
            // lists.
            update();
        }
    }

    /**
     * The panel manager argument is not kept.
     */
    public DatalinkGrid(PanelManager pwpPanelManager) {
        setBackground(BACKGROUND);
        fitChildrenWithin(true);
        setDraggable(null);
    }

    @Override
    public void validate() {

        // Does nothing until the widget is initialised, since the entity cast below needs it.
        if (isInitialised()) {
            super.validate();

            setName(DATALINK_GRID);
            setBackground(backgroundColour);
            setForeground(textColour);
            setFont(FONT);

            for (int i = 0; i < messageArea.length; i++) {
                // The name is the slot index, "0" to "5"; each slot sits on its own row.
                messageArea[i] = new AwsButton(null, Integer.toString(i));
                messageArea[i].setTextJustification(1);
                messageArea[i].setSensitive(true);
                messageArea[i].setShadow(false);
                messageArea[i].setBackground(backgroundColour);
                messageArea[i].addActionListener(actionAdaptor);
                addField(messageArea[i]);
                addRowBreak();
            }

            // The entity must be a PilotedFlight, or this cast throws ClassCastException.
            pilotedFlight = (PilotedFlight) getEntity();
            pilotedFlight.registerForChangeEvent("DatalinkState", new UplinkListener());

            // Must run before update, which calls setSensitive on wilco, unable and standby; those
            // are null until created here.
            addDownlinkButtons();
            update();

            getWidgetManager().addResizeListener(new ResizeListener());
        }
    }

    private void update() {

        ArrayList uplinkMessages = pilotedFlight.getPilotDatalink().getUplinkMessages();
        ArrayList standbyMessages = pilotedFlight.getPilotDatalink().getStandbyMessages();

        // Loop over all message buttons, getting corresponding message
        for (int i = 0; i < messageArea.length; i++) {
            // get is called twice per slot, and each call reads both lists afresh.
            if (get(i) != null) {
                messageArea[i].setLabel(get(i).transcription());
                messageArea[i].setSensitive(true);
            }
            else {
                messageArea[i].setSensitive(false);
                messageArea[i].setLabel("");
            }
        }

        // If at least one message in the uplinkMessages ArrayList
        // then use acceptable UPLINK message device to display.
        if (uplinkMessages.size() > 0) {
            // highlight new message.
            messageArea[MAX_UPLINK_MESSAGES + MAX_STANDBY_MESSAGES - 1].setForeground(highlightColour);

            // The newest uplink, list index 0, is shown in slot 5, so that slot is highlighted and
            // selected and all three replies are enabled.
            standby.setSensitive(true);
            unable.setSensitive(true);
            wilco.setSensitive(true);
            selectedIndex = MAX_UPLINK_MESSAGES + MAX_STANDBY_MESSAGES - 1;
        }
        else if (standbyMessages.size() > 0) {

            // If at least one message in the standbyMessages ArrayList
            // use acceptable UPLINK message device to display.
            standby.setSensitive(false);
            // With only standby messages, the newest, list index 0, is in slot 1. It is selected
            // with STANDBY off, since it is already on standby.
            unable.setSensitive(true);
            wilco.setSensitive(true);
            messageArea[1].setForeground(highlightColour);
            selectedIndex = 1;
        }
        else {
            // otherwise no message and disable WILCO, UNABLE,
            // and STANDBY.
            standby.setSensitive(false);
            // No messages, so all three replies are disabled and selectedIndex keeps its last
            // value.
            unable.setSensitive(false);
            wilco.setSensitive(false);
        }
    }

    // Returns message corresponding to the ith message slot.
    private DatalinkEvent get(int i) {

        DatalinkEvent de = null;

        ArrayList uplinkMessages = pilotedFlight.getPilotDatalink().getUplinkMessages();
        ArrayList standbyMessages = pilotedFlight.getPilotDatalink().getStandbyMessages();

        int j = -1;
        // Slots count down through each list: slot 1 gets standby index 0 and slot 0 index 1; slot
        // 5 gets uplink index 0 and slot 2 index 3. An index beyond the list size leaves null.
        if (i < MAX_STANDBY_MESSAGES) {
            j = MAX_STANDBY_MESSAGES - i - 1;
            if (j < standbyMessages.size()) {
                de = (DatalinkEvent) standbyMessages.get(j);
            }
        }

        if (i >= MAX_STANDBY_MESSAGES) {
            j = (MAX_UPLINK_MESSAGES + MAX_STANDBY_MESSAGES) - i - 1;
            if (j < uplinkMessages.size()) {
                de = (DatalinkEvent) uplinkMessages.get(j);
            }
        }

        return de;
    }

    /**
     * Starts at 0 until update or a slot click sets it.
     */
    private int selectedIndex;

    ///////////////////////////////////////////////////////////
    // Buttons, standby, unable, wilco
    ///////////////////////////////////////////////////////////

    private AwsButton wilco, unable, standby;

    /**
     * One adaptor serves both the slot buttons and the reply buttons.
     */
    private final ActionAdaptor actionAdaptor = new ActionAdaptor();

    private void addDownlinkButtons() {

        // Each reply button gets the shared colours, a BORDER outline and the shared adaptor, and
        // is added after the slot rows.
        wilco = new AwsButton(this, WILCO);
        wilco.setForeground(textColour);
        wilco.setBackground(backgroundColour);
        wilco.addActionListener(actionAdaptor);
        wilco.setBorderColour(BORDER);
        wilco.setBorder(true);
        addField(wilco);

        standby = new AwsButton(this, STANDBY);
        standby.setForeground(textColour);
        standby.setBackground(backgroundColour);
        standby.addActionListener(actionAdaptor);
        standby.setBorderColour(BORDER);
        standby.setBorder(true);
        addField(standby);

        unable = new AwsButton(this, UNABLE);
        unable.setForeground(textColour);
        unable.setBackground(backgroundColour);
        unable.addActionListener(actionAdaptor);
        unable.setBorderColour(BORDER);
        unable.setBorder(true);
        addField(unable);

    }

    void generateACMResponse(DatalinkTransferEvent acmDatalinkEvent, PilotedFlight pilotedFlight, int pilotAction) {
        // acknowledge the transfer; the pilot action is not used
        pilotedFlight.getPilotDatalink().acknowledgeTransfer();
    }

    void generateACLResponse(DatalinkClearanceEvent aclDatalinkEvent, PilotedFlight pilotedFlight, int pilotAction) {
        // Passes the event's clearance with the button's action code to the pilot datalink.
        pilotedFlight.getPilotDatalink().replyClearance(aclDatalinkEvent.clearance, pilotAction);
    }

}
