/*
 * Runs the time server: it owns a simulation clock driven by the inherited scheduler and the
 * scenario's time manager, and it serves remote clock control, wakeups and periodic ticks. Each
 * control and query method first checks redirectNeeded() and, if that is true, forwards the same
 * call to the redirect proxy; otherwise it acts on the local clock. Start, pause and rate changes
 * are scheduled as client events, and the distributors registered in initialiseComponent turn
 * these into server messages for subscribers. Wakeup and tick subscriptions are scheduler events
 * held in two tables keyed by listener hash and interval, so a later call can replace or cancel
 * them.
 */
package torretec.ts.server;

import torretec.ts.client.TimeAcceleratedEvent;
import torretec.ts.client.TimeControlEvent;

import gsdk.application.ApplicationContext;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.SubscriptionID;
import gsdk.middleware.server.ComponentControllerImpl;
import gsdk.resources.Resources;
import gsdk.utilities.Reporter;
import gsdk.utilities.TimeManager;
import gsdk.utilities.time.SimulationTimeSource;

import java.rmi.RemoteException;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;

public class TSControllerImpl extends ComponentControllerImpl 
                              implements TSController
{
  private TSDatabase tsData;
  private SimulationTimeSource clock;   
  private TimeManager timeManager;
  /**
   * Tick events are stored under getKey(interval, listener), with at most one entry per key.
   */
  private Hashtable timers;
  /**
   * Wakeup events are stored under the same kind of key; a one-shot entry removes itself after it
   * fires.
   */
  private Hashtable wakeupCalls;
  /**
   * Used whenever redirectNeeded() is true; it is obtained once, in the constructor.
   */
  private TSController redirectProxy;
  
  /**
   * An interval at or below this value means fire once; the same value also serves as the time
   * stamp of StartTimeMessage.
   */
  private static final double DefaultRepeatTime = 0;
  
  /**
   * Periodic tick that reschedules itself; the same object stays in timers so a later call can
   * cancel it.
   */
  private class TimeTickEvent extends EventObject
  {
    private EventListener tickAction;
    private double tickInterval;
    
    public TimeTickEvent(EventListener tickAction, double firstTickTime, double tickInterval)
    {
      super(firstTickTime);
      this.tickAction = tickAction;
      this.tickInterval = tickInterval;
    }
    
    public void process()
    {
      try
      {
        tickAction.notify(new TimeTickMessage(timeManager.getElapsedTime(), timeManager.getDate()));
        // A zero or negative interval gives a single tick. If notify throws, this step is skipped,
        // so the tick stops repeating.
        if (tickInterval>DefaultRepeatTime)
          scheduler.scheduleAfter(this, tickInterval);
      }
      catch(RemoteException RE)
      {
        Reporter.Warning("Trapped exception in call to Notify "+RE.toString());
      }
    }
  }

  /**
   * Wakeup that fires once or, when repeatTime is positive, again every repeatTime after the first
   * firing.
   */
  private class WakeupEvent extends EventObject
  {
    private EventListener wakeupAction;
    private double repeatTime;
    
    public WakeupEvent(EventListener wakeupAction, double wakeupTime, double repeatTime)
    {
      super(wakeupTime);
      this.wakeupAction = wakeupAction;
      this.repeatTime = repeatTime;
    }

    public void process()
    {
      try
      {
        wakeupAction.notify(new WakeupMessage(timeManager.getElapsedTime(), timeManager.getDate()));
        if (repeatTime>DefaultRepeatTime)
          scheduler.scheduleAfter(this, repeatTime);
        else
        {
          // one-shot wakeup: forget the subscription once it has fired
          String key = getKey(repeatTime, wakeupAction);
          wakeupCalls.remove(key);
        }
      }
      catch(RemoteException re)
      {
        Reporter.Warning("WakeupEvent: Trapped exception in call to Notify "+re.toString());
      }
    }
  }
  
	/**
	 * Turns each TimeControlEvent from the scheduler into a TimeControlMessage with the same time
	 * and state, and sends it to subscribers.
	 */
	private class TimeControlDistributor implements EventListener
	{
    public void notify(EventObject e)
    {
      TimeControlEvent TFE = (TimeControlEvent)e;
      notifySubscribers(new TimeControlMessage(TFE.getTime(), TFE.getState()));
    }
	}

	/**
	 * Does the same for TimeAcceleratedEvent, passing the rate on in a TimeAcceleratedMessage.
	 */
	private class TimeAcceleratedDistributor implements EventListener
	{
    public void notify(EventObject e)
    {
      TimeAcceleratedEvent TAE = (TimeAcceleratedEvent)e;
      notifySubscribers(new TimeAcceleratedMessage(TAE.getTime(), TAE.getRate()));
    }
	}

  public TSControllerImpl(ApplicationContext context) throws RemoteException
  {
    super(context);
    
    // The context's database must be a TSDatabase, or this cast throws ClassCastException.
    tsData = (TSDatabase)context.database;
    timeManager = tsData.getTimeManager(); 
    // The clock is built over the inherited scheduler and the scenario's time manager; tick and
    // wakeup messages read their times from that time manager.
    clock = new SimulationTimeSource(scheduler, timeManager);
    timers = new Hashtable();
    wakeupCalls = new Hashtable();
    
    this.redirectProxy = (TSController)getRedirectProxy();
  }

  protected void initialiseComponent()
  {
    scheduler.registerForEvent(TimeControlEvent.class.getName(), new TimeControlDistributor());
    scheduler.registerForEvent(TimeAcceleratedEvent.class.getName(), new TimeAcceleratedDistributor());
    
    // When CLOCK.STOPTIME is set, for example 18:30:00, it is parsed as HH:mm:ss into a simulation
    // time at which a ShutDownEvent shuts GSDK down.
    String stopTime = TSDefaults.getStopTime();
    if (stopTime!=null)
      scheduler.schedule(new ShutDownEvent(timeManager.getTime(stopTime, "HH:mm:ss")));
      
    // The clock starts here only in UTC mode. Otherwise it just takes the configured start time,
    // 00:00:00 by default, and waits for startClock().
    if (TSDefaults.isUTCSynchronized())
    {
      // start the clock from the current wall-clock time
      Calendar timeNow = Calendar.getInstance();
      // Calendar months count from zero, hence the +1, and no field is zero-padded. The string is
      // stored under CLOCK.STARTTIME so the next line, and any later lookup of that key, reads the
      // current time.
      Resources.addProperty("CLOCK.STARTTIME", timeNow.get(Calendar.DAY_OF_MONTH)+"/"+(timeNow.get(Calendar.MONTH)+1)+"/"+timeNow.get(Calendar.YEAR)+"@"+timeNow.get(Calendar.HOUR_OF_DAY)+":"+timeNow.get(Calendar.MINUTE)+":"+timeNow.get(Calendar.SECOND));
      clock.setStartDate(Resources.getString(null, "CLOCK.STARTTIME", "00:00:00"));
      clock.start();
    }
    else
      clock.setStartDate(TSDefaults.getStartTime());
  }

  protected void startComponent() {}
  
	public void startClock() throws RemoteException
	{
	  if (redirectNeeded())
	    redirectProxy.startClock();
	  else
	  {
      // The STARTED event is queued before the clock starts, and TimeControlDistributor forwards
      // it as a TimeControlMessage.
      scheduler.scheduleNow(new TimeControlEvent(timeManager.getElapsedTime(), TimeControlMessage.STARTED));
	    clock.start();
	  }
	}
	
	/**
	 * Unlike startClock(), this does not schedule a STARTED control event.
	 */
	public void startClock(Date startTime) throws RemoteException
	{
	  if (redirectNeeded())
	    redirectProxy.startClock(startTime);
	  else
	  {
	    clock.setStartDate(startTime);
	    clock.start();
	  }
	}

  public void setStartTime(Date StartTime) throws RemoteException
  {
    if (redirectNeeded())
      redirectProxy.setStartTime(StartTime);
    else
    {
      clock.setStartDate(StartTime);
      // Subscribers get the new start as epoch milliseconds from Date.getTime(), stamped with time
      // 0.
      notifySubscribers(new StartTimeMessage(DefaultRepeatTime, StartTime.getTime()));
    }
  }

	public void setTimeRate(double timeRate) throws RemoteException
	{
    if (redirectNeeded())
      redirectProxy.setTimeRate(timeRate);
    else
    {
      // In UTC mode the rate is left unchanged and only a warning is logged; otherwise the
      // accelerated event tells subscribers the new rate.
      if (!TSDefaults.isUTCSynchronized())
      {
        clock.setTimeRate(timeRate);
        scheduler.scheduleNow(new TimeAcceleratedEvent(timeManager.getElapsedTime(), timeRate));
      }
      else
        Reporter.Warning("When UTC Synchronised, time rate cannot be amended");
    }
	}
	
	public void setBaseTimeRate(double baseTimeRate) throws RemoteException
	{
    if (redirectNeeded())
      redirectProxy.setBaseTimeRate(baseTimeRate);
    else
      clock.setBaseTimeRate(baseTimeRate);
	}
	
	/**
	 * The step arrives in seconds and is stored in whole microseconds, rounded by adding 0.5
	 * before truncating, so 0.04 s becomes 40000.
	 */
	public void setTimeStep(double timeStep) throws RemoteException
	{
    if (redirectNeeded())
      redirectProxy.setTimeStep(timeStep);
    else
      clock.setMicroSecondTimeStep((long)((timeStep*1000000)+0.5));
	}
	
  public void setTime(Date time) throws RemoteException
  {
    if (redirectNeeded())
      redirectProxy.setTime(time);
    else
    {
      // Elapsed time is the offset from the clock's start, in seconds: a start of 12:00:00 and a
      // time of 12:01:30 give 90000 ms, which is 90.0 s.
      long milliTime = (time.getTime() - getStartTime().getTime());
      double elapsedTime = milliTime/1000.0;
      timeManager.setCurrentSimTime(elapsedTime, time.getTime());
    }
  }

	public void setPaused(boolean paused) throws RemoteException
	{
    if (redirectNeeded())
      redirectProxy.setPaused(paused);
    else
    {
      // Outside UTC mode, the FROZEN or UNFROZEN event is queued before the clock changes state;
      // in UTC mode nothing changes and a warning is logged.
      if (!TSDefaults.isUTCSynchronized())
      {
        if (paused)
          scheduler.scheduleNow(new TimeControlEvent(timeManager.getElapsedTime(), TimeControlMessage.FROZEN));
        else
          scheduler.scheduleNow(new TimeControlEvent(timeManager.getElapsedTime(), TimeControlMessage.UNFROZEN));
        clock.setPaused(paused);
      }
      else
        Reporter.Warning("When UTC Synchronised, time cannot be paused");
    }
	}

	public Date getStartTime() throws RemoteException
	{
    if (redirectNeeded())
      return redirectProxy.getStartTime();
    else
      return clock.getStartDate();
	}

	public double getTimeRate() throws RemoteException
	{
    if (redirectNeeded())
      return redirectProxy.getTimeRate();
    else
    return clock.getTimeRate();
	}
	
	public double getBaseTimeRate() throws RemoteException
	{
    if (redirectNeeded())
      return redirectProxy.getBaseTimeRate();
    else
      return clock.getBaseTimeRate();
	}
	
	/**
	 * Converts the stored microsecond step back to seconds, so 40000 gives 0.04.
	 */
	public double getTimeStep() throws RemoteException
	{
    if (redirectNeeded())
      return redirectProxy.getTimeStep();
    else
      return ((double)clock.getMicroSecondTimeStep())/1000000.0;
	}

	public boolean isPaused() throws RemoteException
	{
    if (redirectNeeded())
      return redirectProxy.isPaused();
    else
      return clock.isPaused();
	}

  public boolean isStarted() throws RemoteException
  {
    if (redirectNeeded())
      return redirectProxy.isStarted();
    else
      return clock.isStarted();
  }

	/**
	 * The two-argument form subscribes a one-shot wakeup, using repeat time 0.
	 */
	public void subscribeWakeupMessage(EventListener wakeupAction, double wakeupTime) throws RemoteException
	{
	  subscribeWakeupMessage(wakeupAction, wakeupTime, DefaultRepeatTime);
	}
	
	public void subscribeWakeupMessage(EventListener wakeupAction, double firstWakeupTime, double wakeupInterval) throws RemoteException
  {
    if (redirectNeeded())
      redirectProxy.subscribeWakeupMessage(wakeupAction, firstWakeupTime, wakeupInterval);
    else
    {
      // The new wakeup is scheduled before the table is updated. For a repeating interval, a
      // previous wakeup under the same key is cancelled; for a one-shot wakeup it is only dropped
      // from the table and still fires.
      WakeupEvent wakeup = new WakeupEvent(wakeupAction, firstWakeupTime, wakeupInterval);
      scheduler.schedule(wakeup);
      String key = getKey(wakeupInterval, wakeupAction);
      WakeupEvent previous = (WakeupEvent)wakeupCalls.put(key, wakeup);
      if (previous!=null && wakeupInterval>DefaultRepeatTime)
        scheduler.cancel(previous);
    }
  }

	/**
	 * wakeupInterval must equal the one given at subscription, since it is part of the key.
	 */
	public void unSubscribeWakeupMessage(EventListener wakeupAction, double wakeupInterval) throws RemoteException
	{
    if (redirectNeeded())
      redirectProxy.unSubscribeWakeupMessage(wakeupAction, wakeupInterval);
    else
    {
      String key = getKey(wakeupInterval, wakeupAction);
      WakeupEvent wakeup = (WakeupEvent)wakeupCalls.remove(key);
      scheduler.cancel(wakeup);
    }
	}
 
	public void subscribeTimeTickMessage(EventListener timeTickAction, double tickInterval) throws RemoteException
  {
    if (redirectNeeded())
      redirectProxy.subscribeTimeTickMessage(timeTickAction, tickInterval);
    else
    {
      String key = getKey(tickInterval, timeTickAction);
      // The first tick is scheduled at the clock's current elapsed simulation time, and later
      // ticks follow every tickInterval.
      TimeTickEvent timeTick = new TimeTickEvent(timeTickAction, clock.getElapsedSimTime(), tickInterval);
      scheduler.schedule(timeTick);
      TimeTickEvent previous = (TimeTickEvent)timers.put(key, timeTick);
      // As with wakeups, only a positive interval cancels the tick being replaced.
      if (previous!=null && tickInterval>DefaultRepeatTime)
        scheduler.cancel(previous);
    }
  }

	public void unSubscribeTimeTickMessage(EventListener timeTickAction, double tickInterval) throws RemoteException
	{
    if (redirectNeeded())
      redirectProxy.unSubscribeTimeTickMessage(timeTickAction, tickInterval);
    else
    {
      String key = getKey(tickInterval, timeTickAction);
      TimeTickEvent timeTick = (TimeTickEvent)timers.remove(key);
      if (timeTick!=null)
        scheduler.cancel(timeTick);
    }
	}

	/**
	 * Keys take the form TS_<hashCode>_<interval>: a listener whose hash code is 42, with interval
	 * 5.0, gives TS_42_5.0. Listeners with equal hash codes and the same interval share a key.
	 */
	private String getKey(double interval, EventListener action)
	{
    return new String("TS_"+action.hashCode()+"_"+interval);
	}

	/**
	 * These three message subscriptions register through the inherited registerFor and are never
	 * redirected.
	 */
	public SubscriptionID subscribeTimeControlMessage(EventListener action) throws RemoteException
	{
    return registerFor(TimeControlMessage.class.getName(), action);
	}

	public SubscriptionID subscribeTimeAcceleratedMessage(EventListener action) throws RemoteException
	{
    return registerFor(TimeAcceleratedMessage.class.getName(), action);
	}
  
  public SubscriptionID subscribeStartTimeMessage(EventListener action) throws RemoteException
  {
    return registerFor(StartTimeMessage.class.getName(), action);
  }

  /**
   * The base shutdown runs first, and then the clock is stopped.
   */
  public void shutdownComponent()
  {
    super.shutdownComponent();
    clock.stop();
  }
}
