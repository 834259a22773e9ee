package gsdk.events;

import gsdk.middleware.events.SubscriptionEvent;
import gsdk.middleware.monitor.utilities.MonitorListener;
import gsdk.utilities.Reporter;

import java.rmi.RemoteException;
import java.util.ArrayList;

public class SubscriptionManager
{
   public static final int NULL_ID = -2;

   /**
    * This is an inner, non-static class so that a failed delivery can remove itself through the
    * enclosing manager.
    */
   public class Subscription extends TopicTree.TopicTreeElement
   {
      public EventListener action;
      // Subscription contains the actual subscription information and
      // the element resides in the TopicTree managed by the OO instance of SubscriptionManager
      public SubscriberFilter filter;
      public SubscriptionID subscriptionID;

      public Subscription (EventListener action, SubscriberFilter filter)
      {
         this.action = action;
         this.filter = filter;
      }

      public void notify (EventObject ev)
      {
         // hasFired records only this latest call. It is true after a delivery and false when the
         // action is null or the filter rejects the event.
         if (action != null && ev.canNotify (filter))
         {
            try
            {
               // Call the method to notify the target object
               action.notify (ev);
               // set fired flag
               hasFired = true;
               fireCount++;
            }
            catch (RemoteException re)
            {
               Reporter.Error ("Trapped exception in call to Notify " + re.toString ());
               Reporter.Message ("Failed to dispatch event " + ev.getTopic ()
                     + " to component. Component subscription removed.");
               // Removes this subscription from the tree. TopicTree.notifyElements walks
               // backwards, so this removal does not skip any element still to be visited.
               remove (getSubscriptionID ());
            }
         }
         else
            hasFired = false;
      }

      public void setSubscriptionID (SubscriptionID subscriptionID)
      {
         this.subscriptionID = subscriptionID;
      }

      public SubscriptionID getSubscriptionID ()
      {
         return this.subscriptionID;
      }
   }

   // SubscriptionManager fields
   private TopicTree topicTree;
   // Monitors informed of the number of fired subscriptions per event
   public ArrayList monitorListeners;
   // Number of subscriptions fired by the dispatch in progress
   protected int fireCount;

   // Constructor
   public SubscriptionManager ()
   {
      topicTree = new TopicTree ("root");
   }

   public SubscriptionID registerFor (String eventClass, EventListener action)
   {
      return registerFor (eventClass, null, action, null);
   }

   public SubscriptionID registerFor (String eventClass, String topic, EventListener action)
   {
      return registerFor (eventClass, topic, action, null);
   }

   public SubscriptionID registerFor (String eventClass, EventListener action,
         SubscriberFilter filter)
   {
      return registerFor (eventClass, null, action, filter);
   }

   public SubscriptionID registerFor (String eventClass, String topic, EventListener action,
         SubscriberFilter filter)
   {
      // A null listener only draws a warning. The subscription is still stored but never fires.
      if (action == null)
      {
         Reporter.Warning ("Subscribing to " + eventClass + "/" + ((topic == null) ? "" : topic)
               + " with a null action listener.");
      }

      // Create the new subscription element and set the subscriptionID.
      Subscription sub = newSubscription (action, filter);
      // The id copies the element's uniqueId so that remove can find it in the node's list later.
      SubscriptionID id = new SubscriptionID (eventClass, topic, sub.uniqueId);
      sub.setSubscriptionID (id);

      // Get the topicTree node for this subscription creating intermediate nodes if necessary
      TopicTree node = topicTree.getLocalNode (eventClass);
      // With no topic, the element sits on the class node, whose own elements receive only events
      // with a null or "*" topic.
      if (topic == null)
      {
         Reporter.Debug ("Registered for " + eventClass);
      }
      else
      {
         Reporter.Debug ("Registered for " + eventClass + "/" + topic);
         node = node.getNode (topic);
      }

      // Add the subscription element
      node.addLocalElement (sub);

      // Notify the middleware
      this.notify (new SubscriptionEvent (id, eventClass, action, filter));
      
      return id;
   }

   public void registerMonitor (MonitorListener action)
   {
      if (monitorListeners == null)
         monitorListeners = new ArrayList ();
      monitorListeners.add (action);
   }

   public void remove (SubscriptionID subId)
   {
      TopicTree node = topicTree.findLocalNode (subId.eventClass);

      if (node == null)
      {
         Reporter.Error ("Could not remove subscription id - could not find local node "
               + subId.eventClass);
         Reporter.Error ("TopicTree: " + topicTree.toString ());
         return;
      }

      // A null topic resolves to the class node itself, matching where registerFor placed it. An
      // unknown uniqueId is ignored.
      node = node.findNode (subId.topic);
      if (node != null)
      {
         node.removeLocalElement (subId.uniqueId);
      }
      else
         Reporter
               .Error ("Could not remove subscription id - could not find sub node with topic "
                     + subId.topic);
   }

   /**
    * Events whose class has no node reach nobody, and monitors are not told.
    */
   public void notify (EventObject e)
   {
      String key = e.getEventClass ();
      TopicTree node = topicTree.findLocalNode (key);
      if (node == null)
         return;
      else
         notify (e, node);
   }

   protected void notifyMonitorListeners (EventObject event, int notifyVal)
   {
      if (monitorListeners != null)
      {
         for (int index = 0; index < monitorListeners.size (); index++)
         {
            MonitorListener currentListener = (MonitorListener) monitorListeners.get (index);
            // A listener that throws RemoteException is dropped and the index stepped back, so the
            // listener shifted into its slot is not skipped.
            try
            {
               currentListener.notifyEventCount (event, notifyVal);
            }
            catch (RemoteException e)
            {
               // Remove the listener from the list
               monitorListeners.remove (index);
               // Reset the loop control variable to account for the list item being removed
               index--;
            }
         }
      }
   }

   protected void notify (EventObject event, TopicTree tree)
   {
      int previousCount = fireCount;
      fireCount = 0;
      tree.notify (event, event.getTopic ());
      // Counted during delivery, so only elements fired by this dispatch are included.
      int notifyVal = fireCount;
      fireCount = previousCount;
      notifyMonitorListeners (event, notifyVal);
   }

   /**
    * Overridable so that subclasses can supply their own Subscription type.
    */
   protected Subscription newSubscription (EventListener action, SubscriberFilter filter)
   {
      return new Subscription (action, filter);
   }
}
