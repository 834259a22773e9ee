/*
 * Wakeup message whose event time is the elapsed simulation time, plus the simulation date as a
 * long.
 */
package solar.ts.server;

import gsdk.middleware.events.ExternalEvent;

public class WakeupMessage extends ExternalEvent
{
	private long simDate;

    public WakeupMessage( double elapsedSimTime, long Date )
	{
		super( elapsedSimTime );
		this.simDate = Date;
	}

    public long getSimDate() { return simDate;}
    public double getElapsedSimTime() { return getTime();}
}
