/*
 * Message reporting a change in clock state: STARTED comes from startClock(), and FROZEN or
 * UNFROZEN from setPaused().
 */
package torretec.ts.server;

import gsdk.middleware.events.ExternalEvent;

public class TimeControlMessage extends ExternalEvent
{
  public static final int STARTED = 0;
  public static final int FROZEN = 1;
  public static final int UNFROZEN = 2;
  
  private int state;
  
  public TimeControlMessage(double time, int state)
  {   
    super(time); 
    this.state = state;
  }
  
  public int getState() { return this.state; }
}
