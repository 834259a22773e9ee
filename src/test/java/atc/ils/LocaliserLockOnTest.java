package atc.ils;

import atc.ias.entity.TrackImpl;
import atc.pm.entity.PilotedFlight;
import atc.pwp.MASSPWPListener;

import gsdk.GSDK;
import gsdk.application.ApplicationContext;
import gsdk.entity.EntityManager;

import junit.framework.TestCase;
import ralmeno.ATCapplication;
import ralmeno.InProcessSimulation;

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
            InProcessSimulation.startClock(ias.database, 32.0);

            PilotedFlight flight = InProcessSimulation.waitForEntity(ils.database.getEntityManager("PILOT"), "ILS404",
                    20000, (PilotedFlight f) -> f.getPosition() != null);
            assertNotNull("ILS404 never flew", flight);
            assertFalse(flight.isLockedOn());

            new MASSPWPListener().interceptChosen(flight);

            InProcessSimulation.waitFor(30000, 100, () -> flight.isLockedOn());
            assertTrue("ILS404 did not lock on the localiser", flight.isLockedOn());

            EntityManager tracks = ias.database.getEntityManager("TRACK");
            final double[] altitude = {3000};
            InProcessSimulation.waitForEntity(tracks, "ILS404", 30000,
                    (TrackImpl track) -> track.getPosition() != null && (altitude[0] = track.getPosition().z) <= 2700);
            assertTrue("ILS404 did not descend on the glide path, at " + altitude[0] + " ft", altitude[0] <= 2700);
        }
        finally
        {
            InProcessSimulation.shutdown();
        }
    }
}
