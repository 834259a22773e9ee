package gsdk.events;

import gsdk.utilities.Reporter;

import java.io.Serializable;

/**
 * This class defines the basis of the simulation environment event. Other objects in a simulation scenario communicate purely through the
 * generation of events and these event objects are scheduled on a central event list. This list is processed by the simulation engine that sends out these objects for
 * processing by objects at the correct time.
 * These event objects can be sent to a single destination or broadcast to a whole group of listeners.
 * Functionality is provided to:
 * <ul>
 * <li> set event parameters for the timeing of the event.</li>
 * <li> order events in time.</li>
 * <li> support for real-time mode operation.</li>
 * <li> update a local times with incoming events to support ordering.</li>
 * <li> timestamp those events in turn.</li>
 * <li> support for encapsulation by objects derived from base methods.</li>
 * </ul>
 * <br>
 * Each type of event will be associated with a single variant on this abstract base class which must, in turn, implement the process() method.<br>
 */
public abstract class EventObject extends HeapObject implements java.io.Serializable
{
	private static final long serialVersionUID = 30272640857121106L;

	/**
	 * EventSchedulerImpl stores these markers in heapNode, not in time. Both are negative, so
	 * insideHeap reports false for such events.
	 */
	static final int IMMEDIATE = -80808;
	static final int REALTIME = -90909;

	private double time = 0;
	private Object source = null;
	private String topic = null;
	public static final int UNKNOWN_EVENT = -1;
	/**
	 * Sentinel meaning no time set. isTimeSet compares with it exactly, and schedule refuses
	 * events still holding it.
	 */
	public static final double NULL_TIME = -1000000000.0;
	

	/**
	 * Constructor for a blank event with no time.
	 */
	public EventObject ()
	{
		time = NULL_TIME;
	}

	/**
	 * Constructor for an event that will occur at the specified time offset
	 * 
	 * @param t the time offset at which this event will occur.
	 */
	public EventObject (double t)
	{
		time = t;
	}

	/**
	 * Constructor for an event that will occur at the specified time offset on a specified topic.
	 * 
	 * @param t The time offset at which this event will occur
	 * @param to the topic on which this event will occur.
	 */
	public EventObject (double t, String to)
	{
		time = t;
		topic = to;
	}

	/**
	 * This method sets the time at which this event will occur.
	 * 
	 * @param t The time offset.
	 */
	public void setTime (double t)
	{
		time = t;
	}

	/**
	 * This method sets the object that is the source of this event.
	 * 
	 * @param source
	 */
	public void setSource (Object source)
	{
		this.source = source;
	}

	/**
	 * This method sets the topic for this event. The topic acts as a filter for event notification so that certain listeners will only receive
	 * a subset of the total event list. If this topic is set, it cannot be altered.
	 * 
	 * @param to The topic of the event.
	 */
	public void setTopic (String to)
	{
		// Only the first non-null topic sticks and later calls are ignored, but a null topic can
		// still be replaced.
		if (topic == null)
			topic = to;
	}

	/**
	 * This method allows the caller to test if the event time has been set.
	 * 
	 * @return
	 */
	public boolean isTimeSet ()
	{
		if (time != NULL_TIME)
			return true;
		else
			return false;
	}

	/**
	 * Returns true when this event's time is later than obj's; Heap.siftNodeDown uses it to push
	 * later events toward the leaves. An unset time is only reported, then compared as it is.
	 */
	public boolean isBefore (HeapObject obj)
	{
		// First check if this event has had its time set yet..

		if (time == NULL_TIME)
			Reporter.Error ("Event " + this + " has uninitialised time!");

		// And that the event it is compared against is also valid

		if (obj instanceof EventObject)
		{
			EventObject e = (EventObject)obj;

			if (time > e.time)
				return true;
			else
				return false;
		} else
			return false; // event is not after a null event, by definition.
	}

	/**
	 * Returns true when this event's time is earlier than obj's, so Heap keeps the earliest event
	 * at the root. Non-event objects always give false.
	 */
	public boolean isAfter (HeapObject obj)
	{
		// First check if this event has had its time set yet..

		if (time == NULL_TIME)
			Reporter.Error ("Event " + this + " has uninitialised time!");

		// And that the event it is compared against is also valid

		if (obj instanceof EventObject)
		{
			EventObject e = (EventObject)obj;

			if (time < e.time)
				return true;
			else
				return false;
		} else
			return false; // event is not before a null event, by definition.
	}

	/**
	 * Returns a handle to the time of this event
	 */
	public double getTime ()
	{
		return time;
	}

	/**
	 * Returns the object that is the source of this event.
	 * 
	 * @return
	 */
	public Object getSource ()
	{
		return source;
	}

	/**
	 * Returns the topic that the event belongs to. This string is the event type.
	 * 
	 * @return string This is a string and can be used as the filter in notification events.
	 */
	public String getTopic ()
	{
		return topic;
	}

	/**
	 * This method provides the mapping from a name string to an event type.
	 * 
	 * @param name name of the event as a string
	 * 
	 * @return int the event type is returned, or UNKNOWN_EVENT is the specified name does not represent
	 *         an event type relevant to this manager.
	 */
	public static int mapEventType (String name, String[] eventNames)
	{
		// Returns the index of the first matching name, so with duplicates the lowest index wins.
		// name must be non-null when eventNames has entries.
		int e; // running over event types.

		if (eventNames != null)
		{
			// By default the returned type is unknown.
			//		
			for (e = 0; e < eventNames.length; e++)
				if (name.equals (eventNames[e]))
					return e;

			return UNKNOWN_EVENT;
		} else
			return UNKNOWN_EVENT;
	}

	/**
	 * Subclasses should return the name of the event class.
	 * 
	 * @return
	 */
	public String getEventClass ()
	{
		return getClass ().getName ();
	}

	/**
	 * This method is triggered when the event is processed by the scheduler.<br>
	 * Base classes must override this method to handle events in the correct way.
	 */
	public abstract void process ();

	/**
	 * Determines whether the event can be sent to a subscriber on the specified topic.<br>
	 * The test allows the subclasses to implement the functionality they require around their own notions of topic.
	 * 
	 * @param filter the filter conditions
	 * @return true if the event can be sent to the specified topic.
	 */
	public boolean canNotify (SubscriberFilter filter)
	{
		// A null filter passes every event.
		if(filter != null)
			return filter.matches (this);
		else
			return true;
	}

	/**
	 * Returns true if event is an immediate event that does not have an exact time associated with it.
	 * 
	 * @return
	 */
	public boolean isImmediate ()
	{
		if (heapNode == IMMEDIATE)
			return true;
		else
			return false;
	}

	/**
	 * Returns true if event is real-time.
	 * 
	 * @return
	 */
	public boolean isRealtime ()
	{
		if (heapNode == REALTIME)
			return true;
		else
			return false;
	}

	/**
	 * Returns true if event is still in the future and not in the process of being processed
	 * 
	 * @return
	 */
	public boolean isFuture ()
	{
		// True only for a heap index; false for NONE and for the IMMEDIATE and REALTIME markers.
		if (insideHeap ())
			return true;
		else
			return false;
	}

	/**
	 * Returns true if the event has been removed from any pending lists and is now in process or has been processed.
	 * 
	 * @return
	 */
	public boolean hasFired ()
	{
		// True whenever heapNode is negative: NONE after fetch or cancel, or either marker.
		return !insideHeap ();
	}

}
