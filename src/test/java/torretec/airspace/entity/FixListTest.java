package torretec.airspace.entity;

import gsdk.events.EventListener;
import gsdk.events.EventObject;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

/**
 * Removing a fix from a fix list.
 */
public class FixListTest extends TestCase
{
    private List changed = new ArrayList();

    private class Recorder implements EventListener
    {
        public void notify(EventObject e)
        {
            changed.add(e);
        }
    }

    /**
     * A fix inserted between two others can be removed again; it is no longer listened to, while
     * the fixes that stay still are.
     */
    public void testRemoveFixInsertedMidList()
    {
        Fix first = new Fix();
        Fix middle = new Fix();
        Fix last = new Fix();
        FixList fixes = new FixList();
        Recorder recorder = new Recorder();
        fixes.addFix(first, 0, recorder);
        fixes.addFix(last, 2, recorder);
        fixes.addFix(middle, 1, recorder);

        fixes.removeFix(middle);

        assertEquals(2, fixes.size());
        assertSame(first, fixes.getFixes().get(0));
        assertSame(last, fixes.getFixes().get(1));
        middle.notifyChangeEvent("POSITION_CHANGED");
        assertEquals(0, changed.size());
        first.notifyChangeEvent("POSITION_CHANGED");
        last.notifyChangeEvent("POSITION_CHANGED");
        assertEquals(2, changed.size());
    }
}
