package mivitor.graphics.flightleg;

import atc.fm.entity.Flight;

import mivitor.screenmanager.displays.CwpDisplayEnum;

/**
 * Factory class for FlightLeg.
 */

public interface FlightLegFactory
{
  /**
   * Creates a flight leg for the flight, tag and display.
   */
  public FlightLeg createFlightLeg(Flight flight, String tag, CwpDisplayEnum cwpDisplay);
}
