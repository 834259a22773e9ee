/*
 * Callbacks for a direct-to or heading choice made on a flight, each carrying the chosen flight
 * point.
 */
package mivitor.graphics.symbol;

import atc.common.utilities.FlightPoint;
import atc.fm.entity.Flight;

public interface AircraftSymbolListener {

	public void directToChosen(Flight f, FlightPoint fp);
	public void headingChosen(Flight f, double vectorDirection, double vectorDistance, FlightPoint fp);
	
}
