package atc.mtcd.server.kernel.probe;

import gsdk.geometry.Point4D;

//! Wrapper class to hold the time and position of closest approach between two air traffics.

public class ClosestApproach {

	/**
	 * The positions of the first and second flight at timeOfClosestApproach. They are stored as
	 * given, not copied.
	 */
	public final double timeOfClosestApproach;
	public final Point4D closestPos1;
	public final Point4D closestPos2;

	public ClosestApproach(double timeOfClosestApproach, Point4D closestPos1, Point4D closestPos2)
	{
		this.timeOfClosestApproach = timeOfClosestApproach;
		this.closestPos1 = closestPos1;
		this.closestPos2 = closestPos2;
	}
}
