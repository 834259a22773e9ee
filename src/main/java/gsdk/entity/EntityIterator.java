package gsdk.entity;

import gsdk.utilities.Reporter;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * The entity iterator supports the Iterator interface in traversing the entities of an entity manager.
 *
 */
public class EntityIterator implements Iterator {

  //< Specify the iterator should only detect ALL active entities within the scope of the manager
  public static int ACTIVE = 0;
  //< Specify the iterator should only detect DESTROYED entities within the scope of the manager
  public static int DESTROYED = 1;
  //< Specify the iterator should only detect entities that are currently not active within the scope of the manager
  public static int INACTIVE = 2;
  //< Specify the iterator should detect ALL entities within the scope of the manager
  public static int ALL = 3;
    //< Specify the iterator should detect only added entities within the scope of the manager
  public static int ADDED = -101;
  //< Specify the iterator should detect only deleted entities within the scope of the manager
  public static int DELETED = -102;

  /** The entity Manager that this iterator is iterating through */
  private EntityManager manager;
  /** Index of the next entity to be returned; negative once the iteration is finished */
  private int index;
  /** Which entities are returned: ACTIVE, DESTROYED, INACTIVE or ALL */
  private int selection;

  /** Construct an entity iterator to access all active entities with in the manager */
  public EntityIterator(EntityManager manager) {
    this(manager, ACTIVE);
  }

  /** Construct an entity iterator; the selection is checked against ACTIVE to ALL and reported if out of range */
  public EntityIterator(EntityManager manager, int selection) {
    this.manager = manager;
    this.selection = selection;
    // An out-of-range selection is reported and replaced by ACTIVE.
    if (selection < ACTIVE || selection > ALL) {
      Reporter.Warning("Unexpected Iterator selection value " + selection + " set to ACTIVE");
      this.selection = ACTIVE;
    }
    // Iteration counts down from this index, and a negative index means it is finished.
    index = manager.getEntityCount() - 1; //Setup iterator starting from the last Object
  }

  /** Returns true while there are more entries available in loop */
  public boolean hasNext() {
    while (index >= 0 && !isSelected(manager.getEntity(index))) //Skip entities outside the selection
    {
      index--;
    }
    if (index >= 0) //Index to next Object
    {
      return (true);
    }else //At end of list
    {
      return (false);
    }
  }

  /** Returns the next object in the list, or throws a NoSuchElementException if index < 0 */
  public Object next() {
    if (hasNext()) //Check for end of selected objects
    {
      // Post-decrement: entities come last to first, and after getEntity(0) index becomes -1, so
      // hasNext is then false.
      return (manager.getEntity(index--)); //Return new object
    }else {
      throw new NoSuchElementException(); //Return Exception
    }
  }

  /** Not supported */
  public void remove() {
  }

  /**
   * Returns true if the entity is in the selection. Resolved and started entities are active,
   * entities not yet resolved are inactive.
   */
  private boolean isSelected(Entity entity) {
    int state = entity.getState();
    if (selection == ALL) {
      return (true);
    }else if (selection == DESTROYED) {
      return (state == EntityImpl.DESTROYED);
    }
    boolean active = (state == EntityImpl.RESOLVED || state == EntityImpl.STARTED);
    if (selection == ACTIVE) {
      return (active);
    }else {
      return (!active && state != EntityImpl.DESTROYED);
    }
  }

  /** Hook for keeping the iterator in step with manager changes; currently does nothing */
  void synchroniseManager(int index, int status) {
  }

}
