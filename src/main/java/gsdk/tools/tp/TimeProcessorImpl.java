/*
 * Adjusts a trajectory's waypoint timings so that consecutive time constraints can be met within
 * speed-change limits. modelTimeConstraints first builds one TimeConstraintedSegment for each pair
 * of consecutive time-constrained waypoints, then adjusts them in trajectory order.
 */
package gsdk.tools.tp;

import gsdk.trajectory.ConstraintPoint;
import gsdk.trajectory.Trajectory;
import gsdk.trajectory.Waypoint;

import java.util.ArrayList;

public class TimeProcessorImpl implements TimeProcessor {

	/**
	 * Fractions of a segment's total time, copied into each segment when it is built, so changing
	 * them later does not affect segments already made.
	 */
	private double maximumSpeedIncrease = 0.15;
	private double maximumSpeedDecrease = 0.1;
	private boolean insertSpeedConstraints = false;

	private ArrayList segments;
	private Trajectory trajectory;

	@Override
	public void modelTimeConstraints(Trajectory trajectory,String tag) {
		
		segments = new ArrayList();

		this.trajectory = trajectory;

		extractTimedSegments(trajectory.getPhaseSpeedControl().climbCasMachTransitionAltitude);
		adjustTimings();
	}

	@Override
	public void setSpeedLimits(double maximumIncrease,double maximumDecrease) {
		this.maximumSpeedIncrease = maximumIncrease;
		this.maximumSpeedDecrease = maximumDecrease;
		
	}

	public void setInsertSpeedConstraints(boolean insertSpeedConstraints) {
		this.insertSpeedConstraints = insertSpeedConstraints;

	}

	private void extractTimedSegments(double casMachTransition) {
		Waypoint lastTimeCstr = null;
		Waypoint nextTimeCstr = null;
		
		// The first waypoint always acts as a time constraint at the trajectory start time.
		ConstraintPoint firstCstr = trajectory.getFirstWaypoint().getConstraint();
		// Expects the first waypoint to carry a constraint; unless attribute 131072 is set, it is
		// given the trajectory start time as its time constraint.
		if (!firstCstr.isAttribute(131072))
			firstCstr.setTimeConstraint(trajectory.getStartTime());
		
		for(int w=0;w<trajectory.getSize();w++) {
			Waypoint waypoint = trajectory.getWaypoint(w);
			
			if (waypoint.isTimeConstraint()) {
				// Sliding pair: each time-constrained waypoint closes a segment begun at the
				// previous one, so n constrained waypoints give n-1 segments.
				lastTimeCstr = nextTimeCstr;
				nextTimeCstr = waypoint;
				if (lastTimeCstr != null) {
					TimeConstraintedSegment segment = new TimeConstraintedSegment(lastTimeCstr,nextTimeCstr,casMachTransition);
					segment.setSpeedLimits(maximumSpeedIncrease,maximumSpeedDecrease);
					segment.setInsertSpeedConstraints(insertSpeedConstraints);
					segments.add(segment);
				}
			}
		}
	}

	private void adjustTimings() {
		for (int s=0;s<segments.size();s++) {
			TimeConstraintedSegment segment = (TimeConstraintedSegment) segments.get(s);
			segment.adjustTimes();
		}
	}

}
