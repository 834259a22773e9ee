package ralmeno;

import gsdk.GSDK;
import gsdk.application.ApplicationContext;
import gsdk.trajectory.Trajectory;
import gsdk.trajectory.Waypoint;

import junit.framework.TestCase;
import atc.fm.entity.Flight;

/**
 * Starts the simulation servers of the launch file in this JVM and runs the clock: the flight
 * management's ground trajectory of a flight that crosses from one sector into the other gets a
 * waypoint where it enters the second sector.
 */
public class SectorCrossingWaypointTest extends TestCase
{
    public void testGroundTrajectoryMarksTheSectorEntry() throws Exception
    {
        ATCapplication.main(new String[] {"-r", "ralmeno/servers_test.gsdk"});
        try
        {
            ApplicationContext fm = GSDK.getApplicationContext("FM");
            assertNotNull("FM not started", fm);

            // Start the clock as the console's play and fast-forward buttons do.
            InProcessSimulation.startClock(fm.database, 32.0);

            // ABC101 flies WEST, CENTRE, EAST, from sector S1 into S2.
            Flight flight = InProcessSimulation.waitForEntity(fm.database.getEntityManager("FLIGHT"), "ABC101", 10000,
                (Flight f) -> entryInto(f, "S2") != null);
            assertNotNull("no flight ABC101", flight);
            assertNotNull("no waypoint enters S2", entryInto(flight, "S2"));
        }
        finally
        {
            InProcessSimulation.shutdown();
        }
    }

    /** The ground trajectory's waypoint that enters the named sector, or null. */
    private static Waypoint entryInto(Flight flight, String sector)
    {
        Trajectory trajectory = flight.getSystemFlightPlan("GROUND").getTrajectory();
        for (Waypoint w = (trajectory != null) ? trajectory.getFirstWaypoint() : null; w != null; w = w.next())
        {
            if (w.isRegionEntry() && sector.equals(w.getRegionEntry().getName()))
            {
                return w;
            }
        }
        return null;
    }
}
