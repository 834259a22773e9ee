package gsdk.utilities.time;

import gsdk.events.EventObject;
import gsdk.utilities.TimeManager;

/**
 * Event that passes the current simulation time to the time manager.
 */


public class SimulationTimeSourceEvent extends EventObject
{
  private double simElapsedTime;
  private long simulationDate;
  private TimeManager timeManager;

  /**
   * Constructor.
   * @param timeManager Parent time manager object.
   */
  public SimulationTimeSourceEvent(TimeManager timeManager, double simElapsedTime, long simulationDate,
      long expectedRealTime)
  {
    // The event time is the elapsed sim time in seconds.
    super(simElapsedTime);
    this.timeManager = timeManager;
    this.simulationDate = simulationDate;
    this.simElapsedTime = simElapsedTime;
  }

  /**
   * Override base class process method.
   */
  public void process()
  {
    // Hands elapsed seconds and the sim date in milliseconds to the time manager when the
    // scheduler processes this event.
    timeManager.setCurrentSimTime(simElapsedTime,simulationDate);
  }

}
