package gsdk.trajectory;

import gsdk.events.EventObject;
import gsdk.geometry.Position;

/**
 * Event used to notify objects listening for passage of a specific constraint.
 */
public class ConstraintPassedEvent extends EventObject
{
    /**
     * The constructor keeps the references it is given as they are, without copying them.
     */
    private Trajectory  trajectory;
    private Waypoint constraint;
    private Position position;

    /**
     * Constructor.
     *
     * @param trajectoryArg Trajectory
     * @param constraintArg Waypoint passed
     * @param positionArg Position where passing occurred
     * @param passingTimeArg Time at which passing occurred
     */
    public ConstraintPassedEvent(Trajectory trajectoryArg, Waypoint constraintArg, Position positionArg, double passingTimeArg)
    {
       // The passing time becomes the event time of the EventObject, so getPassingTime and getTime
       // always return the same value.
       super(passingTimeArg);
       trajectory = trajectoryArg;
       constraint = constraintArg;
       position = positionArg;
    }


    /**
     * process the event (does nothing)
     */
    @Override
    public void process()
    {}

    /**
     * Get the pertinent Trajectory
     */
    public Trajectory getTrajectory()
    {
        return trajectory;
    }

    /**
     * Get the Waypoint passed
     */
    public Waypoint getConstraint()
    {
        return  constraint;
    }

    /**
     * Get the Position where the passing occured.
     */
    public Position getPosition()
    {
        return position;
    }

    /**
     * Get the time of constraint passing
     */
    public double getPassingTime()
    {
        // No separate field; this simply reads the event time set in the constructor.
        return (getTime());
    }

}
