/*
 * Checks that a HandoverRequestEventListener, notified with request code 8 for a flight whose
 * handover stub answers false to every boolean query, never asks for a handover dialogue. Each
 * collaborator is a proxy built by stub, and all of them add the first argument of any
 * makeHandoverDialogue call to the shared list calls.
 */
package atc.coordination.client.events.requests;

import atc.coordination.client.CoordinationService;
import atc.coordination.client.flight.handover.FlightHandover;
import atc.fm.entity.Flight;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

/**
 * An ON FREQUENCY request for a flight whose handover is not advanced sends no dialogue.
 */
public class HandoverRequestEventListenerTest extends TestCase
{
	private final List calls = new ArrayList();

	/**
	 * The proxy returns the given handover from getHandover, false from boolean methods, 0 from
	 * double methods and null from anything else.
	 */
	private Object stub(Class type, final Object handover) {
		return Proxy.newProxyInstance(type.getClassLoader(), new Class[] {type}, new InvocationHandler() {
			public Object invoke(Object proxy, Method method, Object[] args) {
				if (method.getName().equals("makeHandoverDialogue")) {
					calls.add(args[0]);
				}
				if (method.getName().equals("getHandover")) {
					return handover;
				}
				if (method.getReturnType() == boolean.class) {
					return Boolean.FALSE;
				}
				return method.getReturnType() == double.class ? (Object) Double.valueOf(0) : null;
			}
		});
	}

	public void testOnFrequencyForFlightNotAdvancedSendsNothing() throws Exception
	{
		FlightHandover handover = (FlightHandover) stub(FlightHandover.class, null);
		Flight flight = (Flight) stub(Flight.class, handover);
		HandoverRequestEventListener listener = new HandoverRequestEventListener((CoordinationService) stub(CoordinationService.class, null));

		listener.notify(new HandoverRequestEvent(flight, 8));

		// All three stubs share calls, so a makeHandoverDialogue call on any of them fails this.
		assertEquals(0, calls.size());
	}
}
