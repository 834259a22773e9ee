package gsdk.events;

import gsdk.utilities.Reporter;
import gsdk.utilities.TimeManager;

/**
 * Default event scheduler, keeping timed events on a heap together with
 * queues for immediate and real-time events.
 */

public class EventSchedulerImpl implements EventScheduler
{
	private SubscriptionManager subscribers;
	private String name;
	private TimeManager clock; // time management for this simulation
	private Heap events;
	private ImmediateEventQueue immediateEvents;
	private RealTimeEventQueue realTimeEvents;
	private boolean processingEvents;

	/**
	 * Constructor with default heap size
	 * 
	 * @param name a name that this event manager will be known as
	 * @param clock an instance of time management that allows mapping of event times to elapsed times associated with the event manager
	 */
	public EventSchedulerImpl (String name, TimeManager clock)
	{
		this.name = name;
		this.clock = clock;
		this.subscribers = new SubscriptionManager ();
		this.events = new Heap ();
		this.immediateEvents = new ImmediateEventQueue (subscribers);
		this.realTimeEvents = new RealTimeEventQueue (this);
		processingEvents = false;
	}

	/**
	 * Constructor with specified heap size
	 * 
	 * @param name a name that this event manager will be known as
	 * @param clock an instance of time management that allows mapping of event times to elapsed times associated with the event manager
	 * @param MaxSize the initial size of the event heap
	 */
	public EventSchedulerImpl (String name, TimeManager clock, int MaxSize)
	{
		// Heap(MaxSize) needs MaxSize of at least 2, since the first insert writes index 1 without
		// a growth check.
		events = new Heap (MaxSize);
		this.name = name;
		this.clock = clock;
		this.subscribers = new SubscriptionManager ();
		this.immediateEvents = new ImmediateEventQueue (subscribers);
		this.realTimeEvents = new RealTimeEventQueue (this);
		processingEvents = false;
	}

	public String getName ()
	{
		return name;
	}

	/**
	 * Allows specialized managers to override this method in subclasses
	 * 
	 * @param e the event to be scheduled on the event list
	 */
	public synchronized void schedule (EventObject e)
	{
		// An event still at NULL_TIME is reported and dropped, not queued. notifyAll wakes a
		// thread blocked in waitForNewEvent.
		if (e.isTimeSet ())
		{
			events.insert (e);
			notifyAll ();
		} else
			Reporter.Error ("Attempt to schedule event " + e.getClass ().getName () + " without a time");
	}

	/**
	 * Allows specialized managers to override this method in subclasses
	 * 
	 * @param e the event to be scheduled on the event list
	 */
	public synchronized void scheduleNow (EventObject e)
	{
		// Set time of this event to the current time, as we are also going to place
		// it in the immediate queue. The queue itself may differ from this time, but the event time
		// will always be the time the event was scheduled...
		
		e.setTime (clock.getElapsedTime ());
		
		// The IMMEDIATE marker lets cancel refuse this event and lets isImmediate recognise it.
		// The immediate queue does not use heap indices.
		e.heapNode = EventObject.IMMEDIATE;

		immediateEvents.addEvent (e);

		notifyAll ();
	}

	/**
	 * Allows specialized managers to override this method in subclasses
	 * 
	 * @param e the event to be scheduled on the event list.
	 * @param interval the delay after the current time at which the event will occur, overriding any internal time information associated with the event itself
	 */
	public synchronized void scheduleAfter (EventObject e, double interval)
	{
		// Overrides any time already set and, unlike schedule, does not check isTimeSet. Example:
		// elapsed 10.0 and interval 2.5 give time 12.5.
		e.setTime (clock.getElapsedTime()+interval);
		
		events.insert (e);
		notifyAll ();
	}

	/**
	 * Allows specialized managers to override this method in subclasses
	 * 
	 * @param e the event to be scheduled on the event list
	 */
	public synchronized void scheduleRealTime (EventObject e, long delay)
	{
		// Marks the event for isRealtime. When the timer fires, scheduleNow replaces this marker
		// with IMMEDIATE.
		e.heapNode = EventObject.REALTIME;

		realTimeEvents.schedule (e, delay);
	}

