package torretec.ts.client;

import gsdk.events.EventObject;

/**
 * Wakeup event object posted as a result of a call to the time service wakeup
 * request methods.
 * 
 */
public class WakeupEvent extends EventObject {

	/**
	 * The default constructor for WakeupEvent. It is not intended for the
	 * application client to directly instantiate this object.
	 * 
	 * @param WakeupTime
	 *            - game time to wake up
	 */
	public WakeupEvent(double WakeupTime) {
		// WakeupNotifier passes the message's elapsed simulation time here, not its getTime()
		// value.
		super(WakeupTime);
	}

	/**
	 * Currently unimplemented.
	 */
	public void process() {
	}

}
