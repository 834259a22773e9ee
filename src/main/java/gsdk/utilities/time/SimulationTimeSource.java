package gsdk.utilities.time;

import gsdk.events.EventScheduler;
import gsdk.resources.Resources;
import gsdk.utilities.Reporter;
import gsdk.utilities.TimeManager;
import gsdk.utilities.time.clock.Clock;
import gsdk.utilities.time.clock.ClockFactory;

import java.util.Date;

/**
 * Simulation time source thread object.<p>
 * Simulation time is measured in microseconds since the start of the simulation.<br>
 * All time intervals are therefore measured micro seconds.<p>
 * Ellapsed simulation time is measured in seconds, decimals to 6 places.
 */


public class SimulationTimeSource implements Runnable
{
  /**
   * How many time steps a single sleep may last before the target real time is abandoned.
   */
  public static final int MAX_TIMER_DELAY_MULTIPLE = 3;
  public static final long BASIC_SLEEP_MILLIS = 20;

  private volatile double elapsedSimTime;     // Ellapsed simulation time in micro seconds
  private double lastUpdateSimTime;  // Ellapsed sim time at last update
  private double nextUpdateSimTime;  // Ellapsed sim time at next update
  private double simTimeStep;        // Simulation time step in micro seconds
  private long startSimDate;         // Date and Time at simulation start time
  private DateConverter dateConverter;   // Converts between dates and time strings
  private double baseTimeRate;       // Basic time rate, uses this when in real time (1.0 = real time)
  private volatile double timeRate;           // Current time rate, may use this to temporarily speed up
  private volatile int timeRateType;          // Current type of time rate
  private volatile double timeRateStartSimTime;// Base sim time rate start from
  private long pauseRealTime;        // Time when the simulation was paused
  
  private volatile long lastUpdateRealTime;     // System time at last update
  private volatile long nextUpdateRealTime;     // System time at next update
  private volatile long timeRateStartRealTime;// Base system time rate start from
  private volatile Clock clock;          // The clock

  private volatile boolean started;           // True if timer has started

  private EventScheduler scheduler;
  private TimeManager timeManager;
  
  private volatile boolean timeIsPaused;
  private double maxSleepTime;
  
  public SimulationTimeSource(EventScheduler scheduler, TimeManager timeManager)
  {
    this.scheduler = scheduler;
    this.timeManager = timeManager;
    elapsedSimTime = 0.0;
    lastUpdateSimTime = 0;
    nextUpdateSimTime = 0;
    timeRateStartSimTime = 0;
    // Default step is 1e5 microseconds, which is 0.1 s.
    simTimeStep = (long)(1.0e5);
    baseTimeRate = 1.0;
    timeRate = baseTimeRate;
    pauseRealTime = 0;
    lastUpdateRealTime = 0;
    nextUpdateRealTime = 0;
    timeRateStartRealTime = 0;
    startSimDate = 0;
    started = false;
    timeRateType = TimeConstants.REAL;
    timeIsPaused = true;
    dateConverter = new DateConverter();
    clock = ClockFactory.createSystemClock();

    int sleepDelayMultiple = Resources.getInteger(null,"GSDK.TIMER.MAX_DELAY_MULTIPLE",MAX_TIMER_DELAY_MULTIPLE);
    // Milliseconds, computed from the step: 1e5 / 1000 * 3 = 300 ms; recomputed when the step changes.
    maxSleepTime = simTimeStep / TimeConstants.MILLIS_PER_SECOND * sleepDelayMultiple;
  }

  /**
   * Starts timer at current system date and time
   */
  public void start()
  {
    // A second start only reports and never spawns a second thread.
    if (started)
    {
      Reporter.Error("Time manager already started");
      return;
    }

    //Set up the clock!
    clock = ClockFactory.createSystemClock();

    // Resumes from the time manager's elapsed seconds, converted to microseconds.
    elapsedSimTime = timeManager.getElapsedTime() * TimeConstants.MICROS_PER_SECOND;
    nextUpdateSimTime = elapsedSimTime; //sets first update to be start up time

    lastUpdateRealTime = clock.getSystemStartTime();
    timeRateStartRealTime = clock.getSystemStartTime();
    
    started = true;
    timeIsPaused = false;

    Reporter.Debug("Started clock!");

    // The update loop runs on its own thread until stop() clears started.
    Thread timeSourceThread = new Thread(this);
    timeSourceThread.setName("SimulationTimeSource");
    timeSourceThread.start();
  }
  
  /**
   * Sets time of start of simulation (start simTime)
   * @param date Date at start of simulation
   */
  public void setStartDate(Date date)
  {
    if (isStarted())
    {
      Reporter.Warning("SimulationTimeSource:setStartTime - timer is started");
    }
    else
    {
      // Only takes effect before start.
      startSimDate = date.getTime();
      timeManager.setStartDate(date);
    }
  }

  public void setStartDate(String timeStr)
  {
    // A string that fails to parse passes null on.
    setStartDate(dateConverter.toDate(timeStr));
  }

