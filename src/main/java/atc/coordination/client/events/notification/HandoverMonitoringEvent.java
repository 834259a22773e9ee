package atc.coordination.client.events.notification;

import atc.coordination.server.messages.content.HandoverMonitoringRecord;

import gsdk.events.EventObject;

/**
 * Carries a handover monitoring record. It is not a DialogueEvent, so UnitDialogueFilter would
 * fail its cast on it.
 */
public class HandoverMonitoringEvent extends EventObject {

    /**
     * This represents the {@link HandoverMonitoringRecord} related to this {@link HandoverMonitoringEvent}
     */
    public final HandoverMonitoringRecord handoverMonitoringRecord;

    /**
     * Constructs a {@link HandoverMonitoringEvent} object.
     * 
     * @param handoverMonitoringRecord
     *            - the handover monitoring record
     */
    public HandoverMonitoringEvent (final HandoverMonitoringRecord handoverMonitoringRecord) {

        // Stored as given; null is not rejected.
        this.handoverMonitoringRecord = handoverMonitoringRecord;
    }

    /**
     * Processes the {@link HandoverMonitoringEvent}.
     */
    @Override
    public void process () {

        // Not currently implemented...
    }
}
