/*
 * Checks that each call to registerForTISBEvent on the TIS-B client service passes its position
 * name on to the server's subscribeTISBMessage. A mock context supplies the flight, track-source
 * and track managers the service is built on. A dynamic proxy implements TISBController and
 * records the second argument of each subscribeTISBMessage call. The proxy is registered with the
 * discovery service under TISB before the service is created and started, and deregistered in
 * finally so it does not stay registered for later tests.
 */
package atc.tisb.client;

import atc.fm.server.FlightImpl;
import atc.tisb.entity.TrackEntityManager;
import atc.tisb.server.TISBController;

import torretec.airspace.entity.TrackSource;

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
 * Registrations of TIS-B listeners with the TIS-B server.
 */
public class TISBServiceImplTest extends TestCase
{
	public void testEachCallsignIsSubscribedAtTheServer() throws Exception
	{
		MockContext context = new MockContext();
		context.database.setApplicationContext(context);
		EntityManager flights = context.database.addEntityManager("FLIGHT", FlightImpl.class.getName());
		EntityManager trackSources = context.database.addEntityManager(TrackSource.TYPE_ID, TrackSource.class.getName());
		context.database.addEntityManager(new TrackEntityManager());
		final List subscribed = new ArrayList();
		// The proxy returns null for every method, which is valid only for void or object results;
		// a controller method with a primitive result would throw if called on it.
		TISBController server = (TISBController) Proxy.newProxyInstance(TISBController.class.getClassLoader(),
				new Class[] {TISBController.class}, new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) {
						if (method.getName().equals("subscribeTISBMessage")) {
							// Only the second argument is kept, the value given as the position to
							// registerForTISBEvent, for example CWP1.
							subscribed.add(args[1]);
						}
						return null;
					}
				});
		ComponentDescription description = new ComponentDescription("TISB", server, null);
		DiscoveryService.register(description);
		try {
			TISBServiceImpl service = new TISBServiceImpl("TISBService", flights, trackSources);
			service.start();
			EventListener listener = new EventListener() {
				public void notify(EventObject e) {
				}
			};

			// The same listener under two positions must give two subscriptions in call order, so
			// the recorded list prints as [CWP1, CWP2].
			service.registerForTISBEvent(listener, "CWP1");
			service.registerForTISBEvent(listener, "CWP2");

			assertEquals("[CWP1, CWP2]", subscribed.toString());
		} finally {
			DiscoveryService.deregister(description);
		}
	}
}
