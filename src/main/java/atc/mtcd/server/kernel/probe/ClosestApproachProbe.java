package atc.mtcd.server.kernel.probe;

import atc.fm.entity.Flight;

import gsdk.geometry.Point4D;
import gsdk.geometry.Position;
import gsdk.tools.cp.ConflictCalculator;
import gsdk.tools.cp.ConflictRange;
import gsdk.trajectory.Trajectory;

import java.util.Iterator;
import java.util.List;

/**
 * This probe represents a user-defined horizontal/vertical separation standard
 * with a transition altitude of 50000, and performs as much as possible
 * of the conflict probe algorithm without notifications.
 */
public class ClosestApproachProbe
{
	private static final double
		DEFAULT_TRANSITION_ALTITUDE     = 50000.0,
		DEFAULT_VERTICAL_SEPARATION     = 10000.0,
		NOMINAL_LATERAL_SEPARATION      = 20.0;

	private final String trajectoryTag;
	private final ConflictCalculator calculator;

	/**
	 * Basic constructor.
	 *
	 * @param trajectoryTag the reference tag of the trajectory being compared.
	 */
	public ClosestApproachProbe( String trajectoryTag )
	{
		this.trajectoryTag = trajectoryTag;
		// The vertical separation value is passed for both vertical arguments.
		calculator         = new ConflictCalculator(
			NOMINAL_LATERAL_SEPARATION, DEFAULT_VERTICAL_SEPARATION, DEFAULT_VERTICAL_SEPARATION,
			DEFAULT_TRANSITION_ALTITUDE );
	}

	/**
	 * Calculate and return the position of closest approach between the given
	 * entities, as well as the time at that point.
	 *
	 * @param lookaheadTime the time over which to look ahead for conflicts,
	 *	      or -1 to search for the entire duration of each trajectory.
	 */
	public ClosestApproach probeClosestApproachPoints(
		Flight theFlight, Flight otherFlight, double lookaheadTime )
	{
		Point4D   closestPos1, closestPos2;
		double    timeOfClosestApproach;
		// -1 is a sentinel for searching the whole trajectory; any other value truncates. Time
		// 1000 with lookahead 300 stops the search at 1300.
		double    searchTruncateTime = ( lookaheadTime != -1 )
			? theFlight.getTime() + lookaheadTime : -1;

		// Get the trajectories that represent the two entities
		Trajectory
			trajectory1 =
				theFlight.getSystemFlightPlan(trajectoryTag).getTrajectory(),
			trajectory2 =
				otherFlight.getSystemFlightPlan(trajectoryTag).getTrajectory();

		double simulationTime = theFlight.getTime();
		Position
			pos1 = trajectory1.getPosition(simulationTime),
			pos2 = trajectory2.getPosition(simulationTime);
		// The flights' distance at the current time is passed into the search below.
		double closestApproachDistanceInMtrs = pos1.getRange(pos2);

		List conflictRanges = calculator.findConflicts(
			trajectory1, trajectory2, 1, closestApproachDistanceInMtrs,
			DEFAULT_VERTICAL_SEPARATION, DEFAULT_VERTICAL_SEPARATION, true, searchTruncateTime );

		if ( conflictRanges != null )
		{
			// There might be more than one conflict range;
			// pick the earliest.
			ConflictRange conflictRange = null;
			// Strict comparison, so when two ranges start at the same time the first in the list
			// wins.
			for ( Iterator it = conflictRanges.iterator(); it.hasNext(); )
			{
				ConflictRange cr = (ConflictRange)it.next();
				if ( conflictRange == null || conflictRange.startTime > cr.startTime )
				  conflictRange = cr;
			}

			// Null here only when the list was empty. In that case the result falls back to the
			// positions at the current time.
			if ( conflictRange != null )
			{
				closestPos1 = conflictRange.closestPos1;
				closestPos2 = conflictRange.closestPos2;
				timeOfClosestApproach = conflictRange.closestTime;
			}
			else
			{
				closestPos1 = pos1;
				closestPos2 = pos2;
				timeOfClosestApproach = simulationTime;
			}
		}
		else // no conflict detected: return position 'now'
		{
			closestPos1 = pos1;
			closestPos2 = pos2;
			timeOfClosestApproach = simulationTime;
		}

		return new ClosestApproach(timeOfClosestApproach, closestPos1, closestPos2);
	}
}
