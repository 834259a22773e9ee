package solar.ts.client;

import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.EventScheduler;
import gsdk.events.SubscriptionID;
import gsdk.middleware.client.ComponentServiceImpl;
import gsdk.middleware.discovery.ComponentDescription;
import gsdk.middleware.discovery.client.DiscoveryService;
import gsdk.middleware.events.RemoteListenerAdapter;
import gsdk.scenario.Scenario;
import gsdk.utilities.Reporter;
import gsdk.utilities.TimeManager;

import java.rmi.RemoteException;
import java.util.Date;

import solar.ts.server.TSController;
import solar.ts.server.TimeAcceleratedMessage;
import solar.ts.server.TimeControlMessage;
import solar.ts.server.TimeTickMessage;
import solar.ts.server.WakeupMessage;

/**
  	*	Implementation of the <CODE> TimeService </CODE> interface. 
	*	It communicates with the TS's <CODE>TSController</CODE>.
	*/

public class TimeServiceImpl extends ComponentServiceImpl implements TimeService 
{
	
	/**
	 * Set in start() from discovery; if the lookup finds nothing it stays null, and most calls
	 * then only warn and return a default.
	 */
	private TSController timer;
	/**
	 * The scenario's time manager; wakeups write the current sim time into it.
	 */
	private TimeManager localClock;
	/**
	 * Interval asked of the controller for time ticks; 1.0 unless the three-argument constructor
	 * is used.
	 */
	private double tickInterval; 
	
	/**
	 * Set once the single remote subscription for control and rate events has been made.
	 */
	private boolean timeControlSubscribed;
	private boolean timeAcceleratedSubscribed;

	/**
	 * Turns each time tick from the controller into a local TimeUpdateEvent.
	 */
	private class TimeNotifier extends RemoteListenerAdapter
	{
	public TimeNotifier(EventScheduler eventScheduler) throws RemoteException
     {
		// name used for lookup of remote event
		super(eventScheduler, TimeServiceImpl.this.getName() + "/TimeNotifier");
     }

	/**
	 * Process a <CODE> ControllerMessage </CODE> callback.
 	 * @param event <CODE> ControllerMessage </CODE> received from <CODE> TSController</CODE>. 
 	 */
	public void internalNotify( EventObject event )
      	{
		// Only time ticks arrive here, since this notifier is only subscribed for them; any other
		// message type would fail the cast.
		TimeTickMessage tt = (TimeTickMessage)event;
		// The database time is set before the update event is scheduled, so listeners already see
		// the new time when they handle it.
		TimeServiceImpl.this.database.setTime(tt.getElapsedSimTime(), tt.getSimDate());
		TimeServiceImpl.this.getScheduler().scheduleNow(new TimeUpdateEvent(tt.getTime()));
      	}
 	}


	/**
	 * One notifier per wakeup registration, bound to its listener, which it calls directly rather
	 * than through the scheduler.
	 */
	private class WakeupNotifier extends RemoteListenerAdapter
	{
		private EventListener action; 
		
		public WakeupNotifier(EventScheduler eventScheduler, EventListener anAction ) throws RemoteException
     		{
			super(eventScheduler, TimeServiceImpl.this.getName() + "/WakeupNotifier");
			action = anAction;
     		}

		/**
	 	* Process a <CODE> ControllerMessage </CODE> callback.
 	 	* @param event <CODE> ControllerMessage </CODE> received from <CODE> TSController</CODE>. 
 	 	*/
		public void internalNotify( EventObject event )	{
			WakeupMessage wt = (WakeupMessage)event;
			
			Reporter.Debug("Wakeup notified at " + wt.getTime());

			// The local clock is moved to the wakeup time before the listener runs, so the
			// listener reads the time it was woken for.
			TimeServiceImpl.this.getLocalClock().setCurrentSimTime( wt.getElapsedSimTime(), wt.getSimDate() );

			// A failed notify is logged and dropped; the wakeup is not retried.
			try 
			{
				action.notify(new WakeupEvent(wt.getElapsedSimTime()));
			}
			catch (RemoteException re) 
			{
				Reporter.Error("TimeService: WAKEUP NOTIFIER - NOT REMOTE");
			}
		}
	} 