  /**
   * Gets date and time of start of simulation (start simTime)
   */
  public Date getStartDate()
  {
    return new Date(startSimDate);
  }

  /**
   * Sets simulation into fast mode
   */
  public void setFastTime()
  {
    timeRateType = TimeConstants.FAST;
    // Each rate change rebases the sim-to-real mapping at the current sim and real times, so
    // simToReal measures from the switch point.
    timeRateStartSimTime = elapsedSimTime;
    timeRateStartRealTime = clock.getTime();
  }

  /**
   * Sets simulation into variable rate mode
   */
  public void setTimeRate(double timeRate)
  {
    // Zero and negative rates are rejected and the current mode is kept.
    if (timeRate > 0)
    {
      // Exactly 1.0 selects REAL mode, which then runs at baseTimeRate rather than 1.0.
      if (timeRate == 1.0)
      {
        setRealTime();
      }
      else
      {
        timeRateType = TimeConstants.VARIABLE;
        this.timeRate = timeRate;
        timeRateStartSimTime = elapsedSimTime;
        timeRateStartRealTime = clock.getTime();
      }
    }
    else
    {
      Reporter.Error("Cannot set negative time rate");
    }
  }

  /**
   * Sets simulation into real mode
   */
  public void setRealTime()
  {
    timeRateType = TimeConstants.REAL;
    timeRate = baseTimeRate;
    timeRateStartSimTime = elapsedSimTime;
    timeRateStartRealTime = clock.getTime();
  }

  /**
   * Gets timeRate
   */
  public double getTimeRate()
  {
    return timeRate;
  }

  /**
   * Is simulation running in real time?
   */
  public boolean isRealTime()
  {
    if ( timeRateType == TimeConstants.REAL)
    {
      return true;
    }
    return false;
  }

  /**
   * Is simulation running in fast time?
   */
  public boolean isFastTime()
  {
    if (timeRateType == TimeConstants.FAST)
    {
      return true;
    }
    return false;
  }


  /**
   * Sets length of simulation time step.
   * @param simTimeStep Sim time step in micro seconds
   */
  public void setMicroSecondTimeStep(long simTimeStep)
  {
    if (!started)
    {
      this.simTimeStep = simTimeStep;
      nextUpdateSimTime = lastUpdateSimTime+this.simTimeStep;
      maxSleepTime = this.simTimeStep / TimeConstants.MILLIS_PER_SECOND * Resources.getInteger(null,"GSDK.TIMER.MAX_DELAY_MULTIPLE",MAX_TIMER_DELAY_MULTIPLE);
    }
    else
    {
      Reporter.Error("Cannot set SimTimeStep after Timer has been started");
    }
  }

  /**
   * Gets simulation time step in microseconds
   */
  public double getMicroSecondTimeStep()
  {
    return simTimeStep;
  }

  /**
   * Updates simulation time.
   */
  private void update()
  {
    if (started && !timeIsPaused)
    {
      // Advances only when elapsed time lies inside [last, next]; sim time then jumps a whole
      // step, so it only ever moves in multiples of simTimeStep.
      if (!(elapsedSimTime < lastUpdateSimTime) && !(elapsedSimTime > nextUpdateSimTime))
      {
        lastUpdateSimTime = nextUpdateSimTime;
        nextUpdateSimTime += simTimeStep;
        elapsedSimTime = lastUpdateSimTime;
      }
      else
      {
        Reporter.Error("Time lies outside time step update window.");
      }
    }
  }

  /**
   * Gets ellapsed simulation time
   * @returns Ellapsed sim time in seconds
   */
  public double getElapsedSimTime()
  {
    return elapsedSimTime / TimeConstants.MICROS_PER_SECOND;
  }

  /**
   * Gets current simulation date in milliseconds from java epoch (1.Jan.1970)
   * @return Simulation date.
   */
  public long getSimDate()
  {
    // Elapsed microseconds / 1000 are added as milliseconds, for example 2.5e6 µs adds 2500 ms.
    return startSimDate+(long)(elapsedSimTime/TimeConstants.MILLIS_PER_SECOND);
  }

  /**
   * Gets time string in format "HH:MM:SS"
   * @return Current simualtion time string
   */
  public String getTimeString()
  {
    return dateConverter.toTimeString(new Date(getSimDate()));
  }


  /**
   * Is simulation paused?
   */
  public boolean isPaused()
  {
    return timeIsPaused;
  }

  /**
   * Is simulation running
   */
  public boolean isStarted()
  {
    return started;
  }

