package torretec.ts.client;

import gsdk.events.EventObject;

/**
 * Event object indicating that the time clock has been started, paused, or set
 * to run freely.
 */
public class TimeControlEvent extends EventObject {

	/**
	 * Indicates that the game time clock has started running.
	 */
	public static final int STARTED = 0;

	/**
	 * Indicates that game time is now paused.
	 */
	public static final int FROZEN = 1;

	/**
	 * Indicates that game time is now running freely.
	 */
	public static final int UNFROZEN = 2;

	/**
	 * @uml.property  name="eventStrings"
	 */
	public final static String[] eventStrings = { "STARTED", "FROZEN",
			"UNFROZEN" };

	/**
	 * The local time control state.
	 * @uml.property  name="state"
	 */
	private int state;

	/**
	 * TimeControlEvent constructor.
	 * 
	 * @param eventTime
	 *            - game time the event occurred
	 * @param state
	 *            - time control state (STARTED, FROZEN, or UNFROZEN)
	 */
	public TimeControlEvent(double eventTime, int state) {
		// Any int is accepted here. The constants 0, 1 and 2 also index eventStrings, so the
		// constants and that array must stay in the same order.
		super(eventTime);
		this.state = state;
	}

	/**
	 * Process is currently unimplemented for TimeControlEvent. The listening
	 * component will check for this event class and take the necessary action.
	 */
	public void process() {
	} // Listener checks event class

	/**
	 * Gets the current time control state.
	 * 
	 * @return the current state (STARTED, FROZEN OR UNFROZEN)
	 */
	public int getState() {
		return state;
	}
}
