package atc.pm.entity;

import atc.fm.entity.Clearance;

/**
 * Clearance for PilotedFlight. Introduces a back link to the flight.
 *
 */
public interface PilotClearance extends Clearance
{
  /**
   * Sets the back link; PilotClearanceImpl also caches the flight's FlightControlUnit here.
   */
  public void setFlight(PilotedFlight flight);
}
