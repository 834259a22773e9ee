/*
 * Builds Echoes-style text for each prepared clearance. A speed gets an arrow for increase or
 * decrease, then M or K and the speed. A heading is always H plus a bearing rounded to 5 degrees.
 * A level gets an arrow and three digits, and an offset reads like L 5Nm.
 */
package atc.common.clearances;

import torretec.utilities.Speed;

import gsdk.geometry.Vector2D;

import java.text.DecimalFormat;

/**
*	Echoes implementation of PreparedClearanceMessages.
*/
public class EchoesPreparedClearanceMessages implements PreparedClearanceMessages
{

	private static final String DIRECT = ">> ";
	private static final String MACH = "M";
	private static final String CAS = "K";
	/**
	 * Unlike the default messages, resume speed is spelled out here rather than sharing the RON
	 * prefix.
	 */
	private static final String RESUME_SPEED = "RESUME SPEED";

	private static final String ABSOLUTE_HEADING = "H";

	protected static final  DecimalFormat twoDigitFormatter  = new DecimalFormat("#00");
	protected static final DecimalFormat threeDigitFormatter = new DecimalFormat("000");

	private static final String UP = "\u2191 ";
	private static final String DOWN = "\u2193 ";

	private static final String LEFT = "L ";
	private static final String RIGHT = "R ";
	private static final String NM = "Nm";

	private static final String RESUME = "RON ";

	private static final double MIN_ANGLE = 5.0 ;

	public String getSpeedClearanceText(Speed clearedSpeed, Speed currentSpeed, boolean isMach)
	{
		// currentSpeed must be non-null whenever a speed is cleared; an unchanged speed counts as
		// a decrease and gets the down arrow.
		return (clearedSpeed == null) ? RESUME_SPEED :
			(clearedSpeed.getSpeed() > currentSpeed.getSpeed())
			? UP + (isMach? MACH: CAS) + clearedSpeed
			: DOWN	+ (isMach? MACH: CAS) + clearedSpeed;
	}

	public String getDirectClearanceText(String targetName)
	{

		return DIRECT+ targetName;
	}

	public String getHeadingClearanceText(Vector2D clearedHeading, Vector2D currentHeading)
	{
		// For example, bearing 93 rounds to 95 and reads H095; there is no relative-turn form.
		return ABSOLUTE_HEADING + threeDigitFormatter.format(Math.round(clearedHeading.getBearing() / MIN_ANGLE) * MIN_ANGLE);
	}

	public String getLevelClearanceText(int level, boolean isClimb)
	{
		String levelStr = threeDigitFormatter.format(level);

		return isClimb ? UP  + levelStr : DOWN + levelStr;
	}

	public String getOffsetClearanceText(int offsetNM, boolean isLeft)
	{
		return (isLeft ? LEFT : RIGHT) + offsetNM + NM;
	}

	public String getResumeClearanceText(String resumePointName)
	{
		return  RESUME + resumePointName;
	}
}
