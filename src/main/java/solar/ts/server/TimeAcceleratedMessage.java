/*
 * Message to subscribers carrying the event time and the new clock rate set through setTimeRate.
 */
package solar.ts.server;

import gsdk.middleware.events.ExternalEvent;

public class TimeAcceleratedMessage extends ExternalEvent
{
	private double rate;
	public TimeAcceleratedMessage( double time, double rate)
	{
		super(time);
		this.rate = rate;
	}
	public double getRate() {return rate; }
}
