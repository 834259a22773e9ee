package gsdk.middleware.monitor.graphics;

import java.util.Arrays;

import junit.framework.TestCase;

public class PingTableModelTest extends TestCase
{
    /**
     * As PingDisplay records ping results: the first answer of a component adds its row, later
     * answers update that row, and the row order is the order of first answers.
     */
    public void testPingResultsFillOneRowPerComponent()
    {
        PingTableModel model = new PingTableModel();
        model.setValue("TS", PingDisplay.STATE, PingDisplay.ALIVE);
        model.setValue("TS", PingDisplay.LAST_RESPONSE, "12:00:00");
        model.setValue("ASP", PingDisplay.STATE, PingDisplay.DEAD);
        model.setValue("TS", PingDisplay.STATE, PingDisplay.UNRESPONSIVE);

        assertEquals(2, model.getRowCount());
        assertEquals(Arrays.asList(new String[] {"TS", "ASP"}), model.getComponentList());
        assertEquals(1, model.findRow("ASP"));
        assertEquals(-1, model.findRow("FM"));
        assertEquals(PingDisplay.UNRESPONSIVE, model.getValueAt(0, PingDisplay.STATE));
        assertEquals("12:00:00", model.getValueAt(0, PingDisplay.LAST_RESPONSE));
        assertEquals("", model.getValueAt(1, PingDisplay.LAST_RESPONSE));
    }
}
