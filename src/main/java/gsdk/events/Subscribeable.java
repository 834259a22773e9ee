package gsdk.events;

/**
 * Provides a simple interface through which objects and components can add
 * the publish/subscribe paradigm to their capabilities.
 * 
 */
public interface Subscribeable
{

   /**
    * Indicates the the specified subscriber is to be notified of all events.
    *
    * @param subscriber Subscriber to be notified of events.
    * @return The unique subscription ID assigned by the SubscriptionManager.
    */
   public SubscriptionID registerForEvent (String topic, EventListener subscriber);

   /**
    * Indicates the the specified subscriber is to be notified of the events that match the
    * specified filter.
    * 
    * @param subscriber   Subscriber to be notified.
    * @param filter       Filter used to determine if event notification should occur.
    * @return The unique subscription ID assigned by the SubscriptionManager.
    */
   public SubscriptionID registerForEvent (String topic, EventListener subscriber,
         SubscriberFilter filter);

   /**
    * Removes the specified subscription.
    * 
    * @param subId Subscription to be removed.
    */
   public void unregisterForEvent (SubscriptionID subId);

   /**
    * Notifies relevant subscribers of the occurrence of an event. 
    *
    * @param sender  Originator of the event notification call.
    * @param topic   Topic of the event.
    */
   public void notifySubscribers (Object sender, String topic);

}
