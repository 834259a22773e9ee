/*
 * Converts between flight levels (hundreds of feet) and altitudes in feet, steps a level to its
 * neighbour and formats level labels. Stepping uses the level grid and thresholds inherited from
 * the superclass, while labels use a transition level read once from resources.
 */
package torretec.utilities;

import gsdk.resources.Resources;
import gsdk.utilities.FlightLevelUtilities;

public class FlightLevels extends FlightLevelUtilities {

    // Value used to indicate that a flight level is not set.
    public static final int NULL_FLIGHTLEVEL = -675;
    public static final int UNLIMITED_FLIGHTLEVEL = -6756;
    private static final String QNH = "QNH";
    private static final String TRANSITION_LEVEL = "TRANSITION_LEVEL";
    private static final int DEFAULT_TRANSITION_LEVEL = 40;
    /**
     * Read once at class load from the QNH resource group, falling back to 40 when unset.
     */
    public static final int QNH_TRANSITION_LEVEL = Resources.getInteger(QNH, TRANSITION_LEVEL, DEFAULT_TRANSITION_LEVEL);


    public static int getPrevLevel (int level) {
        // The level is snapped through getNearestLevel in feet, then one step is taken: 20 at or
        // above the upper threshold, otherwise 10.
        int l = getNearestLevel(level * 100.0);
        if (l >= FIRST_VALID_UPPER_LEVEL) {
            return l - 20;
        }
        return l - 10;
    }

    public static int getNextLevel (int level) {
        int l = getNearestLevel(level * 100.0);
        if (l >= LAST_VALID_LOWER_LEVEL) {
            return l + 20;
        }
        return l + 10;
    }

    public static double toAltitude(int level) {
        return level * 100.0;
    }

    public static int toFlightLevel(double altitude) {
        // Rounds to the nearest level, e.g. 35049 ft gives 350.49, so 350.
        return (int) Math.round(altitude / 100);
    }

    public static double getTransitionAltitude() {
        // Uses the inherited lower-level limit, not QNH_TRANSITION_LEVEL.
        return LAST_VALID_LOWER_LEVEL * 100.0;
    }

    public static int getTransitionLevel() {
        return LAST_VALID_LOWER_LEVEL;
    }

    public static double getLowerVerticalSeparation() {
        return 1000.0;
    }

    public static double getUpperVerticalSeparation() {
        return 2000.0;
    }

    public static String toFlightLevelAsString(int flightLevel) {
        String newLabel = Integer.toString(flightLevel);
        // With the default threshold of 40, level 35 becomes "035"; level 0 stays "0".
        if (flightLevel != 0 && FlightLevels.isBelowQNHTransitionLevel(flightLevel)) {
			newLabel = "0" + newLabel;
		}
        return newLabel;
    }

    public static boolean isBelowQNHTransitionLevel(int flightLevel) {
        if (flightLevel < QNH_TRANSITION_LEVEL) {
            return true;
        }
        return false;
    }

}
