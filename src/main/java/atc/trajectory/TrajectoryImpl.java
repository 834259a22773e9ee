package atc.trajectory;

/**
 * A specific trajectory, built by a Trajectory Processor.
 */
public class TrajectoryImpl extends gsdk.trajectory.TrajectoryImpl {
	
}
