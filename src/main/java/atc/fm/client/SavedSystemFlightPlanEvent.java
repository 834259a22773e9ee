package atc.fm.client;

import atc.fm.entity.Flight;
import atc.fm.entity.crossing.SectorCrossingList;
import atc.fm.entity.crossing.UnitCrossingList;

import gsdk.trajectory.ConstraintList;
import gsdk.trajectory.Trajectory;

/**
 * Event for a system flight plan that has been saved.
 */
public class SavedSystemFlightPlanEvent extends SystemFlightPlanEvent
{
    /**
     * The user tag of the trajectory that was saved.
     */
    public final String userTag;
    
    /**
     * Creates a new event for when the trajectory is saved.
     * 
     * @param userTag The name under which the plan was saved.
     */
    public SavedSystemFlightPlanEvent(Flight flight, String tag,
            Trajectory trajectory, ConstraintList constraints,
            SectorCrossingList scl, UnitCrossingList ucl, String userTag)
    {
        // The tag is the trajectory tag the event is filed under; userTag is the separate name
        // chosen for the saved copy.
        super(flight, tag, trajectory, constraints, scl, ucl);
        // Public and final, so it is set once.
        this.userTag = userTag;
    }
}
