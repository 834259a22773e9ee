package torretec.ccs.client;

import gsdk.events.EventListener;
import gsdk.events.SubscriptionID;
import gsdk.middleware.client.ComponentService;

/**
 * A communication Service is an abstraction to a remote partner to whom one wants to send and receive asynchronous messages.
 * It is there to model the communication media used to send such messages and receiving information in a timely fashion. 
 * <p>
 * Communication service receive CommMessage from the CCS component and translate them to CommEvent that will be managed
 * by the local component (a huge FIFO in order to manage all the messages at the right time without side effect).
 *
 */
public interface CommunicationService extends ComponentService {
	/**
	 * Post a INMP event to the communication media (post the corresponding message to the CommunicationComponent)
	 */
	public void postCommEvent(CommEvent ev);
	/**
	 * Post a INMP event to the communication media (post the corresponding message to the CommunicationComponent) asynchronous version
	 */
	public void postCommEvent(CommEvent ev, EventListener listener);
	/**
	 * Register to receive INMP event from the communication media (you MUST call this method in order to "open" the communication channel)
	 */
	public SubscriptionID registerForCommEvent(EventListener action);
	/**
	 * Unregister from receiving INMP event from the communication media ("close" the communication channel)
	 */
	public void unregisterForCommEvent(SubscriptionID id);
}
