/*
 * Declares speed-change limits and fitting a trajectory's timings to its time constraints.
 */
package gsdk.tools.tp;

import gsdk.trajectory.Trajectory;

public interface TimeProcessor {

	void setSpeedLimits(double maximumSpeedIncrease, double maximumSpeedDecrease); 
	void modelTimeConstraints(Trajectory trajectory, String tag);
	
}
