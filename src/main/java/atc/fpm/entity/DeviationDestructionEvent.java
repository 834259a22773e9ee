package atc.fpm.entity;

import gsdk.entity.EntityDestructionEvent;

/**
 * Basic entity destruction event for Deviations.
 */
public class DeviationDestructionEvent extends EntityDestructionEvent {
    /**
     * Default construction.
     */
    public DeviationDestructionEvent() {
        super();
    }

    /**
     * Create a Deviation-Destruction event on the given entity at the given
     * entry time.
     *
     * @param entity The Deviation being destroyed.
     * @param time   The entry time for the event.
     */
    public DeviationDestructionEvent(Deviation entity, double time) {
        // time is the entry time of the event and is passed unchanged to EntityDestructionEvent.
        super(entity, time);
    }
}
