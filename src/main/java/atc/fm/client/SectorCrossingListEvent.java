package atc.fm.client;

import atc.fm.entity.Flight;
import atc.fm.entity.crossing.SectorCrossingList;

//============================================================================
// SectorCrossingListEvent Class
//============================================================================

public class SectorCrossingListEvent extends TaggedTrajectoryEvent
{
	/**
	 * Set only in the constructor, never reassigned.
	 */
	private SectorCrossingList sectorCrossingList;

    /**
     * Constructs a SectorCrossingListEvent, which represents a
     * sector crossing list that has been added or updated.
     *
     *@param flight The flight that was updated.
     *@param tag The tag of the trajectory to which the event applies.
     *@param sectorCrossingList The sector crossing list that was updated.
     */
	public SectorCrossingListEvent(Flight flight,
                                   String tag,
                                   SectorCrossingList sectorCrossingList)
    {
		// The tag names the trajectory whose crossing list changed, so listeners can match their
		// subscription tag.
		super(flight, tag);
		// Stored as given, not copied; null is accepted.
		this.sectorCrossingList = sectorCrossingList;
    }

    /**
     * Returns the updated sector crossing list.
     *
     *@return The updated sector crossing list.
     */
	public SectorCrossingList getSectorCrossingList()
    {
		return sectorCrossingList;
    }
}
