package atcx.scriptedevent;

import atc.ias.entity.TrackImpl;

import gsdk.GSDK;
import gsdk.application.ApplicationContext;
import gsdk.entity.EntityManager;

import junit.framework.TestCase;
import ralmeno.ATCapplication;
import ralmeno.InProcessSimulation;

/**
 * Starts the servers and the scripted-event server in this JVM the way ATCapplication does; its
 * script clears ABC101 to FL290 at 08:01:30. Checks that the track leaves FL330 only once that time
 * has come, and soon after it.
 */
public class ScriptedEventPlayTest extends TestCase
{
    public void testScriptedOrderPlaysAtItsTime() throws Exception
    {
        ATCapplication.main(new String[] {"-r", "ralmeno/se_test.gsdk"});
        try
        {
            ApplicationContext ias = GSDK.getApplicationContext("IAS");
            InProcessSimulation.startClock(ias.database, 32.0);

            EntityManager tracks = ias.database.getEntityManager("TRACK");
            final double[] descentSeen = {-1};
            InProcessSimulation.waitFor(30000, 50, () ->
            {
                TrackImpl track = (TrackImpl) tracks.getEntity("ABC101");
                if (track != null && track.getPosition() != null && track.getPosition().z < 32900)
                {
                    descentSeen[0] = track.getPosition().t;
                }
                return descentSeen[0] >= 0;
            });
            // 08:01:30 is 90 s after the 08:00:00 start; tracks come every 6 s
            assertTrue("ABC101 never left FL330", descentSeen[0] >= 0);
            assertTrue("left FL330 at " + descentSeen[0] + " s, before the order's time", descentSeen[0] > 90);
            assertTrue("left FL330 at " + descentSeen[0] + " s, long after the order's time", descentSeen[0] < 120);
        }
        finally
        {
            InProcessSimulation.shutdown();
        }
    }
}
