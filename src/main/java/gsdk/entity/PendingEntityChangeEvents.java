package gsdk.entity;

import java.util.ArrayList;

/**
 * Used to queue a series of entity state change events that are pending for a specified entity.
 * 
 * @see Entity
 */
public class PendingEntityChangeEvents {
    private final Entity entity; // The entity for which the queued events are fired
    private ArrayList attributeList = new ArrayList();

    /**
     * Constructor associating the given entity with the queued events.
     */
    public PendingEntityChangeEvents(Entity entity) {
        this.entity = entity;
    }

    /**
     * Adds an entity attribute state change event type to the list of "to be fired" events.
     */
    public void add(String attribute) {
        // Null attributes are ignored. Duplicates are kept, and each entry is fired once in the
        // order it was added.
        if (attribute != null) {
            attributeList.add(attribute);
        }
    }

    /**
     * Clears the pending events list.
     */
    public void clear() {
        attributeList.clear();
    }

    /**
     * Fires all change events that are currently scheduled for the associated entity.
     */
    public void fireEvents() {
        // size() is re-read on every pass, so an attribute added while the events are firing is
        // fired in the same pass and then cleared.
        for (int i = 0; i < attributeList.size(); i++) {
            entity.notifyChangeEvent((String) attributeList.get(i));
        }
        attributeList.clear();
    }
}