	/**
	 * Relays clock state changes as TimeControlEvent, keeping the sender's time and state code.
	 */
	private class TimeControlEventNotifier extends RemoteListenerAdapter
	{
		public TimeControlEventNotifier(EventScheduler eventScheduler) throws RemoteException
		{
			super(eventScheduler, TimeServiceImpl.this.name + "/TimeControlEventNotifier");
		}

		/**
		 * Process a <CODE> ControllerMessage </CODE> callback.
 		 * @param event <CODE> ControllerMessage </CODE> received from <CODE> TSController</CODE>.
 		 */
		public void internalNotify( EventObject event )
		{
			TimeControlMessage tcm = (TimeControlMessage)event;
			TimeControlEvent tce = new TimeControlEvent(tcm.getTime(), tcm.getState());
			TimeServiceImpl.this.scheduler.scheduleNow(tce);
		}
	}

	/**
	 * Relays rate changes as TimeAcceleratedEvent, keeping the sender's time and new rate.
	 */
	private class TimeAcceleratedEventNotifier extends RemoteListenerAdapter
	{
		public TimeAcceleratedEventNotifier(EventScheduler eventScheduler) throws RemoteException
		{
			super(eventScheduler, TimeServiceImpl.this.name + "/TimeAcceleratedEventNotifier");
		}

		/**
		 * Process a <CODE> ControllerMessage </CODE> callback.
 		 * @param event <CODE> ControllerMessage </CODE> received from <CODE> TSController</CODE>.
 		 */
		public void internalNotify( EventObject event )
		{
			TimeAcceleratedMessage tam = (TimeAcceleratedMessage)event;
			TimeAcceleratedEvent tae = new TimeAcceleratedEvent(tam.getTime(), tam.getRate());
			TimeServiceImpl.this.scheduler.scheduleNow(tae);
		}
	}

	/**
	 *	Create instance of TimeService.
	 *  @param aServerName The name of this service
	 */
	public TimeServiceImpl(String aServerName, Scenario database)
	{
		// Uses a tick interval of 1.0.
		this(aServerName, database, 1.0);
	}

	public TimeServiceImpl(String aServerName, Scenario database, double tickInterval)
	{
		super(aServerName, "TS", database);
		// The scenario's time manager becomes the local clock and is marked as updated by this
		// service.
		localClock = ((Scenario)database).getTimeManager();
		localClock.setTimeServiceUpdating(true); 
		this.tickInterval = tickInterval;
	}

 	/**
 	 * Finds the controller by service name, waiting at most the default discovery timeout. If none
 	 * is found, timer stays null and no ticks arrive.
 	 */
 	public void start()
 	{
		ComponentDescription cd = DiscoveryService.lookup(serverName, DiscoveryService.DEFAULT_TIMEOUT);
		if(cd != null)
		{
			try
			{
				// Time ticks are subscribed as soon as the controller is known, at tickInterval.
				timer = (TSController)cd.mComponentController;
				// subscribe to time ticks from the TS controller
				timer.subscribeTimeTickMessage(new TimeNotifier(scheduler), tickInterval);
     			}
			catch (RemoteException re)
			{
				timer = null;
				Reporter.Error("Remote exception in TimeService constructor");
     			}
		}	
 	}		
 

	/** Method to get the time service to start the clock now.
 	*/
	public void startClock()
	{
		// Any failure, including a missing controller, is caught and reported here; nothing
		// reaches the caller.
		try 	{	
			timer.startClock();	
		}
		catch (Exception e1 ) 	{
			Reporter.Error("Exception detected trying to start time service" );		
			e1.printStackTrace();
		}
	}

	/** 
 	* Method to get the time service to start the clock now with a given start time.
	* @param startTime The date to start the clock.
 	*/
	public void startClock(Date startTime)
	{
		// The start time is sent first so the clock starts from it; if sending it fails, the clock
		// is not started.
		try 	{	
			timer.setStartTime(startTime);
			timer.startClock();	
		}
		catch (Exception e1 )	{
			Reporter.Error("Exception detected trying to start time service" );		
		}
	}

