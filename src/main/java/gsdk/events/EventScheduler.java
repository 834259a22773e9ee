package gsdk.events;

/**
 * This is an interface for all event manager classes.
 * It provides the base operations for scheduling events
 * and registering for events.
 *
 */

public interface EventScheduler {

/**
 * Schedules an event on the event list at the
 * event's internal time.
 * @param e the EventObject to schedule.
 **/
   public void schedule (EventObject e);

/**
 * Schedules an event on the immediate event list to 
 * be handled at the current simulation time.
 * The event's internal time is set to the current time.
 * @param e the EventObject to be scheduled.
 **/
   public void scheduleNow(EventObject e);

/**
 * Schedules an event on the event list after the
 * specified interval from the current time.
 * The event's internal time is over-ridden by the
 * current time plus the specified interval.
 * @param e the EventObject to be scheduled.
 * @param time the interval after the current time at which to schedule the event
 **/
   public void scheduleAfter(EventObject e, double time);

/**
 * Schedules a real-time event on the event list after a delay
 * in milliseconds.
 * 
 ***/
   public void scheduleRealTime (EventObject e, long delay);

/**
 * Repeatedly schedules an event at time intervals in milliseconds.
 * 
 * @param e
 * @param delay
 * @param repeatPeriod
 */
   public void scheduleRealTime (EventObject e, long delay, long repeatPeriod);


/**
 * cancels a scheduled event.
 **/
   public void cancel (EventObject e);

/**
 * cancels a scheduled real-time event.
 */   
   public void cancelRealTime (EventObject e);

   
/**
 * Registers to receive all events of a given type. This type matches event objects of that type
 * exactly.
 * @param eventClass fully qualified name of the event class to subscribe to
 * @param EL the EventListener response to the event. 
 * @return the subscriber ID that can be used to remove this subscription in the future.
 */
   public SubscriptionID registerForEvent (String eventClass, EventListener EL);

/**
 * Registers to receive all events of a given type, passing a filter to be matched.
 * If a filter is provided, the EventObject is compared with the filter before notification occurs.
 * @param eventClass fully qualified name of the event class to subscribe to.
 * @param EL the EventListener response to the event.
 * @param filter the filter to be matched for each event.
 * @return the subscriber ID that can be used to remove this subscription in the future.
*/ 
 public SubscriptionID registerForEvent (String eventClass, EventListener EL, SubscriberFilter filter);
 
 
 
/**
 * Registers to receive all events of a given type, passing a topic string.
 * Only events whose topic matches this value exactly are distributed.
 * @param eventClass fully qualified name of the event class to subscribe to
 * @param topic the topic string
 * @param EL the Listener response.
 * @return the subscriber ID that can be used to remove this subscription in the future.
*/
   public SubscriptionID registerForEvent (String eventClass, String topic, EventListener EL);

/**
 * Registers to receive all events of a given type, passing a topic string and filter.
 * If a filter is provided, the EventObject is compared with the filter before notification occurs.
 * @param eventClass fully qualified name of the event class to subscribe to.
 * @param topic the topic string
 * @param EL the Listener response.
 * @param filter the subscriber filter required.
 * @return the subscriber ID that can be used to remove this subscription in the future.
*/   
   public SubscriptionID registerForEvent (String eventClass, String topic, EventListener EL, SubscriberFilter filter);


/**
 * Registers to receive an Interest Event for a given topic. 
 * @param EL the Listener response.
 * @param topic topic string
 * @return the subscriber ID that can be used to remove this subscription in the future.
 */
   public SubscriptionID registerForInterestEvent (EventListener EL, String topic);
   
   
/**
 * Unregisters a listener.
 * @param s the subscription token.
 **/
   public void unregisterForEvent (SubscriptionID s);   
   


/**
 * Returns the scheduler name.
 */
   public java.lang.String getName();

/**
 * Processes all the immediate events and the delayed events which occur at or before time zero.
 */
   public void processInitialEvents();
   
/**
 * Processes all the events on the event list from the current event up to and including the current time.
 */
   public void processEvents();

/**
 * Processes all events continually until stopped.
 */
   public void processEventsContinually ();

/**
 * Stops continuously processing the events.
 */   
   public void stopEventProcessing ();

/**
 * Processes pending events, then waits for a notification that an event has been scheduled 
 */
   public void update(); 
      
}
