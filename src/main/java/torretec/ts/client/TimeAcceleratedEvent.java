package torretec.ts.client;

import gsdk.events.EventObject;

/**
 * An event object indicating that the game-time clock has been accelerated.
 * 
 */
public class TimeAcceleratedEvent extends EventObject {

	/**
	 * @uml.property  name="rate"
	 */
	private double rate;

	/**
	 * TimeAcceleratedEvent constructor
	 * 
	 * @param timeAcceleratedTime
	 *            - game time that the TimeAccelerated event occurred
	 * @param timeAcceleratedRate
	 *            - new game time rate
	 */
	public TimeAcceleratedEvent(double timeAcceleratedTime,
			double timeAcceleratedRate) {
		// The event time is the game time at which the new rate took effect; the rate itself is
		// read through getRate.
		super(timeAcceleratedTime);
		rate = timeAcceleratedRate;
	}

	/**
	 * Process is currently unimplemented for TimeAcceleratedEvent. The listening
	 * component will check for this event class and take the necessary action.
	 */
	public void process() {
	}

	/**
	 * Get the new time rate.
	 * 
	 * @return new time rate
	 */
	public double getRate() {
		return rate;
	}

}
