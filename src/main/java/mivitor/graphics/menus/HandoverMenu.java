package mivitor.graphics.menus;

import atc.coordination.client.flight.handover.FlightHandover;
import atc.fm.entity.Flight;

import mivitor.graphics.label.Menu;

import gsdk.aws.AwsButton;
import gsdk.aws.event.AwsButtonAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.transparency.AwsPalette;
import gsdk.resources.Resources;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Point;

import javax.swing.JComponent;

/**
 * Implementation of the Handover menu.
 */
public class HandoverMenu extends Menu {

    /* Menu title constant */
    private static final String MENU_TITLE = "NS";

    /* Handover request enumeration */
    private static final int NO_REQUEST = -2;

    /**
     * Indexes into Commands, not the request codes sent. PHONE, at index 8, has no constant.
     */
    protected static final int ASSUME = 0;
    protected static final int FREQUENCY = 1;
    protected static final int TRANSFER = 2;
    protected static final int SKIP = 3;
    protected static final int RELEASE = 4;
    protected static final int ACTIVATE = 5;
    protected static final int FORCE = 6;
    protected static final int CANCEL = 7;

    /* Menu command labels */
    static final String Commands[] = { "ASSUME", "ON FREQUENCY", "TRANSFER",
        "SKIP", "RELEASE", "ACTIVATE REQ", "FORCE ACT", "CANCEL", "PHONE" };

    /* Button id constants */
    private static final int START_INDEX = 0;

    /* Default main menu dimensions */
    private static int DEFAULT_BUTTON_HEIGHT = 18;
    private static int DEFAULT_BUTTON_WIDTH = 70;

    /** Menu button height. */
    protected static final int BUTTON_HEIGHT = Resources.getInteger("PVD",
            "LABEL.MENU.BUTTON_HEIGHT", DEFAULT_BUTTON_HEIGHT);

    /** Menu button width. */
    protected static final int BUTTON_WIDTH = Resources.getInteger("PVD",
            "LABEL.MENU.BUTTON_WIDTH", DEFAULT_BUTTON_WIDTH);

    /* Fonts and colours */
    private static final Font MENU_FONT = Resources.getFont(null, "AC_LABEL_MENU_VAL");
    private static final Font HEADER_FONT = Resources.getFont(null, "AC_LABEL_MENU_HDR");

    private static final Color MENU_COLOUR = AwsPalette.getLogicalColour(null, "MENU");
    private static final Color HIGHLIGHT = AwsPalette.getLogicalColour(null, "MENU_HIGHLIGHT");
    private static final Color DISABLED = AwsPalette.getLogicalColour(null, "MENU_DISABLED");
    private static final Color DISABLED_TEXT = AwsPalette.getLogicalColour(null, "MENU_DISABLED_TEXT");
    private static final Color TEXT = AwsPalette.getLogicalColour(null, "MENU_TEXT");

    /** The flight for which a handover command is chosen */
    protected Flight flight;

    /** Location of the cursor to position the menu over */
    private int cursorHeight;

    /** The menu buttons */
    private AwsButton handoverButtons[] = new AwsButton[Commands.length];

    /* Inner class enabling the menu to handle select button press events */
    private class HandoverCommandHandler extends AwsButtonAdaptor {

        /**
         * The command is found by comparing the button label with Commands, so labels must stay
         * unique. TRANSFER and RELEASE both send 4.
         */
        public void button1Released(AwsEvent e) {

            AwsButton b = (AwsButton) e.getWindow();
            String HandoverCommand = b.getLabel();

            /*
             * Map the command strings to the corresponding Handover request
             * value
             */
            int request = NO_REQUEST;

            if(HandoverCommand.equals(Commands[ASSUME])) {
                request = 3;
            } else if(HandoverCommand.equals(Commands[FREQUENCY])) {
                request = 8;
            } else if(HandoverCommand.equals(Commands[TRANSFER])) {
                request = 4;
            } else if(HandoverCommand.equals(Commands[SKIP])) {
                request = 11;
            } else if(HandoverCommand.equals(Commands[RELEASE])) {
                request = 4;
            } else if(HandoverCommand.equals(Commands[ACTIVATE])) {
                request = 9;
            } else if(HandoverCommand.equals(Commands[FORCE])) {
                request = 10;
            }

            // CANCEL and PHONE match no branch, so they fire nothing, but the menu still closes.
            if(request != NO_REQUEST) {
                HandoverChosenEvent hce = new HandoverChosenEvent(flight, request);
                fireValueChosenListeners(hce);
            }

            destroy();
        }
    }

    /** The instance of the Handover command listener for this menu */
    private HandoverCommandHandler hch = new HandoverCommandHandler();

    /**
     * Creates the Handover Menu.
     * 
     * @param flight
     *            The aircraft for which this menu appears
     * @param cursorPosition
     *            The location where the pop-up menu appears
     */
    public HandoverMenu(Flight flight, Point cursorPosition) {

        // Initial y is three button heights above the cursor (for example 54 with height 18).
        // validate later realigns the menu to the cursor.
        super(MENU_TITLE, cursorPosition.x, cursorPosition.y - ((6 * BUTTON_HEIGHT) / 2));
        this.flight = flight;
        setBackground(MENU_COLOUR);
        // The cursor y is kept so validate can put the focused button under it.
        cursorHeight = cursorPosition.y;
        setModal(true);
    }

