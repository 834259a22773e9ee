package test.gsdk.middleware.discovery.messageserver.server;

import gsdk.application.ApplicationContext;
import gsdk.entity.EntityManager;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.SubscriptionID;
import gsdk.middleware.server.ComponentControllerImpl;

import java.rmi.RemoteException;

import test.gsdk.middleware.discovery.messageserver.events.NumberMessage;
import test.gsdk.middleware.discovery.messageserver.events.StringMessage;

/**
 * This is the implementation of the "service interface" of the Message
 * Server. It is the component controller for the message server.
 */
public class MessageControllerImpl extends ComponentControllerImpl implements MessageController
{
	protected EntityManager stringManager;
	
	/** Allow multiple servers to deploy by deploy number */
	private static int numServers = 1;
	
	/**
	 * Each instance takes the current count and then bumps it, so instances created in one JVM get
	 * 1, 2, 3 in order.
	 */
	private int whichServer = numServers++;
	
	
	/**
	 * Forwards each scheduled StringMessage to remote subscribers; any other event type fails the
	 * cast with ClassCastException.
	 */
	public class StringDistributor implements EventListener
	{
		public void notify(EventObject e)
		{
			StringMessage sm = (StringMessage)e;
			notifySubscribers(sm);
		}
		
	}
	
	/**
	 * Forwards each scheduled NumberMessage to remote subscribers; the cast fails the same way for
	 * any other event type.
	 */
	public class NumberDistributor implements EventListener
	{
		public void notify(EventObject e)
		{
			NumberMessage nm = (NumberMessage)e;
			notifySubscribers(nm);
		}
		
	}
	/**
	 * @param			context
	 * @throws RemoteException
	 */
	public MessageControllerImpl(ApplicationContext context) throws RemoteException
	{
		super(context);
	}
	
	
	/**
	 * template method to allow sub-class to initialise component, for example
	 * to register for scheduled events.
	 */
	protected void initialiseComponent()
	{
		// Registration is keyed by class name, so messages the loops schedule locally reach a
		// distributor and are passed on.
		scheduler.registerForEvent(StringMessage.class.getName(),new StringDistributor());
		scheduler.registerForEvent(NumberMessage.class.getName(),new NumberDistributor());
	}
	

	/**
	 * template method to allow sub-class to start a component, for example
	 * to have a loop-back that generates events automatically.
	 */
	protected void startComponent()
	{
		//Create a new thread with the scheduler as parameter:
		StringLoop stringLoop = new StringLoop(scheduler, whichServer);
	   //Start running the thread:
		stringLoop.start();
		//Create a new thread with the scheduler as parameter:
		NumberLoop numberLoop = new NumberLoop(scheduler, whichServer);
	   //Start running the thread:
		numberLoop.start();
		
	}


	/**
	 * Allows the recipient of the string message.
	 * @param action The listener to notify
	 * @return Subscription ID to allow unsibscribing
	 * @throws RemoteException if RMI fails
	 */
	public SubscriptionID subscribeStringMessage(EventListener action) throws RemoteException
	{
		// Uses the same class-name key as the distributor, so these listeners receive what
		// StringDistributor forwards.
		return registerFor(StringMessage.class.getName(),action);
	}
	
	/**
	 * Allows the recipient of the number message.
	 * @param action The listener to notify
	 * @return Subscription ID to allow unsibscribing
	 * @throws RemoteException if RMI fails
	 */
	public SubscriptionID subscribeNumberMessage(EventListener action) throws RemoteException
	{
		return registerFor(NumberMessage.class.getName(),action);
	}

}
