/*
 * Runs a named simulation clock in seconds that moves only in whole steps. The scheduler drives it
 * with a repeating real-time tick every realTimeStep milliseconds. Each TimeStreamTickEvent calls
 * updateTime, which converts elapsed wall time to sim time through the rate and carries any
 * leftover fraction of a step forward. Pausing cancels the scheduled tick, and resuming
 * reschedules it for the rest of the interrupted step. setTime and stepping pause a running stream
 * and then schedule one immediate tick.
 */
package gsdk.utilities.time;

import gsdk.events.EventListener;
import gsdk.events.EventScheduler;
import gsdk.events.SubscriptionID;
import gsdk.utilities.Reporter;

import java.util.Date;

public class TimeStream
{
  private static final int IDLE    = 0;
  private static final int RUNNING = 1;
  private static final int PAUSED  = 2;
  
  private static final double DEFAULT_START_TIME = 0;
  private static final double DEFAULT_STEP = 1;
  private static final double DEFAULT_RATE = 1;
  /**
   * Marks an unbounded stream; isTimeBounded compares against it exactly, so an end time of -9999
   * also reads as unbounded.
   */
  private static final double NO_END_TIME_SET = -9999;
  
  private String name;
  private double startSimTime;         // Start time
  private double endSimTime;           // End time
  private double simTimeStep;
  private double simTimeRate;
  private double lastTickSimTime;
  private long lastTickRealTime;
  private long currentRealTime;
  private long pauseRealTime;
  /**
   * Real milliseconds per sim step; for example, step 1 at rate 2 gives 500.
   */
  private long realTimeStep;
  
  private int state;
  
  private EventScheduler scheduler;
  
  // Current event time stream is waiting on
  private TimeStreamTickEvent nextTick;
  
  public TimeStream(String name, EventScheduler scheduler)
  {
    this(name,scheduler,DEFAULT_START_TIME,DEFAULT_STEP,DEFAULT_RATE);
  }
  
  public TimeStream(String name, EventScheduler scheduler, double startTime)
  {
    this(name,scheduler,startTime,DEFAULT_STEP,DEFAULT_RATE);
  }
  
  public TimeStream(TimeStreamDescription stream, EventScheduler scheduler)
  {
    this(stream.name,scheduler,stream.startTime,stream.timeStep,stream.timeRate);
  }
  
  public TimeStream(String name, EventScheduler scheduler, double startTime, double timeStep, 
      double timeRate)
  {
    this.name = name;
    this.scheduler = scheduler;
    
    startSimTime = startTime;
    endSimTime = NO_END_TIME_SET;
    simTimeStep = timeStep;
    simTimeRate = timeRate;
    lastTickSimTime = startTime;
    lastTickRealTime = System.currentTimeMillis();
    currentRealTime = lastTickRealTime;
    realTimeStep = getRealInterval(simTimeStep);
    
    state = IDLE;
  }
  
  /**
   * Cancels any pending tick and rewinds to the start time in IDLE, so startClock can be called
   * again.
   */
  public void reInitialise()
  {
    if (nextTick != null)
    {
      scheduler.cancelRealTime(nextTick);
      nextTick = null;
    }
    lastTickSimTime = startSimTime;
    lastTickRealTime = System.currentTimeMillis();
    currentRealTime = lastTickRealTime;
    realTimeStep = getRealInterval(simTimeStep);
    state = IDLE;
  }
  
  public String getName()
  {
    return name;
  }
  
  // Start the clock using the default start time
  public void startClock()
  {
    if (!isStarted())
    {
      state = RUNNING;
      lastTickRealTime = System.currentTimeMillis();
      // Schedule first step
      nextTick = new TimeStreamTickEvent(this);
      // Fires the first tick at once and then every realTimeStep ms until it is cancelled.
      scheduler.scheduleRealTime(nextTick,0,realTimeStep);
    }
    else
    {
      Reporter.Error("Time Stream "+name+" already started.");
    }
  }
  
