package atc.coordination.server.kernel.handlers;

import atc.coordination.server.flight.CoordinatedFlightSv;
import atc.coordination.server.flight.HandoverCoordinator;
import atc.coordination.server.flight.handover.UnitTransferList;
import atc.coordination.server.kernel.AtcAuthorityRecord;
import atc.coordination.server.kernel.FlightRecord;
import atc.coordination.server.messages.HandoverStateChangeMessage;
import atc.coordination.server.messages.TransitedUnitsMessage;
import atc.coordination.server.messages.content.HandoverStateChange;
import atc.coordination.server.messages.content.TransitedUnits;

import gsdk.entity.EntityChangeEvent;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.middleware.server.ComponentControllerImpl;
import gsdk.utilities.Reporter;

import java.rmi.RemoteException;
import java.util.List;

/**
 * Notified of pending HandoverStateChange, sends a HandoverStateChange message to interested AtcAuthorities.
 */

public class PendingHandoverStateChangeListener implements EventListener {


    private final ComponentControllerImpl componentController;
    private final List atcAuthorityRecords;
    private MessageList messageList = new MessageList();


    public PendingHandoverStateChangeListener(final ComponentControllerImpl componentController, final List atcAuthorityRecords) {
        this.componentController = componentController;
        this.atcAuthorityRecords = atcAuthorityRecords;
    } // PendingHandoverStateChangeListener


    /**
     * If there are no pending state changes, no flight record is updated and nothing is sent. The
     * transfer list is read once and reused for every change and every authority.
     */
    public void notify(EventObject e) throws RemoteException {

        // get the changed flight
        CoordinatedFlightSv flight = (CoordinatedFlightSv) ((EntityChangeEvent) e).getSubject();
        // The event subject must be a CoordinatedFlightSv inside an EntityChangeEvent, or the
        // casts throw.
        HandoverCoordinator flightHandover = flight.getHandoverCoordinator();
        UnitTransferList transferList = flightHandover.getUnitTransferList();

        // get the pending handover state changes
        // the notification list is cleared when read
        messageList.set(flightHandover.getPendingHandoverStateChanges());

        // process all pending handover state change requests
        for (int i = 0; i < messageList.getList().size(); i++) {

            // get the handover change
            HandoverStateChange transferStateChange = (HandoverStateChange) messageList.getList().get(i);

            // create and send a HandoverStateChange message for every interested AtcAuthority
            for (int j = 0; j < atcAuthorityRecords.size(); j++) {

                // updateFlightRecord runs once for every authority on every pending change, not
                // once per event.
                AtcAuthorityRecord atcAuthorityRecord = (AtcAuthorityRecord) atcAuthorityRecords.get(j);

                // update the route. may update the flight record — this can change unit lists
                FlightRecord flightRecord = atcAuthorityRecord.updateFlightRecord(flight, transferList);

                // Interest is checked after the update, so it is tested against the refreshed unit
                // lists.
                boolean isInterested = flightRecord != null && flightRecord.isInterested(transferStateChange.targetUnit);
                boolean unitListUpdateRequired = (flightRecord != null && flightRecord.isUnitListChanged());

                // if the unit lists of the flight record changed, send the updated transited units
                if (unitListUpdateRequired) {
                    // The transited units are sent before the state change, so an authority
                    // receives its updated unit lists ahead of the state change that follows.
                    TransitedUnits ptu = new TransitedUnits(flight, atcAuthorityRecord.atcAuthority, flightRecord.getUpstreamUnits(), flightRecord.getTransitedUnits(), flightRecord.getHandoverUnit());
                    TransitedUnitsMessage unitsMsg = new TransitedUnitsMessage(ptu);
                    componentController.notifySubscribers(unitsMsg);

                    Reporter.Debug("PendingHandoverStateChangeListener: sent TransitedUnitsMessage - " + ptu);
                }

                // if the authority is interested in the state change, send the change
                if (isInterested) {
                    // An authority can get the unit list update without the state change when the
                    // target unit is not of interest to it.
                    HandoverStateChangeMessage stateMsg = new HandoverStateChangeMessage(atcAuthorityRecord.atcAuthority.partnerId, transferStateChange);
                    componentController.notifySubscribers(stateMsg);

                    Reporter.Debug("PendingHandoverStateChangeListener: sent HandoverStateChangeMessage - " + transferStateChange);
                }

            } // for

        } // for

    } // notify


} // PendingHandoverStateChangeListener class
