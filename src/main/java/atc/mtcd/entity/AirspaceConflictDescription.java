/*
 * Adds the flight and region as entity references, the tag and three 4D positions to the base
 * conflict description.
 */
package atc.mtcd.entity;

import gsdk.entity.Reference;
import gsdk.geometry.Point4D;

public class AirspaceConflictDescription extends AbstractConflictDescription
{
	public Reference flight;
	public String tag;
	public Reference region;
	public Point4D startPos, endPos, closestPos;

	public AirspaceConflictDescription() {}
}
