package spd;

import gsdk.GSDK;
import gsdk.application.ApplicationContext;

import junit.framework.TestCase;
import ralmeno.InProcessSimulation;

/**
 * Starts an exercise without the launcher window ("-r"), here the standalone crossing exercise
 * with its servers only, runs the clock fast and checks that the surveillance server makes tracks.
 */
public class DirectStartTest extends TestCase
{
    public void testDirectStart() throws Exception
    {
        Launcher.main(new String[] {"-r", "spd/crossing_servers_test.gsdk"});
        awaitLaunch();

        ApplicationContext ias = GSDK.getApplicationContext("IAS");
        assertNotNull("IAS not started", ias);
        InProcessSimulation.startClock(ias.database, 32.0);
        InProcessSimulation.waitFor(30000, 100, () -> ias.database.getEntityManager("TRACK").getEntityCount() >= 3);
        assertEquals("tracks of the three flights", 3, ias.database.getEntityManager("TRACK").getEntityCount());
    }

    /** Waits until the launcher's start thread has started every component and ended. */
    static void awaitLaunch() throws InterruptedException
    {
        for (int i = 0; i < 600; i++)
        {
            Thread[] threads = new Thread[Thread.activeCount() + 10];
            int count = Thread.enumerate(threads);
            for (int t = 0; t < count; t++)
            {
                StackTraceElement[] stack = threads[t].getStackTrace();
                for (int s = 0; s < stack.length; s++)
                {
                    if (stack[s].getClassName().startsWith("spd.Launcher$Launch"))
                    {
                        threads[t].join(60000);
                        return;
                    }
                }
            }
            Thread.sleep(50);
        }
        fail("the exercise was not launched");
    }
}
