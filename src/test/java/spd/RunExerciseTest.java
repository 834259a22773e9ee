/*
 * Opens the SPD launcher window and drives its lists, checkboxes and buttons through AWT and Swing
 * calls on the event dispatch thread. It then polls for the console and plan view windows that Run
 * Exercise opens. Finally it checks their placement, which applications were inserted and the
 * delay sharing resources. The static helpers launcherFrame and button are shared with other
 * launcher tests; combo and tick work on the frame field.
 */
package spd;

import gsdk.GSDK;
import gsdk.resources.Resources;

import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.event.ItemEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import junit.framework.TestCase;

/**
 * Drives the SPD launcher window as its user does: reads the exercise catalogue into the lists,
 * picks a distributed position process and goes back to standalone, ticks PVT, picks SMALL BARCO
 * and STRICT EVEN delay sharing and presses Run Exercise. Needs a display.
 */
public class RunExerciseTest extends TestCase
{
    /**
     * The launcher window found by launcherFrame; combo and tick search only inside it.
     */
    private Frame frame;

    public void testRunExercise() throws Exception
    {
        // Without a display the test returns at once and counts as passed.
        if (GraphicsEnvironment.isHeadless())
        {
            return;
        }
        Launcher.main(new String[0]);
        frame = launcherFrame();

        // Runs the UI steps on the event dispatch thread and blocks until they end; a failed
        // assertion inside comes back out of invokeAndWait and fails the test.
        SwingUtilities.invokeAndWait(new Runnable()
        {
            public void run()
            {
                // Each combo is found by an item it holds, and the assertion then requires that
                // item to be its only entry.
                assertEquals(Arrays.asList(new Object[] {"enroute"}), items(combo("enroute")));
                assertEquals(Arrays.asList(new Object[] {"crossing.gsdk"}), items(combo("crossing.gsdk")));
                tick("Distributed", true);
                assertEquals(Arrays.asList(new Object[] {"crossing"}), items(combo("crossing")));
                // Ticking Distributed refills the lists: the position processes appear in the
                // order servers.gsdk, then cwp.gsdk.
                assertEquals(Arrays.asList(new Object[] {"servers.gsdk", "cwp.gsdk"}), items(combo("servers.gsdk")));
                // a position process blocks MTCD only while Distributed stays ticked
                combo("cwp.gsdk").setSelectedItem("cwp.gsdk");
                // Unticked before running, so the run is standalone and MTCD can still be
                // inserted.
                tick("Distributed", false);
                tick("PVT", true);
                combo("SMALL BARCO").setSelectedItem("SMALL BARCO");
                combo("STRICT EVEN").setSelectedItem("STRICT EVEN");
                button(frame, "Run Exercise").doClick();
            }
        });

        // SMALL BARCO places the console at 1160,0 and makes the position's plan view 1150 wide.
        Frame console = null;
        Frame pvd = null;
        // Polls every 100 ms, up to 400 times (about 40 s), until both windows have been seen
        // showing.
        for (int i = 0; i < 400 && (console == null || pvd == null); i++)
        {
            Thread.sleep(100);
            Frame[] frames = Frame.getFrames();
            for (int f = 0; f < frames.length; f++)
            {
                if (frames[f].isShowing() && frames[f].getTitle().equals("eDEP Console"))
                {
                    console = frames[f];
                }
                // The position's plan view is recognised by its "PVD:" title prefix.
                if (frames[f].isShowing() && frames[f].getTitle().startsWith("PVD:"))
                {
                    pvd = frames[f];
                }
            }
        }
        assertNotNull("no console window", console);
        assertNotNull("no position window", pvd);
        assertEquals(new Point(1160, 0), console.getLocation());
        assertTrue("plan view narrower than SMALL BARCO", pvd.getWidth() >= 1150);
        // MTCD is present because Distributed was unticked before Run Exercise.
        assertNotNull("MTCD not inserted", GSDK.getApplicationContext("MTCD"));
        assertNotNull("PVT not inserted", GSDK.getApplicationContext("PVT"));
        assertNotNull(GSDK.getApplicationContext("CWP"));
        // STRICT EVEN shows up as two resources: delay sharing EVEN and strict agreements TRUE.
        assertEquals("EVEN", Resources.getString(null, "EMAN.MODES.DELAY_SHARING", null));
        assertEquals("TRUE", Resources.getString(null, "EMAN.MODES.STRICT_AGREEMENTS", null));
    }

    /**
     * Polls all frames every 100 ms, up to 100 times (about 10 s), for a showing frame whose title
     * starts with the launcher's title; otherwise it fails with an AssertionError.
     */
    static Frame launcherFrame() throws InterruptedException
    {
        for (int i = 0; i < 100; i++)
        {
            Frame[] frames = Frame.getFrames();
            for (int f = 0; f < frames.length; f++)
            {
                if (frames[f].getTitle().startsWith("SPD exercise launcher") && frames[f].isShowing())
                {
                    return frames[f];
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("launcher window not shown");
    }

    /** The combo box that currently holds the given item. */
    private JComboBox combo(Object item)
    {
        // The first combo box, in depth-first order, that contains the item wins, so the lookup
        // relies on no two lists sharing that item.
        List all = components(frame, JComboBox.class, new ArrayList());
        for (int i = 0; i < all.size(); i++)
        {
            if (items((JComboBox) all.get(i)).contains(item))
            {
                return (JComboBox) all.get(i);
            }
        }
        throw new AssertionError("no list holds " + item);
    }

    private static List items(JComboBox combo)
    {
        // Copies the entries in index order, so equality with a List checks both content and
        // order.
        List items = new ArrayList();
        for (int i = 0; i < combo.getItemCount(); i++)
        {
            items.add(combo.getItemAt(i));
        }
        return items;
    }

    /** Sets a checkbox and tells its listeners, as a click does. */
    private void tick(String label, boolean state)
    {
        // Every checkbox with the label is set, not just the first; an unknown label changes
        // nothing and does not fail.
        List all = components(frame, Checkbox.class, new ArrayList());
        for (int i = 0; i < all.size(); i++)
        {
            Checkbox box = (Checkbox) all.get(i);
            if (box.getLabel().equals(label))
            {
                box.setState(state);
                // Checkbox.setState fires no item event, so the event is dispatched by hand for
                // the launcher's listeners to react as they would to a click.
                box.dispatchEvent(new ItemEvent(box, ItemEvent.ITEM_STATE_CHANGED, label,
                        state ? ItemEvent.SELECTED : ItemEvent.DESELECTED));
            }
        }
    }

    /**
     * Returns the first button, in depth-first order, whose text equals the given text exactly;
     * AbstractButton also matches check boxes and toggle buttons.
     */
    static AbstractButton button(Container frame, String text)
    {
        List all = components(frame, AbstractButton.class, new ArrayList());
        for (int i = 0; i < all.size(); i++)
        {
            if (((AbstractButton) all.get(i)).getText().equals(text))
            {
                return (AbstractButton) all.get(i);
            }
        }
        throw new AssertionError("no button " + text);
    }

    /**
     * Walks the tree depth-first, adding each match before that component's own descendants, and
     * returns the list it was given so callers can use it directly.
     */
    private static List components(Container parent, Class type, List found)
    {
        Component[] children = parent.getComponents();
        for (int i = 0; i < children.length; i++)
        {
            if (type.isInstance(children[i]))
            {
                found.add(children[i]);
            }
            if (children[i] instanceof Container)
            {
                components((Container) children[i], type, found);
            }
        }
        return found;
    }
}