	/**
	 * Schedules the event repeatedly in real time.
	 */
	public synchronized void scheduleRealTime (EventObject e, long delay, long repeatPeriod)
	{
		realTimeEvents.schedule (e, delay, repeatPeriod);
	}

	/**
	 * @param e the event to be removed from the event list onto which it should be sent
	 */
	public synchronized void cancel (EventObject e)
	{
		// Remove the event from any events list. 
		
		if (e.heapNode != EventObject.IMMEDIATE)
		{
			// Both removals ignore an event they do not hold, so one call covers either list. The
			// monitor hears of the cancellation even when neither list held the event.
			events.cancel (e);
			realTimeEvents.cancel (e);

			// Once canceled, notify the monitor
			
			if (e instanceof MonitoredEvent)
			{
				MonitoredEvent event = (MonitoredEvent)e;
				event.notifyCancelled ();
			}
		} else
			Reporter.Warning ("Cannot cancel an immediate event " + e);
	}

	/**
	 * @param e the event to be removed from the event list onto which it should be sent
	 */
	public synchronized void cancelRealTime (EventObject e)
	{
		realTimeEvents.cancel (e);
	}

	/**
	 * @param eventClassName the name of the event class being registered for
	 * @param action the event listener
	 */
	public synchronized SubscriptionID registerForEvent (String eventClassName, EventListener action)
	{
		try
		{
			// Only checks that the class name loads; on failure callers get null instead of a
			// SubscriptionID.
			Class.forName (eventClassName); // may throw exception - caught below.

			return subscribers.registerFor (eventClassName, action);
		} catch (Exception e)
		{
			Reporter.Error ("Cannot subscribe to event class " + eventClassName);
			return null;
		}
	}

	/**
	 * @param eventClassName the name of the event class being registered for
	 * @param action the event listener
	 */
	public synchronized SubscriptionID registerForEvent (String eventClassName, EventListener action,
			SubscriberFilter filter)
	{
		try
		{
			Class.forName (eventClassName); // may throw exception - caught below.
			
			return subscribers.registerFor (eventClassName, action, filter);
		} catch (Exception e)
		{
			Reporter.Error ("Cannot subscribe to event class " + eventClassName);
			return null;
		}
	}
	
	
	/**
	 * @param eventClassName the name of the event class being registered for
	 * @param action the event listener
	 */
	public synchronized SubscriptionID registerForEvent (String eventClassName, String topic, EventListener action)
	{
		try
		{
			Class.forName (eventClassName);
			return subscribers.registerFor (eventClassName, topic, action);
		} catch (Exception e)
		{
			Reporter.Error ("Cannot subscribe to event class " + eventClassName);
			return null;
		}
	}

	/**
	 * @param eventClassName the name of the event class being registered for
	 * @param action the event listener
	 */
	public synchronized SubscriptionID registerForEvent (String eventClassName, String topic, EventListener action,
			SubscriberFilter filter)
	{
		try
		{
			Class.forName (eventClassName);
			return subscribers.registerFor (eventClassName, topic, action, filter);
		} catch (Exception e)
		{
			Reporter.Error ("Cannot subscribe to event class " + eventClassName);
			return null;
		}
	}

	/**
	 * Registers for an interest event on a specific topic.
	 */
	public synchronized SubscriptionID registerForInterestEvent (EventListener action, String topic)
	{
		// No class check is made here, since InterestEvent is known at compile time.
		return subscribers.registerFor (InterestEvent.class.getName (), topic, action);
	}

	/**
	 * Unregisters an existing subscription...
	 * 
	 * @param id the subscriber ID to cancel.
	 */
	public synchronized void unregisterForEvent (SubscriptionID id)
	{
		subscribers.remove (id);
	}

	/**
	 * Before starting, process any events at time zero before the sim start.
	 */
	public void processInitialEvents ()
	{
		// First notify of any immediate events
        immediateEvents.processEvents ();
		
        // Loop through events queue up to time zero, firing off any events
        // and notifying listeners
		while (events.isEmpty () == false)
		{
			EventObject nextEvent = (EventObject)events.peekNextItem ();

			// Times at or below zero count, including negative ones. The first later event ends
			// the loop and stays queued.
			if (nextEvent.getTime () <= 0.0)
			{
				nextEvent = (EventObject)events.fetch (); // take the event off the list
        		// Immediate events raised by this event run before the next timed one is examined.
        		processEvent (nextEvent);		
          		// call all subscribers to the event as an interest in that event type...
        		immediateEvents.processEvents ();
            }
			else
				break;
		}
	}

