/*
 * Renders two radio-style rows in the toolbox: one selects the speed vector length, the other the
 * track history dot count. Picking an item parses its label and sends a HeadingVectorRequestEvent
 * carrying the value times 60, or a TrailHistoryRequestEvent carrying the value, to the screen
 * manager when it is an EATMPScreenManager. Items are 0 to 5 by default; with the extended toolbox
 * they come from the integer lists under RTB.SPEED_VECTOR_BUTTONS and RTB.TRACK_HISTORY_BUTTONS in
 * the PVD resources. The constructor widens the static ACTUAL_WIDTH for long lists and validate()
 * sizes every row from it.
 */
package mivitor.eatmp.toolbox;

import mivitor.screenmanager.EATMPScreenManager;

import gsdk.aws.AwsButton;
import gsdk.aws.AwsPane;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.panel.AwsScreenManager;
import gsdk.aws.selector.AwsButtonSelector;
import gsdk.aws.selector.AwsDefaultSelectionListener;
import gsdk.aws.selector.AwsSelection;
import gsdk.aws.transparency.AwsPalette;
import gsdk.resources.ResourceIterator;
import gsdk.resources.Resources;

import java.awt.Color;
import java.awt.Font;

public class SpeedAndTrackMenu extends AwsPane {

    /**
     * The preselected speed item is this divided by 60, so the default 60 selects item 1.
     */
    private static final double HEADING_LENGTH = Resources.getReal(null, "PVD.HEADING_LENGTH", 60);
    /**
     * The track item equal to this is preselected, so the default 5 selects item 5.
     */
    private static final int HISTORY_LENGTH = Resources.getInteger(null, "PVD.HISTORY_LENGTH", 5);
    private static final String PVD = "PVD";  //resources file
    private static final String RTB = "RTB";
    /*Resource key for showing additional buttons*/
    private static final String EXTENDED_RADAR_TOOLBOX = "EXTENDED_RADAR_TOOLBOX";
    /*Resource key for setting up the additional speed vector buttons*/
    private static final String SPEED_VECTOR_BUTTONS = "SPEED_VECTOR_BUTTONS";
    /*Resource key for setting up the additional track history buttons*/
    private static final String TRACK_HISTORY_BUTTONS = "TRACK_HISTORY_BUTTONS";
    public static final String SPEED_AND_TRACK = "SPEED and TRACK";
    private static final int NUMBER_OF_BUTTONS = 6;
    private static final int SELECTION_BUTTON_SIZE = 40;
    private static final int SELECTION_DOT_SIZE = 18;

    private static final int ROW0_HEIGHT = 20;
    private static final int ROW1_HEIGHT = 15;
    private static final int ROW2_HEIGHT = 20;
    private static final int ROW3_HEIGHT = 15;
    private static final int ROW4_HEIGHT = 20;

    private static final boolean EXTENDED_RTB = Resources.getBoolean(PVD, RTB + "." + EXTENDED_RADAR_TOOLBOX, false);

    // Create two ResourceIterators for speed vector buttons and track history buttons
    public static ResourceIterator speedVectorButtons = Resources.getIterator(PVD, RTB + "." + SPEED_VECTOR_BUTTONS);
    /**
     * In this class these are only used for their sizes; validate() opens fresh iterators to read
     * the values.
     */
    public static ResourceIterator trackHistoryButtons = Resources.getIterator(PVD, RTB + "." + TRACK_HISTORY_BUTTONS);
    public static final int WIDTH = RadarToolbox.TOOL_PANE_WIDTH;
    /**
     * 20 + 15 + 20 + 15 + 20 = 90.
     */
    public static final int HEIGHT = ROW0_HEIGHT + ROW1_HEIGHT + ROW2_HEIGHT + ROW3_HEIGHT + ROW4_HEIGHT;
    /**
     * Static, so shared by all instances; written by the constructor and read by validate() for
     * each row width.
     */
    public static int ACTUAL_WIDTH = WIDTH;

    private static final String SPEED_VECTOR_LABEL = "Speed Vector  ";
    private static final String TRACK_HISTORY_LABEL = "  Track History";

    private static final Color BACKGROUND = AwsPalette.getLogicalColour(null, "GENERAL_TOOLBOX_FRAME");
    private static final Color BUTTON = AwsPalette.getLogicalColour(null, "GENERAL_TOOLBOX");
    private static final Color TEXT = AwsPalette.getLogicalColour(null, "GENERAL_TOOLBOX_TEXT");
    private static final Font TITLE_BUTTON_FONT = Resources.getFont(null, "RADAR_TOOLBOX_MAJOR");
    private static final Font MINOR_BUTTON_FONT = Resources.getFont(null, "RADAR_TOOLBOX_MINOR");


    /**
     * All three mouse buttons run the same action, so any click picks the item.
     */
    private class SpeedSelectionListener extends AwsDefaultSelectionListener {

        public void button1Action(AwsEvent event) {
            action();
        }

        public void button2Action(AwsEvent event) {
            action();
        }

        public void button3Action(AwsEvent event) {
            action();
        }

