/*
 * Serializable key naming a subscription by event class, optional topic and element unique id,
 * used to locate and remove it.
 */
package gsdk.events;

import java.io.Serializable;

public class SubscriptionID implements Serializable
{
   public String eventClass;
   public String topic;
   public int uniqueId;

   public SubscriptionID (String eventClass, String topic, int uniqueId)
   {
      this.eventClass = eventClass;
      this.topic = topic;
      this.uniqueId = uniqueId;
   }
}
