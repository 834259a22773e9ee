package atc.coordination.client.flight;

import atc.coordination.client.flight.monitoredcoordination.MonitoredCoordination;

/**
 * Interface to access the monitored coordination of a flight.
 */
public interface CoordinationMonitorFlight
{
  /**
   * Get the flight's sector monitoring.
   * 
   * @return Returns the monitoring for this flight.
   */
  public MonitoredCoordination getMonitoredCoordination();
}
