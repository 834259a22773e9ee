package atc.fm.server;

import atc.fm.entity.Flight;
import atc.fm.entity.crossing.SectorCrossingList;
import atc.fm.entity.crossing.UnitCrossingList;

import gsdk.entity.EntityManager;
import gsdk.trajectory.Trajectory;

/** Interface of the component able to create sector crossings.
  *
  * The amount of data about a trajectory will depend on the type of simulation
  * supported. For the current ATC simulator this data will be essentially
  * a list of sector crossing that will include basic predictions (for the
  * controller) and data for the track advance (for the simulator).
  *
  * The default implementation of this component is the {@link TrajectoryProcessorImpl}.
  *
  * <hr>
  *
  * This interface is a plugin since it can be implemented with specific
  * details for a specific simulation without implications for other
  * user-classes.
  */
public interface TrajectoryProcessor  {

	/** Creates a list of crossings at a sector given a detailed trajectory. */
	 SectorCrossingList createSectorCrossingList
		(Flight userFlight,Trajectory trajectory,EntityManager atcEntityManager);

	/** Creates a list of crossings at a unit given another list of sector crossings
	  *
	  * <i>(it is expected to create less entries in the list than in the
	  *  sector crossing list)</i>
	  */
	 UnitCrossingList createUnitCrossingList
		(Flight userFlight,Trajectory trajectory,
		 SectorCrossingList sectorCrossingList,EntityManager atcEntityManager);


} // TrajectoryProcessor
