package atc.ias.client;

import gsdk.events.EventListener;
import gsdk.events.SubscriptionID;
import gsdk.middleware.client.ComponentService;

/**
 * The client interface for the DAP Service.
 */
public interface DAPService extends ComponentService
{
   /**
    * Registers for a DAP update event.
    * @param action an object implementing the EventListener interface
    * @return a SubscriptionID object
    */
   public SubscriptionID registerForDAPUpdateEvent(EventListener action);

   /**
    * Change topic sent on a Track after its DAP is replaced; listeners register for this string.
    */
   public static final String DAPState = "DAPState";
}
