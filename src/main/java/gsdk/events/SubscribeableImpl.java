/*
 * Gives an object publish/subscribe behaviour by pairing a SubscriptionManager with a factory for
 * a single event class. Registrations are filed under the factory's generator name plus an
 * optional topic. notifySubscribers builds a fresh event from the factory, stamps it with the
 * topic and sender, and passes it to the manager for delivery.
 */
package gsdk.events;

import gsdk.utilities.ObjectFactory;
import gsdk.utilities.Reporter;

/**
 * A class which provides concrete implementation for all of the Subscribeable
 * interface methods.  Extend this class to get those implementations
 * for free.
 */
public class SubscribeableImpl implements Subscribeable
{
   private SubscriptionManager subscribers;
   private ObjectFactory eventFactory;

   public SubscribeableImpl (Class eventClass)
   {
      subscribers = new SubscriptionManager ();
      setEventFactory (eventClass);
   }

   public void setEventFactory (Class eventClass)
   {
      // Only EventObject subclasses are accepted; otherwise the error is reported and the previous
      // factory is kept, so a bad class given to the constructor leaves it null.
      if (EventObject.class.isAssignableFrom (eventClass))
      {
         eventFactory = new ObjectFactory (eventClass);
      }
      else
      {
         Reporter.Error ("Subscribeable cannot use factory not extending EventObject");
      }
   }

   public SubscriptionID registerForEvent (String topic, EventListener subscriber)
   {
      return subscribers.registerFor (eventFactory.getGeneratorName (), topic, subscriber);
   }

   public SubscriptionID registerForEvent (String topic, EventListener subscriber,
         SubscriberFilter filter)
   {
      return subscribers.registerFor (eventFactory.getGeneratorName (), topic, subscriber, filter);
   }

   public void unregisterForEvent (SubscriptionID subId)
   {
      subscribers.remove (subId);
   }

   public void notifySubscribers (Object sender, String topic)
   {
      // A null factory here means the class given at construction did not extend EventObject.
      if (eventFactory != null)
      {
         EventObject newEvent = (EventObject) eventFactory.createObject ();
         newEvent.setTopic (topic);
         newEvent.setSource (sender);
         subscribers.notify (newEvent);
      }
      else
      {
         Reporter.Error ("Subscribeable object must define event ");
      }
   }
}
