package atc.coordination.server.kernel.handlers;

import atc.coordination.server.flight.CoordinatedFlightSv;
import atc.coordination.server.flight.HandoverCoordinator;
import atc.coordination.server.flight.handover.UnitTransferList;
import atc.coordination.server.kernel.AtcAuthorityRecord;
import atc.coordination.server.kernel.FlightRecord;
import atc.coordination.server.messages.TransitedUnitsMessage;
import atc.coordination.server.messages.content.TransitedUnits;

import gsdk.entity.EntityChangeEvent;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.middleware.server.ComponentControllerImpl;
import gsdk.utilities.Reporter;

import java.rmi.RemoteException;
import java.util.List;

/**
 * Notified of changes to a flights current unit list, sends a TransitedUnits message to relevant AtcAuthorities.
 */
public final class TransitedUnitListener implements EventListener {


    /**
     * TransitedUnits messages are published through this controller.
     */
    private final ComponentControllerImpl componentController;
    /**
     * The kernel's list, held by reference, so changes to it are seen on the next event.
     */
    private final List atcAuthorityRecords;


    /**
     * TransitedUnitListener Constructor.
     */
    public TransitedUnitListener(final ComponentControllerImpl componentController, final List atcAuthorityRecords) {
        this.componentController = componentController;
        this.atcAuthorityRecords = atcAuthorityRecords;
    } // TransitedUnitListener constructor


    /**
     * Notified of changes to a tracked object.
     *
     * @param e the change event
     */
    public void notify(EventObject e) throws RemoteException {

        // get the changed flight
        CoordinatedFlightSv flight = (CoordinatedFlightSv) ((EntityChangeEvent) e).getSubject();
        // The event subject must be a CoordinatedFlightSv inside an EntityChangeEvent, or the
        // casts throw.
        HandoverCoordinator flightHandover = flight.getHandoverCoordinator();
        UnitTransferList transferList = flightHandover.getUnitTransferList();


        // create and send a TransitedUnits message for every interested AtcAuthority
        for (int i = 0; i < atcAuthorityRecords.size(); i++) {

            // Elements of the list must be AtcAuthorityRecord, or this cast throws.
            AtcAuthorityRecord atcAuthorityRecord = (AtcAuthorityRecord) atcAuthorityRecords.get(i);


            // update the route. may update the flight record — this can change unit lists.
            FlightRecord flightRec = atcAuthorityRecord.updateFlightRecord(flight, transferList);

            // if the authority has been sent tracking information, send the transited units
            if (flightRec != null) {
                // Unlike the handover state change handler, this sends to every authority with a
                // flight record, whether or not its unit lists actually changed.
                TransitedUnits tu = new TransitedUnits(flight, atcAuthorityRecord.atcAuthority, flightRec.getUpstreamUnits(), flightRec.getTransitedUnits(), flightRec.getHandoverUnit());
                TransitedUnitsMessage msg = new TransitedUnitsMessage(tu);
                componentController.notifySubscribers(msg);

                // log actions
                Reporter.Debug("TransitedUnitListener: sent TransitedUnitsMessage - " + tu);

            } // if

        } // for

    } // notify


} // TransitedUnitListener class
