package atc.fm.events;

import gsdk.events.EventObject;

/**
 * Event fire when a flight is deleted
 * 
 *
 */
public class FlightDeletedEvent extends EventObject {

	private String callsign;

	/**
	 * Construct an event from a string and a time
	 * @param callsign
	 * @param time
	 */
	public FlightDeletedEvent(String callsign, double time) {
		super(time);
		this.callsign = callsign;
	}

	/**
	 * Get the callsign of the flight 
	 * @return callsign
	 */
	public String getCallsign() {
		return callsign;
	}


	/**
	 * Processing has no effect; the event only carries the callsign and the time passed to super.
	 */
	@Override
	public void process() {
		
	}

}