	/**
	 * runs through events, removing any that are scheduled up to the current time and sending those to their listeners
	 */
	public void processEvents ()
	{
		EventObject nextEvent;
		
		// First clear out any immediate events ready to be fired.
		
		immediateEvents.processEvents ();
		
        // Loop through events queue up to current time, firing off any events
        // and notifying listeners
		while ((nextEvent = getNextEvent ()) != null)
		{
			// The scheduler lock is held only inside getNextEvent, so other threads can schedule
			// while events run.
			processEvent (nextEvent);		
                
         		// call all subscribers to the event as an interest in that event type...

    		immediateEvents.processEvents ();
        }
    }


	/**
	 * Processes events until stopped.
	 */

	public void processEventsContinually ()
	{
		processingEvents = true;
		// Exits only after stopEventProcessing clears the flag. Its notifyAll wakes the wait so
		// the loop can see the change.
		while (processingEvents)
			update ();
	}
				

	/**
	 * Blocking method that processes pending events and then waits for new events.
	 */

	public void update ()
	{
		processEvents ();
		waitForNewEvent ();
	}

	/**
	 * fetch the next event from the event list - if that event is scheduled before or at the current time...
	 */
	private synchronized EventObject getNextEvent ()
	{
		// Events timed exactly at the current elapsed time are due.
		double updateTime = clock.getElapsedTime ();
				
		if (events.isEmpty ())
			return null;

		EventObject nextEvent = (EventObject)events.peekNextItem ();

		if (nextEvent.getTime () > updateTime) // too far ahead, wait for something to be put on the list
			return null;
		else
			return (EventObject)events.fetch (); // take the event off the list
	}

	/*
	 * wait for new events to be added
	 */
	private synchronized void waitForNewEvent ()
	{
		// if immediate events exist, return directly so that they are picked up..
		
		if (immediateEvents.isEmpty () == false)
			return;

		if (events.isEmpty () == false && ((EventObject)events.peekNextItem ()).getTime () <= clock.getElapsedTime ())
			return;

		try
		{
			// Waits with no timeout and releases the lock meanwhile. A timed event that only
			// becomes due as the clock advances waits for the next notifyAll from a schedule call
			// or stopEventProcessing.
			wait ();
		} catch (InterruptedException ex)
		{
			Reporter.Message ("Interrupted exception in EventScheduler");
		}
	}

	/**
	 * Hit the event with the process call and notify the subscribers...
	 * 
	 * @param nextEvent
	 */
	private void processEvent (EventObject nextEvent)
	{
		// All events go through the Event for processing

        try
        {			
        	// An exception from process is logged, and subscribers are still notified.
        	nextEvent.process ();
        } catch (Exception ex)
        {
        	Reporter.Error ("Caught Exception ", ex);
        }

		// Inform any monitor of processing

		if (nextEvent instanceof MonitoredEvent)
		{
			// The monitor order is processed, then subscribers notified, then the notified
			// callback.
			MonitoredEvent event = (MonitoredEvent)nextEvent;
			event.notifyProcessed ();
		}

		// And notifications of this event.

        try
        {			
        	subscribers.notify (nextEvent);
        } catch (Exception ex)
        {
        	Reporter.Error ("Caught Exception ", ex);
        }
		
        // Inform any monitor that subscribers have been notified
        
		if (nextEvent instanceof MonitoredEvent)
		{
			MonitoredEvent event = (MonitoredEvent)nextEvent;
			event.notifyNotified ();
		}

	}

	/**
	 * stops event processing and cancels the real-time timer
	 * */
	public synchronized void stopEventProcessing ()
	{
		processingEvents = false;
		// Cancels the shared Timer. RealTimeEventQueue does not create another, so later real-time
		// scheduling fails.
		realTimeEvents.destroy();
		// wake up any thread waiting for new events
		notifyAll ();
	}

}
