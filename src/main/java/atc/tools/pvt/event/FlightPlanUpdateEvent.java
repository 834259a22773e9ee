/*
 * Event carrying an updated flight plan, which also becomes the event's source.
 */
package atc.tools.pvt.event;

import torretec.ifpl.entity.FlightPlan;

import gsdk.events.EventObject;

public class FlightPlanUpdateEvent extends EventObject {
	private FlightPlan _flightPlan;

public FlightPlanUpdateEvent(FlightPlan fpl) 
{
	super();
	_flightPlan = fpl;
	setSource(fpl);
}
public FlightPlan getFlightPlan()
{
	return _flightPlan;
}
public void process() {
}
}
