/*
 * Tick tagged with its stream's name as topic; processing advances the stream and pauses it
 * whenever updateTime returns false.
 */
package gsdk.utilities.time;

import gsdk.events.EventObject;

public class TimeStreamTickEvent extends EventObject
{
  private TimeStream timeStream;
  
  public TimeStreamTickEvent(TimeStream timeStream)
  {
     this.timeStream = timeStream;
     setTopic(this.timeStream.getName());
  }
  
  public TimeStream getTimeStream()
  {
    return timeStream;
  }
  
  public void process()
  {
    if (timeStream != null && !timeStream.updateTime())
    {
      timeStream.setPaused(true);
    }
  }
  
}
