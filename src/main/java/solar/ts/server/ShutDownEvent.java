/*
 * Event that calls GSDK.shutdown when the scheduler processes it at its time.
 */
package solar.ts.server;

import gsdk.GSDK;
import gsdk.events.EventObject;

public class ShutDownEvent extends EventObject
{
	public ShutDownEvent( double Time )
	{
		super( Time );
	}
	public void process( )
	{
		GSDK.shutdown();
	}
}
