package mivitor.graphics.menus;

import atc.fm.entity.Flight;

import gsdk.aws.AwsButton;
import gsdk.aws.event.AwsButtonAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.utilities.Reporter;

import java.awt.Point;

/**
 * This class creates the PEL menu. See FlightLevelMenu for the inherited
 * class. <br>
 * <br>
 * This class is different because the flight level menu is centred on the
 * controller's PEL and offers a REJECT button.
 */
public class PELMenu extends FlightLevelMenu {

    /**
     * Also used in SetLevel to recognise the reject button by its label.
     */
    private static final String REJECT = "REJECT";

    /** Title string for this menu */
    private static final String MENU_TITLE = "PEL";

    /**
     * The level reported to listeners when the REJECT button is chosen.
     */
    public static final int REJECT_LEVEL = -304;

    /**
     * The PEL the menu was opened with. Choosing it again sends command 2.
     */
    private int centreFlightLevel;

    /**
     * Creates the PEL menu.
     * 
     * @param flight
     *                The flight for which this menu appears
     * @param currentPel
     *                The controller's current PEL, this will be displayed
     *                according to the flight attitude.
     * @param flightAttitude
     *                LEVEL_FLIGHT, CLIMBING_FLIGHT, or DESCENDING_FLIGHT
     * @param highlightedLevel
     *                The level to be highlighted.
     * @param cursorPosition
     *                The x,y location where the pop-up menu appears.
     */
    public PELMenu(Flight flight, int currentPel, int flightAttitude, int highlightedLevel,
            Point cursorPosition) {

        super(flight,
              DEFAULT_MINIMUM_LEVEL,
              DEFAULT_MAXIMUM_LEVEL,
              cursorPosition.x,
              cursorPosition.y,
              currentPel,
              flightAttitude,
              highlightedLevel,
              false);

        centreFlightLevel = currentPel;
    }

    /**
     * This method is called to display the menu. It should create a title bar
     * and the buttons.
     */
    public void validate() {

        if (isInitialised() == false) {

            Reporter.Warning("** PelMenu.validate - object not initialised!");
            return;
        }

        // super.validate creates levelButtons, so listeners can only be attached after it.
        super.validate();

        /* Now activate the menu buttons */
        for (int b = END_INDEX; b >= START_INDEX; b--) {

            // All level buttons and REJECT share one SetLevel instance.
            levelButtons[b].addButtonListener(setLevel);
        }

        /* Now create the Reject button */
        AwsButton rejectButton = new AwsButton(this, REJECT);
        rejectButton.setAutoFit(false);
        rejectButton.setSize(BUTTON_WIDTH, BUTTON_HEIGHT);
        rejectButton.setFont(MENU_FONT);
        rejectButton.setColour(MENU_COLOUR);
        rejectButton.setTransparent(isTransparent());
        rejectButton.setBounds(0, 0, BUTTON_WIDTH, BUTTON_HEIGHT);
        rejectButton.setHighlightOnEntry(true);

        rejectButton.addButtonListener(setLevel);

        addButton(rejectButton);
    }

    /**
     * Set the title for the menu. This can differ depending on the menu type.
     */
    public String getSubTitle() {

        return MENU_TITLE;
    }

    /**
     * When a Flight Level is chosen by the controller, a PELChosenEvent will be
     * fired to any listeners. When the controller clicks on the REJECT button,
     * the REJECT_LEVEL will be fired.
     */
    public class SetLevel extends AwsButtonAdaptor {

        public void button1Released(AwsEvent e) {

            AwsButton b = (AwsButton) e.getWindow();
            int level = 0;

            if (b.getLabel().equals(REJECT)) {
                level = REJECT_LEVEL;
            } else {
                // Relies on level labels parsing as integers. Any other label throws
                // NumberFormatException.
                level = Integer.parseInt(b.getLabel());
            }

            /* 4 rejects the request, 2 accepts it */
            int command = 0;
            // Levels other than REJECT and the current PEL send command 0.
            if (level == REJECT_LEVEL) {
                command = 4;
            } else if (level == centreFlightLevel) {
                command = 2;
            }

            PELChosenEvent chosenEvent = new PELChosenEvent(flight, level, command);
            fireValueChosenListeners(chosenEvent);
            destroy();
        }
    }

    private PELMenu.SetLevel setLevel = new PELMenu.SetLevel();
}
