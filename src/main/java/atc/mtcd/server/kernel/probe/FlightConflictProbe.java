package atc.mtcd.server.kernel.probe;

import atc.fm.entity.Flight;
import atc.fm.entity.SystemFlightPlan;
import atc.mtcd.client.entity.flight.FlightConflict;
import atc.mtcd.entity.Conflict;
import atc.mtcd.entity.ConflictChangeList;
import atc.mtcd.entity.ConflictList;
import atc.mtcd.server.entity.FlightConflictEntityManager;

import gsdk.application.ApplicationContext;
import gsdk.entity.EntityManager;
import gsdk.tools.cp.ConflictCalculator;
import gsdk.tools.cp.ConflictRange;
import gsdk.tools.cp.SeparationStandard;
import gsdk.trajectory.Trajectory;
import gsdk.utilities.Reporter;

import java.util.List;

/**
 * Conflict probe that finds the conflicts between <i>Flight Entities</i>.
 */

public class FlightConflictProbe
{
	//! The member reference of the manager used to store the Conflicts
	private final FlightConflictEntityManager conflictManager;

	//! The member reference of the manager used to return the Flights
	private final EntityManager flightManager;

	//! The member reference of the service used to calculate the conflicts
	private ConflictCalculator conflictCalculator;

	//! The member flag to indicate whether or not to stop the conflict search at the lookahead time
	private final boolean stopConflictSearchAtLookaheadTime;

	//! The reference tag of the trajectories to probe
	private String referenceTag;

	//! The member variable to hold the lookahead variable.
	private double lookaheadTime;

	/* Reference variables to save creating a new list on every call */

	//! A generic member variable used to reference a list of live conflicts
	private ConflictList liveConflicts = new ConflictList();

	//! A generic member variable used to reference a list of dead conflicts
	private ConflictList deadConflicts = new ConflictList();

	//! A generic member variable used to hold a reference to the previous conflicts
	private ConflictList previousConflicts ;

	//! A generic member variable used to hold a reference to the current conflicts
	private ConflictList currentConflicts  = new ConflictList();

	/**
	 * Constructs the probe for the given reference tag, conflict manager,
	 * conflict calculator and lookahead settings.
	 */
	public FlightConflictProbe(
		ApplicationContext     context,
		String                 referenceTag,
		FlightConflictEntityManager  conflictManager,
		ConflictCalculator     conflictCalculator,
		double                 lookaheadTime,
		boolean                stopConflictSearchAtLookaheadTime )
	{
		this.referenceTag = referenceTag;
		this.conflictManager = conflictManager;
		this.conflictCalculator = conflictCalculator;
		this.lookaheadTime = lookaheadTime;
		this.stopConflictSearchAtLookaheadTime = stopConflictSearchAtLookaheadTime;
		flightManager = context.database.getEntityManager( "FLIGHT" );
	}


	/**
	 * Re-calculates and returns all conflicts for the specified reference
	 * flight.
	 */
	public ConflictChangeList recalculateConflictsFor( Flight flight )
	{
		SystemFlightPlan sfpl = flight.getSystemFlightPlan( referenceTag );
		Trajectory       traj = sfpl != null ? sfpl.getTrajectory() : null;
		return recalculateConflictsFor(
			flight, traj, referenceTag, null, null );
	}

