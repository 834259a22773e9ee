package mivitor.eatmp.events;

import atc.mtcd.entity.Conflict;

import gsdk.events.EventObject;

/**
 * I am the event fired when a new conflict is created
 */
public class ConflictCreatedEvent extends EventObject {

    private Conflict conflict;

    /**
     * Constructor
     * @param conflict
     */
    public ConflictCreatedEvent(final Conflict conflict) {
        // Process is empty, so the event only carries the created conflict to whoever receives it.
        super(0.0);
        this.conflict = conflict;
    }

    /**
     * I answer with the conflict that has been created
     * @return Conflict
     */
    public Conflict getConflict() {
        return conflict;
    }

    /**
     * I represent the event behaviour
     */
    @Override
    public void process() {}
}
