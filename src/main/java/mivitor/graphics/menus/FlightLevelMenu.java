package mivitor.graphics.menus;

import atc.cwp.server.CwpDefaults;
import atc.fm.entity.Flight;

import torretec.ifpl.entity.FlightPlan;
import torretec.performance.entity.AircraftType;
import torretec.utilities.FlightLevels;

import mivitor.graphics.label.Menu;

import gsdk.application.ApplicationContext;
import gsdk.aws.AwsArrowButton;
import gsdk.aws.AwsButton;
import gsdk.aws.event.AwsButtonAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.transparency.AwsPalette;
import gsdk.aws.widget.AwsAutoRepeat;
import gsdk.entity.EntityManager;
import gsdk.resources.Resources;
import gsdk.tools.tp.PerformanceEnvelope;

import java.awt.Color;
import java.awt.Font;
import java.awt.Point;

/**
 * This class is the superclass for menus which display flight levels, such as
 * PELMenu. <br>
 * <br>
 * The menu shows a fixed number of level buttons between an up and a down
 * arrow, which scroll the displayed levels one level at a time.
 */
public abstract class FlightLevelMenu extends Menu {

    /** The top level which can be selected from this menu. */
    private int maxLevel;

    /** The bottom level which can be selected from this menu. */
    private int minLevel;

    /** The number of level buttons in the menu. */
    private static final int ROWS = 7;

    /**
     * Default selectable range used by the two short constructors and by PELMenu; scrolling stops
     * at these bounds.
     */
    static final int DEFAULT_MINIMUM_LEVEL = 0;
    static final int DEFAULT_MAXIMUM_LEVEL = 510;

    /**
     * Used by the cursor-less constructor as both the subject level and the highlighted level.
     */
    private static final int DEFAULT_CENTRE_LEVEL = 100;

    /**
     * Values returned by getAttitude. The full constructor only positions the displayed range for
     * these three.
     */
    public static final int LEVEL_FLIGHT = 0;
    public static final int CLIMBING_FLIGHT = 1;
    public static final int DESCENDING_FLIGHT = 2;

    private static final String MENU_TITLE = "FLM";

    /* Button id constants */
    static final int START_INDEX = 0;
    /**
     * With ROWS = 7, END_INDEX is 6 and CENTRE_ROW is 3, so level flight shows three levels above
     * and three below the subject level.
     */
    static final int END_INDEX = ROWS - 1;
    public static final int CENTRE_ROW = (END_INDEX / 2);
    
    /* Menu buttons */
    AwsButton levelButtons[] = new AwsButton[ROWS];

    /* The menu's top level */
    private int topLevel;

    /* The menu's bottom level */
    private int bottomLevel;

    /* The index of the level set as the default level */
    private int highlightedRow;

    /** The flight for which we are selecting a new flight level */
    protected Flight flight;

    /** The maximum flight level for the AC in its current configuration. */
    private int maximumPerformanceLevel;

    /* Default button dimensions */
    private static int DEFAULT_BUTTON_HEIGHT = 18;
    /**
     * Fallbacks used when the PVD resources give no button size.
     */
    private static int DEFAULT_BUTTON_WIDTH = 70;

    /** Menu button height. */
    protected static final int BUTTON_HEIGHT = Resources.getInteger("PVD",
            "LABEL.MENU.BUTTON_HEIGHT", DEFAULT_BUTTON_HEIGHT);

    /** Menu button width. */
    protected static final int BUTTON_WIDTH = Resources.getInteger("PVD",
            "LABEL.MENU.BUTTON_WIDTH", DEFAULT_BUTTON_WIDTH);

    /** The font drawn on the menu. */
    protected static final Font MENU_FONT = Resources.getFont(null,
            "AC_LABEL_MENU_VAL");

    /** The font of the menu header. */
    protected static final Font HEADER_FONT = Resources.getFont(null,
            "AC_LABEL_MENU_HDR");

    /** The background colour of the menu. */
    protected static final Color MENU_COLOUR = AwsPalette.getLogicalColour(null,
            "MENU");

