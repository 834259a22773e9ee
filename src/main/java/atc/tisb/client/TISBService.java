package atc.tisb.client;

import gsdk.events.EventListener;
import gsdk.events.SubscriptionID;
import gsdk.middleware.client.ComponentService;

/**
 * Client interface for TISB component.
 */
public interface TISBService extends ComponentService
{
  
   /**
     * Registers a listener to receive TISBEvents
     * @param   action    An EventListener object that will be notified when a TISBEvent is distributed.
     * @param   callsign the callsign to receive updates about or * for all.
     * 
     * @returns the SubscriptionID for this subscription 
     */
    public SubscriptionID registerForTISBEvent(EventListener action, String callsign);
  
}
