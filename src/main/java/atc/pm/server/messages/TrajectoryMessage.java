/*
 * Event that carries an aircraft's trajectory description, callsign and tag, with its time passed
 * to ExternalEvent. One constructor wraps a Trajectory in a new TrajectoryDescription, and the
 * other stores a given description as it is.
 */
package atc.pm.server.messages;

import gsdk.middleware.events.ExternalEvent;
import gsdk.trajectory.Trajectory;
import gsdk.trajectory.TrajectoryDescription;

/**
 * This message carries the trajectory description of an aircraft, identified by its callsign,
 * together with a tag.
 */
public class TrajectoryMessage extends ExternalEvent
{
    TrajectoryDescription trajectoryDescription;

    String callsign;

    String tag;

    public TrajectoryMessage(final String aCallsign, final String aTag, final Trajectory aTrajectory, final double aTimeNow)
    {
        super(aTimeNow);
        // Wrapping here means both constructors leave a TrajectoryDescription in the field, so
        // readers never see the Trajectory type.
        trajectoryDescription = new TrajectoryDescription(aTrajectory);
        callsign = aCallsign;
        tag = aTag;
    }

    public TrajectoryMessage(final String aCallsign, final String aTag, final TrajectoryDescription aTrajectory, final double aTimeNow)
    {
        super(aTimeNow);
        trajectoryDescription = aTrajectory;
        callsign = aCallsign;
        tag = aTag;
    }

    /**
     * Returns the stored description rather than a Trajectory, whichever constructor built the
     * message.
     */
    public TrajectoryDescription getTrajectory()
    {
        return trajectoryDescription;
    }

    public String getCallsign()
    {
        return callsign;
    }

    public String getTag()
    {
        return tag;
    }
}
