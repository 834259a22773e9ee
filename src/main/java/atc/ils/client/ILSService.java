/*
 * Client-side ILS operations: subscribe to localiser-intercept notifications, and ask for a
 * flight, by callsign, to start monitoring the localiser.
 */
package atc.ils.client;

import gsdk.events.EventListener;
import gsdk.events.SubscriptionID;
import gsdk.middleware.client.ComponentService;

public interface ILSService extends ComponentService
{
  SubscriptionID registerForLocaliserInterceptedEvent(
      EventListener action);
  
  public void establishOnLocaliser(String callsign);
}
