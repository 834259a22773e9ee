package spd;

import gsdk.GSDK;
import gsdk.application.ApplicationContext;

import java.awt.Frame;
import java.awt.GraphicsEnvironment;

import javax.swing.SwingUtilities;

import junit.framework.TestCase;
import ralmeno.InProcessSimulation;

/**
 * Presses Edit Traffic in the SPD launcher window: the traffic tool (PVT) starts in place of the
 * controller position and receives the exercise's flights once the clock runs. Needs a display.
 */
public class EditTrafficTest extends TestCase
{
    public void testEditTraffic() throws Exception
    {
        if (GraphicsEnvironment.isHeadless())
        {
            return;
        }
        Launcher.main(new String[0]);
        final Frame frame = RunExerciseTest.launcherFrame();
        SwingUtilities.invokeAndWait(new Runnable()
        {
            public void run()
            {
                RunExerciseTest.button(frame, "Edit Traffic").doClick();
            }
        });

        DirectStartTest.awaitLaunch();
        ApplicationContext pvt = GSDK.getApplicationContext("PVT");
        assertNotNull("PVT not started", pvt);
        assertNull("a controller position was started", GSDK.getApplicationContext("CWP"));

        InProcessSimulation.startClock(pvt.database, 32.0);
        InProcessSimulation.waitFor(30000, 100, () -> pvt.database.getEntityManager("FLIGHTPLAN").getEntityCount() > 0);
        assertTrue("no flights reached the traffic tool",
                pvt.database.getEntityManager("FLIGHTPLAN").getEntityCount() > 0);
    }
}
