/*
 * Creates the RouteModification for a flight from the class named by the resource
 * COORDINATION.CLIENT.ROUTE_MOFICATION.CLASS. It defaults to RouteModificationImpl when the
 * resource is unset or the class is unusable, and initialises the instance before returning it.
 */
package atc.coordination.client.flight.routemodification;

import atc.fm.entity.Flight;

import gsdk.application.ApplicationContext;
import gsdk.resources.Resources;

public class RouteModificationFactory {
	public static RouteModification create(ApplicationContext context, Flight flight) {
		// A missing resource yields null, which skips reflection and goes straight to the default
		// implementation.
		String className = Resources.getString(context.name,"COORDINATION.CLIENT.ROUTE_MOFICATION.CLASS",null);
		RouteModification instance = null;
		if (className != null) {
			try {
				// Load or cast failures are reported and RouteModificationImpl is used.
				instance = (RouteModification) Class.forName(className).newInstance();
			} catch (Exception e) {
				System.err.println("RouteModificationFactory: cannot use class " + className
					+ ", using default implementation: " + e);
			}
		} 
		if (instance == null) {
			instance = new RouteModificationImpl();
		} 
		instance.initialise(context,flight);
		return instance;
	}

}
