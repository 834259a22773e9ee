/*
 * Declares a callback handed the application context and loaded flights.
 */
package atc.mtcd.client.entity.flight;

import gsdk.application.ApplicationContext;

import java.util.List;

public interface FlightProgressListener {
	public void initialise(ApplicationContext context, List loadedFlights);
}
