/*
 * Serves the simulation clock. Each control method forwards to redirectProxy when redirectNeeded()
 * is true; otherwise it acts on a local SimulationTimeSource and the inherited scheduler. Wakeups
 * and ticks are events placed on the scheduler. Each one notifies its listener and, if its
 * interval is positive, reschedules itself. They are kept in two tables keyed by getKey, so later
 * calls can replace or cancel them. Start, pause and rate changes are scheduled as client events.
 * The distributors registered in initialiseComponent turn these into server messages for
 * subscribers.
 */
package solar.ts.server;

import gsdk.application.ApplicationContext;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.middleware.server.ComponentControllerImpl;
import gsdk.resources.Resources;
import gsdk.utilities.Reporter;
import gsdk.utilities.TimeManager;
import gsdk.utilities.time.SimulationTimeSource;

import java.rmi.RemoteException;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;

import solar.ts.client.TimeAcceleratedEvent;
import solar.ts.client.TimeControlEvent;

public class TSControllerImpl extends ComponentControllerImpl implements TSController
{
////////////////////////////////////////////////////////////////////////////////
// Member data
////////////////////////////////////////////////////////////////////////////////
	private     TSDatabase          tsData;
	private     SimulationTimeSource   clock;
	private     TimeManager         timeManager;
	/**
	 * Tick events keyed by getKey(frequency, listener); an entry stays until it is unsubscribed or
	 * replaced by put.
	 */
	private     Hashtable           timers;
	/**
	 * Wakeup events keyed by getKey(wakeupTime, listener); one-shot entries are removed after a
	 * successful notify.
	 */
	private     Hashtable           wakeupCalls;
	private     TSController        redirectProxy;
////////////////////////////////////////////////////////////////////////////////
// const
////////////////////////////////////////////////////////////////////////////////
	private static final double DefaultRepeatTime = 0.0;

	/**
	 * Scheduled first at the elapsed time of the subscription, then rescheduled by tickInterval
	 * after each notify.
	 */
	private class TimeTickEvent extends EventObject
	{
        private EventListener tickAction;
        private double tickInterval;

        public TimeTickEvent(EventListener tickAction,
                             double        firstTickTime,
                             double        tickInterval) {
            super(firstTickTime);
            this.tickAction = tickAction;
            this.tickInterval = tickInterval;
        }

		public void process()
		{
			try
			{
                tickAction.notify(new TimeTickMessage(timeManager.getElapsedTime(), timeManager.getDate()));

				if (tickInterval > DefaultRepeatTime)
				{
					scheduler.scheduleAfter(this, tickInterval);
				}
			}
			catch (RemoteException RE)
			{
                // This is reached before rescheduling, so a failed notify ends the ticks for this
                // listener while its entry stays in timers.
                Reporter.Warning("Trapped exception in call to Notify " + RE.toString());
			}
		}
	}


	private class WakeupEvent extends EventObject
	{
		private EventListener wakeupAction;
		private double repeatTime = DefaultRepeatTime;
		private double wakeupTime;

		public WakeupEvent( EventListener wakeupAction, double wakeupTime, double repeatTime )
		{
			super( wakeupTime );

			this.wakeupAction = wakeupAction;
			this.wakeupTime = wakeupTime;
			this.repeatTime = repeatTime;
		}
		public void process()
		{
			try
			{

				wakeupAction.notify(new WakeupMessage(timeManager.getElapsedTime(),timeManager.getDate()));



				// A repeating wakeup reuses this same object, so its table entry stays valid for
				// unSubscribeWakeupMessage to cancel.
				if (repeatTime > DefaultRepeatTime )
				{
					scheduler.scheduleAfter(this,repeatTime);
				}
				else
				{
					// The key uses wakeupTime, as subscribeWakeupMessage does, so it matches the
					// stored entry. After a RemoteException the entry stays in the table.
					String key = getKey(wakeupTime,wakeupAction);
					wakeupCalls.remove( key );
				}
			}
			catch (RemoteException re)
			{
                gsdk.utilities.Reporter.Warning("WakeupEvent: Trapped exception in call to Notify " + re.toString());
			}
		}
	}
	/**
	 * Registered only for TimeControlEvent in initialiseComponent, so the cast holds; it
	 * republishes the time and state to TimeControlMessage subscribers.
	 */
	private class TimeControlDistributor implements EventListener
	{
		public void notify( EventObject e )
		{
			TimeControlEvent TFE = (TimeControlEvent) e;
			notifySubscribers( new TimeControlMessage( TFE.getTime() , TFE.getState() ) );
		}
	}
	/**
	 * Registered only for TimeAcceleratedEvent, so the cast holds; it republishes the time and
	 * rate to subscribers.
	 */
	private class TimeAcceleratedDistributor implements EventListener
	{
		public void notify( EventObject e )
		{
			TimeAcceleratedEvent TAE = (TimeAcceleratedEvent) e;
			notifySubscribers( new TimeAcceleratedMessage( TAE.getTime() , TAE.getRate() ) );
		}
	}

