/*
 * Builds and initialises the MonitoredCoordination for one flight. It uses the class named in the
 * application's resources if that class loads and casts, and MonitoredCoordinationImpl otherwise.
 */
package atc.coordination.client.flight.monitoredcoordination;

import atc.fm.entity.Flight;

import gsdk.application.ApplicationContext;
import gsdk.resources.Resources;

public class MonitoredCoordinationFactory {
	public static MonitoredCoordination create(ApplicationContext context, Flight flight) {
		String resourceName = "COORDINATION.CLIENT.MONITORED_COORDINATION.CLASS";
		// A null default means an absent resource skips reflection and goes straight to the
		// default implementation.
		String className = Resources.getString(context.name,resourceName,null);
		MonitoredCoordination instance = null;
		if (className != null) {
			try {
				// Any failure to load, instantiate or cast the configured class is reported, and the
				// default implementation is used.
				instance = (MonitoredCoordination) Class.forName(className).newInstance();
			} catch (Exception e) {
				System.err.println("MonitoredCoordinationFactory: cannot use class " + className
					+ " from " + resourceName + ", using default implementation: " + e);
			}
		} 
		if (instance == null) {
			instance = new MonitoredCoordinationImpl();
		} 
		// Both the configured and the default path reach this call, so callers always get an
		// instance already bound to the flight.
		instance.initialise(context,flight);
		return instance;
	}

}
