package atcx.scriptedevent.graphics.ssw.fields;

import gsdk.entity.Entity;
import gsdk.entity.EntityImpl;
import gsdk.entity.EntityManager;
import gsdk.scenario.Scenario;

import java.lang.reflect.Proxy;

import junit.framework.TestCase;

/**
 * The order panels send their order to the callsign the box last accepted, so picking an earlier
 * callsign from the list must make it the accepted one again.
 */
public class CallsignComboBoxTest extends TestCase
{
	public void testPickingAnEarlierCallsignFromTheListAcceptsIt()
	{
		final EntityManager flights = new EntityManager() {
			public Entity getEntity(String name) {
				return "ABC101".equals(name) || "XYZ202".equals(name) ? new EntityImpl() {} : null;
			}
		};
		Scenario scenario = (Scenario)Proxy.newProxyInstance(Scenario.class.getClassLoader(),
			new Class[] {Scenario.class}, (proxy, method, args) -> flights);

		CallsignComboBox box = new CallsignComboBox(scenario, null);
		box.setSelectedItem("ABC101");
		box.setSelectedItem("XYZ202");
		assertEquals("XYZ202", box.getCallsign());

		box.setSelectedIndex(0);
		assertEquals("ABC101", box.getCallsign());
		assertEquals(2, box.getItemCount());
	}
}
