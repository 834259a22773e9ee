/*
 * Drives the flight-plan generator's Swing windows end to end and checks what they produce. After
 * the launch file starts, it finds the setup frame by title, types the output path, opens Extra
 * Options, unticks one box, closes it and presses Generate, all on the event thread. It then scans
 * the plan file for plan names, route segments, activation times and any CONTROL_POINT line. It
 * checks the clearance file beside it against those activation times and polls the IFPL server
 * until the plans are there. findFrame and find are lookup helpers; both return null when nothing
 * matches.
 */
package atcx.ifplgen;

import gsdk.GSDK;
import gsdk.entity.EntityManager;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import junit.framework.TestCase;
import ralmeno.ATCapplication;
import ralmeno.InProcessSimulation;

/**
 * Starts the servers and the flight-plan generator in this JVM the way ATCapplication does, unticks
 * the initial fix in Extra Options, presses Generate in the generator's setup window with an output
 * file, and checks that the file holds the plans, on the airspace's routes and without initial fix,
 * with their clearances, timed without lead, beside it, and that the flight-plan server has them.
 */
public class FlightPlanGeneratorTest extends TestCase
{
    public void testGenerateWritesPlansAndHandsThemToIfpl() throws Exception
    {
        final File out = File.createTempFile("plans", ".txt");
        out.deleteOnExit();
        // The clearance file name is derived from the output path, so plans123.txt gives
        // plans123Clearances.txt in the same folder.
        File clearances = new File(out.getPath().replace(".txt", "Clearances.txt"));
        clearances.deleteOnExit();
        ATCapplication.main(new String[] {"-r", "ralmeno/fpg_test.gsdk"});
        try
        {
            final JFrame setup = (JFrame) findFrame("Flight Plan Generator Setup");
            assertNotNull("no generator setup window", setup);
            // Typing and clicking go through invokeAndWait so the Swing components are touched
            // only on the event thread, and the next step sees their effect.
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run()
                {
                    ((JTextField) find(setup.getContentPane(), JTextField.class, null)).setText(out.getPath());
                    ((AbstractButton) find(setup.getContentPane(), AbstractButton.class, "Extra Options")).doClick();
                }
            });
            // The Extra Options frame opens from the click above, so it is looked up only after
            // that call has returned.
            final JFrame extra = (JFrame) findFrame("Extra Options");
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run()
                {
                    // Untick "Set Origin as First Fix", the second of the three boxes.
                    ((AbstractButton) find(extra.getContentPane(), JCheckBox.class, null).getParent().getComponent(3)).doClick();
                    ((AbstractButton) find(extra.getContentPane(), AbstractButton.class, "Done")).doClick();
                    ((AbstractButton) find(setup.getContentPane(), AbstractButton.class, "Generate")).doClick();
                }
            });

            // Activation values are kept without their quotes so they can be matched to the third
            // field of a clearance line.
            List names = new ArrayList();
            List activations = new ArrayList();
            BufferedReader reader = new BufferedReader(new FileReader(out));
            int routes = 0;
            for (String line = reader.readLine(); line != null; line = reader.readLine())
            {
                if (line.startsWith("FLIGHTPLAN "))
                {
                    names.add(line.substring("FLIGHTPLAN ".length()).trim());
                }
                if (line.trim().startsWith("ROUTE_SEGMENT ROUTE R"))
                {
                    routes++;
                }
                if (line.trim().startsWith("ACTIVATION "))
                {
                    activations.add(line.trim().substring("ACTIVATION ".length()).replace("\"", ""));
                }
                // Checked on every line, so a CONTROL_POINT anywhere in the file fails the test.
                assertFalse("initial fix written though unticked", line.trim().startsWith("CONTROL_POINT"));
            }
            reader.close();
            assertEquals("plans written", 5, names.size());
            assertEquals("plans on the airspace's routes", 5, routes);
            reader = new BufferedReader(new FileReader(clearances));
            int cleared = 0;
            // cleared is incremented in the loop update, so it counts every line read, including
            // the last.
            for (String line = reader.readLine(); line != null; line = reader.readLine(), cleared++)
            {
                // Without the initial fix no lead time: each plan is cleared at its activation.
                assertTrue(line + " not cleared at an activation time", activations.contains(line.split(" ")[2]));
            }
            reader.close();
            assertEquals("clearances beside the plans", 5, cleared);

            EntityManager plans = GSDK.getApplicationContext("IFPL").database.getEntityManager("FLIGHTPLAN");
            // Waits only for the fifth plan, which the size check above guarantees exists; the
            // loop then fails on any plan still missing.
            InProcessSimulation.waitFor(10000, 100, () -> plans.getEntity((String) names.get(4)) != null);
            for (int i = 0; i < names.size(); i++)
            {
                assertNotNull(names.get(i) + " not handed to IFPL", plans.getEntity((String) names.get(i)));
            }
        }
        finally
        {
            InProcessSimulation.shutdown();
        }
    }

    private static Frame findFrame(String title) throws InterruptedException
    {
        // Polls up to 100 times with 100 ms sleeps, about ten seconds, and returns the first frame
        // whose title matches exactly.
        for (int i = 0; i < 100; i++)
        {
            Frame[] frames = Frame.getFrames();
            for (int f = 0; f < frames.length; f++)
            {
                if (title.equals(frames[f].getTitle()))
                {
                    return frames[f];
                }
            }
            Thread.sleep(100);
        }
        return null;
    }

    /** First component of the class, with the text when one is given, depth first. */
    private static Component find(Container container, Class type, String text)
    {
        Component[] children = container.getComponents();
        for (int c = 0; c < children.length; c++)
        {
            // The text check casts to AbstractButton, so a text may be given only when type is a
            // button class; with null text any instance of type matches.
            if (type.isInstance(children[c])
                    && (text == null || text.equals(((AbstractButton) children[c]).getText())))
            {
                return children[c];
            }
            // A non-matching child is searched before its later siblings, so the first match in
            // depth-first order is returned.
            if (children[c] instanceof Container)
            {
                Component found = find((Container) children[c], type, text);
                if (found != null)
                {
                    return found;
                }
            }
        }
        return null;
    }
}
