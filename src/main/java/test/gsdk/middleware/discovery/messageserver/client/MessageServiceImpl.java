/*
 * Client-side proxy to one message server. start looks up the server's ComponentDescription
 * through discovery; after that, the first call to each register method creates a remote
 * distributor, enables it and subscribes it on the server's MessageController. The distributors
 * turn incoming StringMessage and NumberMessage objects into local StringEvent and NumberEvent
 * objects and schedule them immediately on this service's scheduler, which passes them to
 * registered listeners. If start has not set cd when a register method runs, no remote
 * subscription is made and the listener is only registered locally.
 */
package test.gsdk.middleware.discovery.messageserver.client;

import gsdk.entity.EntityManager;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.EventScheduler;
import gsdk.events.SubscriptionID;
import gsdk.middleware.client.ComponentServiceImpl;
import gsdk.middleware.discovery.ComponentDescription;
import gsdk.middleware.discovery.client.DiscoveryService;
import gsdk.middleware.events.RemoteListenerAdapter;
import gsdk.scenario.Scenario;
import gsdk.utilities.TimeManager;

import java.rmi.RemoteException;

import test.gsdk.middleware.discovery.messageserver.events.NumberMessage;
import test.gsdk.middleware.discovery.messageserver.events.StringMessage;
import test.gsdk.middleware.discovery.messageserver.server.MessageController;

public class MessageServiceImpl 
	extends ComponentServiceImpl
	implements MessageService
{
	private static final String STRING = "SAS_";
	protected EntityManager stringManager;
	protected TimeManager timeManager;
	/**
	 * Stored from the constructor.
	 */
	protected boolean canCoalesce;
	protected MessageController messageController;

	/**
	 * Null until start's lookup returns a description; the register methods check it before
	 * subscribing remotely.
	 */
	private ComponentDescription cd;
	/**
	 * Set once the server accepts the subscription, so later register calls add only local
	 * listeners.
	 */
	private SubscriptionID stringSubscription;
	private SubscriptionID numberSubscription;

	protected class StringDistributor extends RemoteListenerAdapter
	{
		/**
		 * Explicit constructor, via super -- required
		 */
		public StringDistributor( EventScheduler scheduler )
			throws RemoteException
		{
			// The distributor name is built from the service name, for example
			// "ClientSAS/StringDistributor".
			super( scheduler, MessageServiceImpl.this.name + "/StringDistributor" );
		}
		
		public void internalNotify( EventObject e )
		{
			StringMessage msg = (StringMessage) e;

			// Casts the remote message to StringMessage and repackages its text as a StringEvent
			// for listeners registered on this service's scheduler.
			MessageServiceImpl.this.scheduler.scheduleNow( new StringEvent( msg.getMessage() ) );
		}
	}

	protected class NumberDistributor extends RemoteListenerAdapter
	{
		/**
		 * Explicit constructor, via super -- required
		 */
		public NumberDistributor( EventScheduler scheduler )
			throws RemoteException
		{
			super( scheduler, MessageServiceImpl.this.name + "/NumberDistributor" );
		}
		
		public void internalNotify( EventObject e )
		{
			NumberMessage msg = (NumberMessage) e;

			// Same path as strings: the int from the NumberMessage becomes a NumberEvent delivered
			// to local number listeners.
			MessageServiceImpl.this.scheduler.scheduleNow( new NumberEvent( msg.getMessage() ) );
		}
	}

	
    public MessageServiceImpl( String name, int whichServer, Scenario database, 
    						  boolean actAsTimeSource, boolean canCoalesce )
 	{
        // The second argument is "SAS_" followed by the server number, for example 2 gives
        // "SAS_2".
        super( name, "SAS_" + whichServer, database );

        this.canCoalesce = canCoalesce;
    }

    //---------------------------------------------------------
    //  CLIENT API
    //---------------------------------------------------------
	public SubscriptionID registerForStringEvent( EventListener listener )
	{
		// Subscribe remotely only when discovery has found the server and no string subscription
		// exists yet.
		if ( (cd != null) && (stringSubscription == null))
		{
			try
			{
				StringDistributor stringReceiver = new StringDistributor( scheduler );
				enableRemoteListener( stringReceiver );
				this.messageController = (MessageController) cd.mComponentController;
	
				// If any step in this block throws, the trace is printed and stringSubscription
				// stays null, so a later call tries again.
				stringSubscription = messageController.subscribeStringMessage( stringReceiver );
            }
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		// The listener is registered locally whether or not the remote subscription succeeded.
		return scheduler.registerForEvent( StringEvent.class.getName(), listener );
	}

	public SubscriptionID registerForNumberEvent( EventListener listener )
	{
		if ( (cd != null) && (numberSubscription == null))
		{
			try
			{
				NumberDistributor numberReceiver = new NumberDistributor( scheduler );
				enableRemoteListener( numberReceiver );
				// The discovered controller must be a MessageController; a failed cast lands in
				// the catch below like any other error.
				this.messageController = (MessageController) cd.mComponentController;
	
				numberSubscription = messageController.subscribeNumberMessage( numberReceiver );
            }
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return scheduler.registerForEvent( NumberEvent.class.getName(), listener );
	}

	
    //---------------------------------------------------------
    //  Assorted other methods
    //---------------------------------------------------------
    public void start()
	{
		// Looks up the server by the name built in the constructor, waiting up to the service's
		// default timeout; the result decides whether the register methods can subscribe remotely.
		cd = DiscoveryService.lookup( serverName, DiscoveryService.DEFAULT_TIMEOUT );
	}

}
