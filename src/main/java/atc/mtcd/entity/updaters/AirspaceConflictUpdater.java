/*
 * Declares the airspace conflict operations beyond ConflictUpdater: applying a change list built
 * from descriptions, checking that their flights are present, regular expiry and refresh, and
 * removing the conflicts of one flight, either all but one tag or all on deletion.
 */
package atc.mtcd.entity.updaters;

import atc.fm.entity.Flight;
import atc.fm.entity.RecentlyDestroyedFlights;
import atc.mtcd.client.entity.flight.FlightConflict;
import atc.mtcd.entity.AirspaceConflictChangeList;
import atc.mtcd.entity.AirspaceConflictChangeListDescription;
import atc.mtcd.entity.AirspaceConflictList;

public interface AirspaceConflictUpdater extends ConflictUpdater
{
	AirspaceConflictChangeList updateFromAirspaceDescriptions
		(AirspaceConflictChangeListDescription accld);
	
	boolean conflictFlightsValid (AirspaceConflictChangeListDescription desc,
			RecentlyDestroyedFlights destroyedFlights);
	
	AirspaceConflictList updateConflicts();
	
	AirspaceConflictList removeConflictsForFlight (Flight flight, String exceptTag);
	
	AirspaceConflictList notifyFlightDeleted (FlightConflict flightConflict);
}
