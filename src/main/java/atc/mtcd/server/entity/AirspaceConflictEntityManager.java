package atc.mtcd.server.entity;

import atc.fm.entity.Flight;
import atc.fm.entity.crossing.UnitCrossingList;
import atc.mtcd.client.entity.flight.FlightConflict;
import atc.mtcd.entity.AirspaceConflict;
import atc.mtcd.entity.AirspaceConflictList;
import atc.mtcd.server.kernel.conflictid.ConflictIdManager;

import gsdk.entity.Entity;
import gsdk.region.Region;
import gsdk.tools.cp.ConflictRange;

/**
 * Builds and destroys airspace conflicts between one flight and one airspace volume. It uses the
 * same conflict Id manager as the flight conflict managers, so Ids stay unique across both kinds.
 */
public class AirspaceConflictEntityManager extends ConflictEntityManager
{
    /**
     * Constructs a new conflict entity manager.
     *
     * @param conflictIdManager conflict Id manager for the conflict entity manager.
     */
    public AirspaceConflictEntityManager(ConflictIdManager conflictIdManager)
    {
        super(conflictIdManager);
    }

    /**
     * Returns a conflict entity representing the supplied conflict range information.
     * <p>
     * If an existing entity can be found to represent the supplied conflict range then
     * it will be used, otherwise a new entity will be created.
     *
     * @param flight         the flight this conflict is for.
     * @param tag            the System Flight Plan tag of the Flight Plan in conflict with another Flight Plan of the Flight.
     * @param airspace       the airspace volume involved in the conflict.
     * @param conflictRange  the conflict range
     * @param existingConflicts  the list of existing Conflicts this could be added to, if a 'matching' FlightConflict is found
     *
     * @return Returns a conflict entity representing the supplied conflict data.
     */
    public AirspaceConflict getConflict(Flight flight, String tag, Region airspace, ConflictRange conflictRange, AirspaceConflictList existingConflicts)
    {
        // Find a matching Conflict Entity among the existing Conflicts in the supplied list
        //
        AirspaceConflict conflict = existingConflicts.getConflictFor(airspace, conflictRange, 1.0);

        // Create a new Entity if one does not already exist.
        //
        if(conflict == null)
        {
            // Create a new Airspace Conflict entity
            //
            conflict = (AirspaceConflict)createEntity(getUniqueName());

            // Set this Airspace Conflict's unique conflict Id
            //
            int id = conflictIdManager.allocateId();
            // Only a newly created conflict gets an Id; a matched conflict keeps the Id it already
            // holds.
            conflict.setConflictId(id, flight, tag, airspace);
        }

        // Update the existing conflict data
        //
        updateConflict(flight, conflict, conflictRange);

        // Clear pre-loaded interested units.
        //
        clearInterestedUnits(conflict);

        // Add all of the edges that this conflict is interested in by iterating through the
        // flight plans at how they would intersect the airspace.
        //
        if (flight.hasSystemFlightPlan(tag))
        {
            // Set interested units for conflict entity.
            //
            UnitCrossingList ucl1 = flight.getSystemFlightPlan(tag).getUnitCrossingList();
            // Units are rebuilt after the clear above, so a reused conflict keeps none from the
            // previous pass. false is the flag used for flight1's crossings in the flight conflict
            // managers.
            interestedUnitSetter.setInterestedUnits(conflict, ucl1, false);
        }

        // Return the conflict entity.
        //
        return conflict;
    }

    /**
     * Updates the data in a conflict entity with that in the supplied conflict range data.
     *
     * @param flight          the flight this conflict is for.
     * @param conflict        the conflict entity.
     * @param conflictRange   the latest conflict range information for the conflict.
     */
    private void updateConflict(Flight flight, AirspaceConflict conflict, ConflictRange conflictRange)
    {
        // Clears any deletion mark, so a conflict matched again on this pass is kept alive.
        conflict.markForDeletion( false );
        conflict.setEndTime( conflictRange.endTime );
        conflict.setStartTime( conflictRange.startTime );
        conflict.setTimeOfClosestApproach( conflictRange.closestTime );
        // Range is in metres and stored in nautical miles: 9260 / 1852 gives 5.0.
        conflict.setClosestApproach(conflictRange.range / 1852.0);
        conflict.setStartPosition( conflictRange.startPos1 );
        conflict.setEndPosition( conflictRange.endPos1 );
        conflict.setClosestPosition( conflictRange.closestPos1 );
    }

    /**
     * Destroys the given conflict.
     */
    @Override
    public void destroy(Entity e)
    {
        // The conflict is taken off its flight's conflict plugin first. Its Id is released next,
        // and only then is the entity destroyed.
        AirspaceConflict ac = (AirspaceConflict)e;
        FlightConflict fc = (FlightConflict)ac.getFlight().getPlugin("FlightConflict");
        fc.removeAirspaceConflict(ac);

        // Release the previously allocated conflict Id back to the pool.
        //
        conflictIdManager.releaseId( ac.getConflictId() );

        // Invoke the destroy method on our super class.
        //
        super.destroy(e);
    }

    /**
     * Destroys all the airspace conflicts for a given flight
     */
    public void destroyAll(Flight flight)
    {
        // Every airspace conflict is taken off this flight's plugin, then each one is destroyed,
        // which also releases its Id.
        FlightConflict fc = (FlightConflict)flight.getPlugin("FlightConflict");

        // Remove all Airspace Conflicts for this flight
        //
        AirspaceConflictList acl = fc.removeAirspaceConflicts( null, null );

        // Destroy all removed Airspace Conflicts
        //
        for( int i=0; i<acl.size(); i++ )
            acl.get(i).destroy();
    }
}
