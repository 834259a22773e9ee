package atc.ias.client;

import gsdk.events.EventListener;
import gsdk.events.SubscriptionID;
import gsdk.middleware.client.ComponentService;

/**
 * The client interface for the RA Service.
 */
public interface RAService extends ComponentService
{
   /**
    * Registers interest in TCAS advisory events.
    * @param action an object implementing the EventListener interface
    * @return a SubscriptionID object
    */
   public SubscriptionID registerForTCASAdvisoryEvent(EventListener action);

   /**
    * Registers interest in a TCAS start event.
    * @param action an object implementing the EventListener interface
    * @return a SubscriptionID object
    */
   public SubscriptionID registerForTCASStartEvent(EventListener action);

   /**
    * Registers interest in a TCAS end event.
    * @param action an object implementing the EventListener interface
    * @return a SubscriptionID object
    */
   public SubscriptionID registerForTCASEndEvent(EventListener action);
}
