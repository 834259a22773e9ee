package atc.mtcd.server.kernel.probe;

import atc.fm.entity.Flight;
import atc.mtcd.entity.Conflict;
import atc.mtcd.entity.ConflictList;
import atc.mtcd.server.entity.LongitudinalConflictEntityManager;

import gsdk.application.ApplicationContext;
import gsdk.entity.EntityManager;
import gsdk.tools.cp.ConflictCalculator;
import gsdk.tools.cp.ConflictRange;
import gsdk.trajectory.Trajectory;

/**
 * Conflict probe that finds the longitudinal conflicts between
 * <i>Flight Entities</i>.
 */
public class LongitudinalConflictProbe
{
	//! The member reference of the manager used to store the Conflicts
	private final LongitudinalConflictEntityManager conflictManager;

	//! The member reference of the manager used to return the Flights
	private final EntityManager flightManager;

	//! The member reference of the service used to calculate the conflicts
	private final ConflictCalculator conflictCalculator;

	//! The reference tag of the other flights' trajectories
	private final String referenceTag;

	/**
	 * Constructs the probe for the given reference tag, conflict manager and
	 * conflict calculator.
	 */
	public LongitudinalConflictProbe(
		ApplicationContext         context,
		String                     referenceTag,
		LongitudinalConflictEntityManager manager,
		ConflictCalculator         conflictCalculator )
	{
		this.referenceTag = referenceTag;
		flightManager = context.database.getEntityManager( "FLIGHT" );
		this.conflictManager = manager;
		this.conflictCalculator = conflictCalculator;
	}

	/**
	 * Calculates and returns the longitudinal conflicts between the given
	 * trajectory and those of all other flights.
	 */
	public ConflictList getLongitudinalConflictList(
		Flight     flight,
		Trajectory traj,
		String     tag,
		double     minSeparation )
	{
		// Remove any conflict entities previously created for this air traffic
		conflictManager.destroyAll( flight );

		Flight          otherFlight;
		Conflict        conflict;
		Trajectory      otherTraj;
		ConflictRange   conflictRange;
		// A new list on every call. It holds only this call's conflicts, since the earlier ones
		// for the flight were destroyed above.
		ConflictList    cList = new ConflictList();

		// Iterate over the other Flight entities and check for conflicts
		for ( int i = 0; i < flightManager.getEntityCount(); i++ )
		{
			otherFlight = (Flight)flightManager.getEntity( i );

			// Don't compare the flight object to itself
			if ( otherFlight != flight )
			{
				// Other flights use referenceTag, while the given flight uses the trajectory and
				// tag supplied by the caller.
				otherTraj =
					otherFlight.getSystemFlightPlan( referenceTag ).
						getTrajectory();

				// At most one range per pair; null when there is none.
				conflictRange =
					conflictCalculator.findLongitudinalConflict(
						traj, otherTraj, minSeparation );
				if ( conflictRange != null )
				{
					conflict = conflictManager.getConflict(
						flight, tag, otherFlight, referenceTag, conflictRange );

					// Both flights receive the same risk value.
					conflict.setRisk( flight, 3 );
					conflict.setRisk( otherFlight, 3 );

					cList.add( conflict );
				}
			}
		}

		// An empty list, not null, when no other flight conflicts.
		return cList;
	}
}
