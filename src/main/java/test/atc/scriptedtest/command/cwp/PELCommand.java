/*
 * Schedules a PelRequestEvent carrying the PEL value and request type on one flight's event
 * scheduler, to run now.
 */
package test.atc.scriptedtest.command.cwp;

import atc.coordination.client.events.requests.PelRequestEvent;
import atc.fm.entity.Flight;

import gsdk.events.EventScheduler;

public class PELCommand extends CWPCommand
{
	private String callsign;
	private int PEL;
	private int requestType;
	public PELCommand(String callsign, int PEL, int requestType)
	{
		this.callsign = callsign;
		this.PEL = PEL;
		this.requestType = requestType;
	}    
	public boolean execute() {
		Flight flight = getFlight(callsign);
		// Returns true as soon as the event is scheduled; an unknown callsign schedules nothing
		// and returns false.
		if (flight!=null) {
			EventScheduler eventScheduler = flight.getEventManager();
			eventScheduler.scheduleNow(new PelRequestEvent(flight, PEL, requestType));
			return true;
		}
		else return false;
	}
}
