package ralmeno;

import gsdk.GSDK;
import gsdk.application.ApplicationContext;
import gsdk.entity.EntityList;
import gsdk.entity.EntityManager;
import gsdk.geometry.Position;
import junit.framework.TestCase;
import torretec.ts.client.TimeServiceImpl;
import atc.ias.entity.TrackImpl;

/**
 * Starts the simulation servers of the launch file in this JVM, the way ATCapplication does, runs
 * the clock fast and checks that a flight's track moves and that the crossing flights give a
 * short-term conflict alert.
 */
public class SimulationTest extends TestCase
{
    public void testTracksMoveAndConflictsAreFound() throws Exception
    {
        ATCapplication.main(new String[] {"-r", "ralmeno/servers_test.gsdk"});
        try
        {
            ApplicationContext ias = GSDK.getApplicationContext("IAS");
            assertNotNull("IAS not started", ias);

            // Start the clock as the console's play and fast-forward buttons do.
            TimeServiceImpl time = new TimeServiceImpl("TEST_TimeService", ias.database);
            time.start();
            time.startClock();
            time.setTimeRate(32.0);

            Position first = waitForTrack(ias, "ABC101", null);
            assertNotNull("no track for ABC101", first);
            Position later = waitForTrack(ias, "ABC101", first);
            assertNotNull("track of ABC101 did not move", later);

            assertTrue("no conflict found", waitForConflict());
        }
        finally
        {
            GSDK.shutdown();
            for (int i = 0; i < 100 && GSDK.getRunState() != GSDK.NOT_RUNNING; i++)
            {
                Thread.sleep(100);
            }
        }
    }

    /** Waits for the named track; with a previous position, waits until it has moved from it. */
    private Position waitForTrack(ApplicationContext ias, String callsign, Position previous)
            throws InterruptedException
    {
        EntityManager tracks = ias.database.getEntityManager("TRACK");
        for (int i = 0; i < 200; i++)
        {
            EntityList all = tracks.getAll();
            for (int t = 0; t < all.getSize(); t++)
            {
                TrackImpl track = (TrackImpl) all.getEntity(t);
                Position p = track.getPosition();
                if (callsign.equals(track.getCallsign()) && p != null
                        && (previous == null || p.x != previous.x || p.y != previous.y))
                {
                    return new Position(p.x, p.y, p.z, p.t, p.s);
                }
            }
            Thread.sleep(100);
        }
        return null;
    }

    /** Waits for STCA to hold a short-term conflict. */
    private boolean waitForConflict() throws InterruptedException
    {
        EntityManager stca = GSDK.getApplicationContext("STCA").database.getEntityManager("STCA");
        for (int i = 0; i < 300; i++)
        {
            if (stca.getEntityCount() > 0)
            {
                return true;
            }
            Thread.sleep(100);
        }
        return false;
    }
}