	/** 
	* Method to check if the clock has started yet.
 	* @return <CODE> True </CODE> is the clock has started.
	*/
	public boolean isStarted()
	{
		// False covers both a clock that has not started and a controller that could not be
		// reached.
		try 	{
			return timer.isStarted();
		} 
		catch (Exception e) 	{
			Reporter.Error("Exception detected while checking if time started" );		
		}
		return false;
	}

	/** 
 	* Method to set the start time of the clock. 
 	* @param startTime The date to start the clock.
 	*/
	public void setStartTime(Date startTime)
	{
		if (timer == null)
		{
			Reporter.Warning("No time service available");
			return;
		}

		try
		{
			timer.setStartTime(startTime);
		}
		catch (RemoteException re)
		{
			Reporter.Error("TimeService: Remote exception on SetStartTime call.");
		}
	}


	/** 
 	* Method to set the time rate of the clock to a given multiple of real time; 
 	* where if faster than real time, the rate would
 	* multiply the size of seconds. 
	* @param timeRate Rate to set the time to run.
 	*/
	public void setTimeRate(double timeRate)
	{
		if (timer == null)
		{
			Reporter.Warning("No time service available");
			return;
		}

		try
		{
			timer.setTimeRate(timeRate);
		}
		catch (RemoteException re)
		{
			Reporter.Error("TimeService: Remote exception on SetTimeRate call.");
		}
	}

	/** 
	* Method to set the <B> base </B> time rate of the clock in terms of a given 
 	* 	multiple of real time; where if faster than real time, the rate will 
	*  multiply the size of seconds. This is used by simulations which support the setting 
 	*  of different  time rates, to set the <B> base </B> rate so that simulations 
 	*  can afterwards return the time rate to this base rate.  
	* @param baseTimeRate Base rate to set the time to run.
 	*/
	public void setBaseTimeRate(double baseTimeRate)
	{
		if (timer == null)
		{
			Reporter.Warning("No time service available");
			return;
		}

		try
		{
			timer.setBaseTimeRate(baseTimeRate);
		}
		catch (RemoteException re)
		{
			Reporter.Error("TimeService: Remote exception on setBaseTimeRate call.");
		}
	}

 	/** 
 	* Method to set the time rate of the clock to a simulation's <B> real </B> time rate, 
	*  where 1 second of simulation time = 1 second of wallclock time. 
	 */
	public void setRealTime()
	{
		if (timer == null)
		{
			Reporter.Warning("No time service available");
			return;
		}
		// Restores the base rate rather than 1.0, so with a base rate of 2 this runs at twice
		// wall-clock speed; if the base rate cannot be read, 1.0 is used.
		setTimeRate(getBaseTimeRate());
	} 


 	/** 
 	* Method to set the size of time interval used by simulations which update 
 	* themself in fixed size increments. 
	* @param timeStep Size of time interval requested by simulations (components) 
	*/
	public void setTimeStep(double timeStep)
	{
		if (timer == null)
		{
			Reporter.Warning("No time service available");
			return;
		}

		try
		{
			timer.setTimeStep(timeStep);
		}
		catch (RemoteException re)
		{
			Reporter.Error("TimeService: Remote exception on SetTimeStep call.");
		}
	}


 	/** 
	* Method which controls whether the clock runs or not. 
 	* Components may not receive time updates when the clock is paused.
	* @param paused Set true to pause the clock.
 	*/
	public void setPaused(boolean paused)
	{
		if (timer == null)
		{
			Reporter.Warning("No time service available");
			return;
		}

		try
		{
			timer.setPaused(paused);
		}
		catch (RemoteException re)
		{
			Reporter.Error("TimeService: Remote exception on SetPaused call.");
		}
	}

 	/** 
	* Method to return the start time of the clock. 
 	* @return <CODE> Date </CODE> at which the clock runs. 
 	*/
	public Date getStartTime()
	{
		if (timer == null)
		{
			Reporter.Warning("No time service available");
			return null;
		}

		Date startTime = null;
		try
		{
			 startTime = (Date)timer.getStartTime();
		}
		catch (RemoteException re)
		{
			Reporter.Error("TimeService: Remote exception on GetStartTime call.");
		}

		return startTime;
	}