        @Override
        protected void action() {
            super.action();
            AwsButtonSelector button = getButtonSelector();
            // Item labels are whole numbers; label "2" sends 2 * 60 = 120.
            int speed = 60 * Integer.parseInt(button.getValue());
            AwsScreenManager sm = SpeedAndTrackMenu.this.getDisplay().getPanelManager().getScreenManager();
            // With any other screen manager the selection only changes the selector and no event
            // is sent.
            if (sm instanceof EATMPScreenManager) {
                HeadingVectorRequestEvent event = new HeadingVectorRequestEvent(speed);
                EATMPScreenManager screenManager = (EATMPScreenManager) sm;
                screenManager.processEvent(event);
            }
        }
    }

    private class TrailSelectionListener extends AwsDefaultSelectionListener {

        public void button1Action(AwsEvent event) {
            action();
        }

        public void button2Action(AwsEvent event) {
            action();
        }

        public void button3Action(AwsEvent event) {
            action();
        }

        @Override
        protected void action() {
            super.action();
            AwsButtonSelector button = getButtonSelector();
            // The label is sent as-is as the number of trail dots.
            int trailDots = Integer.parseInt(button.getValue());
            AwsScreenManager sm = SpeedAndTrackMenu.this.getDisplay().getPanelManager().getScreenManager();
            if (sm instanceof EATMPScreenManager) {
                TrailHistoryRequestEvent event = new TrailHistoryRequestEvent(trailDots);
                EATMPScreenManager screenManager = (EATMPScreenManager) sm;
                screenManager.processEvent(event);
            }
        }
    }

    public SpeedAndTrackMenu() {
        if (EXTENDED_RTB) {
            if (Math.max(speedVectorButtons.getSize(), trackHistoryButtons.getSize()) > NUMBER_OF_BUTTONS) {
                // Same widening rule as RadarToolbox, e.g. 9 track history buttons give 240 + (9 -
                // 6) * 20 * 2 = 360.
                ACTUAL_WIDTH = WIDTH + ((Math.max(speedVectorButtons.getSize(), trackHistoryButtons.getSize()) - NUMBER_OF_BUTTONS) * RadarToolbox.BUTTON_HEIGHT) * 2;
                setSize(ACTUAL_WIDTH, HEIGHT);
            } else {
                setSize(WIDTH, HEIGHT);
            }
        } else {
            setSize(WIDTH, HEIGHT);
        }
    }

