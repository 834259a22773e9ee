package atcx.scriptedevent;

import atc.ias.entity.TrackImpl;

import gsdk.GSDK;
import gsdk.application.ApplicationContext;
import gsdk.entity.EntityManager;

import junit.framework.TestCase;
import ralmeno.ATCapplication;
import torretec.ts.client.TimeServiceImpl;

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
            TimeServiceImpl time = new TimeServiceImpl("TEST_TimeService", ias.database);
            time.start();
            time.startClock();
            time.setTimeRate(32.0);

            EntityManager tracks = ias.database.getEntityManager("TRACK");
            double descentSeen = -1;
            for (int i = 0; i < 600 && descentSeen < 0; i++)
            {
                Thread.sleep(50);
                TrackImpl track = (TrackImpl) tracks.getEntity("ABC101");
                if (track != null && track.getPosition() != null && track.getPosition().z < 32900)
                {
                    descentSeen = track.getPosition().t;
                }
            }
            // 08:01:30 is 90 s after the 08:00:00 start; tracks come every 6 s
            assertTrue("ABC101 never left FL330", descentSeen >= 0);
            assertTrue("left FL330 at " + descentSeen + " s, before the order's time", descentSeen > 90);
            assertTrue("left FL330 at " + descentSeen + " s, long after the order's time", descentSeen < 120);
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