	/**
	 * Re-calculates and returns all conflicts for the specified reference
	 * flight against all other flights in the database.
	 */
	public ConflictChangeList recalculateConflictsFor(
		Flight             flight,
		Trajectory         traj,
		String             tag,
		Double             lookaheadTime,
		SeparationStandard userSeparationStandard )
	{
		// The user standard replaces the calculator's own for this call only. It is restored after
		// the search, before finalising.
		SeparationStandard cachedSeparationStd = null;
		if ( userSeparationStandard != null )	// use a user-defined standard
		{
			cachedSeparationStd = conflictCalculator.getSeparationStandard();
			conflictCalculator.setSeparationStandard( userSeparationStandard );
		}

		// A non-null lookahead overrides the probe's own. It also forces truncation, whatever
		// stopConflictSearchAtLookaheadTime is.
		boolean useLocalLookahead = lookaheadTime != null;
		double appliedLookaheadTime =
			useLocalLookahead
				? lookaheadTime.doubleValue() : this.lookaheadTime;

		Flight          otherFlight;
		Conflict        conflict;
		List            conflictRanges    = null;
		Trajectory      otherTraj;
		String          otherTag;

		// These member lists are reused across calls, so they are emptied here to keep the
		// previous call's results out.
		liveConflicts.clear();
		deadConflicts.clear();
		currentConflicts.clear();

		// Get the list of existing conflicts for this air traffic
		FlightConflict flightConflict =
			(FlightConflict)flight.getPlugin( "FlightConflict" );
		// Kept in a field so setProbeConflictRanges can pass it to getConflict and
		// finaliseProbeResult can find the flagged ones.
		previousConflicts =
			flightConflict.getConflictList( conflictManager.getName(), null, null );

		// Conflicts for the specified flight can be recalculated, and so flag
		// them as potentially dead
		for ( int i = 0; i < previousConflicts.size(); i++ )
		{
			conflict = previousConflicts.get(i);
			// Only conflicts involving this flight under this tag are flagged. Others in the list
			// are never reported dead or destroyed by this call.
			if ( conflict.involves( flight, tag ) )
				conflict.markForDeletion( true );
		}

		// With no trajectory there is no search, so every flagged conflict ends up dead.
		if ( traj != null )
		{
			// Flight time 1000 with lookahead 600 truncates at 1600. A lookahead of -1, or no
			// local lookahead with the stop flag off, searches the whole trajectory.
			double searchTruncateTime =
				  ( useLocalLookahead || stopConflictSearchAtLookaheadTime )
				&& ( appliedLookaheadTime != -1 )
				? flight.getTime() + appliedLookaheadTime : -1;

			// Iterate over the other Flight entities and check for conflicts
			for ( int i = 0; i < flightManager.getEntityCount(); i++ )
			{
				otherFlight = (Flight)flightManager.getEntity(i);

				// Don't compare the flight to itself
				otherTag = referenceTag;
				// Identity comparison. Flights without a plan under the tag are skipped.
				if (	otherFlight != flight &&
						otherFlight.hasSystemFlightPlan(otherTag) )
				{
					otherTraj = otherFlight.getSystemFlightPlan(otherTag).
						getTrajectory();
					conflictRanges = conflictCalculator.findConflicts(
						traj, otherTraj, 0, true, searchTruncateTime );
					setProbeConflictRanges(
						flight, tag, otherFlight, otherTag, conflictRanges );
				}
			}
		}

		if ( cachedSeparationStd != null )	// reinstate the cached std
			conflictCalculator.setSeparationStandard( cachedSeparationStd );

		// After checking the air traffic update the internal conflict data,
		// updating all Flight entities linked to each Conflict found; this
		// also updates this probe's change list with live and dead conflicts.
		return finaliseProbeResult( flight, tag );
	}

	/**
	 * Returns conflicts that start within the lookahead time window (tNow +
	 * lookaheadTime), but not including the time window that starts at tPrev.
	 * However both windows should be included on the first call.
	 * Also, destroys any conflicts that end before tNow.
	 *
	 * @param tPrev
	 *        that previous time, should be <= tNow, the first call
	 *        should set it equal to 'now'.
	 * @param tNow
	 *        the current time.
	 */
	public ConflictChangeList updateForLookahead( double tPrev, double tNow )
	{
		ConflictChangeList conflictChangeList = null;
		Conflict           conflict = null;

		// Uses the probe's own lookahead, never a per-call override passed to
		// recalculateConflictsFor.
		double prevThreshold   = tPrev + lookaheadTime;
		double currentThreshold = tNow  + lookaheadTime;

		// Iterate over each conflict and add to the change list if it starts
		// within the new part of the lookahead window; note counting is backwards
		for ( int i = conflictManager.getEntityCount()-1; i >= 0; i-- )
		{
			conflict = (Conflict)conflictManager.getEntity(i);

			double tStart = conflict.getStartTime();
			double tEnd   = conflict.getEndTime();

			// If this conflict ends before 'now' then delete it
			if ( tEnd < tNow )
			{
				conflict.destroy();
			}
			else if ( tStart > prevThreshold && tStart <= currentThreshold )
			{
				if ( conflictChangeList == null )
					conflictChangeList = new ConflictChangeList();

				conflictChangeList.addLiveConflict( conflict );
			}
		}
		// Kind 2 marks a lookahead update, as opposed to the kind 1 set by finaliseProbeResult.
		if ( conflictChangeList != null )
			conflictChangeList.setChangeKind( 2 );

		return conflictChangeList;
	}

