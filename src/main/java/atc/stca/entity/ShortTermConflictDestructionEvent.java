package atc.stca.entity;

import gsdk.entity.EntityDestructionEvent;

/**
 * Custom destruction event for STCA. Doesn't change functionality of the base.
 */
public class ShortTermConflictDestructionEvent extends EntityDestructionEvent {
  public ShortTermConflictDestructionEvent() {
    super();
  }

  /**
   * Adds no state; the conflict and entry time go to EntityDestructionEvent.
   */
  public ShortTermConflictDestructionEvent(ShortTermConflict entity, double entryTime) {
    super(entity, entryTime);
  }
}