  // Start the clock using provided start time
  public void startClock(Date time)
  {
    // Converts epoch milliseconds to seconds, the unit used by every sim time here.
    startSimTime = time.getTime() / 1000.0;
    lastTickSimTime = startSimTime;
    startClock();
  }
  
  public void setTime(double time)
  {
    if (isTimeWithinBounds(time))
    {
      if (state == RUNNING)
      {
        setPaused(true);
      }
      lastTickSimTime = time;
      // Schedule step to update all registered sources
      nextTick = new TimeStreamTickEvent(this);
      // This tick is scheduled while the stream is not RUNNING, so its updateTime returns false
      // and the newly set time stays in place.
      scheduler.scheduleNow(nextTick);
    }
    else
    {
      Reporter.Error("Time not within bounds: "+time+" start: "+startSimTime+" end: "+endSimTime);
    }
  }
  
  // End time
  public void setEndTime(Date endTime)
  {
    endSimTime = endTime.getTime() / 1000.0;
  }

  public void setEndTime(double endTime)
  {
    setEndTime(0,endTime);
  }

  
  public void setEndTime(int days, double endTime)
  {
    // For example, days 1 and endTime 3600 give 90000 seconds.
    endSimTime = days * 86400 + endTime;
  }
  
  public double getEndTime()
  {
    return endSimTime;
  }
  
  public double getStartTime()
  {
    return startSimTime;
  }
  
  public double getTime()
  {
    return lastTickSimTime;
  }
  
  public double getTimeRate()
  {
    return simTimeRate;
  }
  
  // Keeps the previous rate if the new one gives no usable real time step.
  public void setTimeRate(double timeRate)
  {
    // Pausing first banks the sim time built up at the old rate. On an idle stream both pause
    // calls do nothing, while a stream that was already paused ends up running.
    setPaused(true);
    double oldSimTimeRate = simTimeRate;
    long oldRealTimeStep = realTimeStep;
    simTimeRate = timeRate;
    // A very high rate rounds the step to 0 ms, so the old values are restored; for example, step
    // 1 at rate 5000 gives 0.2+0.5, which truncates to 0. A negative rate gives a negative
    // interval, which abs turns positive.
    realTimeStep = Math.abs(getRealInterval(simTimeStep));
    if(realTimeStep <= 0)
    {
      realTimeStep = oldRealTimeStep;
      simTimeRate = oldSimTimeRate;
    }
    setPaused(false);
  }
  
  public void setPaused(boolean pause)
  {
    if( state == RUNNING && pause)
    {
      // Brings lastTickSimTime up to date before the tick is cancelled, so time already spent in
      // the current step is not lost.
      updateTime();
      pauseRealTime = currentRealTime;
      scheduler.cancelRealTime(nextTick);
      nextTick = null;
      state = PAUSED;
    }
    if( state == PAUSED && !pause)
    {
      currentRealTime = System.currentTimeMillis();
      long pauseInterval = currentRealTime - pauseRealTime;
      lastTickRealTime += pauseInterval;
      // Time already spent in the interrupted step is credited. With a 1000 ms step and 300 ms
      // carried over by updateTime, the next tick fires after 700 ms.
      long tickDelay = realTimeStep - currentRealTime + lastTickRealTime;
      // Schedule next step
      nextTick = new TimeStreamTickEvent(this);
      if (tickDelay < 0)
      {
        tickDelay = 0;
      }
      scheduler.scheduleRealTime(nextTick,tickDelay,realTimeStep);
      state = RUNNING;
    }
  }
  
  public void stepForwards()
  {
    stepForwards(1);
  }
  
  public void stepForwards(int steps)
  {
    if(state == RUNNING)
    {
      setPaused(true);
    }
    double deltaSimTime = simTimeStep * steps;
    double newSimTime = lastTickSimTime + deltaSimTime;
    // A step that lands outside the bounds is dropped without a report, and a running stream stays
    // paused. Negative steps move backwards.
    if (isTimeWithinBounds(newSimTime))
    {
      lastTickSimTime = newSimTime;
      // Schedule now
      nextTick = new TimeStreamTickEvent(this);
      scheduler.scheduleNow(nextTick);
    }
  }
  
