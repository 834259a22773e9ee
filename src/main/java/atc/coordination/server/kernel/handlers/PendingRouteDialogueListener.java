package atc.coordination.server.kernel.handlers;

import atc.coordination.server.flight.CoordinatedFlightSv;
import atc.coordination.server.flight.HandoverCoordinator;
import atc.coordination.server.flight.route.RouteDialogueSv;
import atc.coordination.server.kernel.AtcAuthorityRecord;
import atc.coordination.server.kernel.FlightRecord;
import atc.coordination.server.messages.RouteDialogueMessage;

import torretec.airspace.entity.Unit;

import gsdk.entity.EntityChangeEvent;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.middleware.server.ComponentControllerImpl;
import gsdk.utilities.Reporter;

import java.rmi.RemoteException;
import java.util.List;

/**
 * Notified of pending route dialogues, sends a RouteDialogue message to interested AtcAuthorities.
 */
public class PendingRouteDialogueListener implements EventListener {


    private final ComponentControllerImpl componentController;
    private final List atcAuthorityRecords;
    /**
     * The buffer is reused on every notify, and each call clears what the previous call left in
     * it.
     */
    private MessageList messageList = new MessageList();


    public PendingRouteDialogueListener(final ComponentControllerImpl componentController, final List atcAuthorityRecords) {
        this.componentController = componentController;
        this.atcAuthorityRecords = atcAuthorityRecords;
    } // PendingRouteDialogueListener


    /**
     * The event must be an EntityChangeEvent whose subject is a CoordinatedFlightSv, or the casts
     * throw.
     */
    public void notify(EventObject e) throws RemoteException {

        // get the changed flight
        CoordinatedFlightSv flight = (CoordinatedFlightSv) ((EntityChangeEvent) e).getSubject();
        HandoverCoordinator flightHandover = flight.getHandoverCoordinator();


        // get the pending RouteDialogues
        // the notification list is cleared when read
        messageList.set(flightHandover.getPendingRouteDialogues());


        // process all pending RouteDialogues
        for (int i = 0; i < messageList.getList().size(); i++) {

            // get the RouteDialogueSv
            RouteDialogueSv routeDialogueSv = (RouteDialogueSv) messageList.getList().get(i);

            // determine the unit whose approval is still outstanding, upstream first
            Unit involvedUnit = null;
            // An unapproved upstream side takes priority over the downstream side. The matching
            // changed unit must be non-null when its side is unapproved, or getUnit throws.
            if (!routeDialogueSv.isApprovedUpstream()) {
                involvedUnit = routeDialogueSv.changedUpstreamUnit.getUnit();
            } else if (!routeDialogueSv.isApprovedDownstream()) {
                // When both sides are approved, involvedUnit stays null and only the requester's
                // entry and exit units decide who is told.
                involvedUnit = routeDialogueSv.changedDownstreamUnit.getUnit();
            }

            // create and send a RouteDialogue message for every interested AtcAuthority
            for (int j = 0; j < atcAuthorityRecords.size(); j++) {

                // Authorities without a FlightRecord for this flight are skipped entirely.
                AtcAuthorityRecord atcAuthorityRecord = (AtcAuthorityRecord) atcAuthorityRecords.get(j);

                // get the flight record for tracking information
                FlightRecord flightRec = atcAuthorityRecord.getFlightRecord(flight);

                // if the authority has been sent tracking information, and they are interested in the route dialogue, send the route dialogue
                if (flightRec != null) {
                    // An authority gets the dialogue if any one of the outstanding unit, the
                    // requester entry unit or the requester exit unit is of interest to it. It
                    // gets it only once even when several of them match.
                    if ((involvedUnit != null && flightRec.isInterested(involvedUnit)) || flightRec.isInterested(routeDialogueSv.getRouteDialogue().requesterEntryUnit) || flightRec.isInterested(routeDialogueSv.getRouteDialogue().requesterExitUnit)) {
                        RouteDialogueMessage msg = new RouteDialogueMessage(atcAuthorityRecord.atcAuthority.partnerId, routeDialogueSv.getRouteDialogue());
                        componentController.notifySubscribers(msg);

                        // log actions
                        Reporter.Debug("PendingRouteDialogueListener: sent RouteDialogueMessage - " + routeDialogueSv.getRouteDialogue());
                    } // if
                } // if
            } // for

        } // for

    } // notify

} // PendingRouteDialogueListener class
