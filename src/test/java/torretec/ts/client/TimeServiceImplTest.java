package torretec.ts.client;

import torretec.ts.server.TSController;

import gsdk.application.ApplicationContext;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.middleware.events.RemoteListenerAdapter;
import gsdk.scenario.ScenarioImpl;
import gsdk.utilities.TimeManager;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.rmi.server.UnicastRemoteObject;

import junit.framework.TestCase;

/**
 * A wakeup request subscribes a notifier named after the time service, e.g. "TS_CLIENT/WakeupNotifier".
 */
public class TimeServiceImplTest extends TestCase
{
	private RemoteListenerAdapter subscribed;

	public void testWakeupNotifierIsNamedAfterTheService() throws Exception
	{
		ApplicationContext context = new ApplicationContext(null, "TS_TEST", null);
		context.simClock = new TimeManager();
		ScenarioImpl scenario = new ScenarioImpl();
		scenario.setApplicationContext(context);
		context.database = scenario;
		TimeServiceImpl service = new TimeServiceImpl("TS_CLIENT", scenario);

		// The time server side: only the wakeup subscription is answered.
		TSController timer = (TSController)Proxy.newProxyInstance(TSController.class.getClassLoader(),
			new Class[] {TSController.class}, new InvocationHandler() {
				public Object invoke(Object proxy, Method method, Object[] args) {
					if (method.getName().equals("subscribeWakeupMessage"))
						subscribed = (RemoteListenerAdapter)args[0];
					return null;
				}
			});
		Field timerField = TimeServiceImpl.class.getDeclaredField("timer");
		timerField.setAccessible(true);
		timerField.set(service, timer);

		service.registerForWakeupEvent(new EventListener() {
			public void notify(EventObject e) {
			}
		}, 60.0);

		assertEquals("TS_CLIENT/WakeupNotifier", subscribed.getName());
		UnicastRemoteObject.unexportObject(subscribed, true);
	}
}
