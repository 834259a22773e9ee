package torretec.utilities;

import gsdk.utilities.Reporter;

import java.text.DecimalFormat;

public class HeadingUtilities  {
    // Heading used to indicate that a heading is not set.
	public static final int NULL_HEADING = -1878;
	private static final int HEADING_GRADUATION = 5;
	public static final DecimalFormat decimalFormatter = new DecimalFormat("000");

	/** Indicates whether a turn direction is left or right. */
	public final static int UNDEFINED_TURN = -2;
	public final static int LEFT_TURN = 0;
	public final static int RIGHT_TURN = 1;

	public static String toEATMPFormat(int heading) {
		// Truncates down to a multiple of 5, so 127 gives "H125" and 0..4 give "H360".
		int newHeading = (heading/HEADING_GRADUATION) * HEADING_GRADUATION;
		if (newHeading == 0)	{ newHeading = 360; }
		return "H" + decimalFormatter.format(newHeading);
	 }

	public static String format(int heading) {
		if (heading == 0)	{ heading = 360; }
		return decimalFormatter.format(heading);
	}

    /**
     * Returns a heading from a current heading, an angle and a turn direction.
     * If the turn result exceeds the limits of the 00-360 range it is rebased
     * to the 000-360.
     */
    public static int fromTurn(int currentHeading, int turnAngle, int turnDirection) {
        int heading = currentHeading;
        if (turnDirection == LEFT_TURN) {
            heading = heading - turnAngle;
        } else {
            heading = heading + turnAngle;
        }
        if (heading > 360) {
            heading = heading - 360;
        }
        // There is only one wrap in each direction, so the result lands in 1..360 only while the
        // raw sum stays within -359..720. For example, 350 right 20 gives 10, and 10 left 10 gives
        // 360.
        if (heading <= 0) {
            heading = heading + 360;
        }
        return heading;
    }

    /**
     * Returns the optimum turn direction that would be required to make a turn from <code>
     * oldHeading</code> to <code>newHeading</code>.
     * @param oldHeading an <code>int</code> value.
     * @param newHeading an <code>int</code> value.
     * @return a <code>char</code> value.
     */
	public static char turnDirection(int oldHeading, int newHeading) {
		// Takes the shorter way. An exact 180 degree difference gives 'L' when the new heading is
		// larger and 'R' otherwise, and equal headings give 'L'.
		if (newHeading > oldHeading) {
			if ((newHeading - oldHeading) < 180) {
				return 'R';
			}
			else {
				return 'L';
			}
		}
		else {
			if ((oldHeading - newHeading) < 180) {
				return 'L';
			}
			else {
				return 'R';
			}
		}
	}

    public static char turnDirection(int oldHeading, int newHeading, int turnDirection) {
        switch (turnDirection) {
        case UNDEFINED_TURN: return turnDirection(oldHeading, newHeading);
        case LEFT_TURN: return 'L';
        case RIGHT_TURN: return 'R';
        // Any other value is logged and answered with a space character.
        default: 
            Reporter.Error("HeadingUtilities.turnDirection(): Undefined Turn Direction: " + turnDirection);
            return ' ';
        }
    }

    public static String getTurnDirectionString(int turnDirection) {
        switch (turnDirection) {
        case UNDEFINED_TURN: return "UNDEFINED_TURN";
        case LEFT_TURN: return "LEFT_TURN";
        case RIGHT_TURN: return "RIGHT_TURN";
        default: 
            return "turn direction is not specified " + turnDirection;
        }
    }

}
