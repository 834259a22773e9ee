/*
 * Event carrying a flight and a handover state code; process does nothing, so subscribers must act
 * on the two public fields.
 */
package atc.coordination.client.events.manual;

import atc.fm.entity.Flight;

import gsdk.events.EventObject;

public class ManualHandoverStateEvent extends EventObject {

    public final Flight flight;
    public final int handoverState;

    public ManualHandoverStateEvent (Flight flight, int handoverState) {
        this.flight = flight;
        this.handoverState = handoverState;
    }

    @Override
    public void process () {

        // Not currently implemented
    }
}
