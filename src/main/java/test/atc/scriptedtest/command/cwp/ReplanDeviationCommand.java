/*
 * Schedules an immediate ResetPlanEvent for the GROUND plan of one flight, returning true once
 * scheduled and false when the callsign is not in the FLIGHT manager.
 */
package test.atc.scriptedtest.command.cwp;

import atc.fm.entity.Flight;
import atc.fm.events.ResetPlanEvent;

import gsdk.events.EventScheduler;

public class ReplanDeviationCommand extends CWPCommand
{
	private String callsign;	
	public ReplanDeviationCommand(String callsign)
	{
		this.callsign = callsign;
	}    
	public boolean execute() {
		Flight flight = getFlight(callsign);
		if (flight!=null) {
			EventScheduler scheduler = flight.getEventManager();
			scheduler.scheduleNow(new ResetPlanEvent(flight, "GROUND"));
			return true;
		}
		else return false;
	}
}
