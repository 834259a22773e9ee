/*
 * Applies a flight's transited units, as sent in a transited units message, to both its handover
 * state and its agreement coordination state, then announces them. internalNotify runs the
 * superclass entity check, converts the message descriptor through the database controller and
 * calls notifyTransitedUnits. That method updates the handover first and reads the entry, exit and
 * handover units back from it for the agreement updater, so the two states share one set of units.
 */
package atc.coordination.client.receivers;

import atc.coordination.client.events.notification.TransitedUnitsEvent;
import atc.coordination.client.flight.agreements.AgreementCoordinationUpdater;
import atc.coordination.client.flight.handover.FlightHandover;
import atc.coordination.client.flight.handover.FlightHandoverUpdater;
import atc.coordination.common.authority.AtcAuthority;
import atc.coordination.server.messages.TransitedUnitsMessage;
import atc.coordination.server.messages.content.TransitedUnits;
import atc.fm.entity.Flight;

import gsdk.application.ApplicationContext;
import gsdk.events.EventObject;
import gsdk.utilities.Reporter;

import java.rmi.RemoteException;

/**
 * Message receiver that handles a flights known transited units of interest.
 *
 */
public class TransitedUnitsMessageReceiver extends CoordinationReceiver {
    /**
     * Authority in whose name the TransitedUnitsEvent is raised.
     */
    protected final AtcAuthority localAtcAuthority;

    public TransitedUnitsMessageReceiver(String name, ApplicationContext context, AtcAuthority localAtcAuthority) throws RemoteException {
        super(context, name + "/UnitsOfInterestMessageReceiver");
        this.localAtcAuthority = localAtcAuthority;
    }

    public void internalNotify(EventObject e) {
        super.internalNotify(e);
        // Logged on arrival, before the message is converted or applied.
        Reporter.Debug("TransitedUnitsMessageReceiver: " + localAtcAuthority.id);
        TransitedUnitsMessage tum = (TransitedUnitsMessage) e;
        TransitedUnits tu = tum.unitsOfInterestDesc.toTransitedUnits(context.database.getController());
        notifyTransitedUnits(tu);
    }

    /**
     * Public, unlike the other receivers' notify methods, and overridden by the automatic
     * subclass, which runs after this update.
     */
    public void notifyTransitedUnits(TransitedUnits tu) {
        Flight flight = (Flight) tu.flightIdentity;
        FlightHandoverUpdater handoverUpdater = (FlightHandoverUpdater) flight.getHandover();
        // The handover is updated first because the agreement update below reads its units back
        // from it; swapping the two would give the agreement updater the units from before this
        // message.
        handoverUpdater.updateTransitedUnits(tu.transferringUnits, tu.ownTransitedUnits, tu.handoverUnit);
        AgreementCoordinationUpdater agreementUpdater = (AgreementCoordinationUpdater) flight.getUnitCoordination();
        FlightHandover handover = flight.getHandover();
        agreementUpdater.updateUnits(handover.getEntryUnit(), handover.getExitUnit(), handover.getHandoverUnit());
        // Both updaters fire their change events only after both updates, so no listener sees one
        // state changed and the other not.
        handoverUpdater.fireEntityChangeEvents();
        agreementUpdater.fireEntityChangeEvents();
        context.database.getEventManager().scheduleNow(new TransitedUnitsEvent(localAtcAuthority, tu));
        Reporter.Debug(tu.toString());
    }
}
