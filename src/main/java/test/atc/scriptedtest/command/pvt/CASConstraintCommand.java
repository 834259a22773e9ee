/*
 * Sets a CAS speed constraint at a named fix of a flight's GROUND flight plan, then schedules a
 * FlightPlanUpdateEvent on the plan's event manager to publish the change.
 */
package test.atc.scriptedtest.command.pvt;

import atc.fm.entity.Flight;
import atc.tools.pvt.event.FlightPlanUpdateEvent;

import torretec.ifpl.entity.ControlPoint;
import torretec.ifpl.entity.FlightPlan;

import java.rmi.RemoteException;
import java.util.List;

public class CASConstraintCommand extends PVTCommand
{
	private String callsign;
	private String beaconName;
	private double constraint;
	
	public CASConstraintCommand(String callsign, String beaconName, double constraint)
	{
		this.callsign = callsign;
		this.beaconName = beaconName;
		this.constraint = constraint;
	}
	
	@Override
	public boolean execute() throws RemoteException
	{
		Flight flight = getFlight(callsign);
		if(flight != null) {
			FlightPlan flightPlan = flight.getSystemFlightPlan("GROUND").getFlightPlan();
			List segments = flightPlan.getPlanSegment();
			for(int i = 0 ; i < segments.size(); i++)
			{
				ControlPoint cp = (ControlPoint) segments.get(i);
				if (cp.getFixName().equals(beaconName)) {
					// The cast truncates toward zero, so 250.9 becomes 250; every control point
					// whose fix name matches gets the value.
					cp.setCASSpeed((int)constraint);
				}
				flightPlan.setPlanSegment(i, cp);
			}
			FlightPlanUpdateEvent ifplUpdateEvent = new FlightPlanUpdateEvent(flightPlan);
			flightPlan.getEventManager().scheduleNow(ifplUpdateEvent);
			// The update event is scheduled even when no fix matched, carrying the unchanged plan.
			return true;
		}
		else return false;
	}
}
