/*
 * Checks that clearing the runway table's airport and then clearing the selection sends a
 * deselection for the threshold picked earlier. A scheduler proxy records every event passed to
 * scheduleNow, and the test looks only at the last one.
 */
package mivitor.graphics.model;

import atc.tools.pvt.event.EntitySelectionEvent;

import torretec.airspace.entity.Airport;
import torretec.airspace.entity.Fix;
import torretec.airspace.entity.Runway;

import gsdk.events.EventScheduler;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

/**
 * Clearing the airport of the runway table deselects the threshold picked in it.
 */
public class AirportTabularDisplayModelTest extends TestCase
{
	public void testClearingAirportDeselectsThreshold()
	{
		final List events = new ArrayList();
		EventScheduler scheduler = (EventScheduler) Proxy.newProxyInstance(EventScheduler.class.getClassLoader(),
				new Class[] {EventScheduler.class}, new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) {
						// Only immediate events are kept; other scheduler calls are ignored.
						if (method.getName().equals("scheduleNow"))
							events.add(args[0]);
						return null;
					}
				});
		Fix threshold = new Fix();
		Runway runway = new Runway();
		runway.setThreshold(threshold);
		Airport airport = new Airport();
		airport.addRunway(runway);
		AirportTabularDisplayModel model = new AirportTabularDisplayModel(scheduler);
		model.setAirport(airport);
		// Row 0 is the single runway, so its threshold becomes selected.
		model.selectThreshold(0);

		model.setAirport(null);
		// Index -1 asks for no selection after the airport is gone.
		model.selectThreshold(-1);

		EntitySelectionEvent last = (EntitySelectionEvent) events.get(events.size() - 1);
		// The deselection must name the threshold selected before the airport was cleared.
		assertSame(threshold, last.getEntity());
		assertFalse(last.isSelection());
	}
}
