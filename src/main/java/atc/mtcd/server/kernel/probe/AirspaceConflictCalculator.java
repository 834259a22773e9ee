package atc.mtcd.server.kernel.probe;

import atc.fm.entity.Flight;
import atc.fm.entity.crossing.CrossingPoint;
import atc.fm.entity.crossing.SectorCrossing;
import atc.fm.entity.crossing.SectorCrossingList;
import atc.fm.server.TrajectoryProcessor;
import atc.fm.server.TrajectoryProcessorImpl;

import torretec.airspace.entity.Sector;

import gsdk.entity.EntityManager;
import gsdk.tools.cp.ConflictRange;
import gsdk.trajectory.Trajectory;
import gsdk.utilities.Reporter;

import java.util.ArrayList;
import java.util.List;

/**
 * Specialist calculator of conflicts between a specified air traffic entity and
 * a polygonal airspace entity.
 */
public class AirspaceConflictCalculator
{
	private SectorCrossingList crossingList;
	private Trajectory trajectory;
	private TrajectoryProcessor processor;
	private EntityManager sectors;
	private Flight flight;

	/**
	 * Constructs an AirspaceConflictCalculator for the specified trajectory of
	 * the given system flight plan of the specified flight, and sector entities
	 * managed by the given sectors manager.
	 */
	public AirspaceConflictCalculator(
		Flight flight, String tag, EntityManager sectors )
	{
		this.flight  = flight;
		this.sectors = sectors;
		trajectory = flight.getSystemFlightPlan(tag).getTrajectory();

		setTrajectoryProcessor(new TrajectoryProcessorImpl());
	}

	/**
	 * Set the object used to calculate the crossing points of air traffic on
	 * the sectors that it is potentially flying through.  If a processor is not
	 * explicitly set, a default TrajectoryProcessorImpl object is constructed
	 * and used.
	 */
	public void setTrajectoryProcessor( TrajectoryProcessor p ) { processor = p; }

	/**
	 * Recalculates the list of sector crossing points by calling the
	 * processor's createSectorCrossingList() method.
	 */
	public void updateCrossingList()
	{
		crossingList =
			processor.createSectorCrossingList( flight, trajectory, sectors );
	}

	/**
	 * Finds all of the airspace conflicts between the air traffic of interest,
	 * as specified at construction, and the specified sector.
	 *
	 * @param sector the sector for which to search for airspace conflicts.
	 *
	 * @return a list of ConflictRange objects for this sector if a conflict
	 *         exists, otherwise return null.
	 */
	public List findConflicts( Sector sector )
	{
		// The crossing list is built on the first call and reused for every later sector; call
		// updateCrossingList() to rebuild it after the trajectory changes.
		if ( crossingList == null ) { initialiseCrossingList(); }

		// Look through the crossing list for entry and exit points
		// for this sector
		List conflictList = null;
		// Only adjacent pairs are tested: an entry at i-1 pairs with the crossing at i. A list
		// with fewer than two points gives no conflicts.
		for (int i = 1; i < crossingList.getSize(); i++)
		{
			// Check for entry into the sector
			if ( isSectorEntryPoint(sector, crossingList.getCrossingPoint(i-1)))
			{
				// Check for exit from the sector - for airspace conflicts this
				// should always exist
				if ( isSectorExitPoint(sector, crossingList.getCrossingPoint(i)))
				{
					ConflictRange conflict = createConflict(
						crossingList.getCrossingPoint(i-1),
						crossingList.getCrossingPoint(i) );

					if ( conflictList == null )
						conflictList = new ArrayList();
					conflictList.add( conflict );
				}
				else
					Reporter.Error( "Exit point expected for sector " +
						sector.getName() );
			}
		}

		// Null, not an empty list, when no entry was followed by an exit from this sector.
		return conflictList;
	}

	private void initialiseCrossingList()
	{
		if ( processor != null ) { updateCrossingList(); }
		else
		{
			Reporter.Error(""
				+"Crossing list could not be calculated due to missing trajectory processor");
		}
	}

	private boolean isSectorEntryPoint(
		Sector sector, CrossingPoint crossingPoint )
	{
		// The processor must supply SectorCrossing points; any other CrossingPoint type throws
		// ClassCastException here.
		SectorCrossing sectorCrossing = (SectorCrossing)crossingPoint;
		if (	sectorCrossing.getToSector() != null &&
				sectorCrossing.getToSector().equals(sector) )
			return true;

		return false;
	}

	/**
	 * Returns whether the given point is the definitive exit point on the given
	 * sector.
	 */
	private boolean isSectorExitPoint(
		Sector sector, CrossingPoint crossingPoint )
	{
		SectorCrossing sectorCrossing = (SectorCrossing)crossingPoint;
		if (	sectorCrossing.getFromSector() != null &&
				sectorCrossing.getFromSector().equals(sector) )
			return true;

		return false;
	}

	private ConflictRange createConflict(
		CrossingPoint entryPoint, CrossingPoint exitPoint )
	{
		ConflictRange conflict = new ConflictRange();
		conflict.startTime = entryPoint.getCrossPoint().t;
		conflict.endTime   = exitPoint.getCrossPoint().t;
		conflict.startPos1 = entryPoint.getCrossPoint();
		conflict.endPos1   = exitPoint.getCrossPoint();

		// Approximate the time and position at which the closest approach
		// occurs.
		conflict.closestTime = ( conflict.startTime + conflict.endTime ) / 2.0;
		conflict.closestPos1 = trajectory.getPosition( conflict.closestTime );

		// Zero range, because the flight is inside the sector from entry to exit.
		conflict.range = 0.0;

		return conflict;
	}
}
