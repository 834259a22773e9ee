/*
 * Event carrying a callsign and a flight plan for a new flight edition. Both are stored as given,
 * and process does nothing.
 */
package atc.tools.pvt.event;

import torretec.ifpl.entity.FlightPlan;

import gsdk.events.EventObject;

public class NewFlightEditionEvent extends EventObject {

	private String _callsign;
	private FlightPlan _flightPlan;

public NewFlightEditionEvent(String callsign, FlightPlan flightPlan) {
	super();
	_callsign = callsign;
	_flightPlan = flightPlan;
}

public FlightPlan getFlightPlan()
{
	return _flightPlan;
}

public String getCallsign()
{
	return _callsign;
}

public void process() {
}
}
