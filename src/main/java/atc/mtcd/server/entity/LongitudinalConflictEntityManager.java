package atc.mtcd.server.entity;

import atc.fm.entity.Flight;
import atc.fm.entity.crossing.UnitCrossingList;
import atc.mtcd.entity.Conflict;
import atc.mtcd.server.kernel.conflictid.ConflictIdManager;

import gsdk.tools.cp.ConflictRange;

/**
 * Builds a new conflict on every call, with no matching and no pooling. Ids come from its own
 * counter, not from the conflict Id manager.
 */
public class LongitudinalConflictEntityManager extends FlightConflictEntityManager
{
    /**
     * The next Id to hand out, always in 0 to 998.
     */
    public int nextConflictId = 0;

    /**
     * Constructs a new conflict entity manager.
     *
     * @param conflictIdManager  the conflict Id manager
     */
    public LongitudinalConflictEntityManager(ConflictIdManager conflictIdManager)
    {
        super(conflictIdManager);
    }

    /**
     * Returns a new conflict entity representing the supplied conflict range information.
     *
     * @param flight1        the first flight involved in the conflict.
     * @param tag1           the first flight's plan tag.
     * @param flight2        the second flight involved in the conflict.
     * @param tag2           the second flight's plan tag.
     * @param conflictRange  the latest conflict range information for the conflict.
     *
     * @return Returns a conflict entity representing the supplied conflict data.
     */
    public Conflict getConflict(Flight flight1, String tag1, Flight flight2, String tag2, ConflictRange conflictRange)
    {
        // Create a new Conflict entity
        //
        Conflict c = (Conflict)createEntity(getUniqueName());

        // Get the next conflict Id - and increment counter ready for the next one
        //
        int id = nextConflictId;
        // Wraps at 999: after Id 998 the next is 0, so Ids repeat once 999 conflicts have been
        // made.
        nextConflictId = ( nextConflictId+1 ) % 999;

        // Update the conflict
        //
        c.markForDeletion(false);
        c.setEndTime(conflictRange.endTime);
        c.setStartTime(conflictRange.startTime);
        // The flights are stored in the order given. Unlike the flight conflict manager, this sets
        // no closest approach or heights.
        c.setConflictId( id, flight1, tag1, flight2, tag2);
        c.setFlightPositions( conflictRange.startPos1, conflictRange.closestPos1, conflictRange.endPos1, conflictRange.startPos2, conflictRange.closestPos2, conflictRange.endPos2 );

        // Clear pre-loaded interested units.
        //
        clearInterestedUnits(c);

        // Add all of the edges that both Flight Plans will intersect each other by iterating through
        // both Flight Plans.
        //
        if (flight1.hasSystemFlightPlan(tag1))
        {
            // Set interested units for flight1.
            //
            UnitCrossingList ucl1 = flight1.getSystemFlightPlan(tag1).getUnitCrossingList();
            // false for flight1's crossings and true for flight2's, after the clear above.
            interestedUnitSetter.setInterestedUnits(c, ucl1, false);
        }
        if (flight2.hasSystemFlightPlan(tag2))
        {
            // Set interested units for flight2.
            //
            UnitCrossingList ucl2 = flight2.getSystemFlightPlan(tag2).getUnitCrossingList();
            interestedUnitSetter.setInterestedUnits(c, ucl2, true);
        }

        // Return the conflict entity.
        //
        return c;
    }

    /**
     * Destroys all the longitudinal conflicts held by this manager; the flight is not used.
     */
    @Override
    public void destroyAll(Flight flight)
    {
        // Destroy all Conflicts of this manager
        //
        for( int i=0; i<getEntityCount(); i++)
            ((Conflict)getEntity(i)).destroy();
    }
}
