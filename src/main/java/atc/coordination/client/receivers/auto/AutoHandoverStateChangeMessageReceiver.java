/*
 * Extends the handover state change receiver so that, after the base update, it schedules
 * automatic follow-up events. A transferred-in flight gets a handover request after the entry
 * unit's assume delay; dialogue codes 8 and 9 get an automatic transfer or activation after the
 * exiting unit's response delay; a transferred-out flight has its pending automatic transfer
 * cancelled. For flights not transferred in, a new automatic transfer is then scheduled when one
 * is required and none is recorded. Pending transfers are tracked in a map keyed by flight name,
 * which the caller supplies.
 */
package atc.coordination.client.receivers.auto;

import atc.coordination.client.CoordinationService;
import atc.coordination.client.dialogues.UnitHandoverStateChange;
import atc.coordination.client.events.requests.HandoverRequestEvent;
import atc.coordination.client.receivers.HandoverStateChangeMessageReceiver;
import atc.coordination.client.receivers.auto.events.AutoActivationEvent;
import atc.coordination.client.receivers.auto.events.AutoTransferEvent;
import atc.coordination.common.authority.AtcAuthority;
import atc.coordination.server.CoordinationDefaults;
import atc.fm.entity.Flight;

import gsdk.application.ApplicationContext;
import gsdk.events.EventScheduler;

import java.rmi.RemoteException;
import java.util.Map;

/**
 * Handover state change receiver that schedules automatic assume, transfer and activation events.
 *
 */
public class AutoHandoverStateChangeMessageReceiver extends HandoverStateChangeMessageReceiver {
    private final CoordinationService coordinationService;
    private final EventScheduler scheduler;
    /**
     * Flight name to pending AutoTransferEvent; a receiver given the same map instance sees and
     * changes the same entries.
     */
    private final Map autoTransferEvents;

    public AutoHandoverStateChangeMessageReceiver(String name, ApplicationContext context, AtcAuthority localAtcAuthority, Map autoTransferEvents) throws RemoteException {
        super(name, context, localAtcAuthority);
        this.autoTransferEvents = autoTransferEvents;
        coordinationService = (CoordinationService) context.database.getService(CoordinationService.class);
        scheduler = context.database.getEventManager();
    }

    protected void notifyHandoverStateChange(UnitHandoverStateChange hsc) {
        super.notifyHandoverStateChange(hsc);

        Flight flight = (Flight) hsc.flightIdentity;
        // With no coordination service the base update has still run, but no automatic event is
        // scheduled.
        if (coordinationService == null) return;

        // A transferred-in flight gets a HandoverRequestEvent with code 3, timed at the current
        // elapsed time plus the assume delay of the flight's entry unit.
        if (flight.getHandover().isTransferredIn()) {
            HandoverRequestEvent hre = new HandoverRequestEvent(hsc.flightIdentity, 3);
            double autoAssumeDelay = CoordinationDefaults.getAutomaticAssumeDelay(flight.getHandover().getEntryUnit().getUnit().getName());
            hre.setTime(context.simClock.getElapsedTime() + autoAssumeDelay);
            scheduler.schedule(hre);
        } else {
            // A missing handover dialogue maps to 0, which matches neither 8 nor 9, so only the
            // transferred-out and auto handover checks below apply.
            int dialogue = hsc.handoverDialogue != null ? hsc.handoverDialogue.getDialogue() : 0;

            // Unlike the accept receivers, there is no separate path for a zero delay; the event
            // is always scheduled at elapsed time plus the delay.
            if (dialogue == 8) {
                AutoTransferEvent transferEvent = new AutoTransferEvent(coordinationService, flight);
                double autoResponseDelay = CoordinationDefaults.getAutomaticResponseDelay(hsc.handoverDialogue.getExitingUnit().getName());
                transferEvent.setTime(context.simClock.getElapsedTime() + autoResponseDelay);
                scheduler.schedule(transferEvent);
            } else if (dialogue == 9) {
                AutoActivationEvent activationEvent = new AutoActivationEvent(coordinationService, flight);
                double autoResponseDelay = CoordinationDefaults.getAutomaticResponseDelay(hsc.handoverDialogue.getExitingUnit().getName());
                activationEvent.setTime(context.simClock.getElapsedTime() + autoResponseDelay);
                scheduler.schedule(activationEvent);
            }
            else if (flight.getHandover().isTransferredOut()) {
                    // The pending entry is removed from the map whether or not it has fired, and
                    // cancelled only if it has not yet fired.
                    AutoTransferEvent autoTransferEvent = (AutoTransferEvent) autoTransferEvents.remove(flight.getName());
                    if (autoTransferEvent != null && !autoTransferEvent.hasFired()) scheduler.cancel(autoTransferEvent);
                }

            // This runs after the branches above, so a flight whose entry was just removed can get
            // a new event if one is still required; the map check keeps a flight from getting two
            // pending events.
            if (AutoTransferEvent.isAutoHandoverRequired(flight) && !autoTransferEvents.containsKey(flight.getName())) {
                AutoTransferEvent autoTransferEvent = AutoTransferEvent.getAutoTransferEvent(coordinationService, flight);
                // An event due at or before the flight's time runs at once and is not recorded, so
                // a later message may schedule another; a future event goes to the flight's own
                // event manager and is recorded.
                if (autoTransferEvent.getTime() <= flight.getTime()) flight.getEventManager().scheduleNow(autoTransferEvent);
                else {
                    flight.getEventManager().schedule(autoTransferEvent);
                    autoTransferEvents.put(flight.getName(), autoTransferEvent);
                }
            }
        }
    }
}
