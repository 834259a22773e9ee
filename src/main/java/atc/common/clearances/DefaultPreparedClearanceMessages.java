/*
 * Builds the default short text for each kind of prepared clearance. A speed becomes MACH or CAS
 * followed by the speed, or RON when no speed is cleared. A level gets an up or down arrow and
 * three digits, so level 80 while climbing gives an up arrow then 080. A heading is given either
 * as a small relative turn or as an absolute bearing rounded to 5 degrees.
 */
package atc.common.clearances;

import torretec.utilities.Speed;

import gsdk.geometry.Vector2D;

import java.text.DecimalFormat;

/**
*	Default implementation of PreparedClearanceMessages.
*/
public class DefaultPreparedClearanceMessages implements PreparedClearanceMessages
{
	public static final String DIRECT =">> ";
	private static final String MACH = "MACH ";
	private static final String CAS = "CAS ";
	public static final String RESUME_SPEED = "RON ";

	private static final String ABSOLUTE_RIGHT_TURN = "R";
	private static final String ABSOLUTE_LEFT_TURN = "L";
	private static final String RELATIVE_RIGHT_TURN = "R+";
	private static final String RELATIVE_LEFT_TURN = "L-";

	protected static final DecimalFormat twoDigitFormatter  = new DecimalFormat("#00");
	protected static final DecimalFormat threeDigitFormatter = new DecimalFormat("000");

	private static final String UP = "\u2191 ";
	private static final String DOWN = "\u2193 ";

	private static final String LEFT =  "OFFSET LEFT ";
	private static final String RIGHT = "OFFSET RIGHT ";

	public static final String RESUME = "RON ";	


	private static final double MIN_ANGLE = 5.0 ;

	public String getSpeedClearanceText(Speed clearedSpeed, Speed currentSpeed, boolean isMach)
	{
		// currentSpeed is not read here; the speed part is the Speed object's string form.
		return (clearedSpeed == null) ? RESUME_SPEED :
			(isMach? MACH:CAS) + clearedSpeed;
	}

	public String getDirectClearanceText(String targetName)
	{
		return DIRECT+ targetName;
	}

	public String getHeadingClearanceText(Vector2D clearedHeading, Vector2D currentHeading)
	{
		// turns below 45 degrees are given relative ("R+/L-"), larger ones as absolute heading ("R/L")

		String turn;
		String bearingAngle;

		// The int cast truncates, so a turn of 44.9 degrees counts as 44 and is still given as
		// relative.
		int angle = (int)( currentHeading.angleBetween( clearedHeading ) * 57.29577951308232 );
		boolean dir = currentHeading.isTurnClockwise( clearedHeading ) ;
		if( angle < 45 )
		{
			// Rounds to the nearest 5 degrees: 23 gives round(4.6)=5, so 25 and the text R+25 or
			// L-25; turns under 3 degrees round to 00.
			bearingAngle = twoDigitFormatter.format ( Math.round ( angle/ MIN_ANGLE ) * MIN_ANGLE );
			turn = dir ? RELATIVE_RIGHT_TURN: RELATIVE_LEFT_TURN;
		}
		else
		{
			// The bearing is rounded to 5 degrees and shown in three digits, so 93 gives R095 or
			// L095, and 358 rounds up to 360.
			bearingAngle = threeDigitFormatter.format ( Math.round ( clearedHeading.getBearing () / MIN_ANGLE ) * MIN_ANGLE );
			turn = dir ? ABSOLUTE_RIGHT_TURN : ABSOLUTE_LEFT_TURN;
		} // endif

		return turn + bearingAngle ;
	}

	public String getLevelClearanceText(int level, boolean isClimb)
	{
		String levelStr = threeDigitFormatter.format(level);
		return isClimb ? UP  + levelStr : DOWN + levelStr;
	}

	public String getOffsetClearanceText(int offsetNM, boolean isLeft)
	{
		return (isLeft ? LEFT : RIGHT) + offsetNM;
	}

	public String getResumeClearanceText(String resumePointName)
	{
		return RESUME+ resumePointName;
	}
}
