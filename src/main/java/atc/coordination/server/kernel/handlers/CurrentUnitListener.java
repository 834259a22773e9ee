package atc.coordination.server.kernel.handlers;

import atc.coordination.server.flight.CoordinatedFlightSv;
import atc.coordination.server.flight.HandoverCoordinator;
import atc.coordination.server.kernel.AtcAuthorityRecord;
import atc.coordination.server.kernel.FlightRecord;
import atc.coordination.server.messages.UnitEntryMessage;
import atc.coordination.server.messages.content.UnitEntry;

import torretec.airspace.entity.Unit;

import gsdk.entity.EntityChangeEvent;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.middleware.server.ComponentControllerImpl;
import gsdk.utilities.Reporter;

import java.rmi.RemoteException;
import java.util.List;

/**
 * Handler notified of changes to the tracked current unit of a flight.
 * For each AtcAuthority interested in the flight, a corresponding UnitEntry message is sent to the AtcAuthority.
 */

public class CurrentUnitListener implements EventListener {


    /**
     * Every UnitEntryMessage is published through this controller, addressed by partner id.
     */
    private final ComponentControllerImpl componentController;
    /**
     * This is the kernel's list itself, held by reference, so authorities added to or removed from
     * it later are seen on the next notification.
     */
    private final List atcAuthorityRecords;


    /**
     * CurrentUnitListener Constructor.
     *
     * @param atcAuthorityRecords the AtcAuthorityRecords stored in the coordination kernel
     */
    public CurrentUnitListener(final ComponentControllerImpl componentController, final List atcAuthorityRecords) {
        // Elements of the list must be AtcAuthorityRecord, or the cast in notify throws.
        this.componentController = componentController;
        this.atcAuthorityRecords = atcAuthorityRecords;
    } // CurrentUnitListener constructor


    /**
     * Notified of changes to a tracked object.
     *
     * @param e the change event
     */
    public void notify(EventObject e) throws RemoteException {

        // get the changed flight
        CoordinatedFlightSv flight = (CoordinatedFlightSv) ((EntityChangeEvent) e).getSubject();
        HandoverCoordinator flightHandover = flight.getHandoverCoordinator();


        // get the latest current and previous units
        Unit enclosingUnit = flightHandover.getCurrentEnclosingUnit();
        // Both units are read once per event and shared by every authority in the loop.
        Unit previousUnit = flightHandover.getPreviousEnclosingUnit();

        // check if the flight unit has changed for each authority that is interested in the flight
        for (int i = 0; i < atcAuthorityRecords.size(); i++) {

            // Authorities with no FlightRecord for this flight are skipped, so only authorities
            // already tracking the flight hear of unit changes.
            AtcAuthorityRecord atcAuthorityRecord = (AtcAuthorityRecord) atcAuthorityRecords.get(i);

            // get the FlightRecord of the ATC authority
            FlightRecord flightRec = atcAuthorityRecord.getFlightRecord(flight);

            // if the flight is being communicated with, and the unit is interesting to the ATC authority, send the unit
            if (flightRec != null && (flightRec.isInterested(enclosingUnit) || flightRec.isInterested(previousUnit))) {
                // The test is true when either the old or the new unit is of interest, so an
                // authority is told both when the flight enters its unit and when it leaves. A new
                // UnitEntry is built for each authority that passes.
                UnitEntry unitEntry = new UnitEntry(flight, previousUnit, enclosingUnit);
                UnitEntryMessage msg = new UnitEntryMessage(atcAuthorityRecord.atcAuthority.partnerId, unitEntry);
                componentController.notifySubscribers(msg);

                // log actions
                Reporter.Debug("CurrentUnitListener: sent UnitEntryMessage - " + unitEntry);

            } // if
        } // for
    } // notify


} // CurrentUnitListener class
