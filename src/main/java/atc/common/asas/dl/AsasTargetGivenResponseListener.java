/*
 * Datalink response listener built from a flight service, a target flight and a Unit.
 * notifyResponse takes no action on the event, and getStates returns the constant 512.
 */
package atc.common.asas.dl;

import atc.datalink.client.events.DatalinkClearanceEvent;
import atc.datalink.client.events.DatalinkResponseListener;
import atc.fm.client.FlightService;
import atc.fm.entity.Flight;

import torretec.airspace.entity.Unit;

public class AsasTargetGivenResponseListener implements DatalinkResponseListener
{
	/*
	** Constructor...
	*/
	public AsasTargetGivenResponseListener(FlightService flightSvc, Flight targetFlight, Unit cwpUnit)
	{

	}

	/*
	** Implementation...
	*/
	public void notifyResponse(DatalinkClearanceEvent de)
	{

	}

	public int getStates()
	{ return 512; }
}
