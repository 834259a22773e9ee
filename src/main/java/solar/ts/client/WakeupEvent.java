package solar.ts.client;

import gsdk.events.EventObject;

/**
 * Event sent when a client is registered for the wakeup event. 
 */

public class WakeupEvent extends EventObject
{
	/**
	 * Given the elapsed sim time from the wakeup message.
	 */
	public WakeupEvent(double wakeupTime)
	{
		super(wakeupTime);
	}

	public void process()
	{
	}
}