 	/** 
 	* Method to return the time rate at which the time runs; if faster than real time, 
 	* the rate will multiply the size of seconds. 
 	* @return Rate at which the time runs. 
	 */
	public double getTimeRate()
	{
		if (timer == null)
		{
			Reporter.Warning("No time service available");
			// Without a controller the rate reads as 1.0, but a failed remote call reads as 0.0,
			// the rate a frozen clock has.
			return 1.0f;
		}

		try
		{

			return timer.getTimeRate();
		}
		catch (RemoteException re)
		{
			Reporter.Error("TimeService: Remote exception on GetTimeRate call.");
			return 0.0f;
			}
	}

 	/** 
	* Method to return the base time rate in terms of a given multiple of real time; 
 	* @return Base rate at which the time runs. 
	 */
	public double getBaseTimeRate()
	{
		// Returns 1.0 both without a controller and on a failed call, so setRealTime always has a
		// rate to apply.
		if ( timer == null )
		{
			Reporter.Warning("No time service availale." );
			return 1.0f;
		}

		try
		{
			return timer.getBaseTimeRate();
		}
		catch ( RemoteException re )
		{
			Reporter.Error("TimeService: Remote exception on getBaseTimeRate call." );
			return 1.0f;
		}
	}

	/**
	 * Method to return the current size of time interval used by simulations which update themself 
 	*  in fixed size increments. Note that if result returned is zero, it means simulations 
 	*  are not using time step but rather use event wakeup. 
	 */
	public double getTimeStep()
	{
		if (timer == null)
		{
			Reporter.Warning("No time service available");
			// Without a controller this reads 1.0; a failed call reads 0.0, which the interface
			// treats as using wakeups rather than fixed steps.
			return 1.0f;
		}

		try
		{
			return timer.getTimeStep();
		}
		catch (RemoteException re)
		{
			Reporter.Error("TimeService: Remote exception on GetTimeStep call.");
			return 0.0f;
		}
	}


	/**
	 * 	Method to check is the clock is currently paused or running. 
 	 * 	@return <CODE> True </CODE> is the clock is paused.
 	 */
	public boolean isPaused()
	{
		if (timer == null)
		{
			Reporter.Warning("No time service available");
			// Without a controller the clock reads as paused; a failed call reads as not paused.
			return true;
		}

		try
		{
			return timer.isPaused();
		}
		catch (RemoteException re)
		{
			Reporter.Error("TimeService: Remote exception on IsPaused call.");
		}

		return false;
	}


	/**
	 * 	Method to check is the clock is currently running at simulation's <B> real </B> time rate, where 
	 *  where 1 second of simulation time = 1 second of wallclock time. 
 	 *  @return <CODE> True </CODE> is the clock is running in real time.
 	 */
	public boolean isRealTime()
	{
		if (timer == null)
		{
			Reporter.Warning("No time service available");
			return true;
		}

		try
		{
			// Only a rate of exactly 1.0 counts as real time; the base rate is not consulted.
			if (timer.getTimeRate() == 1.0)
				 return true;
			else return false;
		}
		catch (RemoteException re)
		{
			Reporter.Error("TimeService: Remote exception on IsRealTime call.");
		}

		return false;
	}


