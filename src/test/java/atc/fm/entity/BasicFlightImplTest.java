/*
 * Checks that once a flight's last crossed constraint is set to the second of three,
 * getNextConstraint returns the third. The GROUND plan gets a trajectory of three waypoints 1000
 * apart along x, each carrying its own constraint at that waypoint's position.
 */
package atc.fm.entity;

import gsdk.trajectory.ConstraintPoint;
import gsdk.trajectory.ConstraintPointImpl;
import gsdk.trajectory.TrajectoryImpl;
import gsdk.trajectory.Waypoint;

import junit.framework.TestCase;

/**
 * Progress of a flight along the constraints of its ground plan.
 */
public class BasicFlightImplTest extends TestCase
{
    public void testNextConstraintFollowsTheLastCrossedOne()
    {
        TrajectoryImpl trajectory = new TrajectoryImpl();
        ConstraintPoint[] constraints = new ConstraintPoint[3];
        for (int i = 0; i < constraints.length; i++) {
            Waypoint waypoint = trajectory.addWaypoint("P" + i, 1000.0 * i, 0.0, 10000.0, 200.0);
            constraints[i] = new ConstraintPointImpl();
            constraints[i].setConstraintAttributes(1000.0 * i, 0.0);
            waypoint.setConstraint(constraints[i]);
        }
        BasicFlightImpl flight = new BasicFlightImpl();
        flight.getSystemFlightPlan("GROUND").setTrajectory(trajectory);

        flight.setLastCrossedConstraint(constraints[1]);

        // Identity check: it must be the constraint attached to P2, not an equal copy.
        assertSame(constraints[2], flight.getNextConstraint());
    }
}
