/*
 * Event that, when processed, asks the Coordination Service to send an activation message for its
 * flight to the flight's handover unit. Nothing is sent when the flight has no handover unit or no
 * manager.
 */
package atc.coordination.client.receivers.auto.events;

import atc.coordination.client.CoordinationService;
import atc.fm.entity.Flight;

import torretec.airspace.entity.Unit;

import gsdk.events.EventObject;

public class AutoActivationEvent extends EventObject {

    public final CoordinationService coordinationService;

    public final Flight flight;

    public AutoActivationEvent(CoordinationService coordinationService, Flight flight) {
        this.coordinationService = coordinationService;
        this.flight = flight;
    }

    /**
     * Process an auto activation event.
     */
    @Override
    public void process() {
        Unit handoverUnit = getHandoverUnit();
        if (handoverUnit != null && flight.getManager() != null) {
            coordinationService.sendAct(flight, handoverUnit);
        }
    }

    /**
     * Returns the unit behind the flight's handover transited unit, or null when none is set;
     * getHandover() must not return null here.
     */
    protected Unit getHandoverUnit() {
        return (flight.getHandover().getHandoverUnit() != null) ? flight.getHandover().getHandoverUnit().getUnit() : null;
    }

}
