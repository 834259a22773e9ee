package torretec.ccs.server;

import gsdk.application.ApplicationContext;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.EventScheduler;
import gsdk.events.SubscriberFilter;
import gsdk.events.SubscriptionID;
import gsdk.middleware.server.ComponentControllerImpl;
import gsdk.utilities.Reporter;

import java.rmi.RemoteException;

/**
* The default controller implementation for the CCS.
* Note that this only allows comm messages to be posted. 
*/
public class CCSControllerImpl extends ComponentControllerImpl implements CCSController
{
	private EventScheduler scheduler;
	private CCSController ccsRedirectProxy;

	/**
	 * Used to return mail messages to the CCS
	 */
	private class MailDispatcher extends EventObject
	{
		/**
		 * Wraps one message as a scheduler event; process() hands it to this controller's
		 * subscribers.
		 */
		private CommMessage message;
		public MailDispatcher(CommMessage m)
		{
			message = m;
		}

		public void process()
		{
			notifySubscribers(message);
		}
	}

	/**
	 * Constructor
	 */
	public CCSControllerImpl(ApplicationContext cxt) throws RemoteException
	{
		super(cxt);
		scheduler = cxt.database.getEventManager();
		// The redirect proxy is fetched once, at construction, and reused for every forwarded
		// post.
		ccsRedirectProxy = (CCSController)getRedirectProxy();
	}

	/**
	 * Allows us to subscribe/register for receipt of a particular message
	 */
	public SubscriptionID subscribeCommMessage(String messageTopic, SubscriberFilter filter, EventListener action)
	 throws RemoteException
	{
		// Subscribes under the family name that CommMessage.getEventClass returns, rather than a
		// caller-chosen class.
		return registerFor(CommMessage.FAMILY_CLASS_NAME,messageTopic,action,filter);
	}

	public SubscriptionID subscribeSpecificCommMessage(String messageClass, 
		String messageTopic, 
		SubscriberFilter filter, 
		EventListener action)
	 throws RemoteException
	{
		// messageClass lets a subscriber pick one class name instead of the whole CommMessage
		// family.
		return registerFor(messageClass,messageTopic, action,filter);
	}

	/**
	 * unsubscribe to a return from either of the sub's above. 
	 */
	public void unsubscribeCommMessage(SubscriptionID sID) throws RemoteException
	{
		unregisterFor(sID);
	}

	/** 
	 * Posts a message to the CCS
	 */
	public void postCommMessage(CommMessage CM) throws RemoteException
	{
		// if not me
		if (redirectNeeded())
		{
			// The message is forwarded to the redirect proxy and is not scheduled here, so only
			// one controller delivers it.
			ccsRedirectProxy.postCommMessage(CM);
		}
		else
		{
			Reporter.Debug("Posting " + CM);
			// send the message
			scheduler.scheduleNow(new MailDispatcher(CM));
		}
	}

	/**
	 * Don't need or want a clock tick here
	 */
	protected void initialiseComponent()
	{
	}
}
