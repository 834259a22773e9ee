package atc.coordination.server.kernel.handlers;

import atc.coordination.common.authority.AtcAuthority;
import atc.coordination.common.dialogues.AgreementDialogue;
import atc.coordination.common.dialogues.HandoverDialogue;
import atc.coordination.common.dialogues.RouteDialogue;
import atc.coordination.server.flight.CoordinatedFlightSv;
import atc.coordination.server.flight.HandoverCoordinator;
import atc.coordination.server.messages.AgreementMonitoringMessage;
import atc.coordination.server.messages.HandoverMonitoringMessage;
import atc.coordination.server.messages.RouteMonitoringMessage;
import atc.coordination.server.messages.content.AgreementMonitoringRecord;
import atc.coordination.server.messages.content.HandoverMonitoringRecord;
import atc.coordination.server.messages.content.MonitoringRecord;
import atc.coordination.server.messages.content.RouteMonitoringRecord;

import gsdk.entity.EntityChangeEvent;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.middleware.server.ComponentControllerImpl;
import gsdk.utilities.Reporter;

import java.rmi.RemoteException;

/**
 * Notified of monitoring events, sends messages to monitoring authorities in response.
 */
public class CoordinationMonitorListener implements EventListener {


    /**
     * Every message goes out through this controller to whoever subscribes; the listener never
     * addresses an authority directly.
     */
    private final ComponentControllerImpl componentController;
    // the special AtcAuthority that monitors all unmanned units
    private final AtcAuthority unmannedUnitsAuthority;
    /**
     * One buffer per listener, refilled by every notify call, so each call overwrites what the
     * last call left in it.
     */
    private MessageList messageList = new MessageList();


    /**
     * The unmanned authority is used for every handover record, but for agreement and route
     * records only when they carry a dialogue.
     */
    public CoordinationMonitorListener(final ComponentControllerImpl componentController, final AtcAuthority unmannedUnitsAuthority) {
        this.componentController = componentController;
        this.unmannedUnitsAuthority = unmannedUnitsAuthority;
    } // CoordinationMonitorListener constructor


    /**
     * The event must be an EntityChangeEvent whose subject is a CoordinatedFlightSv, or the casts
     * throw ClassCastException. The pending stack is drained by the copy, so each record is
     * reported at most once.
     */
    public void notify(EventObject e) throws RemoteException {

        // get the changed flight
        CoordinatedFlightSv flight = (CoordinatedFlightSv) ((EntityChangeEvent) e).getSubject();
        HandoverCoordinator flightHandover = flight.getHandoverCoordinator();

        // get the pending monitoring events
        // the notification lists are cleared when read
        // move monitoring messages from stack to messageList
        messageList.set(flightHandover.getPendingHandoverMonitoringMessages());

        // process all pending monitoring records
        for (int i = 0; i < messageList.getList().size(); i++) {

            // The list holds the records in the order they were pushed, oldest first, so
            // monitoring messages go out in that order.
            MonitoringRecord monitoringRecord = (MonitoringRecord) messageList.getList().get(i);

            // Records of any other MonitoringRecord type match no branch and are dropped without a
            // message or a log line.
            if (monitoringRecord instanceof HandoverMonitoringRecord) {
                sendHandoverMonitoringMessage((HandoverMonitoringRecord) monitoringRecord);
            } else if (monitoringRecord instanceof AgreementMonitoringRecord) {
                sendAgreementMonitoringMessage((AgreementMonitoringRecord) monitoringRecord);
            } else if (monitoringRecord instanceof RouteMonitoringRecord) {
                sendRouteMonitoringMessage((RouteMonitoringRecord) monitoringRecord);
            }

        }
    } // notify


