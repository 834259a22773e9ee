package gsdk.middleware.monitor.utilities;

import gsdk.entity.EntityManager;
import gsdk.events.EventObject;
import gsdk.events.EventScheduler;
import gsdk.middleware.events.RemoteListenerAdapter;
import gsdk.middleware.monitor.entity.ServerEventModel;
import gsdk.middleware.server.ComponentController;

import java.rmi.RemoteException;

/**
 * Counts the events fired by a monitored component, per component and
 * per component and event class.
 */
public class MonitorListenerImpl extends RemoteListenerAdapter implements MonitorListener
{
	public static final String	REFRESH		= "Refresh";

	public static final String	SUMMARYFLAG	= "Summary";

	/**
	 * Joins the component name and the event class to form the per-class tally key.
	 */
	public static final String	DIVIDER		= "->";

	/**
	 * Name of the Component being Monitored
	 */
	private String				name;

	/**
	 * To store subscription entities
	 */
	private EntityManager		subscriptions;

	/**
	 * Constructor assigns the Component that it will listen to.
	 * @param Component the Controller being monitored
	 */
	public MonitorListenerImpl(ComponentController Component, EntityManager subscriptionManager, EventScheduler Scheduler)
			throws RemoteException
	{
		name = Component.getName();

		setEventScheduler(Scheduler);

		subscriptions = subscriptionManager;
	}

	public void notifyEventCount(EventObject eventNotification, int eventCount)
	{
		ServerEventModel eventModel;

		String className = name;

		// Get-or-create, so the first report for a key starts its tally.
		eventModel = (ServerEventModel) subscriptions.getEntity(className);

		if(eventModel == null)
			eventModel = (ServerEventModel) subscriptions.createEntity(className);

		// Each report is counted twice. A component "A" reporting 3 events of class "B" adds 3 to
		// "A" and 3 to "A->B".
		eventModel.increment(eventCount);

		className = name+DIVIDER+eventNotification.getEventClass();

		eventModel = (ServerEventModel) subscriptions.getEntity(className);

		if(eventModel == null)
			eventModel = (ServerEventModel) subscriptions.createEntity(className);

		eventModel.increment(eventCount);
	}

	@Override
	public void internalNotify(EventObject e)
	{
		// Each event delivered locally counts once.
		this.notifyEventCount(e, 1);
	}
}
