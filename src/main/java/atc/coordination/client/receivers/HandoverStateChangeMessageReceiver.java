/*
 * Turns each incoming handover state change message into a UnitHandoverStateChange relative to the
 * local authority, applies it to the flight's handover state and announces it. internalNotify runs
 * the superclass entity check first, then builds the change and hands it to
 * notifyHandoverStateChange, the hook that subclasses extend after calling super.
 */
package atc.coordination.client.receivers;

import atc.coordination.client.dialogues.UnitHandoverStateChange;
import atc.coordination.client.events.notification.HandoverStateChangeEvent;
import atc.coordination.client.flight.handover.FlightHandoverUpdater;
import atc.coordination.common.authority.AtcAuthority;
import atc.coordination.server.messages.HandoverStateChangeMessage;
import atc.fm.entity.Flight;

import gsdk.application.ApplicationContext;
import gsdk.events.EventObject;
import gsdk.utilities.Reporter;

import java.rmi.RemoteException;

/**
 * Message receiver for the unit to unit handover agreement dialogue messages.
 */
public class HandoverStateChangeMessageReceiver extends CoordinationReceiver {
    /**
     * Authority used to build each state change and to raise the notification event.
     */
    protected final AtcAuthority localAtcAuthority;
    
    public HandoverStateChangeMessageReceiver(String name, ApplicationContext context, AtcAuthority localAtcAuthority) throws RemoteException {
        super(context, name + "/HandoverStateChangeMessageReceiver");
        this.localAtcAuthority = localAtcAuthority;
    }
    
    public void internalNotify(EventObject e) {
        super.internalNotify(e);
        HandoverStateChangeMessage hscm = (HandoverStateChangeMessage) e;
        // The message descriptor is resolved through the database controller, which gives the
        // change its flight identity.
        UnitHandoverStateChange uhsc = new UnitHandoverStateChange(localAtcAuthority,
        		hscm.handoverStateChangeMessageDesc, context.database.getController());
        notifyHandoverStateChange(uhsc);
    }
    
    protected void notifyHandoverStateChange(UnitHandoverStateChange uhsc) {
        Flight flight = (Flight) uhsc.flightIdentity;
        FlightHandoverUpdater handoverUpdater = (FlightHandoverUpdater) flight.getHandover();
        // The handover must hold the new state before change events fire and the
        // HandoverStateChangeEvent is scheduled, so a subclass calling super first sees the
        // updated handover.
        handoverUpdater.updateUnitHandoverState(uhsc);
        handoverUpdater.fireEntityChangeEvents();
        context.database.getEventManager().scheduleNow(new HandoverStateChangeEvent(localAtcAuthority, uhsc));
        Reporter.Debug("HandoverStateChangeMessageReceiver: " + localAtcAuthority.id + " handover: " + uhsc.toString());
    }
}
