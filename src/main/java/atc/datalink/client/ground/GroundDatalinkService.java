/*
 * Service contract for the ground side of datalink. It exposes the available channels and lets
 * callers subscribe to, and unsubscribe from, a flight's status events. It also uplinks clearances
 * and transfers and republishes a flight's locally changed status.
 */
package atc.datalink.client.ground;

import atc.datalink.channels.DatalinkChannels;
import atc.datalink.client.events.DatalinkResponseListener;
import atc.fm.entity.Clearance;
import atc.fm.entity.Flight;

import gsdk.events.EventListener;
import gsdk.events.SubscriptionID;
import gsdk.middleware.client.ComponentService;

public interface GroundDatalinkService
extends ComponentService {
    /** Get the Datalink channels which are available in this simulation.
     */
    public abstract DatalinkChannels getDatalinkChannels();
    

    /**
     * Returns the id that must later be passed to unregisterForEvent to cancel this subscription.
     */
    public abstract SubscriptionID registerForDatalinkStatusEvent(Flight flight, EventListener handler);
    public abstract void unregisterForEvent(SubscriptionID sid);
    public abstract void uplinkClearance(Flight flight, Clearance clearance, final DatalinkResponseListener responseListener);
    public abstract void uplinkTransfer(Flight flight);
    public abstract void notifyLocalDatalinkStatusChange(Flight flight);
}
