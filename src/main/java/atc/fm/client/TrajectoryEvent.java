package atc.fm.client;

import atc.common.entity.FlightIdentity;

import gsdk.trajectory.Trajectory;

/**
 * This class is an EventObject which stores a flight, a tag and a
 * trajectory.
 */
public class TrajectoryEvent extends TaggedTrajectoryEvent {

	private Trajectory trajectory;

	public TrajectoryEvent(FlightIdentity flight, String tag,Trajectory trajectory) {
		super(flight, tag);
		this.trajectory = trajectory;
	}

	/**
	 * Returns the trajectory concerned by the event.
	 * 
	 * @return returns the trajectory.
	 */
	public Trajectory getTrajectory() {
		return trajectory;
	}

	/**
	 * Processing does nothing; the event only carries the trajectory for listeners.
	 */
	public void process() {
	}

}
