package atc.mtcd.server.kernel.probe;

import atc.fm.entity.Flight;
import atc.mtcd.client.entity.flight.FlightConflict;
import atc.mtcd.entity.AirspaceConflict;
import atc.mtcd.entity.AirspaceConflictChangeList;
import atc.mtcd.entity.AirspaceConflictList;
import atc.mtcd.server.entity.AirspaceConflictEntityManager;

import torretec.airspace.entity.MilitarySector;

import gsdk.application.ApplicationContext;
import gsdk.entity.EntityManager;
import gsdk.tools.cp.ConflictRange;

import java.util.List;

/**
 * Specialist probe of conflicts between predicted air traffic trajectories
 * and airspace entities.
 */
public class AirspaceConflictProbe
{
	private final String referenceTag;

	private final AirspaceConflictEntityManager  airspaceConflictManager;
	private final EntityManager                  militarySectorManager;

	// The predefined duration of the lookahead search for conflicts
	private final double lookaheadTime;

	/**
	 * Constructor.  Specifies reference tag of the trajectories to search and
	 * the entity managers to use.
	 */
	public AirspaceConflictProbe(
		ApplicationContext context, String tag,
		AirspaceConflictEntityManager mgr, double lookaheadTime )
	{
		referenceTag = tag;
		airspaceConflictManager = mgr;
		// The military sectors probed are the entities of the "RESTRICTED_AREA" manager. Every
		// entity there is cast to MilitarySector.
		militarySectorManager   =
			context.database.getEntityManager( "RESTRICTED_AREA" );
		this.lookaheadTime = lookaheadTime;
	}

	/**
	 * Re-calculates and returns all airspace conflicts for the specified
	 * reference flight.
	 */
	public AirspaceConflictChangeList recalculateAirspaceConflictsFor(
		Flight flight )
	{
		FlightConflict flightConflict =
			(FlightConflict)flight.getPlugin( "FlightConflict" );
		AirspaceConflictList conflictList =
			flightConflict.getAirspaceConflicts( referenceTag );
		AirspaceConflictChangeList changeList =
			new AirspaceConflictChangeList();

		// Every existing conflict for this tag is flagged dead before the search. Any conflict
		// still flagged afterwards is removed by removeDeadAirspaceConflicts.
		markAirspaceConflictsAsDead( flight, referenceTag );

		// One calculator serves all sectors, so its crossing list is computed once per
		// recalculation.
		AirspaceConflictCalculator calculator =
			new AirspaceConflictCalculator(
				flight, referenceTag, militarySectorManager );

		// Search for conflicts between this air traffic and military airspace
		for ( int i = 0; i < militarySectorManager.getEntityCount(); i++ )
		{
			MilitarySector sector =
				(MilitarySector)militarySectorManager.getEntity(i);

			List conflictRanges = calculator.findConflicts( sector );
			if ( conflictRanges != null )
			{
				for ( int j = 0; j < conflictRanges.size(); j++ )
				{
					ConflictRange conflictRange =
						(ConflictRange)conflictRanges.get(j);
					// The previous conflicts are passed in here, so the list must not be cleared
					// until the search loop is done.
					AirspaceConflict conflict =
						airspaceConflictManager.getConflict(
							flight, referenceTag, sector,
							conflictRange, conflictList );
					// The flight holds every conflict found, also one beyond the lookahead, so the
					// next recalculation matches it again or flags it dead.
					flightConflict.addAirspaceConflict( conflict );

					// Only add to the change list if the conflict is within
					// the lookahead time
					if ( conflict.getStartTime() <= flight.getTime() + lookaheadTime )
						changeList.addLiveConflict( conflict );
				}
			}
		}

		// This must come after the search loop, which hands this list to getConflict.
		conflictList.clear();

		// Now add the live conflicts to the air traffic
		for ( int i = 0; i < changeList.getLiveConflicts().size(); i++ )
		{
			AirspaceConflict conflict =
				changeList.getLiveConflicts().get(i);
			flightConflict.addAirspaceConflict( conflict );
		}

		// Remove the conflicts flagged as dead and update the change list
		removeDeadAirspaceConflicts( flight, referenceTag, changeList );

		return changeList;
	}

	/**
	 * Returns airspace conflicts that start within the lookahead time window
	 * (tNow + lookaheadTime), but not including the time window that starts at
	 * tPrev.  However both windows should be included on the first call.
	 * Also, destroys any conflicts that end before tNow.
	 *
	 * @param tPrev
	 *        that previous time, should be <= tNow, the first call
	 *        should set it equal to 'now'.
	 * @param tNow
	 *        the current time.
	 */
	public AirspaceConflictChangeList updateForLookahead( double tPrev, double tNow )
	{
		AirspaceConflictChangeList airspaceConflictChangeList = null;
		AirspaceConflict           airspaceConflict = null;

		// With lookahead 600, tPrev 1000 and tNow 1010, this returns conflicts whose start is in
		// (1600, 1610].
		double prevThreshold = tPrev + lookaheadTime;
		double currentThreshold = tNow  + lookaheadTime;

		// Iterate over each airspace conflict and add to the change list if
		// it starts after tPrev (note counting is backwards)
		for ( int i = airspaceConflictManager.getEntityCount()-1; i >= 0; i-- )
		{
			airspaceConflict = (AirspaceConflict)airspaceConflictManager.getEntity(i);

			double tStart = airspaceConflict.getStartTime();
			double tEnd   = airspaceConflict.getEndTime();

			// If this conflict ends before 'now' then delete it
			if ( tEnd < tNow )
			{
				airspaceConflictManager.destroy(airspaceConflict);
			}
			else if ( tStart > prevThreshold && tStart <= currentThreshold )
			{
				if ( airspaceConflictChangeList == null )
					airspaceConflictChangeList = new AirspaceConflictChangeList();

				airspaceConflictChangeList.addLiveConflict(airspaceConflict);
			}
		}

		// Null, not an empty list, when no conflict entered the new part of the window.
		return airspaceConflictChangeList;
	}


	/**
	 * Marks all airspace conflicts of an air traffic for deletion in
	 * anticipation of recalculating them.
	 */
	private void markAirspaceConflictsAsDead(
		Flight flight, String tag )
	{
		FlightConflict flightMtcd =
			(FlightConflict)flight.getPlugin( "FlightConflict" );
		AirspaceConflictList conflictList =
			flightMtcd.getAirspaceConflicts( tag );

		for ( int i = 0; i < conflictList.size(); i++ )
			conflictList.get(i).markForDeletion( true );
	}


	/**
	 * Remove all airspace conflicts for an air traffic that are flagged as dead
	 */
	private void removeDeadAirspaceConflicts(
		Flight flight,
		String tag,
		AirspaceConflictChangeList changeList )
	{
		FlightConflict flightMtcd =
			(FlightConflict)flight.getPlugin( "FlightConflict" );
		AirspaceConflictList conflictList =
			flightMtcd.getAirspaceConflicts( tag );

		// Counting down keeps the unvisited indices valid if destroy removes the conflict from
		// this list.
		for ( int i = conflictList.size()-1; i >= 0; i-- )
		{
			AirspaceConflict conflict = conflictList.get(i);
			if ( conflict.isMarkedForDeletion() )
			{
				// A dead conflict is reported only if it starts within the lookahead, the same
				// test used when reporting it live.
				if ( conflict.getStartTime() <= flight.getTime() + lookaheadTime )
					changeList.addDeadConflict( conflict );

				conflict.destroy();
			}
		}
	}
}
