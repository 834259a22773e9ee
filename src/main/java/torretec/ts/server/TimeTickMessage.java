/*
 * Periodic tick payload, which keeps the elapsed simulation time as the event's own time alongside
 * the time manager's date value.
 */
package torretec.ts.server;

import gsdk.middleware.events.ExternalEvent;

public class TimeTickMessage extends ExternalEvent
{
  private long simDate;
  
	public TimeTickMessage(double elapsedSimTime, long simDate)
	{
	  super(elapsedSimTime);
	  this.simDate = simDate;
	}
  
  public long getSimDate() { return simDate; }
  public double getElapsedSimTime() { return this.getTime(); }
}