  /**
   * Sets the simulation to pause
   */
  public void setPaused(boolean timeIsPaused)
  {
    // Only a change of state acts; repeating the current state does nothing.
    if (timeIsPaused && !this.timeIsPaused)
    {
      this.timeIsPaused = true;
      // Store real time at pause
      pauseRealTime = clock.getTime();
    }
    else if (!timeIsPaused && this.timeIsPaused)
    {
      this.timeIsPaused = false;
      
      // Adjust real times to maintain current sim time
      long timeNow = clock.getTime();
      // Paused real time is added to the real-time bookmarks so it is not converted into sim time.
      long pauseInterval = timeNow - pauseRealTime;
      clock.setPauseInterval(pauseInterval);
      lastUpdateRealTime += pauseInterval;
      nextUpdateRealTime += pauseInterval;
      timeRateStartRealTime = timeNow;
      timeRateStartSimTime = elapsedSimTime;
    }
  }

  /**
   * Entry point for simulation thread
   */
  public void run()
  {
    try
    {
      while (started)
      {
        if (!isPaused())
        {
          // The time is published before sleeping, so consumers see the start of each step.
          SimulationTimeSourceEvent STSE = new SimulationTimeSourceEvent(timeManager,getElapsedSimTime(),
              getSimDate(),lastUpdateRealTime);
          scheduler.scheduleNow(STSE);
        }
        sleep();
        // Sim time advances after the sleep, so the next event carries the new step.
        if (!isPaused()) update();
      }
    }
    catch (Exception ex)
    {
      // Any exception ends the loop, and no further time events are published.
      Reporter.Error("Exception while processing timeSource thread", ex);
    }
  }
  
  /**
   * Sleep for time step interval less than current system time
   */
  private void sleep()
  {
    // When not started or paused, only polls every BASIC_SLEEP_MILLIS.
    if (!started)
    {
      try
      {
        Thread.sleep(BASIC_SLEEP_MILLIS);
      }
      catch (InterruptedException ie)
      {
        Reporter.Error("Thread sleep error");
      }
      return;
    }
    if (timeIsPaused)
    {
      try
      {
        Thread.sleep(BASIC_SLEEP_MILLIS);
      }
      catch (InterruptedException ie)
      {
        Reporter.Error("Thread sleep error");
      }
      return;
    }
    // FAST mode never sleeps, so steps follow each other as fast as the loop runs.
    if (timeRateType != TimeConstants.FAST)
    {
      long sleepTime = 0;
      long realTimeNow = clock.getTime();
      long elapsedRT = realTimeNow - lastUpdateRealTime;
      // Real milliseconds * 1000 give microseconds, scaled by the rate into sim time.
      double elapsedST = elapsedRT * TimeConstants.MILLIS_PER_SECOND * timeRate;
      double simTimeNow = lastUpdateSimTime + elapsedST;
      // Overdue steps are skipped, so the next target is always at or ahead of the current sim
      // time.
      while (nextUpdateSimTime < simTimeNow)
      {
        nextUpdateSimTime += simTimeStep;
      }
      nextUpdateRealTime = simToReal(nextUpdateSimTime);
      sleepTime = nextUpdateRealTime - realTimeNow;
      // When the target is further ahead than maxSleepTime, it is not waited for, and the rate
      // base is moved back by the whole sleep so later targets come sooner.
      if (sleepTime > maxSleepTime)
      {
        // Maximum allocated delay has expired - recover system time
        nextUpdateRealTime = realTimeNow;
        timeRateStartRealTime -= sleepTime;
        sleepTime = 0;
      }
      // Negative when already behind the target, so it runs again at once.
      if (sleepTime < 0) sleepTime = 0;
      try
      {
        Thread.sleep(sleepTime);
      }
      catch (InterruptedException ie)
      {}
    }
    else
    {
      nextUpdateRealTime = clock.getTime();
    }
    lastUpdateRealTime = nextUpdateRealTime;
  }

  /**
   * Converts simulation time to system time
   * @param simTime Simulation time to convert in microseconds
   */
  private long simToReal(double simTime)
  {
    double ellapsedRealTime = (simTime - timeRateStartSimTime) / timeRate;
    // Sim microseconds / rate give real microseconds, / 1000 give milliseconds, rounded: 1e5 µs at
    // rate 2 gives 50 ms.
    return timeRateStartRealTime + (long)(ellapsedRealTime/TimeConstants.MILLIS_PER_SECOND+0.5);
  }

  //========================================================================
  // TIME RATE MODIFIERS
  //========================================================================

  /**
   * Accessor for basic time rate
   */
  public double getBaseTimeRate()
  {
    return baseTimeRate;
  }

  /**
   * Sets basis time rate.
   * If sim is running in real time then sets rate to new base
   * otherwise does not change current rate.
   */
  public void setBaseTimeRate(double baseTimeRate)
  {
    this.baseTimeRate = baseTimeRate;
    // Only REAL mode picks up a new base immediately; other modes keep their rate until
    // setRealTime.
    if (timeRateType==TimeConstants.REAL)
    {
      this.timeRate = baseTimeRate;
      timeRateStartSimTime = elapsedSimTime;
      timeRateStartRealTime = clock.getTime();
    }
  }
  
  /**
   * Stops simulation timer from updating after current update
   */
  public void stop()
  {
    // The thread exits after finishing its current pass of the loop.
    started = false;
  }
  
  
}