    /** The text colour in the menu. */
    protected static final Color MENU_TEXT = AwsPalette.getLogicalColour(null,
            "MENU_TEXT");

    /** The highlight colour of the menu. */
    protected static final Color MENU_HIGHLIGHT = AwsPalette
            .getLogicalColour(null, "MENU_HIGHLIGHT");

    /** The disabled text colour of the menu. */
    protected static final Color MENU_DISABLED_TEXT = AwsPalette
            .getLogicalColour(null, "MENU_DISABLED_TEXT");

    /** The disabled colour of the menu. */
    protected static final Color MENU_DISABLED = AwsPalette.getLogicalColour(
            null, "MENU_DISABLED");

    /**
     * Creates a level flight menu centred on the given level, which is also
     * highlighted.
     * 
     * @param flight
     *            The flight for which we are selecting a flight level
     * @param levelForCentreRow
     *            The flight level to appear in the centre of the menu
     * @param cursorPosition
     *            The x,y location where the pop-up menu appears.
     */
    public FlightLevelMenu(Flight flight, int levelForCentreRow,
            Point cursorPosition) {

        // Passing levelForCentreRow as the highlighted level as well puts the highlight on the
        // centre row.
        this(flight, DEFAULT_MINIMUM_LEVEL, DEFAULT_MAXIMUM_LEVEL, cursorPosition.x, cursorPosition.y,
                levelForCentreRow, LEVEL_FLIGHT, levelForCentreRow, false);

    }

    /**
     * Creates a level flight menu centred on the default level.
     * 
     * @param xCentre
     *            The x location where the pop-up menu appears
     * @param yCentre
     *            The y location where the pop-up menu appears
     * @param flight
     *            The Flight for whom we are selecting a new flight level.
     */
    public FlightLevelMenu(int xCentre, int yCentre, Flight flight) {

        this(flight, DEFAULT_MINIMUM_LEVEL, DEFAULT_MAXIMUM_LEVEL, xCentre, yCentre,
                DEFAULT_CENTRE_LEVEL, LEVEL_FLIGHT, DEFAULT_CENTRE_LEVEL,
                false);
    }

