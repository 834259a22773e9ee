/*
 * Checks that registering one listener under two names makes the ADS-B service subscribe each name
 * at the ADS-B server. The server is a dynamic proxy registered with DiscoveryService under
 * "ADSB", so the started service reaches it as it would a real server. The proxy records the
 * second argument of every subscribeADSBMessage call, and the test compares that record with the
 * names in the order they were registered.
 */
package atc.adsb.client;

import atc.adsb.server.ADSBController;
import atc.fm.server.FlightImpl;

import gsdk.entity.EntityManager;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.middleware.discovery.ComponentDescription;
import gsdk.middleware.discovery.client.DiscoveryService;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

import test.gsdk.unit.helper.MockContext;

/**
 * Registrations of ADS-B listeners with the ADS-B server.
 */
public class ADSBServiceImplTest extends TestCase
{
	public void testEachCallsignIsSubscribedAtTheServer() throws Exception
	{
		MockContext context = new MockContext();
		context.database.setApplicationContext(context);
		EntityManager flights = context.database.addEntityManager("FLIGHT", FlightImpl.class.getName());
		final List subscribed = new ArrayList();
		// Only subscribeADSBMessage is recorded, by its second argument; every call, that one
		// included, is answered with null.
		ADSBController server = (ADSBController) Proxy.newProxyInstance(ADSBController.class.getClassLoader(),
				new Class[] {ADSBController.class}, new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) {
						if (method.getName().equals("subscribeADSBMessage")) {
							subscribed.add(args[1]);
						}
						return null;
					}
				});
		ComponentDescription description = new ComponentDescription("ADSB", server, null);
		// Registered before the service is built and started so that it is there to be found; the
		// finally block removes it again so later tests do not meet this server.
		DiscoveryService.register(description);
		try {
			ADSBServiceImpl service = new ADSBServiceImpl("ADSBService", flights, context);
			service.start();
			EventListener listener = new EventListener() {
				public void notify(EventObject e) {
				}
			};

			service.registerForADSBEvent(listener, "CWP1");
			service.registerForADSBEvent(listener, "CWP2");

			// List.toString gives "[CWP1, CWP2]", so this checks the names, their order and that
			// each was subscribed exactly once.
			assertEquals("[CWP1, CWP2]", subscribed.toString());
		} finally {
			DiscoveryService.deregister(description);
		}
	}
}
