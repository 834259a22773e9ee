package gsdk.trajectory;

import junit.framework.TestCase;

/**
 * Copies of a trajectory and constraint lists with a point inserted.
 */
public class TrajectoryImplTest extends TestCase
{
    /**
     * A copy keeps the waypoint its source has already passed.
     */
    public void testCopyKeepsPassedWaypoint()
    {
        TrajectoryImpl trajectory = new TrajectoryImpl();
        trajectory.addWaypoint("A", 0.0, 0.0, 1000.0, 100.0);
        trajectory.addWaypoint("B", 10000.0, 0.0, 1000.0, 100.0);
        trajectory.addWaypoint("C", 20000.0, 0.0, 1000.0, 100.0);
        trajectory.updatePosition(trajectory.getWaypoint(1).getT() + 10.0);

        Trajectory copy = trajectory.copy();

        assertEquals(1, trajectory.getIndexOf(trajectory.getPrevPassedWaypoint()));
        assertSame(copy.getWaypoint(1), copy.getPrevPassedWaypoint());
    }

    /**
     * A point inserted before the last constraint gets its plan distance, and the last one is
     * shifted by the detour.
     */
    public void testInsertBeforeLastSetsPlanDistances()
    {
        ConstraintList list = new ConstraintList();
        list.add(constraint(0.0, 0.0));
        list.add(constraint(8000.0, 0.0));
        list.insertBefore(constraint(4000.0, 3000.0), 1);

        assertEquals(5000.0, list.getConstraint(1).getPlanDistance(), 1.0E-6);
        assertEquals(10000.0, list.getConstraint(2).getPlanDistance(), 1.0E-6);
    }

    private static ConstraintPoint constraint(double x, double y)
    {
        ConstraintPoint point = new ConstraintPointImpl();
        point.setPosition(x, y);
        return point;
    }
}
