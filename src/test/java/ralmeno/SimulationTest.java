package ralmeno;

import gsdk.GSDK;
import gsdk.application.ApplicationContext;
import gsdk.entity.EntityManager;
import gsdk.entity.EntityDescriptionList;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.geometry.Position;
import gsdk.middleware.discovery.client.DiscoveryService;

import junit.framework.TestCase;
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
            InProcessSimulation.startClock(ias.database, 32.0);

            Position first = InProcessSimulation.waitForTrack(ias, "ABC101", null, 20000);
            assertNotNull("no track for ABC101", first);
            Position later = InProcessSimulation.waitForTrack(ias, "ABC101", first, 20000);
            assertNotNull("track of ABC101 did not move", later);

            InProcessSimulation.waitFor(30000, 100, () -> mtcdConflict[0] != null);
            assertNotNull("no MTCD conflict found", mtcdConflict[0]);
            assertTrue(mtcdConflict[0], mtcdConflict[0].contains("ABC101") && mtcdConflict[0].contains("XYZ202"));

            EntityManager stca = GSDK.getApplicationContext("STCA").database.getEntityManager("STCA");
            assertTrue("no conflict found", InProcessSimulation.waitFor(30000, 100, () -> stca.getEntityCount() > 0));
        }
        finally
        {
            InProcessSimulation.shutdown();
        }
    }
}
