package gsdk.region;

import gsdk.trajectory.TrajectoryDescription;

public class LaneDescription extends RegionDescription
{
	/**
	 * Lane reads and writes Trajectory and Width; Message is not filled in by it.
	 */
	public int           Width;
	public String        Message;
	public TrajectoryDescription Trajectory;
}
