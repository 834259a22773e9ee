package atc.pwp;

import atc.ias.entity.TrackImpl;
import atc.pm.entity.PilotedFlight;

import gsdk.GSDK;
import gsdk.application.ApplicationContext;
import gsdk.entity.EntityManager;

import junit.framework.TestCase;
import ralmeno.ATCapplication;
import torretec.ts.client.TimeServiceImpl;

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
            TimeServiceImpl time = new TimeServiceImpl("TEST_TimeService", ias.database);
            time.start();
            time.startClock();
            time.setTimeRate(32.0);

            EntityManager pilots = ils.database.getEntityManager("PILOT");
            PilotedFlight flight = null;
            for (int i = 0; i < 200 && (flight == null || flight.getPosition() == null); i++)
            {
                Thread.sleep(100);
                flight = (PilotedFlight) pilots.getEntity("ABC101");
            }
            assertNotNull("ABC101 never flew", flight);

            new MASSPWPListener().cflChosen(flight, 290, 1500);

            EntityManager tracks = ias.database.getEntityManager("TRACK");
            double level = 33000;
            for (int i = 0; i < 300 && level > 32000; i++)
            {
                Thread.sleep(100);
                TrackImpl track = (TrackImpl) tracks.getEntity("ABC101");
                if (track != null && track.getPosition() != null)
                {
                    level = track.getPosition().z;
                }
            }
            assertTrue("ABC101 did not descend, at " + level + " ft", level <= 32000);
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
}
