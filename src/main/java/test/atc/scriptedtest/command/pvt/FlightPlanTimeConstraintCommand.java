/*
 * Sets a time constraint at a named fix of a flight's GROUND flight plan and schedules a
 * FlightPlanUpdateEvent to publish it. The time string is turned into a Date by DateConverter and
 * then into elapsed seconds by TimeHelper.
 */
package test.atc.scriptedtest.command.pvt;

import atc.fm.entity.Flight;
import atc.tools.pvt.event.FlightPlanUpdateEvent;

import torretec.ifpl.entity.ControlPoint;
import torretec.ifpl.entity.FlightPlan;

import gsdk.utilities.time.DateConverter;

import java.rmi.RemoteException;
import java.util.Date;
import java.util.List;

import test.gsdk.scriptedtest.TimeHelper;

public class FlightPlanTimeConstraintCommand extends PVTCommand {
	
	private String callsign;
	private String beaconName;
	/**
	 * Parsed only inside execute, and only when a fix matches.
	 */
	String timeAtWaypoint;
	
	public FlightPlanTimeConstraintCommand(String callsign, String beaconName, String timeAtWaypoint) {
		this.callsign = callsign;
		this.beaconName = beaconName;
		this.timeAtWaypoint = timeAtWaypoint;
	}
	
	@Override
	public boolean execute() throws RemoteException {
		Flight flight = getFlight(callsign);
		if(flight != null) {
			FlightPlan flightPlan = flight.getSystemFlightPlan("GROUND").getFlightPlan();
			List segments = flightPlan.getPlanSegment();
			for(int i = 0 ; i < segments.size(); i++)
			{
				ControlPoint cp = (ControlPoint) segments.get(i);
				if (cp.getFixName().equals(beaconName)) {
					DateConverter converter = new DateConverter();
					Date date = converter.toDate(timeAtWaypoint);
					cp.setTime(TimeHelper.toElapsedTimeInSeconds(date));
				}
				// Every segment is written back at its own index, matched or not, before the
				// single update event is scheduled.
				flightPlan.setPlanSegment(i, cp);
			}
			FlightPlanUpdateEvent ifplUpdateEvent = new FlightPlanUpdateEvent(flightPlan);
			flightPlan.getEventManager().scheduleNow(ifplUpdateEvent);
			return true;
		}
		else return false;
	}

}
