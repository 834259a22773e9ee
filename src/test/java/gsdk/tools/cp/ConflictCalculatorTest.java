package gsdk.tools.cp;

import gsdk.trajectory.Trajectory;
import gsdk.trajectory.TrajectoryImpl;

import junit.framework.TestCase;

public class ConflictCalculatorTest extends TestCase
{
    /**
     * A level flight and a parallel climber 1000 m away start 500 ft apart; the conflict ends when
     * the climber is 1000 ft above, and each flight keeps its own positions and heights, whichever
     * of the two starts first.
     */
    public void testVerticalExitNarrowsConflictPerFlight()
    {
        for (int first = 0; first < 2; first++)
        {
            Trajectory level = new TrajectoryImpl();
            level.addWaypoint("A1", 0, 0, 10000, 100);
            level.addWaypoint("A2", 100000, 0, 10000, 100);
            level.setStartTime(first == 0 ? 0 : 10);
            Trajectory climber = new TrajectoryImpl();
            climber.addWaypoint("B1", 0, 1000, 10500, 100);
            climber.addWaypoint("B2", 100000, 3000, 18500, 100);
            climber.setStartTime(first == 0 ? 10 : 0);

            ConflictRange range = (ConflictRange) new ConflictCalculator(5, 1000, 1000, 100000)
                .findConflicts(level, climber, true).get(0);
            assertEquals(first == 0 ? 72.5 : 62.5, range.endTime, 0.1);
            assertEquals(0.0, range.endPos1.y, 1e-6);
            assertEquals(11000.0, range.endPos2.z, 1e-6);
            assertEquals(10000.0, range.zMax1, 1e-6);
            assertEquals(11000.0, range.zMax2, 1e-6);
        }
    }
}
