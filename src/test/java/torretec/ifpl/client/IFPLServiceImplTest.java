/*
 * Registers a listener for deletions of callsign ABC101 on an IFPLServiceImpl built over a mock
 * context. It then schedules deletions for XYZ202 and ABC101 and processes the event queue once.
 * The listener must record ABC101 and nothing else.
 */
package torretec.ifpl.client;

import torretec.ifpl.entity.FlightPlan;
import torretec.ifpl.events.FlightPlanDeleteEvent;

import gsdk.events.EventListener;
import gsdk.events.EventObject;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

import test.gsdk.unit.helper.MockContext;

/**
 * Flight plan events reach the listeners registered for them.
 */
public class IFPLServiceImplTest extends TestCase
{
	/**
	 * A listener for the deletions of one callsign receives that deletion only.
	 */
	public void testDeleteEventForCallsign()
	{
		MockContext context = new MockContext();
		// The mock database is pointed back at its context before the service is built over its
		// FLIGHTPLAN manager.
		context.database.setApplicationContext(context);
		IFPLServiceImpl service = new IFPLServiceImpl("IFPL_Service",
				context.database.addEntityManager("FLIGHTPLAN", FlightPlan.class.getName()));
		final List received = new ArrayList();
		service.registerForFlightPlanDeleteEvent(new EventListener() {
			public void notify(EventObject e) {
				received.add(((FlightPlanDeleteEvent)e).getCallsign());
			}
		}, "ABC101");

		// Both events are due at 0.0 and are delivered by the single processEvents call. XYZ202 is
		// scheduled first, so a listener that ignored the callsign would record it, which breaks
		// both assertions.
		context.database.getEventManager().schedule(new FlightPlanDeleteEvent("XYZ202", 0.0));
		context.database.getEventManager().schedule(new FlightPlanDeleteEvent("ABC101", 0.0));
		context.database.getEventManager().processEvents();

		assertEquals(1, received.size());
		assertEquals("ABC101", received.get(0));
	}
}
