/*
 * Event carrying the flight whose plan deletion is requested. The constructor relies on the
 * implicit base constructor call.
 */
package atc.tools.pvt.event;

import atc.tools.pvt.entity.PVTFlight;

import gsdk.events.EventObject;

public class RequestFlightPlanDeletionEvent extends EventObject
{
	private PVTFlight _flight;
	
	public RequestFlightPlanDeletionEvent(PVTFlight flight) 
	{
		_flight = flight;
	}

	public PVTFlight getFlight() 
	{
		return _flight;
	}

	public void process() 
	{
	}
}
