/*
 * Public-field carrier of a conflict's id, times, closest approach and interested units, filled by
 * writeDescription and read by updateState.
 */
package atc.mtcd.entity;

import gsdk.entity.PositionedEntityDescription;

import java.util.ArrayList;

public class AbstractConflictDescription extends PositionedEntityDescription
{
	public int conflictId;
	public double startTime, endTime, timeOfClosestApproach, closestApproach;
	public ArrayList interestedUnits;

	public AbstractConflictDescription() {}
}
