/*
 * Wakeup payload built like a tick: the elapsed simulation time as the event time, plus the time
 * manager's date value.
 */
package torretec.ts.server;

import gsdk.middleware.events.ExternalEvent;

public class WakeupMessage extends ExternalEvent
{
  private long simDate;
  
	public WakeupMessage(double elapsedSimTime, long simDate)
	{
	  super(elapsedSimTime);
	  this.simDate = simDate;
	}
  
  public long getSimDate() { return simDate; }
  public double getElapsedSimTime() { return this.getTime(); }
}
