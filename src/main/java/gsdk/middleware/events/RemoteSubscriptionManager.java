package gsdk.middleware.events;

import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.SubscriberFilter;
import gsdk.events.SubscriptionManager;
import gsdk.events.TopicTree;
import gsdk.middleware.defaults.OptimisationParameters;
import gsdk.middleware.util.RMI;
import gsdk.utilities.Reporter;
import gsdk.utilities.threads.ThreadPool;

import java.rmi.RemoteException;

/**
 * RemoteSubscriptionManager is a specific subscription manager that can use
 * pre-marshalling for improved performance. It can also run collocated listeners
 * on the components themselves, instead of over RMI if your OptimisationParameters
 * have been configured to allow it. If multi-threaded dispatching is enabled, the
 * events are dispatched through a thread pool.
 */
public class RemoteSubscriptionManager extends SubscriptionManager {
	/**
	 * Used to know if marshalling can be used around the events dispatched.
	 */
	private boolean canPremarshall;
	/**
	 * Used to determine if collocated listeners can receive the original, unmarshalled event
	 */
	private boolean optimiseCollocation;
	/**
	 * The thread pool used to dispatched event in parallel to all the registered listeners
	 */
	private ThreadPool threadPool;
	/**
	 * The name of the component - used by the remote event dispatcher
	 */
	private String name;
	/**
	 * The information type stored in the subscription manager each time
	 * a remote listener is subscribed.
	 */
	public class RemoteSubscription extends Subscription implements Runnable {
		/**
		 * Used to know if the subscribed listener is collocated. Using
		 * this flag, we can pass local version of a non serializable event.
		 */
		private boolean isListenerLocal;
		/**
		 * Used during local notification
		 */
		private EventObject theEvent;
	
		/**
		 * Creates a subscription
		 */
		public RemoteSubscription(EventListener action, SubscriberFilter filter) {
			super(action, filter);
			isListenerLocal = RMI.isCollocated(action);
		}
		/**
		 * Dispatches the event immediately or pushes it to the thread pool
		 */
		public void notify(EventObject theEvent) {
			if (threadPool == null)
				dispatchEvent(theEvent);
			else {
				this.theEvent = theEvent;
				threadPool.performTask(this);
			}
		}
		/**
		 * Dispatches the stored event
		 */
		public void run() {
			dispatchEvent(theEvent);
		}
		private void dispatchEvent(EventObject theEvent) {
			EventObject eventToNotify;
			EventObject eventToPush;
			
			if (theEvent instanceof MarshalledEvent) {
				// If the dispatch mechanism is marshalled, then we can dispatch
				// the local version directly.
				eventToNotify = ((MarshalledEvent) theEvent).getOriginalEvent();
				if (optimiseCollocation && isListenerLocal)
					eventToPush = eventToNotify;
				else
					eventToPush = theEvent;
			}
			else
				eventToNotify = eventToPush = theEvent;
							
			if ((action != null)&&(eventToNotify.canNotify(filter))) {
				try {
					// Notify the action (the notify call should be neutral
					// regarding the synchronisation state).
					action.notify(eventToPush);
					hasFired = true;
					// Pool workers of one dispatch count concurrently.
					synchronized (RemoteSubscriptionManager.this) {
						fireCount++;
					}
				}
				catch(RemoteException re) {
					Reporter.Error("Trapped exception in call to Notify "
										+re.toString());
					Reporter.Message("Failed to dispatch event "+eventToPush.getTopic()
						+" to component "+RemoteSubscriptionManager.this.getName()+". Component subscription removed.");
					RemoteSubscriptionManager.this.remove(this.getSubscriptionID());
				}
			}
			else
				hasFired = false;
		}
	}
	
	/**
	 * Creates a remote subscription manager. The manager is responsible for the
	 * dispatching of the events according to the criteria of the subscriptions.
	 * The manager is a sub-component of a factory. It knows its name, and will
	 * use it to give a proper name to its thread pool.
	 * The factory passes its name.
	 */
	public RemoteSubscriptionManager(String name) {
		super();
		this.name = name;
		this.canPremarshall = OptimisationParameters.canOptimiseEventMarshalling();
		this.optimiseCollocation = OptimisationParameters.canOptimiseCollocation();
		if (OptimisationParameters.canMultiThreadEventDispatching()) {
			this.threadPool = new ThreadPool(name+".EVT_DISPATCHER", OptimisationParameters.getEventDispatchingThreadPoolSize());
		}
	}
	/**
	 * Returns the name of the component. Used for instance, by the remote subscriber.
	 */
	public String getName() {
		return this.name;
	}
	/**
	 * Marshals the event if pre-marshalling is enabled, and then broadcasts
	 * the event to the dispatch tree.
	 */
	protected void notify(EventObject theEvent, TopicTree subTree) {
		EventObject toDispatch;
		int previousCount = fireCount;
		fireCount = 0;
		if (canPremarshall) {
			toDispatch = new MarshalledEvent(theEvent);
			if (this.threadPool != null) this.threadPool.waitUntilTasksPerformed();
			subTree.notify(toDispatch, theEvent.getTopic());
		}
		else {
			if (this.threadPool != null) this.threadPool.waitUntilTasksPerformed();
			subTree.notify(theEvent, theEvent.getTopic());
		}
		// The pool's tasks of this dispatch must finish before their fires are counted.
		if (this.threadPool != null) this.threadPool.waitUntilTasksPerformed();
		
		// Signal to the monitor subscribers that we have fired; only this dispatch is counted.
		int numFires = fireCount;
		fireCount = previousCount;
		notifyMonitorListeners(theEvent, numFires);
	}
	/**
	 * Creates a remote subscription.
	 */
	protected Subscription newSubscription(EventListener action, SubscriberFilter filter) {
		return new RemoteSubscription(action, filter);
	}
}
