package gsdk.trajectory;

import gsdk.entity.Entity;
import gsdk.events.EventObject;

/**
 * Marks when an entity's trajectory ends; process() does nothing, so the event only carries the
 * entity and time.
 */
public class EndOfTrajectoryEvent extends EventObject {
    private Entity entity;


    /**
     * Creates the event.
     *
     * @param EntityObj The Entity object for this event.
     * @param endTime the event time.
     */
    public EndOfTrajectoryEvent(Entity EntityObj, double endTime) {
        super(endTime);
        entity = EntityObj;
    }

    /**
     * Does nothing.
     */
    @Override
    public void process() {

    }

    /**
     * Returns the entity of this event.
     *
     * @return entity The Entity object for this event.
     */
    public Entity GetEntity() {
        return entity;
    }

}
