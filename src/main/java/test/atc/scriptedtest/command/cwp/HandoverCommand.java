/*
 * Requests a handover by scheduling a HandoverRequestEvent with the given request type on the
 * flight's own event scheduler, to run now.
 */
package test.atc.scriptedtest.command.cwp;

import atc.coordination.client.events.requests.HandoverRequestEvent;
import atc.fm.entity.Flight;

import gsdk.events.EventScheduler;

public class HandoverCommand extends CWPCommand
{
	private String callsign;
	private int requestType;
	public HandoverCommand(String callsign, int requestType)
	{
		this.callsign = callsign;
		this.requestType = requestType;
	}    
	public boolean execute() {
		Flight flight = getFlight(callsign);
		// True means the event was scheduled, not that the handover took place; an unknown
		// callsign returns false.
		if (flight!=null) {
			EventScheduler eventScheduler = flight.getEventManager();
			eventScheduler.scheduleNow(new HandoverRequestEvent(flight, requestType));
			return true;
		}
		else return false;
	}
}