	private void setProbeConflictRanges(
		Flight       flight,
		String       tag,
		Flight       otherFlight,
		String       otherTag,
		List         conflictRanges )
	{
		Reporter.Debug( ""
			+ "FlightConflictList: "
			+ (conflictRanges != null ? conflictRanges.size() : 0)
			+ " conflict range(s) found for " +  flight.getCallsign()
			+ " tag = " + tag + " of type " + conflictManager.getName() );

		// Null means no ranges for this pair, so nothing is added.
		if ( conflictRanges == null )
			return;

		Conflict conflict = null;
		for ( int i = 0; i < conflictRanges.size(); i++ )
		{
			ConflictRange cRange = (ConflictRange)conflictRanges.get(i);

			conflict = conflictManager.getConflict(
				flight, tag, otherFlight, otherTag, cRange, previousConflicts );
			if ( conflict == null )
				continue;
			conflict.setRisk( flight, 3 );
			conflict.setRisk( otherFlight, 3 );
			currentConflicts.add( conflict );
		}
	}

	/**
	 * Updates the internal conflict data, for all Flight entities linked to
	 * each Conflict found. Also, updates the change list with any live or dead
	 * conflicts found.
	 */
	private ConflictChangeList finaliseProbeResult( Flight flight, String tag )
	{
		Flight     otherFlight = null;
		FlightConflict flightConflict =
			(FlightConflict)flight.getPlugin( "FlightConflict" );
		FlightConflict otherFlightConflict = null;
		Conflict   conflict = null;

		// Add the current conflicts to the live list, and to
		// the conflict flags of the air traffic involved
		for ( int i = 0; i < currentConflicts.size(); i++ )
		{
			conflict = currentConflicts.get(i);

			// Only conflicts starting within the probe's own lookahead are reported live. Every
			// current conflict is still attached to both flights below.
			if ( conflict.getStartTime() <= flight.getTime() + lookaheadTime )
				liveConflicts.add( conflict );

			// Identity comparison. The flight is expected to be one of the conflict's two flights.
			otherFlight =
				flight == conflict.getFlight1() ?
					conflict.getFlight2() : conflict.getFlight1();
			otherFlightConflict =
				(FlightConflict)otherFlight.getPlugin( "FlightConflict" );

			// The conflict is attached to both flights, so each one sees the shared conflict.
			flightConflict.addConflict( conflict );
			otherFlightConflict.addConflict( conflict );
		}

		// Add previous conflicts flagged as dead to the change list
		for ( int i = 0; i < previousConflicts.size(); i++ )
		{
			conflict = previousConflicts.get(i);
			// A previous conflict still flagged after the search is reported dead and destroyed.
			if ( conflict.isMarkedForDeletion() )
			{
				deadConflicts.add( conflict );
				conflictManager.destroy( conflict );
			}
		}

		// Clear all lists ready for the next call to this probe
		previousConflicts.clear();
		currentConflicts.clear();

		ConflictChangeList ccl =
			new ConflictChangeList( liveConflicts, deadConflicts );
		// Kind 1 marks a full recalculation for the reference flight and tag.
		ccl.setChangeKind( 1 );
		ccl.setReferenceFlight( flight );
		ccl.setTrajectoryTag( tag );

		return ccl;
	}
}
