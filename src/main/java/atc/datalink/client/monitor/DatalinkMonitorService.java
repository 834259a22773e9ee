package atc.datalink.client.monitor;

import atc.datalink.client.DatalinkClientFilter;

import gsdk.events.EventListener;
import gsdk.events.SubscriptionID;
import gsdk.middleware.client.ComponentService;

/**
 * This is a Service interface to be implemented by objects intended to be used
 * act as monitors of the datalinked messages travelling through the datalink
 * system. These may be useful for implementation of ground monitoring services.
 */
public interface DatalinkMonitorService extends ComponentService
{

    /**
     * Filter for incoming clearance messages. DatalinkMonitorServiceImpl reads it when the first
     * clearance listener registers.
     */
    public abstract void setClearanceReceptionFilter(DatalinkClientFilter clearanceReceptionFilter);

    /**
     * Filter for incoming transfer messages, read at the first transfer registration.
     */
    public abstract void setTransferReceptionFilter(DatalinkClientFilter clearanceTransferFilter);

    /**
     * Used to register for Clearance messages.
     */
    public abstract SubscriptionID registerForDatalinkClearanceEvent(EventListener listener);

    /**
     * Used to register for Transfer messages.
     */
    public abstract SubscriptionID registerForDatalinkTransferEvent(EventListener listener);

    /**
     * Used to register for DatalinkStatus messages.
     */
    public abstract SubscriptionID registerForDatalinkStatusEvent(EventListener listener);

    /**
     * Takes a SubscriptionID returned by one of the register methods.
     */
    public abstract void unregisterForEvent(SubscriptionID subscriptionId);
}
