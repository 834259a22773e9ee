package torretec.airspace.entity;

import gsdk.entity.EntityCreationEvent;
import gsdk.entity.EntityManager;

/**
 * This class notifies creations of new military sector entities.<br>
 */


public class MilitarySectorCreationEvent extends EntityCreationEvent {

    /**
     * Constructs an empty entity creation event.<br>
     */
    public MilitarySectorCreationEvent() {
    }


    /**
     * Constructs an entity creation event giving all required parameters.<br>
     *
     * @param sectorId  New sector entity created.
     * @param sender    Event sender.
     * @param entryTime Current simulation time.
     */
    public MilitarySectorCreationEvent(MilitarySector sectorId, EntityManager sender, double entryTime) {

        // The sector is passed as the created entity, and entryTime as the simulation time of
        // creation.
        super(sectorId, sender, entryTime);
    }
}
