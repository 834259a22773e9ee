package gsdk.events;

import gsdk.utilities.Reporter;

import java.util.Vector;

public class ImmediateEventQueue {
	
	Vector queue;
	SubscriptionManager subscriptions;
	
	public ImmediateEventQueue(SubscriptionManager subscriptions) {
		this.queue=new Vector();
		this.subscriptions=subscriptions;
	}

	public synchronized void addEvent(EventObject e)
	{
		// Events are appended at the end and removed from index 0, so they run in arrival order.
		queue.add(e);
	}
	
	public synchronized EventObject fetchEvent()
	{
		if (queue.isEmpty())
			return null;
		else
			return (EventObject) queue.remove(0);
		//there is a race condition here between isEmpty() and the remove()
		//which is why the method should be synchronized
	}
	
	public synchronized boolean isEmpty()
	{
		return queue.isEmpty();
	}

	
	public void processEvents()
	{
		
		EventObject e;
		
		// Events added during processing run in this same call. If process throws, subscribers of
		// that event are not notified.
		while ((e=fetchEvent()) != null) 
		{
	        // Loop through the queued events, firing off any events
	        // and notifying listeners

      try
      {
      	e.process ();

     		// call all subscribers to the event as an interest in that event type...

     		subscriptions.notify (e);

      } catch (Exception ex)
      {
      	Reporter.Error ("Caught Exception", ex);
      }
		}
	}

}
