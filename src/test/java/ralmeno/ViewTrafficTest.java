package ralmeno;

import gsdk.GSDK;
import gsdk.application.ApplicationContext;

import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.util.Arrays;

import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import junit.framework.TestCase;

/**
 * Runs the launcher's View Traffic on the simulation launch file, as a user does: the traffic
 * viewer (PVT) starts in place of the controller position with its Traffic (editing) menu enabled
 * and, once the clock runs, lists the scenario's flight plans in its flight list. Needs a display
 * (skipped when headless).
 */
public class ViewTrafficTest extends TestCase
{
    public void testFlightListShowsTheFlightPlans() throws Exception
    {
        if (GraphicsEnvironment.isHeadless())
        {
            return;
        }
        InProcessSimulation.launch(launcher -> launcher.launchpvtButton);
        try
        {
            InProcessSimulation.waitFor(60000, 100,
                () -> GSDK.getApplicationContext("PVT") != null && InProcessSimulation.flightList() != null);
            ApplicationContext pvt = GSDK.getApplicationContext("PVT");
            assertNotNull("PVT did not start", pvt);
            assertNull("a controller position was started", GSDK.getApplicationContext("CWP"));
            assertTrue("the Traffic menu is disabled", trafficMenuEnabled());

            // Start the clock as the console's play and fast-forward buttons do.
            InProcessSimulation.startClock(pvt.database, 32.0);

            final String[][] shown = {new String[0]};
            InProcessSimulation.waitFor(30000, 100, () -> (shown[0] = callsigns(InProcessSimulation.flightList())).length >= 3);
            Arrays.sort(shown[0]);
            assertEquals("[ABC101, DEF303, XYZ202]", Arrays.asList(shown[0]).toString());
        }
        finally
        {
            GSDK.shutdown();
        }
    }

    /** Whether a showing window has an enabled Traffic menu. */
    private boolean trafficMenuEnabled()
    {
        Frame[] frames = Frame.getFrames();
        for (int i = 0; i < frames.length; i++)
        {
            JMenuBar bar = frames[i] instanceof JFrame ? ((JFrame) frames[i]).getJMenuBar() : null;
            for (int m = 0; bar != null && frames[i].isShowing() && m < bar.getMenuCount(); m++)
            {
                if (bar.getMenu(m) != null && "Traffic".equals(bar.getMenu(m).getText()))
                {
                    return bar.getMenu(m).isEnabled();
                }
            }
        }
        return false;
    }

    /** The callsigns the flight list shows, read on the event thread. */
    private String[] callsigns(final JTable table) throws Exception
    {
        final String[][] result = new String[1][];
        SwingUtilities.invokeAndWait(new Runnable()
        {
            public void run()
            {
                result[0] = new String[table.getRowCount()];
                for (int r = 0; r < result[0].length; r++)
                {
                    result[0][r] = String.valueOf(table.getValueAt(r, 0));
                }
            }
        });
        return result[0];
    }
}
