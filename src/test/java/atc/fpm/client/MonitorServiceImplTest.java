/*
 * Checks that deviations dropped from the monitor's report are destroyed on the client. An
 * FPMController proxy answers getDeviations with the shared list reported. A first
 * updateDeviations creates one deviation per flight; then the list is emptied, the simulation
 * clock moved on, and a second update must leave none.
 */
package atc.fpm.client;

import atc.fpm.entity.Deviation;
import atc.fpm.entity.DeviationDescription;
import atc.fpm.server.FPMController;
import atc.fpm.server.MonitoredFlightImpl;

import gsdk.entity.Entity;
import gsdk.entity.EntityDescriptionList;
import gsdk.entity.EntityManager;
import gsdk.entity.Reference;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import junit.framework.TestCase;

import test.gsdk.unit.helper.MockContext;

/**
 * Deviations the monitor no longer reports are removed from the client.
 */
public class MonitorServiceImplTest extends TestCase
{
	public void testDeviationsNoLongerReportedAreAllDestroyed()
	{
		MockContext context = new MockContext();
		context.database.setApplicationContext(context);
		EntityManager flights = context.database.addEntityManager("FLIGHT", MonitoredFlightImpl.class.getName());
		EntityManager deviations = context.database.addEntityManager(Deviation.TYPE_ID, Deviation.class.getName());
		// Final and shared with the proxy, so clearing it later changes what the next
		// getDeviations call returns.
		final EntityDescriptionList reported = new EntityDescriptionList();
		String[] callsigns = {"ABC101", "XYZ202", "DEF303"};
		for (int i = 0; i < callsigns.length; i++) {
			Entity flight = flights.createEntity(callsigns[i]);
			DeviationDescription deviation = new DeviationDescription();
			deviation.name = new Reference(callsigns[i], Deviation.TYPE_ID);
			// Each deviation is named after its flight's callsign and refers to the flight created
			// just before it, so three callsigns give three deviations.
			deviation.flight = new Reference(flight);
			reported.add(deviation);
		}
		MonitorServiceImpl service = new MonitorServiceImpl("FPM_MonitorService", flights, null, deviations);
		service.fpmController = (FPMController) Proxy.newProxyInstance(FPMController.class.getClassLoader(),
				new Class[] {FPMController.class}, new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) {
						return method.getName().equals("getDeviations") ? reported : null;
					}
				});
		service.updateDeviations(null);
		assertEquals(3, deviations.getEntityCount());

		reported.clear();
		// Elapsed time is set to 10 before the second update, so the two calls fall at different
		// simulation times.
		context.simClock.setElapsedTime(10.0);
		service.updateDeviations(null);

		assertEquals(0, deviations.getEntityCount());
	}
}