 	/** 
	* Method to register for the <CODE> TimeUpdateEvent </CODE> 
 	* @param action The listener interested in registering for Event callback.
 	* @return <CODE> SubscriptionID </CODE> is an identifer for the event 
 	* 	registered by this action.
	 */
	public SubscriptionID registerForTimeUpdateEvent(EventListener action)
	{
		// Purely local: ticks already come in through the subscription made in start(), so no
		// remote call is needed.
		return scheduler.registerForEvent(TimeUpdateEvent.class.getName(), action);
	}

	
	/** 
	 * Method to register for the <CODE> WakeupEvent </CODE> 
	 * @param action The listener interested with listening for Event callback.
	 * @return <CODE> SubscriptionID </CODE> is an identifer for the event 
 	 * 	registered by this action.
	 */
	public SubscriptionID registerForWakeupEvent(EventListener action, double wakeupTime)
	{

		// The local registration comes first, so an id is returned even without a controller; then
		// no wakeup is ever requested remotely.
		SubscriptionID id = scheduler.registerForEvent(WakeupEvent.class.getName(), action);

		if (timer == null)
		{
			Reporter.Warning("No time service available");
			return id;
		}

		try
		{
			// Each call makes a new notifier and a new remote subscription, even for a listener
			// that is already registered.
			timer.subscribeWakeupMessage(new WakeupNotifier(scheduler, action ), wakeupTime);
		}
		catch (RemoteException re)
		{
		 	Reporter.Error("TimeService: Remote exception on Wakeup subscription.");
		}

		return id;
	} 

	/** 
	 * Method to register for the <CODE> WakeupEvent </CODE> 
	 * @param action The listener interested with listening for Event callback.
	 * @param wakeupInterval Interval between moving from one event to the next.
	 * @return <CODE> SubscriptionID </CODE> is an identifer for the event 
 	 * 	registered by this action.
	 */
	public SubscriptionID registerForWakeupEvent(EventListener action, double
	firstWakeupTimeLeft, double wakeupInterval)
     	{
          	// As in the one-shot form, the id is valid locally even when the remote subscription
          	// is never made or fails.
          	SubscriptionID id = scheduler.registerForEvent(WakeupEvent.class.getName(), action);
          	if (timer == null)
          	{
               	Reporter.Warning("No time service available");
               	return id;
          	}
          	try
          	{
               	timer.subscribeWakeupMessage( new WakeupNotifier(scheduler, action), firstWakeupTimeLeft, wakeupInterval);
          	}
          	catch (RemoteException re)
          	{
               	Reporter.Error("TimeService: Remote exception on Wakeup subscription.");
          	}
          	return id;
 	}


	/** 
 	 *	Method to register for the <CODE>TimeControlEvent </CODE> 
 	 * 	@param action The listener interested for time control callbacks.
 	 *	@return <CODE> SubscriptionID </CODE> is an identifer for the event 
 	 *		registered by this action. 
 	*/
	public SubscriptionID registerForTimeControlEvent(EventListener action)
	{
		SubscriptionID id = scheduler.registerForEvent(TimeControlEvent.class.getName(), action);
		if (timer == null)
		{
			Reporter.Warning("No time service available");
			return id;
		}
		try
		{
			// The first call adds the remote subscription; later calls share it.
			if (!timeControlSubscribed)
			{
				timer.subscribeTimeControlMessage(new TimeControlEventNotifier(scheduler));
				timeControlSubscribed = true;
			}
		}
		catch (RemoteException re)
		{
			Reporter.Error("TimeService: Remote exception on TimeControlEvent subscription.");
		}
		return id;
	}


	/** 
	* Method to register for the <CODE> TimeAcceleratedEvent </CODE> 
 	* @param action The listener interested in time rate changes.
 	* @return <CODE> SubscriptionID </CODE> is an identifer for the event 
 	* 	registered by this action.
	*/
	public SubscriptionID registerForTimeAcceleratedEvent(EventListener action)
	{
		SubscriptionID id = null;
		// The local id is kept even if the remote subscription below is skipped or fails.
		id = scheduler.registerForEvent(TimeAcceleratedEvent.class.getName(), action);
		if (timer == null)
		{
			Reporter.Warning("No time service available");
			return id;
		}
		try
		{
			if (!timeAcceleratedSubscribed)
			{
				timer.subscribeTimeAcceleratedMessage(new TimeAcceleratedEventNotifier(scheduler));
				timeAcceleratedSubscribed = true;
			}
		}
		catch (RemoteException re)
		{
			Reporter.Error("TimeService: Remote exception on TimeAcceleratedEvent subscription.");
		}
		return id;
	}


	/**
	 * Used by WakeupNotifier to move the clock to each wakeup time.
	 */
	public TimeManager getLocalClock()
	{
		return localClock;
	}
}