    public void validate() {
        if (isInitialised()) {
            super.validate();

            setShadow(false);

            AwsButton title = new AwsButton(this, getName() + "speedLabel");
            title.setColour(BACKGROUND);
            title.setFont(TITLE_BUTTON_FONT);
            title.setAutoFit(false);
            title.setForeground(TEXT);
            title.setTransparent(false);

            title.setSensitive(false);
            title.setShadow(true);
            title.setSize(ACTUAL_WIDTH, ROW0_HEIGHT);
            title.setLabel(SPEED_AND_TRACK);
            title.setTextJustification(2);
            title.setLocation(0, 0);
            addWidget(title);

            AwsButton speedLabel = new AwsButton(this, getName() + "speedLabel");
            speedLabel.setColour(BACKGROUND);
            speedLabel.setFont(MINOR_BUTTON_FONT);
            speedLabel.setAutoFit(false);
            speedLabel.setForeground(TEXT);
            speedLabel.setTransparent(false);

            speedLabel.setSensitive(false);
            speedLabel.setShadow(false);
            speedLabel.setSize(ACTUAL_WIDTH, ROW1_HEIGHT);
            speedLabel.setLabel(SPEED_VECTOR_LABEL);
            speedLabel.setTextJustification(3);
            speedLabel.setLocation(0, ROW0_HEIGHT);
            addWidget(speedLabel);

            AwsSelection speedSelection = new AwsSelection(this, true, RadarToolbox.BUTTON_HEIGHT, SELECTION_BUTTON_SIZE);
            speedSelection.setOrientation(4);
            speedSelection.setSeperateButtons(false);
            speedSelection.setDotSize(SELECTION_DOT_SIZE);
            speedSelection.setTextPlacement(3);
            speedSelection.setLabelColour(TEXT);
            speedSelection.setIndicatorOffColour(BUTTON);
            speedSelection.setIndicatorOnColour(BUTTON);
            speedSelection.setBackground(BACKGROUND);
            speedSelection.setStayPressedIn(true);

            if (EXTENDED_RTB == false) {
                // Integer division truncates, so a heading length of 90 gives item 1, and a value
                // of 360 or more preselects none of items 0 to 5.
                int selectorNo = (int) (HEADING_LENGTH / 60);
                for (int s = 0; s < NUMBER_OF_BUTTONS; s++) {
                    speedSelection.addItem(Integer.toString(s), s == selectorNo, new SpeedSelectionListener());
                }
            } else {
                int selectorNo = (int) (HEADING_LENGTH / 60);
                ResourceIterator speedButtons = Resources.getIterator(PVD, RTB + "." + SPEED_VECTOR_BUTTONS);
                // Reads integers until the list runs out or meets a non-integer, which ends the
                // list; an item is preselected only if its value equals selectorNo.
                while (speedButtons.getSize() > 0 && !(speedButtons.isEmpty()) && speedButtons.isIntegerNext()) {
                    int buttonValue = speedButtons.nextIntegerElement();
                    speedSelection.addItem(Integer.toString(buttonValue), buttonValue == selectorNo, new SpeedSelectionListener());
                }
            }

            speedSelection.setLocation(0, ROW0_HEIGHT + ROW1_HEIGHT);
            addWidget(speedSelection);

            AwsButton trackLabel = new AwsButton(this, getName() + "row1Button");
            trackLabel.setAutoFit(false);
            trackLabel.setColour(BACKGROUND);
            trackLabel.setFont(MINOR_BUTTON_FONT);
            trackLabel.setForeground(TEXT);
            trackLabel.setTransparent(false);

            trackLabel.setSensitive(false);
            trackLabel.setShadow(false);
            trackLabel.setSize(ACTUAL_WIDTH, ROW3_HEIGHT);
            trackLabel.setLabel(TRACK_HISTORY_LABEL);
            trackLabel.setTextJustification(1);
            trackLabel.setLocation(0, ROW0_HEIGHT + ROW1_HEIGHT + ROW2_HEIGHT);
            addWidget(trackLabel);

            AwsSelection trackSelection =
                    new AwsSelection(this, true, RadarToolbox.BUTTON_HEIGHT, SELECTION_BUTTON_SIZE);
            trackSelection.setOrientation(4);
            trackSelection.setSeperateButtons(false);
            trackSelection.setTextPlacement(3);
            trackSelection.setOrientation(4);
            trackSelection.setLabelColour(TEXT);
            trackSelection.setIndicatorOffColour(BUTTON);
            trackSelection.setIndicatorOnColour(BUTTON);
            trackSelection.setDotSize(SELECTION_DOT_SIZE);
            trackSelection.setStayPressedIn(true);
            trackSelection.setBackground(BACKGROUND);

            if (EXTENDED_RTB == false) {
                //Insert non additional buttons
                for (int t = 0; t < NUMBER_OF_BUTTONS; t++) {
                    // If HISTORY_LENGTH is outside 0 to 5 no track item starts selected.
                    trackSelection.addItem(Integer.toString(t), t == HISTORY_LENGTH, new TrailSelectionListener());
                }
            } else {
                //Insert the buttons configured in the resources
                ResourceIterator trackButtons = Resources.getIterator(PVD, RTB + "." + TRACK_HISTORY_BUTTONS);
                // Same reading rule as the speed list; the preselected item is the one equal to
                // HISTORY_LENGTH.
                while (trackButtons.getSize() > 0 && !(trackButtons.isEmpty()) && trackButtons.isIntegerNext()) {
                    int buttonValue = trackButtons.nextIntegerElement();
                    trackSelection.addItem(Integer.toString(buttonValue), buttonValue == HISTORY_LENGTH, new TrailSelectionListener());
                }
            }

            trackSelection.setLocation(0, ROW0_HEIGHT + ROW1_HEIGHT + ROW2_HEIGHT + ROW3_HEIGHT);
            addWidget(trackSelection);

            /*Space filler below the selections*/
            AwsButton spaceFiller = new AwsButton(this, "");
            spaceFiller.setAutoFit(false);
            spaceFiller.setColour(BACKGROUND);
            spaceFiller.setFont(MINOR_BUTTON_FONT);
            spaceFiller.setForeground(TEXT);
            spaceFiller.setTransparent(false);
            spaceFiller.setSensitive(false);
            spaceFiller.setShadow(false);
            // Covers from the bottom of the rows (90) to the toolbox height, e.g. 95 - 90 = 5, or
            // 21 when the speed filter has raised it to 111.
            spaceFiller.setSize(ACTUAL_WIDTH, (RadarToolbox.HEIGHT - HEIGHT));
            spaceFiller.setLocation(0, HEIGHT);
            addWidget(spaceFiller);

            /*Space filler along the right edge*/
            AwsButton spaceFiller2 = new AwsButton(this, "");
            spaceFiller2.setAutoFit(false);
            spaceFiller2.setColour(BACKGROUND);
            spaceFiller2.setFont(MINOR_BUTTON_FONT);
            spaceFiller2.setForeground(TEXT);
            spaceFiller2.setTransparent(false);
            spaceFiller2.setSensitive(false);
            spaceFiller2.setShadow(false);
            // A 2-pixel strip at the right edge from y = 35 down to the toolbox height, e.g. 95 -
            // 35 = 60 tall.
            spaceFiller2.setSize(2, (RadarToolbox.HEIGHT - (ROW0_HEIGHT + ROW1_HEIGHT)));
            spaceFiller2.setLocation(ACTUAL_WIDTH - 2, ROW0_HEIGHT + ROW1_HEIGHT);
            addWidget(spaceFiller2);
        }
    }
}
