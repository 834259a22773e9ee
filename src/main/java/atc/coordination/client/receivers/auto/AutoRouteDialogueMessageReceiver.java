/*
 * Extends the route dialogue receiver so that, after the base update, an automatic accept of the
 * route dialogue is scheduled. The delay comes from the unit that must respond, chosen by which
 * side of the dialogue the local authority holds. The coordination service and the scheduler are
 * looked up once at construction and used for every message.
 */
package atc.coordination.client.receivers.auto;

import atc.coordination.client.CoordinationService;
import atc.coordination.client.dialogues.UnitRouteDialogue;
import atc.coordination.client.receivers.RouteDialogueMessageReceiver;
import atc.coordination.client.receivers.auto.events.AutoRouteAcceptEvent;
import atc.coordination.common.authority.AtcAuthority;
import atc.coordination.server.CoordinationDefaults;
import atc.fm.entity.Flight;

import torretec.airspace.entity.Unit;

import gsdk.application.ApplicationContext;
import gsdk.events.EventScheduler;

import java.rmi.RemoteException;

/**
 * Route dialogue receiver that schedules an automatic accept after the responding unit's delay.
 *
 */
public class AutoRouteDialogueMessageReceiver extends RouteDialogueMessageReceiver {
    /**
     * Service passed to each accept event, looked up once from the database.
     */
    private final CoordinationService coordinationService;
    /**
     * The database's event manager, used to schedule the accept events.
     */
    private final EventScheduler scheduler;

    public AutoRouteDialogueMessageReceiver(String name, ApplicationContext context, AtcAuthority localAtcAuthority) throws RemoteException {
        super(name, context, localAtcAuthority);
        coordinationService = (CoordinationService) context.database.getService(CoordinationService.class);
        scheduler = context.database.getEventManager();
    }

    protected void notifyRouteDialogue(UnitRouteDialogue urd) {
        super.notifyRouteDialogue(urd);

        AutoRouteAcceptEvent acceptEvent = new AutoRouteAcceptEvent(coordinationService, (Flight) urd.flightIdentity, urd);
        // The local authority answers for the exiting unit when it holds it, and otherwise for the
        // entry unit; that unit's name selects the delay.
        Unit respondingUnit = localAtcAuthority.containsUnit(urd.getExitingUnit()) ? urd.getExitingUnit() : urd.getEntryUnit();
        double autoResponseDelay = CoordinationDefaults.getAutomaticResponseDelay(respondingUnit.getName());
        // A delay of zero or less schedules the accept at once; otherwise, with a delay of 15 at
        // elapsed time 200, the accept is scheduled for 215.
        if (autoResponseDelay <= 0.0) scheduler.scheduleNow(acceptEvent);
        else {
            acceptEvent.setTime(context.simClock.getElapsedTime() + autoResponseDelay);
            scheduler.schedule(acceptEvent);
        }
    }
}