	public TSControllerImpl(ApplicationContext context)		throws RemoteException
	{	super( context );
		// context.database must be a TSDatabase, or this cast throws ClassCastException.
		tsData   = (TSDatabase)context.database;
		timeManager     = tsData.getTimeManager();
		clock    = new SimulationTimeSource( scheduler, timeManager);
		timers   = new Hashtable();
		wakeupCalls = new Hashtable();
		// Used by every control method when redirectNeeded() is true.
		redirectProxy = (TSController)getRedirectProxy();
	}

	protected void initialiseComponent()
	{
		scheduler.registerForEvent( TimeControlEvent.class.getName(),new TimeControlDistributor() );
		scheduler.registerForEvent( TimeAcceleratedEvent.class.getName(),new TimeAcceleratedDistributor() );

		// A CLOCK.STOPTIME such as 18:00:00 is parsed as HH:mm:ss and schedules a ShutDownEvent at
		// that time.
		String string = Resources.getString(null,"CLOCK.STOPTIME",null);
		if (string != null)
		{
			scheduler.schedule(new ShutDownEvent(timeManager.getTime(string,"HH:mm:ss")));
		}
		// Calendar.getInstance gives the fields in the default time zone, written without zero
		// padding, so 09:05:03 is stored as 9:5:3; the clock then starts at once from the system
		// time.
		if (Resources.getBoolean(null,"CLOCK.SYNCHRONIZED_TO_UTC",false) ) {
			Calendar timeNow = Calendar.getInstance();
			Resources.addProperty( "CLOCK.STARTTIME",
									(timeNow.get(Calendar.HOUR_OF_DAY)+":"+
									 timeNow.get(Calendar.MINUTE)+":"+
									 timeNow.get(Calendar.SECOND)));
			clock.setStartDate( new Date(System.currentTimeMillis()) );
			clock.start();
		} else {
			// Otherwise the start date comes from CLOCK.STARTTIME, default 00:00:00, and the clock
			// is not started here.
			clock.setStartDate( Resources.getString(null,"CLOCK.STARTTIME","00:00:00") );
		}
	}

	protected void startComponent() {}

	public void startClock( ) throws RemoteException
	{
		if ( redirectNeeded() )redirectProxy.startClock();
		else
		{
			// STARTED is scheduled before the clock starts; startClock(Date) sends no such event.
			scheduler.scheduleNow( new TimeControlEvent( timeManager.getElapsedTime(),TimeControlMessage.STARTED));
			clock.start( );
		}
	}
	public void startClock( Date startTime ) throws RemoteException
	{
		if ( redirectNeeded() )redirectProxy.startClock( startTime);
		else
		{
			clock.setStartDate( startTime );
			clock.start( );
		}
	}
	public void setStartTime( Date StartTime ) throws RemoteException
	{
		if ( redirectNeeded() )redirectProxy.setStartTime( StartTime );
		else
		{
			clock.setStartDate( StartTime );
		}
	}

	public void setTimeRate( double timeRate ) throws RemoteException
	{
		if (  redirectNeeded() )
		{
			redirectProxy.setTimeRate( timeRate );
		}
		else
		{
			clock.setTimeRate( timeRate );
			// Only rate changes publish a TimeAcceleratedEvent; setBaseTimeRate does not.
			scheduler.scheduleNow( new TimeAcceleratedEvent( timeManager.getElapsedTime(), timeRate ) );
		}
	}
	public void setBaseTimeRate( double baseTimeRate ) throws RemoteException
	{
		if ( redirectNeeded() )
		{
			redirectProxy.setBaseTimeRate( baseTimeRate );
		}
		else clock.setBaseTimeRate( baseTimeRate );
	}
	public void setTimeStep( double timeStep )
		throws RemoteException
	{
		// Seconds become whole microseconds, rounded half up for non-negative steps: 0.0200004 s
		// gives 20000.4 + 0.5 = 20000.9, which the cast truncates to 20000.
		if ( redirectNeeded() )redirectProxy.setTimeStep( timeStep );
		else  clock.setMicroSecondTimeStep( (long)(timeStep*1.0e6 + 0.5 ) );
	}
	public  void setPaused( boolean Paused ) throws RemoteException
	{
		if ( redirectNeeded() )redirectProxy.setPaused( Paused );
		else
		{

			// The state event is scheduled before the clock changes, in the same order as
			// startClock().
			if (Paused ) scheduler.scheduleNow( new TimeControlEvent( timeManager.getElapsedTime(), TimeControlMessage.FROZEN ) );
			else         scheduler.scheduleNow( new TimeControlEvent( timeManager.getElapsedTime(), TimeControlMessage.UNFROZEN));


			clock.setPaused( Paused );
		}
	}
	public Date getStartTime() throws RemoteException
	{
		if ( redirectNeeded() )return redirectProxy.getStartTime();
		return clock.getStartDate();
	}
	public double getTimeRate() throws RemoteException
	{
		if ( redirectNeeded() )return redirectProxy.getTimeRate();
		return clock.getTimeRate();
	}
	public double getBaseTimeRate() throws RemoteException
	{
		if ( redirectNeeded() )return redirectProxy.getBaseTimeRate();
		return clock.getBaseTimeRate();
	}
	public double getTimeStep() throws RemoteException
	{
		if ( redirectNeeded() )return redirectProxy.getTimeStep();
		// This reverses setTimeStep, so only microsecond resolution survives: a step set as
		// 0.0200004 reads back as 0.02.
		return ((double)clock.getMicroSecondTimeStep())/1.0e6;
	}
	public boolean isPaused() throws RemoteException
	{
		if ( redirectNeeded() )return redirectProxy.isPaused();
		return clock.isPaused();
	}
	public boolean isStarted() throws RemoteException
	{
		if ( redirectNeeded() )return redirectProxy.isStarted();
		return clock.isStarted();
	}

