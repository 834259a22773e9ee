package mivitor.eatmp.events;

import gsdk.entity.Entity;
import gsdk.events.EventObject;

/**
 * I represent the highlighting for a flight
 */
public class FlightHighlightEvent extends EventObject {

    private Entity subject;
    private boolean highlight;

    /**
     * Constructor
     * @param subject
     * @param topic
     * @param highlight
     */
    public FlightHighlightEvent(final Entity subject,  final String topic, final boolean highlight) {
        // The topic is handed to EventObject. The subject is any Entity, not only a Flight.
        super(0.0, topic);
        // Process is empty, so receivers act on the subject and the highlight flag.
        this.subject = subject;
        this.highlight = highlight;
    }

    /**
     * I answer the flight to highlight
     * @return Entity
     */
    public Entity getSubject() {
        return subject;
    }

    /**
     * I answer whether the flight is to be highlighted
     * @return boolean
     */
    public boolean getHighlight() {
        return highlight;
    }

    /**
     * @see gsdk.events.EventObject#process()
     */
    @Override
    public void process() {}

}
