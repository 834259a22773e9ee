package atc.coordination.client.receivers.auto.events;

import atc.common.orders.ChangeFrequencyOrder;
import atc.coordination.client.CoordinationService;
import atc.coordination.common.dialogues.HandoverDialogue;
import atc.coordination.common.unit.TransitedUnit;
import atc.coordination.server.CoordinationDefaults;
import atc.fm.entity.Flight;
import atc.pm.client.PilotOrderRequestEvent;

import torretec.airspace.entity.Unit;

import gsdk.events.EventObject;
import gsdk.utilities.Reporter;

/**
 * An AutoTransferEvent is scheduled at the boundary time of the handover unit plus an automatic transfer delay. When
 * processed, this event inspects the coordination state and, where appropriate, requests the Coordination Service to
 * send a transfer message.
 */
public class AutoTransferEvent extends EventObject {

    public final CoordinationService coordinationService;

    public final Flight flight;

    public AutoTransferEvent(final CoordinationService coordinationService,
                             final Flight flight) {
        this.coordinationService = coordinationService;
        this.flight = flight;
    }

    /**
     * Process an auto transfer event.
     */
    @Override
    public void process() {
        final HandoverDialogue handoverDialogue = getHandoverDialogue();

        // The dialogue is built for this flight, so a flight without a manager ends processing
        // here with no message or order.
        if (handoverDialogue != null && handoverDialogue.flightIdentity.getManager() == null) {
            return;
        }

        // A null dialogue means no automatic handover is required, and nothing is done.
        if (handoverDialogue != null) {

            Reporter.Message("AutoTransferEvent: Handover from "+handoverDialogue.getExitingUnit().getName()+
                                 " to "+handoverDialogue.getEntryUnit().getName()+" at "+
                                 flight.getComponentContext().simClock.getTimeString());

            // The handover message is sent first. The datalink transfer and the pilot frequency
            // order follow only when a dialogue was built.
            coordinationService.makeHandoverDialogue(handoverDialogue);
            if (flight.isDatalinkEquipped()) {
                flight.getGroundDatalink().uplinkTransfer();
            }

            // The pilot is told to change to the entry unit's first listed frequency. An entry
            // unit with an empty frequency array throws ArrayIndexOutOfBoundsException here.
            ChangeFrequencyOrder CFO = new ChangeFrequencyOrder(flight, handoverDialogue.getExitingUnit(), 
                                                                   handoverDialogue.getEntryUnit().getFrequencies()[0]);
            
            PilotOrderRequestEvent PORE = new PilotOrderRequestEvent(CFO);
            // The order is queued on the flight's event manager for the current time rather than
            // carried out inline.
            flight.getEventManager().scheduleNow(PORE); 

        }
    }

    /**
     * Builds a dialogue from the assumed unit to the handover unit only when
     * isAutoHandoverRequired holds. Otherwise it returns null.
     */
    private HandoverDialogue getHandoverDialogue() {
        final TransitedUnit handoverUnit = flight.getHandover().getHandoverUnit();
        if (isAutoHandoverRequired(flight)) {
            final Unit assumedUnit = flight.getHandover().getAssumedUnit().getUnit();
            return new HandoverDialogue(flight, coordinationService.getAtcAuthority(), assumedUnit,
                    handoverUnit.getUnit(), 5);
        }
        return null;
    }

    /**
     * Checks whether an assumed flight's handover unit is in the state requiring an automatic handover.
     *
     * @param flight the current flight.
     *
     * @return true if a handover is required; false otherwise.
     */
    public static boolean isAutoHandoverRequired(final Flight flight) {
        // All three conditions must hold. A null handover unit gives false, so callers that pass
        // this check can dereference the handover unit.
        if (flight.getHandover().isAssumed() && flight.getHandover().getHandoverUnit() != null
            && flight.getHandover().getHandoverUnit().getHandoverState() == 8) {
            return true;
        }
        return false;
    }

    /**
     * Create an AutoTransferEvent.
     *
     * @param coordinationService the Coordination Service.
     * @param flight the subject flight.
     *
     * @return the AutoTransferEvent.
     */
    public static AutoTransferEvent getAutoTransferEvent(final CoordinationService coordinationService,
                                                         final Flight flight) {
        // The event time is the handover unit's entry-point time plus the assumed unit's
        // configured delay. For example, a boundary of 1200.0 and a delay of 30.0 give 1230.0.
        // Both the assumed unit and the handover unit must be set.
        final AutoTransferEvent autoTransferEvent = new AutoTransferEvent(coordinationService, flight);
        final double autoTransferDelay = CoordinationDefaults.getAutomaticTransferDelay(flight.getHandover()
                .getAssumedUnit().getUnit().getName());
        final double boundaryTime = flight.getHandover().getHandoverUnit().getEntryPoint().t;
        final double eventTime = boundaryTime + autoTransferDelay;
        autoTransferEvent.setTime(eventTime);
        return autoTransferEvent;
    }

}
