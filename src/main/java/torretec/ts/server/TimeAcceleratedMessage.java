/*
 * Message telling subscribers the clock's new time rate, built from a TimeAcceleratedEvent.
 */
package torretec.ts.server;

import gsdk.middleware.events.ExternalEvent;

public class TimeAcceleratedMessage extends ExternalEvent
{
  private double rate;
  
  public TimeAcceleratedMessage(double time, double rate)
  {
    super(time); 
    this.rate = rate;
  }
  
  public double getRate() { return this.rate; }
}