    /**
     * Creates the title bar and all of the buttons for the menu.
     */
    public void validate() {

        if (!isInitialised()) {
            return;
        }

        super.validate();

        /* Set the frequency to be printed underneath the name */
        String title = MENU_TITLE;
        // The subtitle shows the first frequency of the handover unit, which assumes a non-empty
        // array. Without a unit it stays "NS".
        if(flight.getHandover().getHandoverUnit() != null) {
            double[] freqArray = flight.getHandover().getHandoverUnit().getUnit().getFrequencies();
            title = Double.toString(freqArray[0]);

        }
                
        this.setTitle(flight.getName(), title);

        /* The default starting point for if no specific menu items are enabled */
        int focusButton = CANCEL;

        // Every button shares one width: at least BUTTON_WIDTH, and wide enough for "ON FREQUENCY"
        // plus 4 pixels.
        FontMetrics fontMetrics = ((JComponent) this.getDisplay()).getFontMetrics(MENU_FONT);
        int minButtonWidth = fontMetrics.stringWidth(Commands[FREQUENCY]) + 4;
        int buttonWidth = Math.max(BUTTON_WIDTH, minButtonWidth);

        for(int b = 0; b < Commands.length; b++) {

            // Each command can be hidden through an ACLABEL.HANDOVERMENU resource. A hidden
            // command leaves its handoverButtons slot null.
            final boolean includeButton = Resources.getBoolean("ACLABEL.HANDOVERMENU",
                    Commands[b] + ".PRESENT", true);

            if (includeButton) {

                /* Enable or disable the buttons depending on the Handover states */
                final boolean buttonEnabled = isButtonEnabled(b, flight);

                handoverButtons[b] = new AwsButton(this, new String("B" + b));
                handoverButtons[b].setEntity(null);
                handoverButtons[b].setAutoFit(false);
                handoverButtons[b].setLabel(Commands[b]);
                handoverButtons[b].setForeground((buttonEnabled ? TEXT : DISABLED_TEXT));
                handoverButtons[b].setBackground((buttonEnabled ? MENU_COLOUR : DISABLED));
                handoverButtons[b].setSensitive(buttonEnabled);
                handoverButtons[b].setHighlightColour(HIGHLIGHT);
                handoverButtons[b].setBounds(0, 0, buttonWidth, BUTTON_HEIGHT);
                handoverButtons[b].setHighlightOnEntry(true);
                handoverButtons[b].addButtonListener(hch);

                addButton(handoverButtons[b], false);

                // The focus goes to the first enabled button in Commands order. CANCEL is always
                // enabled, so it is the fallback.
                if((buttonEnabled) && (focusButton == CANCEL)) {

                    /* Keep track of first enabled button */
                    focusButton = b;
                }
            }
        }

        this.setFont(MENU_FONT);
        this.setHeaderFont(HEADER_FONT);

        /* Move the menu so the first enabled button is under the cursor */
        final AwsButton highlightedButton = handoverButtons[focusButton];
        // Example: cursor y 400, button offset 90, height 18 gives y 400 - 99 = 301, centring the
        // button on the cursor.
        if (highlightedButton != null) {
            final int deltaY = (cursorHeight
                    - (highlightedButton.getWindowY() - this.getWindowY() + BUTTON_HEIGHT / 2));
            this.setY(deltaY);
        }
    }

    /**
     * Verifies whether the button with the given id should be enabled The
     * availability of these buttons is dependent on the state of the Handover
     * for this Flight
     * 
     * @param button
     *            The button to be evaluated
     * @param flight
     *            The flight for which this request will be sent
     * @return true if the button with this id should be enabled
     */
    protected boolean isButtonEnabled(int button, Flight flight) {
        FlightHandover handover = flight.getHandover();

        /* Process according to the button command */
        switch (button) {
        case ASSUME:
            return handover.isTransferredIn();
        case FREQUENCY:
        case SKIP:
            // FREQUENCY and SKIP need an advanced handover whose previous unit is in handover
            // state 9.
            if(handover.isAdvanced() 
                    && (handover.getPreviousUnit() != null) && (handover.getPreviousUnit().getHandoverState() == 9)) {
                return true;
            } else {
                return false;
            }

        case TRANSFER:
        case RELEASE:
            return handover.isTransferrable();
        case ACTIVATE:
            // ACTIVATE is enabled when the flight is either not ATC concerned or notified.
            if(!handover.isNotAtcConcerned() && !handover.isNotified()) {
                return false;
            } else {
                return true;
            }
        case FORCE:
            return handover.isHandoverActSendable();
        case CANCEL:
            return true;
        // Covers PHONE, which is therefore always disabled.
        default:
            return false;
        }
    }
}
