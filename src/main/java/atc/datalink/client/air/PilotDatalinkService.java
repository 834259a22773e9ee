/*
 * Pilot-side datalink component service contract: read the datalink channels, reply to a received
 * datalink event with a dialogue code, and subscribe a listener to status events for one flight,
 * later cancelled with the returned SubscriptionID.
 */
package atc.datalink.client.air;

import atc.datalink.channels.DatalinkChannels;
import atc.datalink.client.events.DatalinkEvent;
import atc.fm.entity.Flight;

import gsdk.events.EventListener;
import gsdk.events.SubscriptionID;
import gsdk.middleware.client.ComponentService;

public interface PilotDatalinkService extends ComponentService
{
	public DatalinkChannels getDatalinkChannels();
	
	public void replyToMessage(DatalinkEvent datalinkEvent, int dialogue);

	public SubscriptionID registerForDatalinkStatusEvent(Flight flight, EventListener listener);
	
	public void unregisterForDatalinkStatusEvent(SubscriptionID subscriptionId);
}
