package gsdk.tools.tp;

import gsdk.geometry.Point2D;
import gsdk.trajectory.ConstraintPoint;

/**
 * Combines the turn specific methods with those of <code>Profile</code>.
 */

public interface TurnProfileInterface extends Profile
{
    /**
     * Return the length of the trajectory turn in metres
     * @return <code>double</code>
     *
     */
    public double getTurnLength();

    /**
     * Return the point the turn ends
     * @return Point2D
     *
     */
    public Point2D getEndTurn();

    /**
     * Return the time that this section of the trajectory starts
     * @return <code>double</code> start time for this trajectory section
     *
     */
    public double getTurnStartTime();

    /**
     * Return the time that this section of the trajectory ends
     * @return <code>double</code> end time for this trajectory section
     *
     */
    public double getTurnEndTime();

    /**
     * Return flag for turn
     * @return <code>boolean</code> true if turn can be modelled, false otherwise
     */
    public boolean canAchieveTurn();


    /**
     * Return the constraint point attached to the turn profile
     * @return reference
     *
     */
    public ConstraintPoint getApex();
}
