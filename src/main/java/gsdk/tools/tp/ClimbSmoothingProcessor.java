/*
 * Declares a contract for smoothing the climb within a trajectory segment from a start time,
 * configured by aircraft mass, climb rates and bank angle.
 */
package gsdk.tools.tp;

import gsdk.trajectory.Trajectory;

public interface ClimbSmoothingProcessor {
	public void modelClimbSmoothing(
		Trajectory segment,
		double startTime);

	public void setSmoothingParameters(
		double aircraftMass,
		double initialClimbRate,
		double finalClimbRate,
		double initialBankAngle);
}
