package atc.coordination.client.flight.handover;

import atc.fm.entity.Flight;

import gsdk.application.ApplicationContext;
import gsdk.resources.Resources;

public class FlightHandoverFactory {

    /**
     * Creates a new <code>FlightHandover</code> and does the initialisiation.
     * 
     * @param context Application context
     * @param flight FM flight for that handover state
     * @return a new <code>FlightHandover</code> instance
     */
    public static FlightHandover create(ApplicationContext context, Flight flight) {
    	// resource key of the implementation class
    	String resourceName =
    		"COORDINATION.CLIENT.FLIGHT_HANDOVER.CLASS";
    	// The implementation class name is read from the resource
    	// COORDINATION.CLIENT.FLIGHT_HANDOVER.CLASS. If it is absent, the result is null and the
    	// default implementation is used.
    	String className = Resources.getString(context.name, resourceName, null);
    	FlightHandover instance = null;
    	if (className != null) {
    		try {
    			// Any failure to load, instantiate or cast the configured class leaves instance
    			// null. The default implementation then takes over, and initialise is still
    			// called, so callers always receive an initialised handover.
    			instance = (FlightHandover)Class.forName(className).newInstance();
    		}
    		catch (Exception e) {
    			// fall back to the default implementation
    			System.err.println("FlightHandoverFactory: cannot use class " + className
    				+ " from " + resourceName + ", using default implementation: " + e);
    		}
    	}
    	if (instance == null) {
    		instance = new FlightHandoverImpl();
    	}
    	instance.initialise(context, flight);
    	return instance;
    }

}
