/*
 * Declares the conflict update operations a Flight needs: applying change list descriptions,
 * refreshing risk, checking that the conflicts' flights are present, per-flight replacement and
 * removal, and regular expiry.
 */
package atc.mtcd.entity.updaters;

import atc.fm.entity.Flight;
import atc.fm.entity.RecentlyDestroyedFlights;
import atc.mtcd.client.entity.flight.FlightConflict;
import atc.mtcd.entity.ConflictChangeList;
import atc.mtcd.entity.ConflictChangeListDescription;
import atc.mtcd.entity.ConflictList;

import gsdk.entity.EntityDescriptionList;

/**
 * Provides only the functionality required by a Flight object for updating its
 * constituent Conflict objects.
 * 
 */
public interface FlightConflictUpdater extends ConflictUpdater
{
	ConflictChangeList updateConflicts (ConflictChangeListDescription desc);
	void updateRisk();
	boolean conflictFlightsValid (ConflictChangeListDescription desc, 
			RecentlyDestroyedFlights destroyedFlights);
	/**
	 * Takes a flight, a tag and a list of descriptions, and returns a change list for that
	 * flight's conflicts.
	 */
	ConflictChangeList updateConflictsForFlight 
		(Flight flight, String tag, EntityDescriptionList edl);
	ConflictList updateConflicts();
	ConflictList removeConflictsForFlight (Flight flight, String tag);
	ConflictList notifyFlightDeleted (FlightConflict flightConflict);
}
