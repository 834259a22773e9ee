/*
 * Event carrying a clock state at a given sim time, read through getState; process does nothing.
 */
package solar.ts.client;

import gsdk.events.EventObject;

public class TimeControlEvent extends EventObject
{
	public final static int STARTED = 0;
	public final static int FROZEN = 1;
	public final static int UNFROZEN = 2;

	/**
	 * Holds whatever int the constructor received; it is not checked against the three constants
	 * above.
	 */
	private int state;

	public TimeControlEvent(double time, int state)
	{
		super(time);
		this.state = state;
	}

	public void process()
	{
	}

	public int getState()
	{
		return state;
	}
}
