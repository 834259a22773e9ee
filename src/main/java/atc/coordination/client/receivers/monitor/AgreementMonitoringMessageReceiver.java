/*
 * Receives agreement monitoring messages from the Coordination Room and passes each one on to the
 * flight it concerns. internalNotify turns the message's record descriptor into an
 * AgreementMonitoringRecord, resolving it against the database controller.
 * notifyAgreementMonitoringRecord may then update the monitored coordination's current exit flight
 * level before it queues an AgreementMonitoringEvent on the database event manager.
 */
package atc.coordination.client.receivers.monitor;

import atc.coordination.client.events.notification.AgreementMonitoringEvent;
import atc.coordination.client.flight.CoordinationMonitorFlight;
import atc.coordination.client.flight.monitoredcoordination.MonitoredCoordination;
import atc.coordination.client.flight.monitoredcoordination.MonitoredCoordinationUpdater;
import atc.coordination.client.receivers.CoordinationReceiver;
import atc.coordination.common.agreements.values.LevelValue;
import atc.coordination.server.messages.AgreementMonitoringMessage;
import atc.coordination.server.messages.content.AgreementMonitoringRecord;

import gsdk.application.ApplicationContext;
import gsdk.events.EventObject;
import gsdk.utilities.Reporter;

import java.rmi.RemoteException;

/**
 * The AgreementMonitoringMessageReceiver notifies a Flight that monitoring information regarding a Unit Agreement
 * Dialogue has been received from the Coordination Room.
 */
public class AgreementMonitoringMessageReceiver extends CoordinationReceiver {

    public AgreementMonitoringMessageReceiver(final String session,
                                              final ApplicationContext context) throws RemoteException {

        // The receiver is registered under the session name followed by
        // "/AgreementMonitoringMessageReceiver", so each session has its own receiver.
        super(context, session + "/AgreementMonitoringMessageReceiver");

        this.context = context;
    }

    @Override
    public void internalNotify(EventObject e) {

        super.internalNotify(e);

        // Only AgreementMonitoringMessage events are expected here; any other event type throws
        // ClassCastException.
        AgreementMonitoringMessage amm = (AgreementMonitoringMessage)e;

        AgreementMonitoringRecord monitoringRec = amm.agreementMonitoringRecordDesc.toAgreementMonitoringRecord(context.database
                .getController());

        notifyAgreementMonitoringRecord(monitoringRec, amm.isExitingUnitManned(), amm.isEntryUnitManned());

    }

    /**
     * Send the dialogue monitoring record to the flight identity.
     *
     * @param amr the agreement monitoring record.
     */
    protected void notifyAgreementMonitoringRecord(final AgreementMonitoringRecord amr,
                                                   boolean isExitingUnitManned,
                                                   boolean isEntryUnitManned) {

        // The record's flight identity must be a CoordinationMonitorFlight, and its monitored
        // coordination must also implement MonitoredCoordinationUpdater, or these casts throw.
        CoordinationMonitorFlight cmf = (CoordinationMonitorFlight)amr.flightIdentity;
        MonitoredCoordination monitoredCoordination = cmf.getMonitoredCoordination();
        MonitoredCoordinationUpdater updater = (MonitoredCoordinationUpdater)monitoredCoordination;
        
        // The exit flight level is copied only when the exiting unit is unmanned, the agreement
        // kind is "FLIGHT_LEVEL", the exiting unit is the current controlling unit, and the
        // dialogue value is 2.
        if (!isExitingUnitManned) {
            if (amr.agreementDialogue.agreementValue.getAgreementKind().equals("FLIGHT_LEVEL")) {            
                // The units are compared by reference, not with equals.
                if ((monitoredCoordination.getCurrentControllingUnit() == amr.agreementDialogue.getExitingUnit()) &&
                        (amr.agreementDialogue.getDialogue() == 2)) {
                    // This relies on every "FLIGHT_LEVEL" agreement carrying a LevelValue.
                    LevelValue levelValue = (LevelValue)amr.agreementDialogue.agreementValue;
                    updater.setCurrentXfl(levelValue.flightLevel);
                }
            }
        }
        
        // The level update is done before this call, so the event is queued after the monitored
        // coordination already holds the new level.
        this.context.database.getEventManager().scheduleNow(new AgreementMonitoringEvent(amr));

        Reporter.Debug("AgreementMonitoringMessageReceiver: " + amr.toString());

    }

}
