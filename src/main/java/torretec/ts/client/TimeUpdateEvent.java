package torretec.ts.client;

import gsdk.events.EventObject;

/**
 * A game time update event is received by the time service client when a
 * time tick is received.
 * 
 */
public class TimeUpdateEvent extends EventObject {

	/**
	 * Current game time (THIS IS THE TIME BLOCK TIME)
	 * @param updateTime current game time.
	 */
	public TimeUpdateEvent(double updateTime) {
		// The event time is the tick message's getTime(), as passed by TimeNotifier.
		super(updateTime);
	}

	/**
	 * Process is currently unimplemented for TimeUpdateEvent. The listening
	 * component will check for this event class and take the necessary action.
	 */
	public void process() {
	}
}
