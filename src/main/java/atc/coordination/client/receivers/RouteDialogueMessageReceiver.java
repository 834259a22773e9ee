/*
 * Turns each incoming route dialogue message into a UnitRouteDialogue relative to the local
 * authority, applies it to the flight's route coordination state and announces it. internalNotify
 * runs the superclass entity check first, then builds the dialogue and hands it to
 * notifyRouteDialogue, which subclasses extend.
 */
package atc.coordination.client.receivers;

import atc.coordination.client.dialogues.UnitRouteDialogue;
import atc.coordination.client.events.notification.RouteDialogueEvent;
import atc.coordination.client.flight.routecoordination.RouteCoordinationUpdater;
import atc.coordination.common.authority.AtcAuthority;
import atc.coordination.server.messages.RouteDialogueMessage;
import atc.fm.entity.Flight;

import gsdk.application.ApplicationContext;
import gsdk.events.EventObject;
import gsdk.utilities.Reporter;

import java.rmi.RemoteException;

/**
 * Message receiver for the unit to unit route dialogue messages.
 *
 */
public class RouteDialogueMessageReceiver extends CoordinationReceiver {
    /**
     * Authority used to build each dialogue and to raise the notification event.
     */
    protected final AtcAuthority localAtcAuthority;

    public RouteDialogueMessageReceiver(String name, ApplicationContext context, AtcAuthority localAtcAuthority) throws RemoteException {
        super(context, name + "/RouteDialogueMessageReceiver");
        this.localAtcAuthority = localAtcAuthority;
    }

    public void internalNotify(EventObject e) {
        super.internalNotify(e);
        RouteDialogueMessage rdm = (RouteDialogueMessage) e;
        // The descriptor is resolved through the database controller, which gives the dialogue its
        // flight identity.
        UnitRouteDialogue urd = new UnitRouteDialogue(localAtcAuthority, rdm.routeDialogueDesc, context.database.getController());
        notifyRouteDialogue(urd);
    }

    protected void notifyRouteDialogue(UnitRouteDialogue urd) {
        Flight flight = (Flight) urd.flightIdentity;
        RouteCoordinationUpdater routeCoordinationUpdater = (RouteCoordinationUpdater) flight.getRouteCoordination();
        // Unlike the agreement and handover receivers, this path calls no fireEntityChangeEvents
        // after the update; only the RouteDialogueEvent is scheduled.
        routeCoordinationUpdater.update(urd);
        context.database.getEventManager().scheduleNow(new RouteDialogueEvent(localAtcAuthority, urd));
        Reporter.Debug("RouteDialogueMessageReceiver: " + localAtcAuthority.id + " route dialogue: " + urd.toString());
    }
}
