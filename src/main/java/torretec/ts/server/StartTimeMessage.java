/*
 * Message that tells subscribers the simulation has a new start time, given as epoch milliseconds
 * from the Date passed to setStartTime.
 */
package torretec.ts.server;

import gsdk.middleware.events.ExternalEvent;

public class StartTimeMessage extends ExternalEvent
{
  private long simStartTime;
  
	public StartTimeMessage(double time, long simStartTime)
	{
	  super(time);
	  this.simStartTime = simStartTime;
	}
  
  public long getSimStartTime() { return this.simStartTime; }
}
