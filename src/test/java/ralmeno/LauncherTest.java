package ralmeno;

import gsdk.GSDK;
import gsdk.application.ApplicationContext;
import gsdk.entity.EntityManager;
import gsdk.geometry.Position;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.SwingUtilities;

import junit.framework.TestCase;

/**
 * Runs the launcher as a user does: picks the simulation launch file, presses Run Test, then
 * play and fast forward on the console, and checks that the controller position receives a
 * moving track, the MTCD conflict and a short-term conflict. Needs a display (skipped when headless).
 */
public class LauncherTest extends TestCase
{
    public void testRunTestShowsMovingTrafficOnTheCwp() throws Exception
    {
        if (GraphicsEnvironment.isHeadless())
        {
            return;
        }
        InProcessSimulation.launch(launcher -> launcher.launchcwpButton);
        try
        {
            // The console shows its window when it starts, the last application to start.
            InProcessSimulation.waitFor(60000, 100, () -> findConsoleButton("play") != null);
            ApplicationContext cwp = GSDK.getApplicationContext("CWP");
            assertNotNull("CWP did not start", cwp);

            press("play");
            for (int i = 0; i < 5; i++)
            {
                press("fastforward");
            }

            Position first = InProcessSimulation.waitForTrack(cwp, "ABC101", null, 30000);
            assertNotNull("no track for ABC101 on the CWP", first);
            assertNotNull("track of ABC101 did not move", InProcessSimulation.waitForTrack(cwp, "ABC101", first, 30000));

            EntityManager conflicts = cwp.database.getEntityManager("CONFLICT");
            InProcessSimulation.waitFor(30000, 100, () -> conflicts.getEntityCount() > 0);
            assertTrue("no MTCD conflict on the CWP", conflicts.getEntityCount() > 0);

            EntityManager alerts = cwp.database.getEntityManager("STCA");
            InProcessSimulation.waitFor(30000, 100, () -> alerts.getEntityCount() > 0);
            assertTrue("no STCA alert on the CWP", alerts.getEntityCount() > 0);
        }
        finally
        {
            InProcessSimulation.shutdown();
        }
    }

    /** Presses the console button of the given action name. */
    private void press(final String actionName) throws Exception
    {
        final AbstractButton[] button = {findConsoleButton(actionName)};
        assertNotNull("no console button " + actionName, button[0]);
        SwingUtilities.invokeAndWait(new Runnable()
        {
            public void run()
            {
                button[0].doClick();
            }
        });
    }

    /** The button of the given action name in a showing window, or null. */
    private AbstractButton findConsoleButton(String actionName)
    {
        Frame[] frames = Frame.getFrames();
        for (int i = 0; i < frames.length; i++)
        {
            AbstractButton button = frames[i].isShowing() ? findButton(frames[i], actionName) : null;
            if (button != null)
            {
                return button;
            }
        }
        return null;
    }

    private AbstractButton findButton(Container container, String actionName)
    {
        Component[] components = container.getComponents();
        for (int i = 0; i < components.length; i++)
        {
            if (components[i] instanceof AbstractButton)
            {
                Action action = ((AbstractButton) components[i]).getAction();
                if (action != null && actionName.equals(action.getValue(Action.NAME)))
                {
                    return (AbstractButton) components[i];
                }
            }
            if (components[i] instanceof Container)
            {
                AbstractButton found = findButton((Container) components[i], actionName);
                if (found != null)
                {
                    return found;
                }
            }
        }
        return null;
    }
}
