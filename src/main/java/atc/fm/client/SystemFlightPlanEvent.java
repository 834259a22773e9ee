package atc.fm.client;

import atc.fm.entity.Flight;
import atc.fm.entity.crossing.SectorCrossingList;
import atc.fm.entity.crossing.UnitCrossingList;

import gsdk.trajectory.ConstraintList;
import gsdk.trajectory.Trajectory;

/**
 * Carries every part of a system flight plan for one flight and trajectory tag in a single event.
 */
public class SystemFlightPlanEvent extends TaggedTrajectoryEvent
{
    /**
     * Set only in the constructor; no setters exist.
     */
    private Trajectory trajectory;
	private ConstraintList constraints;
	private SectorCrossingList sectorCrossings;
	private UnitCrossingList unitCrossings;

	/**
     * Constructs a system flight plan event from the given flight,
     * trajectory tag and plan parts.
     *
     *@param flight The flight related to the system flight plan.
     *@param tag The trajectory tag of the system flight plan.
     *@param trajectory The trajectory of the system flight plan.
     *@param constraints The constraint list of the system flight plan.
     *@param sectorCrossings The sector crossing list of the system flight plan.
     *@param unitCrossings The unit crossing list of the system flight plan.
     */
	public SystemFlightPlanEvent(Flight flight,
                                       String tag,
                                       Trajectory trajectory,
                                       ConstraintList constraints,
                                       SectorCrossingList sectorCrossings,
                                       UnitCrossingList unitCrossings)
    {
		super(flight, tag);
		// Each part is stored as given, not copied, and any part may be null.
		this.trajectory = trajectory;
		this.constraints = constraints;
		this.sectorCrossings = sectorCrossings;
		this.unitCrossings = unitCrossings;
    }


    /**
     *    Returns the trajectory.
     *
     *@return The trajectory, or null if it was not set.
     */
    public Trajectory getTrajectory()
    {
        // Returns the stored reference, so a listener that changes the returned object also
        // changes what other listeners of the same event see.
        return this.trajectory;
    }


    /**
     * Returns the constraint list.
     *
     *@return The constraint list, or null if it was not set.
     */
	public ConstraintList getConstraintList()
    {
		return constraints;
    }


    /**
     * Returns the sector crossing list.
     *
     *@return The sector crossing list, or null if it was not set.
     */
	public SectorCrossingList getSectorCrossingList()
    {
		return sectorCrossings;
    }

    /**
     * Returns the unit crossing list.
     *
     *@return The unit crossing list, or null if it was not set.
     */
	public UnitCrossingList getUnitCrossingList()
    {
		return unitCrossings;
    }
}
