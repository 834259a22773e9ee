/*
 * Applies each unit entry message to the flight's handover as its current unit, then announces the
 * entry. internalNotify runs the superclass entity check, builds a UnitEntry from the message
 * through the database controller and passes it to notifyUnitEntry.
 */
package atc.coordination.client.receivers;

import atc.coordination.client.events.notification.UnitEntryEvent;
import atc.coordination.client.flight.handover.FlightHandoverUpdater;
import atc.coordination.common.authority.AtcAuthority;
import atc.coordination.server.messages.UnitEntryMessage;
import atc.coordination.server.messages.content.UnitEntry;
import atc.fm.entity.Flight;

import gsdk.application.ApplicationContext;
import gsdk.events.EventObject;
import gsdk.utilities.Reporter;

import java.rmi.RemoteException;

/**
 * Handles the unit entry messages.
 * 
 */
public class UnitEntryMessageReceiver extends CoordinationReceiver {
	/**
	 * Authority in whose name the UnitEntryEvent is raised.
	 */
	protected final AtcAuthority localAtcAuthority;

    public UnitEntryMessageReceiver(String name, ApplicationContext context, AtcAuthority localAtcAuthority) throws RemoteException {
         super(context, name + "/UnitEntryMessageReceiver");
         this.localAtcAuthority = localAtcAuthority;
    }

    public void internalNotify(EventObject e) {
        super.internalNotify(e);
        UnitEntryMessage uem = (UnitEntryMessage) e;
        // Unlike the dialogue receivers, the UnitEntry is built without the local authority, which
        // only appears on the event.
        UnitEntry ue = new UnitEntry(uem.unitEntryDesc,context.database.getController());
        notifyUnitEntry(ue);
    }

    protected void notifyUnitEntry(UnitEntry ue) {
        Flight flight = (Flight) ue.flightIdentity;
        FlightHandoverUpdater handoverUpdater = (FlightHandoverUpdater) flight.getHandover();
        // The current unit is set before change events fire and the event is scheduled, so both
        // carry the new unit.
        handoverUpdater.updateCurrentUnit(ue);
        handoverUpdater.fireEntityChangeEvents();
        context.database.getEventManager().scheduleNow(new UnitEntryEvent(localAtcAuthority, ue));
        Reporter.Debug("UnitEntryMessageReceiver: " + localAtcAuthority.id + " " + ue.toString());
    }
}
