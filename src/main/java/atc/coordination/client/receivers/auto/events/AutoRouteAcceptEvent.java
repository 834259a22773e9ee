package atc.coordination.client.receivers.auto.events;

import atc.coordination.client.CoordinationService;
import atc.coordination.client.dialogues.UnitRouteDialogue;
import atc.fm.entity.Flight;

import gsdk.events.EventObject;

/**
 * When processed, this event inspects the route coordination state and, where appropriate, requests the
 * Coordination Service to send an acceptance message.
 */
public class AutoRouteAcceptEvent extends EventObject {

    public final CoordinationService coordinationService;

    public final Flight flight;

    private UnitRouteDialogue urd;

    public AutoRouteAcceptEvent(CoordinationService coordinationService, Flight flight, UnitRouteDialogue urd) {
        this.coordinationService = coordinationService;
        this.flight = flight;
        this.urd = urd;
    }

    /**
     * Process an auto route accept event.
     */
    @Override
    public void process() {

        // The flight comes from the dialogue's flight identity, not the flight field.
        Flight flight = (Flight)urd.flightIdentity;

        UnitRouteDialogue urDialogue = flight.getRouteCoordination().getRouteDialogue();

        // Only an ongoing route dialogue held by the flight is answered. That stored dialogue, not
        // the one passed in, is updated under the local ATC authority and sent.
        if (flight.getManager() != null && urDialogue != null && urDialogue.isOngoing()) {
            urDialogue.setDialogue(urDialogue.dialogueContext.localAtcAuthority, 2);
            coordinationService.makeRouteDialogue(urDialogue);
        }
    }

}
