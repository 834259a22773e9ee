package gsdk.events;

import java.io.Serializable;

/**
 * Extends Serializable, so implementations must keep only serializable state to be serialized.
 */
public interface SubscriberFilter extends Serializable
{
   /**
    * Tests the event against this filter to determine if the subscriber should be notified of its occurrence.
    * 
    * @param ev Event to be tested against the filter.
    * 
    * @return True if the event passes the test.
    */
   public boolean matches (EventObject ev);
}
