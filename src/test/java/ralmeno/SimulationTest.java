package ralmeno;

import gsdk.GSDK;
import gsdk.application.ApplicationContext;
import gsdk.entity.EntityList;
import gsdk.entity.EntityManager;
import gsdk.entity.EntityDescriptionList;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.geometry.Position;
import gsdk.middleware.discovery.client.DiscoveryService;

import junit.framework.TestCase;
import torretec.ts.client.TimeServiceImpl;
import atc.ias.entity.TrackImpl;
import atc.mtcd.entity.ConflictDescription;
import atc.mtcd.server.MTCDController;
import atc.mtcd.server.messages.MTCDUpdateMessage;

/**
 * Starts the simulation servers of the launch file in this JVM, the way ATCapplication does, runs
 * the clock fast and checks that a flight's track moves, that MTCD finds the crossing flights'
 * conflict and that they give a short-term conflict alert.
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

            // Subscribe to MTCD's conflict updates as the controller positions' conflict service does.
            MTCDController mtcd = (MTCDController)
                DiscoveryService.lookup("MTCD", DiscoveryService.DEFAULT_TIMEOUT).mComponentController;
            final String[] mtcdConflict = new String[1];
            mtcd.subscribeMTCDUpdateMessage(new EventListener()
            {
                public void notify(EventObject event)
                {
                    EntityDescriptionList live =
                        ((MTCDUpdateMessage) event).getConflictChangeList().liveConflicts;
                    for (int i = 0; live != null && i < live.getSize(); i++)
                    {
                        ConflictDescription conflict = (ConflictDescription) live.getDescription(i);
                        mtcdConflict[0] = conflict.flight1.entityName + " " + conflict.flight2.entityName;
                    }
                }
            }, null);

            // Start the clock as the console's play and fast-forward buttons do.
            TimeServiceImpl time = new TimeServiceImpl("TEST_TimeService", ias.database);
            time.start();
            time.startClock();
            time.setTimeRate(32.0);

            Position first = waitForTrack(ias, "ABC101", null);
            assertNotNull("no track for ABC101", first);
            Position later = waitForTrack(ias, "ABC101", first);
            assertNotNull("track of ABC101 did not move", later);

            for (int i = 0; i < 300 && mtcdConflict[0] == null; i++)
            {
                Thread.sleep(100);
            }
            assertNotNull("no MTCD conflict found", mtcdConflict[0]);
            assertTrue(mtcdConflict[0], mtcdConflict[0].contains("ABC101") && mtcdConflict[0].contains("XYZ202"));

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
