/*
 * Scheduler event that shuts GSDK down when it is processed at its scheduled time.
 */
package torretec.ts.server;

import gsdk.GSDK;
import gsdk.events.EventObject;

public class ShutDownEvent extends EventObject
{ 
  public ShutDownEvent(double time)
  {
    super(time); 
  }
  
  public void process()
  {
    GSDK.shutdown();
  }
}
