package atc.stca.entity;

import gsdk.entity.EntityCreationEvent;
import gsdk.entity.EntityManager;

/**
 * Custom creation event for STCA. Doesn't change functionality of the base.
 */
public class ShortTermConflictCreationEvent extends EntityCreationEvent {

  /**
   * Adds no state; both constructors delegate to EntityCreationEvent.
   */
  public ShortTermConflictCreationEvent() {
    super();
  }

  public ShortTermConflictCreationEvent(ShortTermConflict entity, EntityManager manager,double entryTime) {
    super(entity,manager,entryTime);
  }

}
