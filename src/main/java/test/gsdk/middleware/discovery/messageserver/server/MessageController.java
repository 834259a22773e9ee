package test.gsdk.middleware.discovery.messageserver.server;

import gsdk.events.EventListener;
import gsdk.events.SubscriptionID;
import gsdk.middleware.server.ComponentController;

import java.rmi.RemoteException;

/**
 * This is the "service interface" of the Message Server. It is the 
 * component controller for the message server.
 */
public interface MessageController extends ComponentController
{
	/**
	 * Allows the recipient of the string message.
	 * @param listener The listener to notify
	 * @return Subscription ID to allow unsibscribing
	 * @throws RemoteException if RMI fails
	 */
	public SubscriptionID subscribeStringMessage(EventListener listener) throws RemoteException;
	
	/**
	 * Allows the recipient of the number message.
	 * @param listener The listener to notify
	 * @return Subscription ID to allow unsibscribing
	 * @throws RemoteException if RMI fails
	 */
	public SubscriptionID subscribeNumberMessage(EventListener listener) throws RemoteException;
}
