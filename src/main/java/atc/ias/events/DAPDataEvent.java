package atc.ias.events;

import gsdk.events.EventObject;

/**
 * Used to send DAP data.
 */
public class DAPDataEvent extends EventObject {

    /**
     * Default constructor for DAPDataEvent
     * @param scheduledTime scheduled time. The time that the DAP data event is
     * to be scheduled for.
     */
    public DAPDataEvent(double scheduledTime) {
        // Only the scheduled time is set; this event carries no data of its own.
        super(scheduledTime);
    }

    /**
     * {@inheritDoc}
     */
    public void process() {
        // Do nothing. Sub classes will determine processing.
    }
}
