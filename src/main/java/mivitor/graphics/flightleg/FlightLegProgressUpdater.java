package mivitor.graphics.flightleg;

import gsdk.geometry.Position;

/**
 * Interface for any application that needs to know when an aircraft has traversed part of a FlightLeg.
 */
public interface FlightLegProgressUpdater
{
  /**
   * Receives each new aircraft position together with the current timePitch value.
   */
  public void notifyPosition(final Position position, final double timePitch);

}
