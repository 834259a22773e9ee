/*
 * Event carrying a new clock rate at a given sim time; process does nothing, and listeners read
 * the rate through getRate.
 */
package solar.ts.client;

import gsdk.events.EventObject;

public class TimeAcceleratedEvent extends EventObject
{
	private double rate;

	public TimeAcceleratedEvent(double time, double rate)
	{
		super(time);
		this.rate = rate;
	}

	public void process()
	{
	}

	public double getRate()
	{
		return rate;
	}
}
