/*
 * Event holding a piloted flight and a time, with an empty process method.
 */
package atc.pm.events;

import atc.pm.entity.PilotedFlight;

import gsdk.events.EventObject;

public class FirstStateVectorEvent extends EventObject {

	private PilotedFlight flight;

	public FirstStateVectorEvent(PilotedFlight flight, double timeNow) {
		this.flight = flight;
		// The time is applied after the no-argument superclass constructor runs, instead of being
		// passed to super.
		setTime(timeNow);
	}


	public PilotedFlight getPilotedFlight() {
		return flight;
	}


	public void process() {
	}

}
