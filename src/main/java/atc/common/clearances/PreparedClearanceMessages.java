/*
 * Formats the display text for each kind of prepared clearance; PreparedClearanceMessageFactory
 * picks the implementation, and the clearance classes call it through pacMessages.
 */
package atc.common.clearances;

import torretec.utilities.Speed;

import gsdk.geometry.Vector2D;

public interface PreparedClearanceMessages
{
	public String getSpeedClearanceText (Speed speed, Speed currentSpeed, boolean decend);
	
	public String getDirectClearanceText (String fixName);
	
	public String getHeadingClearanceText (Vector2D direction, Vector2D heading);
	
	public String getLevelClearanceText (int level, boolean climb);
	
	public String getOffsetClearanceText (int offset, boolean left);
	
	public String getResumeClearanceText (String fixName);
}