    /**
     * Send a HandoverMonitoringMessage for a HandoverMonitoringRecord.
     */
    private void sendHandoverMonitoringMessage(HandoverMonitoringRecord handoverMonitorRecord) {

        // create the message
        HandoverMonitoringMessage msg = new HandoverMonitoringMessage(handoverMonitorRecord);

        // get the handover dialogue, if any
        HandoverDialogue handoverDialogue = handoverMonitorRecord.handoverDialogue;

        // indicate if the sending and receiving units are manned or not
        // use the dialogue information if there is any
        if (handoverDialogue != null) {
            // A unit counts as manned exactly when the unmanned units authority does not contain
            // it.
            msg.setExitingUnitManned(!unmannedUnitsAuthority.containsUnit(handoverDialogue.getExitingUnit()));
            msg.setEntryUnitManned(!unmannedUnitsAuthority.containsUnit(handoverDialogue.getEntryUnit()));
        } else {
            // no dialogue - just use the currentControllingUnit and the receiving unit of the monitor record
            msg.setExitingUnitManned(!unmannedUnitsAuthority.containsUnit(handoverMonitorRecord.currentControllingUnit));
            // Without a dialogue, the exiting side is the unit that currently controls the flight
            // and the entry side is the record's handover unit.
            msg.setEntryUnitManned(!unmannedUnitsAuthority.containsUnit(handoverMonitorRecord.handoverUnit));
        }

        // send the message to those subscribing
        componentController.notifySubscribers(msg);

        // log actions
        Reporter.Debug("CoordinationMonitorListener: sent HandoverMonitoringMessage - " + handoverMonitorRecord);


    } // sendHandoverMonitoringMessage


    /**
     * Send an AgreementMonitoringMessage for an AgreementMonitoringRecord.
     */
    private void sendAgreementMonitoringMessage(AgreementMonitoringRecord agreementMonitoringRecord) {

        // create the message
        AgreementMonitoringMessage msg = new AgreementMonitoringMessage(agreementMonitoringRecord);

        // get the agreement dialogue, if any
        AgreementDialogue agreementDialogue = agreementMonitoringRecord.agreementDialogue;

        // if there is a dialogue, then determine from the dialogue if the units are manned or not
        if (agreementDialogue != null) {
            // Without a dialogue, neither flag is set here, so both keep whatever value the
            // message constructor gave them.
            msg.setExitingUnitManned(!unmannedUnitsAuthority.containsUnit(agreementDialogue.getExitingUnit()));
            msg.setEntryUnitManned(!unmannedUnitsAuthority.containsUnit(agreementDialogue.getEntryUnit()));
        }

        // send the message to those subscribing
        componentController.notifySubscribers(msg);

        // log actions
        Reporter.Debug("CoordinationMonitorListener: sent AgreementMonitoringMessage - " + agreementMonitoringRecord);


    } // sendAgreementMonitoringMessage


    /**
     * Send a RouteMonitoringMessage for a RouteMonitoringRecord.
     */
    private void sendRouteMonitoringMessage(RouteMonitoringRecord routeMonitoringRecord) {

        // create the message
        RouteMonitoringMessage msg = new RouteMonitoringMessage(routeMonitoringRecord);

        // get the route dialogue, if any
        RouteDialogue routeDialogue = routeMonitoringRecord.routeDialogue;

        // if there is a dialogue, then determine from the dialogue if the units are manned or not
        if (routeDialogue != null) {
            // As for agreements, a route record without a dialogue leaves both flags at their
            // constructor values.
            msg.setExitingUnitManned(!unmannedUnitsAuthority.containsUnit(routeDialogue.getExitingUnit()));
            msg.setEntryUnitManned(!unmannedUnitsAuthority.containsUnit(routeDialogue.getEntryUnit()));
        }

        // send the message to those subscribing
        componentController.notifySubscribers(msg);

        // log actions
        Reporter.Debug("CoordinationMonitorListener: sent RouteMonitoringRecord - " + routeMonitoringRecord);


    } // sendRouteMonitoringMessage


} // CoordinationMonitorListener class