    /**
     * This constructor will display the flight level menu, with the given
     * subject level placed according to the flight attitude, and the
     * highlighted level selected if it is within the displayed range.
     * 
     * @param flight
     *            The flight for which we are selecting a new flight level
     * @param minLevel
     *            The bottom level which can be selected from this menu
     * @param maxLevel
     *            The top level which can be selected from this menu
     * @param xCentre
     *            The x location of the menu
     * @param yCentre
     *            The y location of the menu
     * @param levelForCentreRow
     *            The subject flight level of the menu
     * @param flightAttitude
     *            Indicates the direction in which the flight is climbing or
     *            descending; LEVEL_FLIGHT, CLIMBING_FLIGHT, or DESCENDING_FLIGHT
     * @param highlightedLevel
     *            This is used to decide where to start highlighting the menu
     * @param transparent
     *            Should the menu be transparent or solid?
     */
    public FlightLevelMenu(Flight flight, int minLevel, int maxLevel, int xCentre,
            int yCentre, int levelForCentreRow, int flightAttitude,
            int highlightedLevel, boolean transparent) {

        super(MENU_TITLE, xCentre, yCentre, false);
        this.flight = flight;
        this.setEntity(flight);
        this.minLevel = minLevel;
        this.maxLevel = maxLevel;
        setBackground(MENU_COLOUR);
        setTransparent(transparent);

        // Must come after maxLevel is assigned, because getMaximumLevel returns maxLevel when the
        // aircraft type or its envelope is unknown.
        maximumPerformanceLevel = getMaximumLevel(flight);

        if (flightAttitude == LEVEL_FLIGHT) {

            // Steps go through FlightLevels one level at a time, so the span depends on that
            // class's level spacing, not on a fixed increment.
            topLevel = skipLevels(levelForCentreRow, CENTRE_ROW);
            bottomLevel = skipLevels(levelForCentreRow, -CENTRE_ROW);

            /* If we have reached the bottom, shift the menu upwards */
            if (bottomLevel <= minLevel) {
                // The centre is recomputed as CENTRE_ROW levels above bottomLevel, and the top is
                // taken from it. levelForCentreRow is updated because the highlight placement
                // below measures from it. bottomLevel is clamped to minLevel first.
                bottomLevel = minLevel;
                levelForCentreRow = skipLevels(bottomLevel, CENTRE_ROW);
                topLevel = skipLevels(levelForCentreRow, CENTRE_ROW);
            }
            highlightedRow = CENTRE_ROW;

        } else if (flightAttitude == CLIMBING_FLIGHT) {

            /* Climbing, put current level at the top */
            topLevel = levelForCentreRow;
            // Row END_INDEX holds the highest level in validate, so a climbing flight's subject
            // level sits in the top row.
            bottomLevel = skipLevels(levelForCentreRow, -END_INDEX);
            highlightedRow = END_INDEX;

        } else if (flightAttitude == DESCENDING_FLIGHT) {

            /* descending, put the current level at the bottom */
            topLevel = skipLevels(levelForCentreRow, END_INDEX);
            bottomLevel = levelForCentreRow;
            // Row START_INDEX holds the lowest level, so a descending flight's subject level sits
            // in the bottom row.
            highlightedRow = START_INDEX;

        }

        /*
         * If highlighted level is outside the range of the centred menu, then
         * ignore it.
         */
        if (((highlightedLevel > topLevel) || (highlightedLevel < bottomLevel))
                == false) {

            // Counts level steps between the highlighted level and the subject level to move the
            // highlight off the subject row. Rows grow upward, so higher levels add to the row.
            // Example: in level flight, a level two steps above the centre gives row 3 + 2 = 5.
            if (highlightedLevel > levelForCentreRow) {
                int levelCount = 0;

                while (highlightedLevel > levelForCentreRow) {
                    highlightedLevel = skipLevels(highlightedLevel, -1);
                    ++levelCount;
                }
                highlightedRow += levelCount;

            } else if (highlightedLevel < levelForCentreRow) {
                int levelCount = 0;

                while (highlightedLevel < levelForCentreRow) {
                    highlightedLevel = skipLevels(highlightedLevel, 1);
                    ++levelCount;
                }
                highlightedRow -= levelCount;
            }
        }

        /* Make this into a modal flight level menu. */
        setModal(true);

    }

    /**
     * This method is called to display the menu. It should create a title bar
     * and the buttons.
     */
    @Override
    public void validate() {

        // Buttons exist only after this runs, so levelButtons stays empty until the menu is
        // initialised and validated.
        if (!isInitialised()) {
            return;
        }

        super.validate();
        // flight must be non-null here.
        this.setTitle(flight.getCallsign(), getSubTitle());

        /* Up arrow button */
        AwsArrowButton newArrow = new AwsArrowButton(this, "up", 1);
        // Buttons are added top to bottom: the up arrow, the levels from highest to lowest, then
        // the down arrow.
        newArrow.setBackground(MENU_COLOUR);
        newArrow.setTransparent(isTransparent());
        newArrow.setHighlightOnEntry(true);
        newArrow.setBounds(0, 0, BUTTON_WIDTH, BUTTON_HEIGHT);
        newArrow.addButtonListener(new startScrollUp());
        newArrow.setAutoRepeat(new AwsAutoRepeat());

        addButton(newArrow);

        int level = topLevel;

        // Fills from topLevel downward, so row END_INDEX is the highest level and row START_INDEX
        // the lowest. highlightedRow uses the same indexing.
        for (int b = END_INDEX; b >= START_INDEX; b--) {

            levelButtons[b] = new AwsButton(this, new String("B" + b));
            levelButtons[b].setEntity(null);
            levelButtons[b].setAutoFit(false);
            levelButtons[b].setLabel(FlightLevels.toFlightLevelAsString(level));
            levelButtons[b].setTransparent(isTransparent());
            levelButtons[b].setBounds(0, 0, BUTTON_WIDTH, BUTTON_HEIGHT);
            levelButtons[b].setHighlightOnEntry(true);
            levelButtons[b].setHighlightColour(MENU_HIGHLIGHT);

            /* Now action the setting of the button */
            setButtonLevel(levelButtons[b], level);

            /* Focus this menu onto the highlighted row. */
            addButton(levelButtons[b], (b == highlightedRow));

            // Overwrites the constructor's bottomLevel with the level actually shown in row
            // START_INDEX.
            bottomLevel = level;
            level = FlightLevels.getPrevLevel(level);
        }

        /* DownArrow button */
        newArrow = new AwsArrowButton(this, "down", 2);
        newArrow.setBackground(MENU_COLOUR);
        newArrow.setTransparent(isTransparent());
        newArrow.setHighlightOnEntry(true);
        newArrow.setBounds(0, 0, BUTTON_WIDTH, BUTTON_HEIGHT);
        newArrow.addButtonListener(new startScrollDown());
        newArrow.setAutoRepeat(new AwsAutoRepeat());

        addButton(newArrow);

        this.setFont(MENU_FONT);
        this.setHeaderFont(HEADER_FONT);

        // Only moves the menu when the highlight maps to a real row.
        if ((highlightedRow <= END_INDEX) && (highlightedRow >= START_INDEX)) {

            /* Place the highlighted button under the cursor */
            AwsButton highlightedButton = levelButtons[highlightedRow];
            // Centres the menu horizontally on its x. Vertically, it moves the menu up by the
            // highlighted button's offset plus half a button, so that button's centre lands on the
            // original y. Example: menu y 400, button y 490, height 18 gives 800 - 490 - 9 = 301;
            // the button is then at 391, centred on 400.
            this.setLocation(this.getWindowX() - (getWidth() / 2), (2 * this.getWindowY())
                    - highlightedButton.getWindowY() - (BUTTON_HEIGHT / 2));
        }
    }

