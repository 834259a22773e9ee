package atc.coordination.client.receivers.auto.events;

import atc.coordination.client.CoordinationService;
import atc.coordination.client.dialogues.UnitAgreementDialogue;
import atc.fm.entity.Flight;

import gsdk.events.EventObject;

/**
 * When processed, this event inspects the coordination state and, where appropriate, requests the Coordination
 * Service to send an acceptance message for an agreement request.
 */
public class AutoAgreementAcceptEvent extends EventObject {

    public final CoordinationService coordinationService;

    public final Flight flight;

    private UnitAgreementDialogue uad;

    public AutoAgreementAcceptEvent(CoordinationService coordinationService, Flight flight, UnitAgreementDialogue uad) {
        this.coordinationService = coordinationService;
        this.flight = flight;
        this.uad = uad;
    }

    /**
     * Process an auto agreement accept event.
     */
    @Override
    public void process() {
        // The flight comes from the dialogue's flight identity, not the flight field, and the cast
        // fails unless that identity is a Flight.
        Flight flight = (Flight)uad.flightIdentity;

        if (flight.getManager() == null) {
            return;
        }

        // Looks up the exit or entry dialogue of the same agreement kind stored on the flight.
        UnitAgreementDialogue uaDialogue = uad.dialogueContext.isExitCoordination ? flight.getUnitCoordination()
                .getExitAgreementDialogue(uad.agreementValue.getAgreementKind()) : flight.getUnitCoordination()
                        .getEntryAgreementDialogue(uad.agreementValue.getAgreementKind());

        // The acceptance goes out only while that stored dialogue is still a request. The dialogue
        // passed in, not the stored one, is updated and sent.
        if (uaDialogue != null && uaDialogue.isRequest()) {
            uad.setDialogue(2);
            coordinationService.makeAgreementDialogue(uad);
        }
    }

}
