/*
 * Creates the RouteCoordination for a flight from the class named by the resource
 * COORDINATION.CLIENT.ROUTE_COORDINATION.CLASS. It falls back to RouteCoordinationImpl when that
 * class is absent or unusable, then initialises the instance.
 */
package atc.coordination.client.flight.routecoordination;

import atc.fm.entity.Flight;

import gsdk.application.ApplicationContext;
import gsdk.resources.Resources;

public class RouteCoordinationFactory {
	public static RouteCoordination create(ApplicationContext context, Flight flight) {
		String className = Resources.getString(context.name,"COORDINATION.CLIENT.ROUTE_COORDINATION.CLASS",null);
		RouteCoordination instance = null;
		if (className != null) {
			try {
				// Any load or cast failure is reported and RouteCoordinationImpl is used instead.
				instance = (RouteCoordination) Class.forName(className).newInstance();
			} catch (Exception e) {
				System.err.println("RouteCoordinationFactory: cannot use class " + className
					+ ", using default implementation: " + e);
			}
		} 
		if (instance == null) {
			instance = new RouteCoordinationImpl();
		} 
		// Both paths are initialised here, so returned instances are already bound to the flight.
		instance.initialise(context,flight);
		return instance;
	}

}
