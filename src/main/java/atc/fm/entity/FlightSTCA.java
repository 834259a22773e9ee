package atc.fm.entity;

import atc.common.entity.FlightIdentity;

import gsdk.entity.EntityList;

public interface FlightSTCA extends FlightIdentity {

    /**
     * Check whether this flight is in a conflict
     * @return true if this flight is in a conflict, false otherwise
     */
    public boolean isInShortTermConflict();

    /**
     * Returns the conflicts themselves. The flights involved come from
     * getShortTermConflictFlights, which may return null.
     */
    public EntityList getShortTermConflicts();

    /**
     * Provides a list of any conflicting flights associated with the object or flight or null if the implementation does not manage them.
     * This is to prevent garbage collection of the flights
     */
    public EntityList getShortTermConflictFlights();

}
