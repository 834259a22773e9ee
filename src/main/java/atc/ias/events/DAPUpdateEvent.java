package atc.ias.events;

import gsdk.events.EventObject;

/**
 * Used to send periodic DAP update events to event listeners (e.g., TCAS).
 */
public class DAPUpdateEvent extends EventObject {

    /**
     * Default constructor for DAPUpdateEvent.
     * @param scheduledTime scheduled time. The time that the DAP Update event is
     * to be scheduled for.
     */
    public DAPUpdateEvent(double scheduledTime) {
        // Only a time is carried, so listeners react to the event arriving rather than to any
        // payload.
        super(scheduledTime);
    }

    /**
     * {@inheritDoc}
     */
    public void process() {
        // Do nothing. Sub classes will determine processing.
    }
}
