package atc.ias.entity;

import atc.stca.entity.ShortTermConflict;

import gsdk.entity.EntityList;

/**
 * Interface for an IAS Track
 */
public interface TrackSTCA extends Track {

    /** tag in context */
    String ShortTermConflicts = "ShortTermConflicts";

    /**
     * adds a STC to the track. All of the tracks involved in an STC should be notified.
     *
     * @param stc ShortTermoConflict to add
     */
    void addShortTermConflict(ShortTermConflict stc);

    /**
     * removes a STC to the track.
     *
     * @param stc ShortTermoConflict to remove.
     */
    void removeShortTermConflict(ShortTermConflict stc);

    /**
     * Determines if the track is in an STC
     *
     * @return boolean true if the track is in an STC
     */
    boolean isInShortTermConflict();

    /**
     * Returns a list of ShortTermConflict entities that this track is associated with.
     *
     * @return EntityList
     */
    EntityList getShortTermConflicts();

    /**
     * @return The stc tracks.
     */
    EntityList getShortTermConflictTracks();

}
