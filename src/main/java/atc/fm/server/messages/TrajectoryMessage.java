/*
 * Carries a trajectory for a plan named by callsign and tag, always stored in its description
 * form.
 */
package atc.fm.server.messages;

import atc.fm.server.PlanId;

import gsdk.trajectory.Trajectory;
import gsdk.trajectory.TrajectoryDescription;

public class TrajectoryMessage extends TaggedTrajectoryMessage
{
    TrajectoryDescription trajectoryDescription;

    /**
     * Converts the live Trajectory into a TrajectoryDescription when the message is built, so the
     * message keeps only the description and not the Trajectory itself.
     */
    public TrajectoryMessage(PlanId plan, Trajectory trajectory, double time)
    {
        super(plan, time);
        trajectoryDescription = new TrajectoryDescription(trajectory);
    }

    /**
     * Uses an existing description as is, with no conversion.
     */
    public TrajectoryMessage(PlanId plan, TrajectoryDescription trajectoryDescription, double time)
    {
        super(plan, time);
        this.trajectoryDescription = trajectoryDescription;
    }

    public TrajectoryDescription getTrajectory()
    {
        return trajectoryDescription;
    }
}
