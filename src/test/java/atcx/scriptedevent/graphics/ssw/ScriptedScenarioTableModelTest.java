/*
 * Builds a table model over four scripted entries on a proxy scenario, mirrors its rows in a plain
 * list that changes only on DELETE events, then removes two rows at once and checks the mirror
 * still matches the model row for row.
 */
package atcx.scriptedevent.graphics.ssw;

import atcx.scriptedevent.entity.desc.ScriptedEventDescription;

import gsdk.scenario.Scenario;
import gsdk.utilities.TimeManager;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.swing.event.TableModelEvent;

import junit.framework.TestCase;

/**
 * The SSW table follows the model through its delete events, so removing several selected rows must
 * name each row where it is at the time of its removal.
 */
public class ScriptedScenarioTableModelTest extends TestCase
{
    public void testRemovingSeveralRowsKeepsTheViewInStep()
    {
        final TimeManager timeManager = new TimeManager();
        // The proxy answers getTimeManager with a real TimeManager and every other Scenario method
        // with null, so only code that asks for the time manager gets anything usable.
        Scenario scenario = (Scenario)Proxy.newProxyInstance(Scenario.class.getClassLoader(),
            new Class[] {Scenario.class},
            (proxy, method, args) -> method.getName().equals("getTimeManager") ? timeManager : null);

        ScriptedScenarioTableModel model = new ScriptedScenarioTableModel(scenario);
        final List view = new ArrayList();
        for (int i = 1; i <= 4; i++)
        {
            SswTableEntry entry = new SswTableEntry(
                new ScriptedEventDescription(i * 60.0, "AIR", "CFL", "U1,ABC10" + i + ",290,0"), scenario, false);
            model.addEntry(entry);
            view.add(entry);
        }
        // The listener is added after the four entries are in, so the insert events from addEntry
        // never reach the view list.
        model.addTableModelListener(e ->
        {
            if (e.getType() == TableModelEvent.DELETE)
            {
                // Removing by the event's first row means the indices must be current: with rows A
                // B C D, events naming original rows 1 then 2 would leave A C, while the expected
                // result is A D.
                view.remove(e.getFirstRow());
            }
        });

        // Removes the second and third rows in one call; the first and fourth entries must be what
        // is left.
        model.removeEntries(new int[] {1, 2});

        assertEquals(2, view.size());
        assertSame(model.getEntry(0), view.get(0));
        assertSame(model.getEntry(1), view.get(1));
    }
}
