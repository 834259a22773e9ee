/*
 * Event passing a time and topic to its base class; processing does nothing.
 */
package gsdk.utilities.time;

import gsdk.events.EventObject;

/**
 * Simple sim time event.
 */
public class TimeChangeEvent extends EventObject
{
  public TimeChangeEvent(String topic,double time)
  {
    super(time,topic);
  }

  public void process()
  {
  }

}