  public void stepBackwards()
  {
    stepBackwards(1);
  }
  
  public void stepBackwards(int steps)
  {
    stepForwards(-steps);
  }
  
  public boolean isStarted()
  {
    if(state == RUNNING || state == PAUSED)
    {
      return true;
    }
    return false;
  }
  
  public boolean isPaused()
  {
    if(state == PAUSED)
    {
      return true;
    }
    return false;
  }
  
  public boolean isTimeBounded()
  {
    if(endSimTime != NO_END_TIME_SET)
    {
      return true;
    }
    return false;
  }
  
  public boolean isTimeWithinBounds(double time)
  {
    if(!isTimeBounded() || (time >= startSimTime && time <= endSimTime))
    {
      return true;
    }
    return false;
  }
  
  public void destroy()
  {
    scheduler.cancelRealTime(nextTick);
  }
  
  // Called by TimeStreamTickEvent on each tick.
  // It has to maintain N*simTimeStep == currentSimTime - lastTickSimTime
  boolean updateTime()
  {
    if( state != RUNNING)
    {
      return false;
    }
    long currentSystemTime = System.currentTimeMillis();
    long elapsedRealTime = currentSystemTime - lastTickRealTime;
    double elapsedSimTime = getSimInterval(elapsedRealTime);
    // We only trigger events and move forwards in whole simTimeSteps.
    // We calculate how many steps.
    int ticks = (int)(elapsedSimTime/simTimeStep);
    // With rate 1 and step 1, 2500 ms gives 2.5 sim seconds. Two ticks advance the time by 2 s,
    // and the 0.5 s remainder becomes 500 ms subtracted from lastTickRealTime, so it counts toward
    // the next tick.
    double deltaSimTime = simTimeStep * ticks;
    //... and then carry the remainder over as a real time adjustment
    double simTimeAdjustment = elapsedSimTime - deltaSimTime;
    long realTimeAdjustment = Math.abs(getRealInterval(simTimeAdjustment));
    // Adjust states
    double newSimTime = lastTickSimTime + deltaSimTime;
    boolean timeStepCompleted = true;

    if (isTimeWithinBounds(newSimTime))
    {
      // Set current integral system time
      currentRealTime = currentSystemTime;
      lastTickSimTime = newSimTime;
      lastTickRealTime = currentRealTime - realTimeAdjustment;
    }
    else
    {
      // Only a bounded stream can fail the bounds check. The time is clamped to the bound it
      // crossed, and returning false makes the tick event pause the stream.
      if(isTimeBounded())
      {
        if(newSimTime >= endSimTime)
        {
          lastTickSimTime = endSimTime;
        }
        else if(newSimTime <= startSimTime)
        {
          lastTickSimTime = startSimTime;
        }
        timeStepCompleted = false;
        lastTickRealTime = currentRealTime - realTimeAdjustment;
      }
    }
    return timeStepCompleted;
  }

  // Conversions between real and simulation intervals
  private double getSimInterval(long realInterval)
  {
    return realInterval * simTimeRate / 1000;
  }
  
  private long getRealInterval(double simInterval)
  {
    return (long)(simInterval*1000/simTimeRate + 0.5);
  }
  
  
  public SubscriptionID registerForTimeStreamTickEvent(EventListener action)
  {
    // Listeners match on the tick event's class name and this stream's name, which each
    // TimeStreamTickEvent sets as its topic.
    return scheduler.registerForEvent(TimeStreamTickEvent.class.getName(),name,action);
  }

  public void setStartTime(double startSimTime)
  {
    // Changes only the lower bound; lastTickSimTime keeps its value until reInitialise or
    // startClock with a Date.
    this.startSimTime = startSimTime;
  }
  
  
}
