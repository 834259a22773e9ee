/*
 * Event that publishes a flight's datalink channel status as a plain integer. Its topic is the
 * callsign, which is the same key that GroundDatalinkServiceImpl.registerForDatalinkStatusEvent
 * passes when it registers a handler.
 */
package atc.datalink.client.events;

import atc.common.entity.FlightIdentity;

import gsdk.events.EventObject;

//==============================================================================
public class DatalinkStatusEvent
extends EventObject {
    public final FlightIdentity flight;
    public final int channelStatus;
    //==========================================================================
    public DatalinkStatusEvent(FlightIdentity flight, int channelStatus) {
        this.flight = flight;
        this.channelStatus = channelStatus;

        // Events will only be received by the specific entity which is
        // subscribed for them.
        this.setTopic(flight.getCallsign());
    }
    //--------------------------------------------------------------------------
    public void process() {
    }
}
