/*
 * Receives handover monitoring messages from the Coordination Room. internalNotify turns each
 * message's descriptor into a HandoverMonitoringRecord, resolving it against the database
 * controller. notifyHandoverMonitoringRecord then stores that record's units as the flight's
 * current units, queues a HandoverMonitoringEvent at once and logs the record at debug level.
 */
package atc.coordination.client.receivers.monitor;

import atc.coordination.client.events.notification.HandoverMonitoringEvent;
import atc.coordination.client.flight.CoordinationMonitorFlight;
import atc.coordination.client.flight.monitoredcoordination.MonitoredCoordination;
import atc.coordination.client.flight.monitoredcoordination.MonitoredCoordinationUpdater;
import atc.coordination.client.receivers.CoordinationReceiver;
import atc.coordination.server.messages.HandoverMonitoringMessage;
import atc.coordination.server.messages.content.HandoverMonitoringRecord;

import gsdk.application.ApplicationContext;
import gsdk.events.EventObject;
import gsdk.utilities.Reporter;

import java.rmi.RemoteException;

/**
 * The HandoverMonitoringMessageReceiver notifies a Flight that monitoring information regarding a handover has been
 * received from the Coordination Room.
 */
public class HandoverMonitoringMessageReceiver extends CoordinationReceiver {

    public HandoverMonitoringMessageReceiver(final String session,
                                             final ApplicationContext context) throws RemoteException {

        // The receiver is registered under the session name followed by
        // "/HandoverMonitoringMessageReceiver".
        super(context, session + "/HandoverMonitoringMessageReceiver");

        this.context = context;
    }

    @Override
    public void internalNotify(EventObject e) {

        super.internalNotify(e);

        // Only HandoverMonitoringMessage events are expected here; any other type throws
        // ClassCastException.
        HandoverMonitoringMessage hmm = (HandoverMonitoringMessage)e;

        HandoverMonitoringRecord monitoringRec = hmm.handoverMonitoringRecordDesc.toHandoverMonitoringRecord(context.database
                .getController());

        notifyHandoverMonitoringRecord(monitoringRec, hmm.isExitingUnitManned(), hmm.isEntryUnitManned());

    }

    /**
     * Send the dialogue monitoring record to the flight identity.
     *
     * @param hmr the handover monitoring record.
     */
    protected void notifyHandoverMonitoringRecord(final HandoverMonitoringRecord hmr,
                                                  boolean isExitingUnitManned,
                                                  boolean isEntryUnitManned) {

        // The record's flight identity must be a CoordinationMonitorFlight, and its monitored
        // coordination must also implement MonitoredCoordinationUpdater, or these casts throw.
        CoordinationMonitorFlight cmf = (CoordinationMonitorFlight)hmr.flightIdentity;
        MonitoredCoordination monitoredCoordination = cmf.getMonitoredCoordination();
        MonitoredCoordinationUpdater updater = (MonitoredCoordinationUpdater)monitoredCoordination;
        
        // The current units are updated on every handover record, whether or not either unit is
        // manned, and before the event is queued.
        updater.setCurrentUnits(hmr);

        // The event is scheduled for the current time on the database event manager, so its
        // handlers see the units already set above.
        this.context.database.getEventManager().scheduleNow(new HandoverMonitoringEvent(hmr));

        Reporter.Debug("HandoverMonitoringMessageReceiver: " + hmr.toString());

    }

}
