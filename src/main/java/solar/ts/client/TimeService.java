package solar.ts.client;

import gsdk.events.EventListener;
import gsdk.events.SubscriptionID;
import gsdk.middleware.client.ComponentService;

import java.util.Date;

/**
  * The <CODE> TimeService </CODE> is a GSDK <CODE>ComponentService</CODE>. 
  * Components with time sensitive algorithms can obtain sim time updates 
  * through an event. It uses also a Wakeup notification service where
  * entities can request to be woken up at a future time. 
  */

public interface TimeService extends ComponentService
{

	/** 
 	* Method to get the time service to start the clock now.
 	*/
	public void startClock();

	/** 
 	* Method to get the time service to start the clock now with a given start time.
 	* @param startTime The date to start the clock.
 	*/
	public void startClock(Date startTime);

	/**
	 * Method to check if the clock has started yet.
 	 * @return <CODE> True </CODE> is the clock has started.
 	 */
	public boolean isStarted();

	/** 
 	* Method to set the start time of the clock. 
 	* @param startTime The date to start the clock.
 	*/
	public void setStartTime(Date startTime);

	/** 
	* Method to set the time rate of the clock to a simulation's real time rate, 
 	* 	where 1 second of simulation time = 1 second of wallclock time. 
 	*/
	public void setRealTime();

	/** 
 	* Method to set the time rate of the clock to a given multiple of real time; 
 	* 	where if faster than real time, the rate would multiply the size of seconds. 
 	* @param timeRate Rate to set the time to run.
 	*/ 
	public void setTimeRate(double timeRate);

	/** 
	* Method to set the base time rate of the clock in terms of a given multiple of real time; 
	*  where if faster than real time, the rate would multiple the size of seconds. This is used by 
	*  simulations which supports the setting of different time rates - typical such rates are
	*  REAL TIME (e.g. 1), and real-time rate multiplied by a factor 
	*  (e.g. 2 if user wants to see stuff go twice as fast as real time). 
	*  The purpose of setting the <B> base </B> rate is so that a simulation can 
	*  return the time rate to the base rate after having been e.g. frozen, which 
	*  freezes the time rate as 0. 
	* @param baseTimeRate Base rate to set the time to run.
 	*/ 
	public void setBaseTimeRate(double baseTimeRate);

 	/** 
	* Method to set the size of time interval used by simulations which update 
 	* 	themself in fixed size increments. 
 	* @param timeStep Size of time interval requested by simulations (components) 
 	*/	
	public void setTimeStep(double timeStep);

 	/** 
	* Method which controls whether the clock runs or not. 
 	* 	Components may not receive time updates when the clock is paused.
 	* @param paused Set true to pause the clock.
 	*/
	public void setPaused(boolean paused);

 	/** 
	* Method to return the base time rate in terms of a given multiple of real time; 
 	* @return Base rate at which the time runs. 
 	*/
 
	public double getBaseTimeRate();


	/** 
 	* Method to return the start time of the clock. 
 	* @return Date at which the clock runs. 
 	*/
	public Date getStartTime();

	/**
	 * Returns the rate at which the time runs; if faster than real time, the rate 
 	* 	would give multiple of the size of seconds. 
 	* @return Rate at which the time runs. 
 	*/
	public double getTimeRate();

	/**
	 * Returns the current size of time interval used by simulations which update themself 
 	*  in fixed size increments. Note that if result returned is zero, it means simulations 
 	*  are not using time step but event wakeups. 
 	*/
	public double getTimeStep();

	 /**
	 * Method to check if the clock is currently paused or running. 
 	 * @return <CODE> True </CODE> is the clock is paused.
 	 */
	public boolean isPaused();

	/**
  	 * Method to check if the clock is currently running at a simulation's <B> real </B> time rate, 
	 * 	where 1 second of simulation time = 1 second of wallclock time. 
 	 * @return <CODE> True </CODE> is the clock is running in real time.
 	 */
	public boolean isRealTime();

	/** 
 	 * Method to register for the <CODE> TimeUpdateEvent </CODE> 
	 * @param action The listener interested in registering for Event callback.
	 * @return <CODE> SubscriptionID </CODE> is an identifer 
 	 * 	for the event registered by this action.
 	 */
	public SubscriptionID registerForTimeUpdateEvent(EventListener action);

	/** 
	 * Method to register for the <CODE> WakeupEvent </CODE> 
	 * @param action The listener interested with listening for Event callback.
	 * @param wakeupTimeLeft What time left before the next wakeup event.
	 * @return <CODE> SubscriptionID </CODE> is an identifer 
 	 * 	for the event registered by this action.
	 */
	public SubscriptionID registerForWakeupEvent(EventListener action, double wakeupTimeLeft);

	/** 
	 * Method to register for the <CODE> WakeupEvent </CODE> 
	 * @param action The listener interested with listening for Event callback.
	 * @param firstWakeupTimeLeft What time left before the next wakeup event.
	 * @param wakeupInterval Interval between moving from one event to the next.
	 * @return <CODE> SubscriptionID </CODE> is an identifer 
 	 * 	for the event registered by this action.
	 */
	public SubscriptionID registerForWakeupEvent( EventListener action, double firstWakeupTimeLeft, double wakeupInterval);


	/** 
	 * Method to register for the <CODE> TimeControlEvent </CODE> 
	 * @param action The listener interested for time control callbacks.
	 * @return <CODE> SubscriptionID </CODE> is an identifer 
 	 *  	for the event registered by this action.
	 */
	public SubscriptionID registerForTimeControlEvent(EventListener action);

	/** 
 	* Method to register for the <CODE> TimeAcceleratedEvent </CODE> 
 	* @param action The listener interested in time rate changes.
	* @return <CODE> SubscriptionID </CODE> is an identifer 
 	* 	for the event registered by this action.
 	*/
	public SubscriptionID registerForTimeAcceleratedEvent(EventListener action);



}
