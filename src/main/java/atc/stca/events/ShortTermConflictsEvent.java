/*
 * Event that collects a batch of short-term conflicts, which callers add one at a time. Listeners
 * read the conflicts back by count and index.
 */
package atc.stca.events;

import atc.stca.entity.ShortTermConflict;

import gsdk.entity.EntityList;
import gsdk.events.EventObject;

public class ShortTermConflictsEvent extends EventObject
{
  private EntityList conflicts = new EntityList();

  public ShortTermConflictsEvent() {};
  /**
   * EntryTime is handed straight to the base event constructor.
   */
  public ShortTermConflictsEvent(double EntryTime) {super(EntryTime);};

  public void addConflict(ShortTermConflict conflict)
  {
    conflicts.addEntity(conflict);
  }

  public int getConflictCount()
  {
    return conflicts.getSize();
  }

  public ShortTermConflict getConflict(int N)
  {
    // The cast holds because addConflict is the only way entries get into this list.
    return (ShortTermConflict) conflicts.getEntity(N);
  }

  public void process() { };
}
