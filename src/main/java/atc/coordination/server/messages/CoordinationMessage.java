/*
 * Base event for coordination messages. It holds a reference to the flight and passes an event
 * time to ExternalEvent.
 */
package atc.coordination.server.messages;

import atc.common.entity.FlightIdentity;

import gsdk.entity.Reference;
import gsdk.middleware.events.ExternalEvent;

public abstract class CoordinationMessage extends ExternalEvent {

    public final Reference flightRef;

    /**
     * Takes the event time from the flight identity's getTime and wraps the identity in a new
     * Reference.
     */
    public CoordinationMessage(FlightIdentity flightIdentity) {
        super(flightIdentity.getTime());
        this.flightRef = new Reference(flightIdentity);
    }

    public CoordinationMessage(Reference flightRef, double time) {
        super(time);
        this.flightRef = flightRef;
    }

}
