/*
 * Extends the agreement dialogue receiver so that, after the base update, an automatic accept of
 * the dialogue is scheduled. The delay comes from the unit that must respond, chosen by which side
 * of the dialogue the local authority holds. The coordination service and the scheduler are looked
 * up once at construction and used for every message.
 */
package atc.coordination.client.receivers.auto;

import atc.coordination.client.CoordinationService;
import atc.coordination.client.dialogues.UnitAgreementDialogue;
import atc.coordination.client.receivers.AgreementDialogueMessageReceiver;
import atc.coordination.client.receivers.auto.events.AutoAgreementAcceptEvent;
import atc.coordination.common.authority.AtcAuthority;
import atc.coordination.server.CoordinationDefaults;
import atc.fm.entity.Flight;

import torretec.airspace.entity.Unit;

import gsdk.application.ApplicationContext;
import gsdk.events.EventScheduler;

import java.rmi.RemoteException;

/**
 * Agreement dialogue receiver that schedules an automatic accept after the responding unit's delay.
 *
 */
public class AutoAgreementDialogueMessageReceiver extends AgreementDialogueMessageReceiver {
    /**
     * Service passed to each accept event, looked up once from the database.
     */
    private final CoordinationService coordinationService;
    /**
     * The database's event manager, used to schedule the accept events.
     */
    private final EventScheduler scheduler;

    public AutoAgreementDialogueMessageReceiver(String name, ApplicationContext context, AtcAuthority localAtcAuthority) throws RemoteException {
        super(name, context, localAtcAuthority);
        coordinationService = (CoordinationService) context.database.getService(CoordinationService.class);
        scheduler = context.database.getEventManager();
    }

    protected void notifyAgreementDialogue(UnitAgreementDialogue uad) {
        super.notifyAgreementDialogue(uad);

        AutoAgreementAcceptEvent acceptEvent = new AutoAgreementAcceptEvent(coordinationService, (Flight) uad.flightIdentity, uad);
        // The local authority answers for the exiting unit when it holds it, and otherwise for the
        // entry unit; that unit's name selects the delay.
        Unit respondingUnit = localAtcAuthority.containsUnit(uad.getExitingUnit()) ? uad.getExitingUnit() : uad.getEntryUnit();
        double autoResponseDelay = CoordinationDefaults.getAutomaticResponseDelay(respondingUnit.getName());
        // A delay of zero or less schedules the accept at once; otherwise, with a delay of 30 at
        // elapsed time 100, the accept is scheduled for 130.
        if (autoResponseDelay <= 0.0) scheduler.scheduleNow(acceptEvent);
        else {
            acceptEvent.setTime(context.simClock.getElapsedTime() + autoResponseDelay);
            scheduler.schedule(acceptEvent);
        }
    }
}
