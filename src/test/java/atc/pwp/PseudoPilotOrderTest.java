package atc.pwp;

import atc.ias.entity.TrackImpl;
import atc.pm.entity.PilotedFlight;

import gsdk.GSDK;
import gsdk.application.ApplicationContext;
import gsdk.entity.EntityManager;

import junit.framework.TestCase;
import ralmeno.ATCapplication;
import ralmeno.InProcessSimulation;

/**
 * Starts the pseudo-pilot servers in this JVM the way ATCapplication does, gives a level order the
 * way the pseudo-pilot position does (its behaviour object on a flight of a piloted flight
 * service) and checks that the radar track of the flight descends.
 */
public class PseudoPilotOrderTest extends TestCase
{
    public void testLevelOrderMakesTheTrackDescend() throws Exception
    {
        ATCapplication.main(new String[] {"-r", "ralmeno/pilots_servers_test.gsdk"});
        try
        {
            ApplicationContext ils = GSDK.getApplicationContext("ILS");
            ApplicationContext ias = GSDK.getApplicationContext("IAS");
            InProcessSimulation.startClock(ias.database, 32.0);

            PilotedFlight flight = InProcessSimulation.waitForEntity(ils.database.getEntityManager("PILOT"), "ABC101",
                    20000, (PilotedFlight f) -> f.getPosition() != null);
            assertNotNull("ABC101 never flew", flight);

            new MASSPWPListener().cflChosen(flight, 290, 1500);

            EntityManager tracks = ias.database.getEntityManager("TRACK");
            final double[] level = {33000};
            InProcessSimulation.waitForEntity(tracks, "ABC101", 30000,
                    (TrackImpl track) -> track.getPosition() != null && (level[0] = track.getPosition().z) <= 32000);
            assertTrue("ABC101 did not descend, at " + level[0] + " ft", level[0] <= 32000);
        }
        finally
        {
            InProcessSimulation.shutdown();
        }
    }
}
