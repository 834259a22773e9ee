/*
 * Creation event for a sector, passing the sector, its entity manager and entry time on to
 * EntityCreationEvent.
 */
package torretec.airspace.entity;

import gsdk.entity.EntityCreationEvent;
import gsdk.entity.EntityManager;

/**
 * Creation event raised for a sector.
 */
public class SectorCreationEvent extends EntityCreationEvent {
    public SectorCreationEvent() {}
    public SectorCreationEvent(Sector sectorId, EntityManager manager, double entryTime) {
        super(sectorId, manager, entryTime);
    }
}
