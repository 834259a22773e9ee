package atc.mtcd.server.entity;

import atc.fm.entity.Flight;
import atc.fm.entity.crossing.UnitCrossingList;
import atc.mtcd.client.entity.flight.FlightConflict;
import atc.mtcd.entity.Conflict;
import atc.mtcd.entity.ConflictList;
import atc.mtcd.server.kernel.conflictid.ConflictIdManager;

import gsdk.entity.Entity;
import gsdk.geometry.Range;
import gsdk.tools.cp.ConflictRange;
import gsdk.utilities.Reporter;

import java.util.ArrayList;

/**
 * Builds flight-to-flight conflicts. It reuses a matched existing conflict when there is one, and
 * otherwise takes an entity from the pool of destroyed ones. matchedId is one shared holder that
 * getConflictFor fills and getConflict reads straight after, so calls to getConflict must not
 * overlap.
 */
public class FlightConflictEntityManager extends ConflictEntityManager
{
    /** A pool of re-usable Conflict entities. */
    private ArrayList conflictPool = new ArrayList();

    /** Optional parameter to contain a specific matched ConflictId. */
    protected ConflictList.MatchedConflictId matchedId = new ConflictList.MatchedConflictId(USE_NEW_CONFLICT_ID);

    /**
     * Constructs a new conflict entity manager.
     *
     * @param conflictIdManager  the conflict Id manager
     */
    public FlightConflictEntityManager(ConflictIdManager conflictIdManager)
    {
        super(conflictIdManager);
    }

