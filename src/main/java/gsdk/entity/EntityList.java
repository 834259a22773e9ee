package gsdk.entity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * EntityList manages a set of Entities in no specific order. Entries may be added and removed quickly,
 * and the list may be queried for the no of entries, and items described by their positional index within the list.
 * The list is dynamic and will grow as objects are added.
 *
 */
public class EntityList {

  /** EntityList is currently implemented with a List of objects */
  private List entityList;

  /**Construct an Empty Entity list*/
  public EntityList() {
    entityList = new ArrayList();
  }

  /**Populate the entity list with the defined List*/
  public EntityList(List entityList) {
    if (entityList != null) {
      // The given list is used directly, not copied, so changes through either reference are
      // shared.
      this.entityList = entityList;  //Assign defined list to the entity list
    }else {
      this.entityList = new ArrayList();  //Create a blank list of entities
    }
  }

  /** Add NewEntity to EntityList. */
  public void addEntity(Entity NewEntity) {
    if (entityList == null) {  //Set up internal list dynamic array
      entityList = new ArrayList();
    }
    // Duplicates are allowed, and the same entity may appear more than once.
    entityList.add(NewEntity); //Pass add message onto the list
  }

  /** Remove OldEntity from EntityList.  */
  public void removeEntity(Entity OldEntity) {
    // Removes only the first element that is equal. With EntityImpl equality, another instance
    // with the same manager and name can be removed instead.
    entityList.remove(OldEntity); //Pass remove message onto the list
  }

  /**Return entity from index position e*/
  public Entity getEntity(int e) {
    // An out-of-range index throws from the underlying list.
    return ((Entity) entityList.get(e));  //Return the specified entity from the entity array
  }

  /**Return the number of entities in this list*/
  public int getSize() {
    if (entityList == null) {
      return (0);
    }else {
      return (entityList.size());  //Return the number of elements in the array
    }
  }

  /**
   * Returns true if the entity is held in this list
   *
   * @param entity entity to look for
   * @return boolean
   */
  public boolean contains(Entity entity) {
    // Uses equals, so a different instance with the same manager and name counts as contained.
    if (entityList != null && entityList.contains(entity)) {
      return (true);
    }else {
      return (false);
    }
  }

  /** Return the subset of entities that match the defined matching criteria  */
  public EntityList getSubset(EntityMatcher entityMatcher) {
    EntityList filteredList = new EntityList();
    for (Iterator iter = entityList.iterator(); iter.hasNext(); ) {
      Entity entity = (Entity) iter.next();
      if (entityMatcher.matches(entity)) {
        // The subset is a new list holding the same entity references, in the original order.
        filteredList.addEntity((Entity) entity);
      }
    }
    return (filteredList);
  }

  /** Return the entity list as a standardized List Collection of entities  */
  public List toList() {
    // Returns the backing list itself, so changes made to it change this EntityList.
    return (entityList);
  }

  /**Returns true if the entity list has more than one entity*/
  public boolean hasMany() {
    if (entityList.size() > 1) {
      return (true);
    }
    return (false);
  }

  /**Returns true if there are no entities in the list*/
  public boolean isEmpty() {
    if (entityList.size() == 0) {
      return (true);
    }
    return (false);
  }

  /** Removes all element references from the list */
  public void clear() {
    entityList.clear();
  }

  /** Return a descriptive String of the entities in this list, one per line */
  public String toString() {
    int e;
    StringBuffer temp = new StringBuffer();
    Entity tempEntity;

    if (entityList != null) { //Iterate through each entity and return text description
      for (e = 0; e < entityList.size(); e++) { //Get to the correct entity
        tempEntity = (Entity) entityList.get(e);
        // Each entity is followed by a newline, so an empty list gives an empty string.
        temp.append(tempEntity.toString() + '\n');
      }

    }else {
      temp.append("EntityList.toString: EntityList is Empty");
    }

    return (temp.toString());
  }

}
