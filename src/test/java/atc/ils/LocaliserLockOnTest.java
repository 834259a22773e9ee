package atc.ils;

import atc.ias.entity.TrackImpl;
import atc.pm.entity.PilotedFlight;
import atc.pwp.MASSPWPListener;

import gsdk.GSDK;
import gsdk.application.ApplicationContext;
import gsdk.entity.EntityManager;

import junit.framework.TestCase;
import ralmeno.ATCapplication;
import torretec.ts.client.TimeServiceImpl;

/**
 * Starts the pseudo-pilot servers in this JVM the way ATCapplication does, clears the arrival on
 * the centreline of the ILS runway to intercept the localiser the way the pseudo-pilot position
 * does, and checks that ILS locks it on and that it then descends on the glide path.
 */
public class LocaliserLockOnTest extends TestCase
{
    public void testClearedArrivalLocksOnAndDescends() throws Exception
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
                flight = (PilotedFlight) pilots.getEntity("ILS404");
            }
            assertNotNull("ILS404 never flew", flight);
            assertFalse(flight.isLockedOn());

            new MASSPWPListener().interceptChosen(flight);

            for (int i = 0; i < 300 && !flight.isLockedOn(); i++)
            {
                Thread.sleep(100);
            }
            assertTrue("ILS404 did not lock on the localiser", flight.isLockedOn());

            EntityManager tracks = ias.database.getEntityManager("TRACK");
            double altitude = 3000;
            for (int i = 0; i < 300 && altitude > 2700; i++)
            {
                Thread.sleep(100);
                TrackImpl track = (TrackImpl) tracks.getEntity("ILS404");
                if (track != null && track.getPosition() != null)
                {
                    altitude = track.getPosition().z;
                }
            }
            assertTrue("ILS404 did not descend on the glide path, at " + altitude + " ft", altitude <= 2700);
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