    /** Set the title for the menu. This can differ depending on the menu type. */
    public abstract String getSubTitle();

    /**
     * Skip difference levels up, or down, from the current level.
     * 
     * @param referenceLevel
     *            The level we start from
     * @param difference
     *            The amount up, or down, to move
     * @return The flight level that is the requested number of levels from
     *         the reference level.
     */
    private int skipLevels(int referenceLevel, int difference) {

        int result;

        // A difference of zero returns referenceLevel unchanged; negative values step down.
        if (difference > 0) {

            result = referenceLevel;

            /* Get the next levels */
            for (int l = 0; l < difference; ++l) {
                result = FlightLevels.getNextLevel(result);
            }
        } else {

            /* Get the previous levels */
            result = referenceLevel;

            for (int l = 0; l > difference; --l) {
                result = FlightLevels.getPrevLevel(result);
            }
        }

        return result;
    }

    private class startScrollUp extends AwsButtonAdaptor {
        public void button1Pressed(AwsEvent e) {

            scrollUp();
        }
    }

    /**
     * Requires validate to have created levelButtons. Scrolling moves the displayed levels but
     * leaves the highlighted row where it is.
     */
    private void scrollUp() {

        /* Are we allowed to go up ? */
        if (topLevel >= maxLevel)
            return;

        /* Scroll up */
        topLevel = FlightLevels.getNextLevel(topLevel);
        int level = topLevel;

        // Refills every row from the new top and recomputes bottomLevel, keeping both bounds
        // consistent for the next scroll.
        for (int b = END_INDEX; b >= START_INDEX; b--) {
            setButtonLevel(levelButtons[b], level);
            bottomLevel = level;
            level = FlightLevels.getPrevLevel(level);
        }
    }

    private class startScrollDown extends AwsButtonAdaptor {
        public void button1Pressed(AwsEvent e) {

            scrollDown();
        }
    }

    /**
     * Mirror of scrollUp. It refills from the new bottom upward, so topLevel ends as the level of
     * row END_INDEX.
     */
    private void scrollDown() {

        /* Are we allowed to go down ? */
        if (bottomLevel <= minLevel)
            return;

        /* Scroll down */
        bottomLevel = FlightLevels.getPrevLevel(bottomLevel);
        int level = bottomLevel;

        for (int b = START_INDEX; b <= END_INDEX; b++) {
            setButtonLevel(levelButtons[b], level);
            topLevel = level;
            level = FlightLevels.getNextLevel(level);
        }
    }

