package atc.common.events;

import atc.common.entity.FlightIdentity;

import gsdk.middleware.client.ComponentServiceRequest;

/**
 * Request event associated with a flight
 */

public class RequestEvent
	extends ComponentServiceRequest
{
	private FlightIdentity flight;


	/**
	 * Create a new RequestEvent
	 *
	 * @param flight	the flight associated with this request
	 */
	public RequestEvent(FlightIdentity flight)
	{
		// The event time is taken from the flight, so a null flight throws here.
		super(flight.getTime());
		this.flight = flight;
	}
	/**
	 * Retrieve the flight associated with this request
	 *
	 * @return the flight associated with this request
	 */
	public FlightIdentity getFlight()
	{
		return flight;
	}
	/**
	 * Does nothing
	 */
	public void process()
	{
	}
	public String toString()
	{
		// Uses the runtime class name, so each subclass is labelled with its own name.
		return getClass().getName()+ " for " + flight.getCallsign();
	}
}