    /**
     * Returns a conflict entity representing the supplied conflict range information.
     * <p>
     * If an existing entity can be found to represent the supplied conflict range then
     * it will be used, otherwise a new entity will be created.
     *
     * @param flight1        the first flight involved in the conflict.
     * @param tag1           the first flight's plan tag.
     * @param flight2        the second flight involved in the conflict.
     * @param tag2           the second flight's plan tag.
     * @param conflictRange  the latest conflict range information for the conflict.
     * @param existingConflicts  the list of existing Conflicts this could be added to, if a 'matching' FlightConflict is found
     *
     * @return Returns a conflict entity representing the supplied conflict data.
     */
    public Conflict getConflict(Flight flight1, String tag1, Flight flight2, String tag2, ConflictRange conflictRange, ConflictList existingConflicts)
    {
        // Find a matching Conflict Entity among the existing Conflicts in the supplied list
        //
        Conflict c = existingConflicts.getConflictFor(flight1, tag1, flight2, tag2, conflictRange, matchedId);

        // Create a new Entity if one does not already exist.
        //
        if(c == null)
        {
            // Create a new Conflict entity.
            //
            try
            {
                // The oldest pooled entity is reused before a new one is built from the generator
                // class.
                c = (conflictPool.size() > 0) ? (Conflict) conflictPool.remove(0) : (Conflict) getGenerator().newInstance();
            }
            catch (Exception e)
            {
                Reporter.Error("FlightConflictEntityManager: getConflict() - couldn't create a new Conflict");
                return null;
            }

            // Assign Entity a unique name and add it to this manager.
            //
            c.setName(getUniqueName());
            // Every entity taken here, pooled or new, gets a fresh name and is added to this
            // manager again.
            addEntity(c);

            // Declare New Conflict Resolved (so deletion events will be triggered).
            //
            c.setResolved();
        }

        // Get the ConflictId
        //
        int id = getConflictId(matchedId.value);

        // Keep the flight order of an existing conflict whose flights are stored the other way round
        //
        if( c.getFlight1() != null && ( c.getFlight1() != flight1 && c.getFlight2() != flight2 ))
            c.setConflictId( id, flight2, tag2, flight1, tag1 );
        else
            c.setConflictId( id, flight1, tag1, flight2, tag2 );

        // Update the existing conflict data
        //
        updateConflict(c, conflictRange, flight1);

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
            // Units are rebuilt after the clear above, so a reused conflict keeps none from the
            // previous pass. Flight1's crossings go in with false and flight2's with true.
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
     * Updates the data in a conflict entity with that in the supplied conflict range
     * data.
     *
     * @param conflictRange   the latest conflict range information for the conflict.
     * @param conflict        the Conflict to have its data updated.
     * @param flight1         the first flight of the conflict (used to determine which heights match which conflict flight)
     */
    static public void updateConflict( Conflict conflict, ConflictRange conflictRange, Flight flight1 )
    {
        // Static so it can be used without a manager instance. Clears any deletion mark, so a
        // conflict matched again is kept alive.
        conflict.markForDeletion( false );
        conflict.setEndTime( conflictRange.endTime );
        conflict.setStartTime( conflictRange.startTime );

        // Range is in metres and stored in nautical miles: 9260 / 1852 gives 5.0.
        conflict.setClosestApproach(conflictRange.range / 1852.0);
        conflict.setTimeOfClosestApproach(conflictRange.closestTime);
        // The range's first-flight data belongs to whichever flight the conflict stores as
        // flight1. If the conflict holds the flights the other way round, heights and positions
        // are swapped so each stays with its own flight.
        if( conflict.getFlight1() == flight1 )
        {
            conflict.setHeights1(new Range(conflictRange.zMin1, conflictRange.zMax1));
            conflict.setHeights2(new Range(conflictRange.zMin2,conflictRange.zMax2));
            conflict.setFlightPositions( conflictRange.startPos1, conflictRange.closestPos1, conflictRange.endPos1, conflictRange.startPos2, conflictRange.closestPos2, conflictRange.endPos2 );
        }
        else
        {
            conflict.setHeights2(new Range(conflictRange.zMin1, conflictRange.zMax1));
            conflict.setHeights1(new Range(conflictRange.zMin2,conflictRange.zMax2));
            conflict.setFlightPositions( conflictRange.startPos2, conflictRange.closestPos2, conflictRange.endPos2, conflictRange.startPos1, conflictRange.closestPos1, conflictRange.endPos1 );
        }
    }

    /**
     * Destroys the given conflict.
     */
    @Override
    public void destroy(Entity e)
    {
        // Both flights must be set. The conflict is taken off each flight's plugin before its Id
        // is released and the entity is pooled for reuse by getConflict.
        Conflict c = (Conflict)e;
        // Remove the conflict from both flights' conflict plugins
        //
        FlightConflict fc1 = (FlightConflict)c.getFlight1().getPlugin("FlightConflict");
        FlightConflict fc2 = (FlightConflict)c.getFlight2().getPlugin("FlightConflict");
        fc1.removeConflict(c);
        fc2.removeConflict(c);

        // Release the previously allocated conflict Id back to the pool.
        //
        if (conflictIdManager != null)
        {
            // Without an Id manager, no Id is released.
            conflictIdManager.releaseId(c.getConflictId());
        }
        // Re-use this entity in future.
        //
        conflictPool.add(c);

        // Invoke the destroy method on our super class.
        //
        super.destroy(c);
    }

    /**
     * Destroys all the flight conflicts for a given flight
     */
    public void destroyAll(Flight flight)
    {
        // All conflicts are taken off this flight's plugin, then each one is destroyed. destroy
        // also takes each conflict off the other flight's plugin.
        FlightConflict fc = (FlightConflict)flight.getPlugin("FlightConflict");
        // Remove all Conflicts for this flight
        //
        ConflictList cl = fc.removeConflicts(null, null, null);

        // Destroy all Conflicts for this Flight
        //
        for( int i=0; i<cl.size(); i++ )
            cl.get(i).destroy();
    }

    //
    //    +++  CORE SIMULATION METHODS  +++
    //

    /**
     * Gets the identifier for the conflict, possibly a specific reused conflictId (as identified by the conflict List MatchedConflictId).
     *
     * @param reUsedId the re-used Id from the conflict List MatchedConflictId (note this will be USE_NEW_CONFLICT_ID if a new conflict Id should be allocated)
     *
     * @return the identifier to use for the conflict.
     */

    protected int getConflictId(int reUsedId)
    {
        // Re-use an existing conflict id unless a new one should be allocated
        //
        return ( reUsedId == USE_NEW_CONFLICT_ID ? conflictIdManager.allocateId() : matchedId.value );
    }
}
