package gsdk.trajectory;

import java.io.Serializable;

/**
* Gives the current state of a trajectory.
*/

public class TrajectoryDescription implements Serializable {

	public WaypointDescription[] waypoints = null;
	public double startTime;
	public double endTime;
	public double speedAdjustment;
	public int prevPassedWayP;
	public int generationStatus;
	public int serialNumber;
	public PhaseSpeedControl phaseSpeedControl;

	/**
	* Constructs all waypoint descriptions and metrics for the trajectory.
	*/

	public TrajectoryDescription(Trajectory traj) {

		// get the current trajectory size
		int numWaypoints = traj.getSize();

		// start generating the descriptions 
		waypoints = new WaypointDescription[numWaypoints];

		// metrics
		this.startTime = traj.getStartTime();
		this.endTime = traj.getEndTime();
		this.speedAdjustment = traj.getSpeedAdjustment();
		// A missing previous waypoint is encoded as whatever index getIndexOf returns for it.
		this.prevPassedWayP = traj.getIndexOf(traj.getPrevPassedWaypoint());
		this.generationStatus = traj.getGenerationStatus();
		this.serialNumber = traj.getSerialNumber();
		this.phaseSpeedControl = traj.getPhaseSpeedControl();

		// Array slot w holds waypoint w, so descriptions stay in trajectory order.
		for (int w = 0; w < numWaypoints; w++) {
			this.waypoints[w] = new WaypointDescription(traj.getWaypoint(w));
		}
	}
}
