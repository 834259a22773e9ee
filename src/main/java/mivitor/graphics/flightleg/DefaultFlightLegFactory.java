package mivitor.graphics.flightleg;

import atc.fm.entity.Flight;

import mivitor.screenmanager.displays.CwpDisplayEnum;

public class DefaultFlightLegFactory implements FlightLegFactory {
  /**
   * creates the FlightLeg
   * @param flight   The flight this flight leg will show
   */
  public FlightLeg createFlightLeg(Flight flight,String trajectoryTag, CwpDisplayEnum displayKind) {
    // Each call builds a new leg. Nothing is cached or shared between flights or trajectory tags.
    return new DefaultFlightLeg(flight, trajectoryTag, displayKind);
  }
}
