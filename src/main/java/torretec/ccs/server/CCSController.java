package torretec.ccs.server;

import gsdk.events.EventListener;
import gsdk.events.SubscriberFilter;
import gsdk.events.SubscriptionID;
import gsdk.middleware.server.ComponentController;

import java.rmi.RemoteException;

/**
* The controller for the Central Communication Service.
*
* A comm message is posted to this service with a specified topic.
* Various entities register for messages with specified topics/senders/recipients
* and are notified as required via the CCS
*
*/
public interface CCSController extends ComponentController
{
	/**
	* Subscribe to receipt of a particular comm message
	*/
	public SubscriptionID subscribeCommMessage(String messageTopic, SubscriberFilter filter, EventListener action)
	 throws RemoteException;

	/**
	* Subscribe to receipt of a particular comm message
	*/
	public SubscriptionID subscribeSpecificCommMessage(String messageClass, String messageTopic, 
		SubscriberFilter filter, EventListener action)
	 throws RemoteException;

	/**
	 * Unsubscribe
	 */
	public void unsubscribeCommMessage(SubscriptionID sID) throws RemoteException;

	/**
	 * Post a specified comm message. This is any derived ExternalEvent
	 */
	public void postCommMessage(CommMessage CM) throws RemoteException;

}
