/*
 * Client API of the message service: callers register a listener for string or for number events
 * and get back a subscription ID.
 */
package test.gsdk.middleware.discovery.messageserver.client;

import gsdk.events.EventListener;
import gsdk.events.SubscriptionID;
import gsdk.middleware.client.ComponentService;

public interface MessageService
    extends ComponentService
{
	public SubscriptionID registerForStringEvent( EventListener listener );
	public SubscriptionID registerForNumberEvent( EventListener listener );
}
