/*
 * Holds an offset as a direction code, a magnitude and an optional rejoin fix, and compares
 * offsets by direction and magnitude only.
 */
package torretec.utilities;

import java.io.Serializable;

public class Offset implements Serializable {

	public static final int UNDEFINED = -2;
    public static final int LEFT = 0;
    public static final int RIGHT = 1;
	/**
	 * Indexed by LEFT and RIGHT: 0 gives "L", 1 gives "R".
	 */
	public static final String[] offsetTypes = new String[] { "L", "R" };
	public static final int NULL_OFFSET_DISTANCE = -1887;
	private int direction;
	private int magnitude;
	private String rejoinFix;

	/**
	 * Starts with the UNDEFINED and NULL_OFFSET_DISTANCE sentinels; the rejoin fix stays null.
	 */
	public Offset() {
		direction = UNDEFINED;
		magnitude = NULL_OFFSET_DISTANCE;
	}

	public Offset(int d, int m) {
		direction = d;
		magnitude = m;
	}

	public void setOffsetMagnitude(int m) {
		magnitude = m;
	}

	public void setRejoinFix(String r) {
		rejoinFix = r;
	}

	public void setOffsetDirection(int d) {
		direction = d;
	}

	public int getDirection() {
		return direction;
	}

	public int getMagnitude() {
		return magnitude;
	}

	public String getRejoinFix() {
		return rejoinFix;
	}

	@Override
    public boolean equals(Object object) {
		if (object == null)	{ return false; }
		Offset offset = (Offset)object;
		
		// The rejoin fix is ignored, so offsets differing only in it are equal, consistent with
		// hashCode.
		if (magnitude != offset.magnitude)	{ return false; }
		if (direction != offset.direction)		{ return false; }
		return true;
	}

	@Override
    public int hashCode() {
		// For example LEFT 5 hashes to 31*5+0 = 155.
		return 31 * magnitude + direction;
	}

	@Override
    public String toString() {
		String text;
		
		if (direction == LEFT)	{ text = "LEFT " + magnitude; }
		else if (direction == RIGHT)	{ text = "RIGHT " + magnitude; }
		else { text = "UNDEFINED! " + magnitude; }
		
		// A null fix adds nothing; e.g. RIGHT 10 with fix X gives "RIGHT 10 REJOIN X".
		if (rejoinFix != null) {
			text += " REJOIN " + rejoinFix; 
		}
		
		return text;
	}

}
