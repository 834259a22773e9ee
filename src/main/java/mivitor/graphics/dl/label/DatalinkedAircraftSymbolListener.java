/*
 * Adds direct-to and heading callbacks to the aircraft symbol listener, each with a flag saying
 * whether the choice is sent as a datalink clearance.
 */
package mivitor.graphics.dl.label;

import atc.common.utilities.FlightPoint;
import atc.fm.entity.Flight;

import mivitor.graphics.symbol.AircraftSymbolListener;

public interface DatalinkedAircraftSymbolListener extends AircraftSymbolListener {
  public void directToChosen(Flight flight, FlightPoint targetPoint, boolean isDatalinkClearance);
  public void headingChosen(Flight flight, double headingX, double headingY, FlightPoint rejoinPoint, boolean isDatalinkClearance);
}
