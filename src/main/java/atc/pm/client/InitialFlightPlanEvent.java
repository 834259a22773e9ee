package atc.pm.client;

import torretec.ifpl.entity.FlightPlan;

import gsdk.events.EventObject;

/**
 * This event is instantiated when the initial flightplan for an entity is matched
 * by the PMService. This allows other services to respond to this event also.
 */
public class InitialFlightPlanEvent extends EventObject {

	private FlightPlan ifpl;

	public InitialFlightPlanEvent(FlightPlan ifpl) {
		// Unlike the other events here, no time is passed to the superclass. The event takes
		// EventObject's default time.
		this.ifpl = ifpl;
	}

	/**
	 * @return initial flight plan
	 */
	public FlightPlan getIFPL() {
		return ifpl;
	}

	/**
	 * Does nothing - this event is for notification purposes only. 
	 * 
	 * @see gsdk.events.EventObject#process()
	 */
	public void process() {
	}

}
