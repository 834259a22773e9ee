package torretec.ts.client;

import gsdk.events.EventListener;
import gsdk.events.SubscriptionID;
import gsdk.middleware.client.ComponentService;

import java.util.Date;

/**
 * Time Service Interface
 * 
 * The time service provides access to timing information and provides the
 * registration of timing events with the scheduler.
 */
public interface TimeService extends ComponentService {

	/**
	 * Starts the game time clock.
	 */
	void startClock();

	/**
	 * A convenience method that combines the functions of setting the time
	 * service starting time and starting the time service. This method will
	 * have the time service clock set to the supplied time.
	 * 
	 * @param startTime
	 *            the initial time that the time service will set its clock to.
	 */
	void startClock(Date startTime);

	/**
	 * Indicates whether the time service has been started.
	 * 
	 * @return true if the time service has been started, false otherwise.
	 */
	boolean isStarted();

	/**
	 * Sets the start time of the game time clock.
	 * 
	 * @param startTime
	 *            the initial time that the time service will set its clock to
	 *            when it is started.
	 */
	void setStartTime(Date startTime);

	/**
	 * Sets the time rate to 1:1 with local time. Equivalent to {@link #setTimeRate(double) setTimeRate(getBaseTimeRate())}.
	 */
	void setRealTime();

	/**
	 * Sets the rate of accelerated time if game time diverges from real time.
	 * 
	 * @param timeRate
	 *            new game time rate
	 */
	void setTimeRate(double timeRate);

	/**
	 * Resets the tick frequency of the local clock in the time service simulator.
	 * 
	 * @param baseTimeRate
	 *            new time rate of the local clock in the time service.
	 */
	void setBaseTimeRate(double baseTimeRate);

	/**
	 * Sets the step size for each discrete time tick in game time (this is the
	 * "TimeBlock")
	 * 
	 * @param timeStep
	 *            - step size in game time seconds
	 */
	void setTimeStep(double timeStep);

	/**
	 * Sets the game time.
	 * 
	 * @param time
	 *            time to set the time service simulator's clock to.
	 */
	void setTime(Date time);

	/**
	 * Sets the time service to halt game time.
	 * 
	 * @param paused
	 *            true to halt time updates, false to allow time updates.
	 */
	void setPaused(boolean paused);

	/**
	 * Returns the time the time service was started.
	 * 
	 * @return the time that the time service was started or null if the time
	 *         service has not been started.
	 */
	Date getStartTime();

	/**
	 * Gets the rate of the local clock of the time service.
	 * 
	 * @return the rate at which time ticks in the time service clock.
	 */
	double getBaseTimeRate();

	/**
	 * Gets the game time rate. This will either be the same as base time rate,
	 * or faster than the base time rate if time is being accelerated.
	 * 
	 * @see #getBaseTimeRate()
	 * @return the current time rate at which game time ticks.
	 */
	double getTimeRate();

	/**
	 * Returns the smallest granular update of time that is known to the time
	 * service.
	 * 
	 * @return the smallest time increment known to the time service.
	 */
	double getTimeStep();

	/**
	 * Returns the current pause state of game time.
	 * 
	 * @return the current value of the game clock's pause state. A true result
	 *         indicates that game time is paused, a false indicates that the
	 *         game time is not paused.
	 */
	boolean isPaused();

	/**
	 * Indicates whether time is running in real-time or time accelerated mode.
	 * 
	 * @return true if time is running in real-time mode, false otherwise.
	 */
	boolean isRealTime();

	/**
	 * Registers a time update listener.
	 * 
	 * @param action
	 *            the method to be executed when the time update is received.
	 * @return a SubscriptionID which can be used to unregister the listener.
	 * @see gsdk.events.EventScheduler#unregisterForEvent(SubscriptionID)
	 */
	SubscriptionID registerForTimeUpdateEvent(EventListener action);

	/**
	 * Requests a wakeup event at a given (game) time. The notification is not
	 * guaranteed to occur at exactly the supplied time but may occur sometime
	 * later. Notification will occur when wakeupTime or the next time step to
	 * occur at or after wakeupTime.
	 * 
	 * @param action
	 *            the method to call when a wakeup occurs.
	 * @param wakeupTime
	 *            the game-time of the wakeup request
	 * @return a SubscriptionID which can be used to unregister the listener.
	 * @see #registerForWakeupEvent(EventListener, double, double)
	 * @see #registerForWakeupEvent(EventListener, double)
	 */
	SubscriptionID registerForWakeupEvent(EventListener action, double wakeupTime);

	/**
	 * Requests periodic wakeup events starting at a set time and repeating at
	 * the supplied fixed interval. The listener will be notified by a call to
	 * {@link gsdk.events.Listener#notify(gsdk.events.EventObject) notify(WakeupEvent)} but
	 * the notification is not guaranteed to occur at exactly each specified
	 * interval but may be slightly later. Notifications will occur at the next time
	 * step to occur at or after firstwakeupTime + (incrementalWakeup interval).
	 * 
	 * @param action
	 *            an {@link gsdk.events.EventListener} whose
	 *            {@link gsdk.events.Listener#notify(gsdk.events.EventObject)
	 *            notify(WakeupEvent)} method is to be called for each wakeup
	 *            event.
	 * @param firstWakeupTime
	 *            the game time for the first wakeup to occur
	 * @param incrementalWakeupInterval
	 *            time interval between each subsequent wakeup.
	 * @return a SubscriptionID which can be used to unregister the listener.
	 * @see #registerForWakeupEvent(EventListener, double, double)
	 * @see #registerForWakeupEvent(EventListener, double)
	 */
	SubscriptionID registerForWakeupEvent(EventListener action,
			double firstWakeupTime, double incrementalWakeupInterval);

	/**
	 * Registers for game-clock pause/unpause notifications.
	 * 
	 * @param action
	 *            the method to be called when an event occurs. This method must
	 *            perform a cast to the appropriate class of event.
	 * @return a SubscriptionID which can be used to unregister the listener.
	 * @see gsdk.events.EventScheduler#unregisterForEvent(SubscriptionID)
	 */
	SubscriptionID registerForTimeControlEvent(EventListener action);

	/**
	 * Registers a listener for an acceleration event.
	 * 
	 * @param action
	 *            the method to be called when an event occurs. This method must
	 *            perform a cast to the appropriate class of event.
	 * @return a SubscriptionID which can be used to unregister the listener.
	 * @see gsdk.events.EventScheduler#unregisterForEvent(SubscriptionID)
	 */
	SubscriptionID registerForTimeAcceleratedEvent(EventListener action);
	
}