    /**
     * Set a given button to be enabled or not, depending on if this is within
     * the range.
     */
    public void setButtonLevel(AwsButton button, int level) {

        // Out-of-reach levels stay visible but insensitive and use the disabled colours.
        boolean levelAchievable = isLevelAchievable(flight.getComponentContext(),
                level);

        button.setSensitive(levelAchievable);
        button.setLabel(FlightLevels.toFlightLevelAsString(level));
        button.setBackground(levelAchievable ? MENU_COLOUR : MENU_DISABLED);
        button.setForeground(levelAchievable ? MENU_TEXT : MENU_DISABLED_TEXT);
    }

    /**
     * A public method to get the direction of climb for a specific Flight.
     * 
     * @param flight
     *            The flight in question.
     * @return the direction of climb for the given a/c.
     */
    public static int getAttitude(Flight flight) {

        // No track or a zero climb rate both count as level flight.
        int flightAttitude = LEVEL_FLIGHT;

        if (flight.hasTrack()) {

            int climbRate = flight.getTrack().getAircraftKinematics()
                    .getClimbRate();

            /* Positive climb rate climbs, negative descends. */
            if (climbRate > 0) {

                flightAttitude = CLIMBING_FLIGHT;
            } else if (climbRate < 0) {

                flightAttitude = DESCENDING_FLIGHT;
            }

        } /* else, defaults to LEVEL_FLIGHT; */

        return flightAttitude;
    }

    /**
     * Get the maximum level for the AC in its current configuration.
     * 
     * @param flight
     * @return the maximum flight level at which this aircraft can fly.
     */
    public int getMaximumLevel(Flight flight) {

        // The initial flight plan is used without a null check, and its aircraft model looks up
        // the type.
        FlightPlan flightPlan = flight.getInitialFlightPlan();

        EntityManager manager = flight.getController().getEntityManager("AIRCRAFT_TYPE");

        AircraftType type = (AircraftType) manager.getEntity(flightPlan
                .getAircraftModel());

        if (type != null) {
            PerformanceEnvelope envelope = type.getPerformanceEnvelope();
            if (envelope != null) {
                // The envelope's maxAltitude is converted to a flight level, which becomes
                // maximumPerformanceLevel.
                return FlightLevels.toFlightLevel(envelope.maxAltitude);
            } else {
                return maxLevel;
            }
        } else {
            return maxLevel;
        }
    }

    /**
     * This method returns false if the level passed is greater than or equal
     * to the maximumPerformanceLevel, which is normally the maximum level for
     * the AC in its current configuration. If the enableUnachievableLevels
     * configuration item has been set then every level is achievable.
     * 
     * @return Is this level achievable for this flight
     */
    public boolean isLevelAchievable(ApplicationContext ac, int level) {

        // The test is strict, so the maximum itself is disabled. With the maxLevel fallback of
        // 510, level 510 is greyed out unless the override is set.
        if (!CwpDefaults.enableUnachievableLevels(ac)) {
            return (level < maximumPerformanceLevel);
        } else {
            return true;
        }
    }

    /**
     * Get the highest flight level currently displayed in the menu.
     */
    public int getMaxDisplayedFlightLevel() {

        return topLevel;
    }

    /**
     * Get the absolute max flight level for this menu.
     * 
     * @return
     */
    public int getMaxFlightLevel() {

        return maxLevel;
    }

    /**
     * Get the lowest flight level currently displayed in the menu.
     */
    public int getMinDisplayedFlightLevel() {

        return bottomLevel;
    }

    /**
     * Get the absolute min flight level for this menu.
     * 
     * @return
     */
    public int getMinFlightLevel() {

        return minLevel;
    }

    /**
     * Closes the menu when a level button is released.
     */
    public class SetLevel extends AwsButtonAdaptor {

        /**
         * Only closes the menu; it reports no value.
         */
        public void button1Released(AwsEvent e) {

            destroy();
        }
    }
}
