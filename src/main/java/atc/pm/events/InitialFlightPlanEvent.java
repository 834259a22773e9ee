package atc.pm.events;

import torretec.ifpl.entity.FlightPlan;

import gsdk.events.EventObject;

/**
 * Event holding a flight plan and a time. Handlers read the plan with getFlightPlan, since process
 * does nothing.
 */
public class InitialFlightPlanEvent extends EventObject{

	private FlightPlan flightPlan;

	public InitialFlightPlanEvent(FlightPlan flightPlan, double time) {
		super(time);
		this.flightPlan = flightPlan;
	}


	public FlightPlan getFlightPlan() {
		return flightPlan;
	}


	public void process() {
		
	}
	
}
