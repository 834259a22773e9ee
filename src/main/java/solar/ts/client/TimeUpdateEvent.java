/*
 * Event that TimeServiceImpl schedules on each time tick; process does nothing.
 */
package solar.ts.client;

import gsdk.events.EventObject;

public class TimeUpdateEvent extends EventObject
{
	public TimeUpdateEvent( double updateTime )
	{
		super( updateTime );
	}

	public void process()
	{
	}
}
