/*
 * Display manager plugin that also processes flight leg request events.
 */
package mivitor.screenmanager.displays;

import mivitor.graphics.pvd.FlightLegRequestEvent;

public interface FlightLegManager extends DisplayManagerPlugin {

  public void processFlightLegRequest(FlightLegRequestEvent FRE);
}