	public void subscribeWakeupMessage( EventListener wakeupAction, double wakeupTime ) throws RemoteException
	{
		subscribeWakeupMessage( wakeupAction, wakeupTime, DefaultRepeatTime );
	}
	/**
	 * The new event is scheduled before it is stored. For the same listener and time, a replaced
	 * repeating event is cancelled, but a replaced one-shot event is only dropped from the table
	 * and still fires if pending.
	 */
	public void subscribeWakeupMessage(EventListener wakeupAction, double wakeupTime, double repeatTime) throws RemoteException
	{
		if ( redirectNeeded() )redirectProxy.subscribeWakeupMessage( wakeupAction, wakeupTime, repeatTime );
		else
		{
			WakeupEvent wakeup = new WakeupEvent(wakeupAction,wakeupTime,repeatTime);
			scheduler.schedule(wakeup);
			String key = getKey(wakeupTime,wakeupAction);
			WakeupEvent previous = (WakeupEvent)wakeupCalls.put(key,wakeup);
			if (previous != null && previous.repeatTime > DefaultRepeatTime)
				scheduler.cancel(previous);
		}
	}

	public void unSubscribeWakeupMessage( EventListener wakeupAction, double wakeupTime ) throws RemoteException
	{
		if ( redirectNeeded() ) redirectProxy.unSubscribeWakeupMessage( wakeupAction, wakeupTime );
		else
		{
			String key = getKey(wakeupTime,wakeupAction);
			WakeupEvent wakeup = (WakeupEvent)wakeupCalls.remove( key );
			scheduler.cancel( wakeup );
		}
	}

	public void subscribeTimeTickMessage(EventListener timerAction, double frequency)
				 throws RemoteException
	{
		if ( redirectNeeded() )redirectProxy.subscribeTimeTickMessage( timerAction, frequency );
		else
		{
			String key = getKey(frequency,timerAction);
			// The first tick fires at the current elapsed simulation time; frequency is the
			// interval between ticks, not a rate.
			TimeTickEvent timeTick = new TimeTickEvent(timerAction,clock.getElapsedSimTime(),frequency);
			scheduler.schedule(timeTick);
			TimeTickEvent previous = (TimeTickEvent)timers.put(key,timeTick);
			// A replaced subscription with the same listener and interval is cancelled only when
			// the interval is positive.
			if (previous != null && frequency > DefaultRepeatTime)
				scheduler.cancel(previous);
		}
	}
	public void unSubscribeTimeTickMessage(EventListener timerAction, double frequency)
		throws RemoteException
	{
		if ( redirectNeeded() )redirectProxy.unSubscribeTimeTickMessage( timerAction, frequency );
		else
		{
			String  key = getKey(frequency,timerAction);
			TimeTickEvent timeTick = (TimeTickEvent)timers.remove( key );
			scheduler.cancel( timeTick );
		}
	}

	/**
	 * A listener hash of 42 and an interval of 1.5 give TS_42_1.5. Listeners with equal hash codes
	 * and intervals share a key and replace each other's entries.
	 */
	private String getKey( double interval, EventListener action )
	{
		return new String("TS_"+action.hashCode()+"_"+ interval);
	}

	/**
	 * These two register locally without checking redirectNeeded(); the distributors deliver to
	 * them through notifySubscribers.
	 */
	public void subscribeTimeControlMessage( EventListener action ) throws RemoteException
	{
		registerFor(TimeControlMessage.class.getName(),action);
	}
	public void subscribeTimeAcceleratedMessage( EventListener action ) throws RemoteException
	{
		registerFor( TimeAcceleratedMessage.class.getName(),action );
	}
}
