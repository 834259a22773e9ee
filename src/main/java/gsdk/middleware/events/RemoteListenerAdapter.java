package gsdk.middleware.events;

import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.EventScheduler;
import gsdk.events.ForwardEvent;
import gsdk.events.SubscriptionID;
import gsdk.tools.analysis.common.RecordEvent;
import gsdk.tools.analysis.recording.RecordEventRecorderManager;
import gsdk.tools.analysis.replay.ReplayManager;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.List;

/**
 * RemoteListenerAdapter is an adapter for remotely published components
 * that have subscribed to remote components. Sub-class the adapter
 * to create your own specific and efficient remote adapter. Use the
 * <code>internalNotify</code> method to add your own code
 * executed for the fired event. The remote events are then automatically translated into
 * a local version and scheduled on the event scheduler passed at construction time.
 * Subscribing to a remote component is achieved by setting the local adapter
 * as the <code>RemoteListener</code> subscription. Alternatively, the method
 * <code>setRemoteSubscription</code> method can be used to save the remote
 * subscription reference inside the adapter.
 */
public abstract class RemoteListenerAdapter extends UnicastRemoteObject implements EventListener {
        /**
         * The list of local listeners registered with this adapter.
         */
        private List localListeners;
	/**
	 * The reference to the event scheduler used to dispatched the translated events.
	 */
	private EventScheduler eventScheduler;
	/**
	 * This field is used to determine if the adapter can decide to coalesce subsequent events of the
	 * same type.
	 */
	private boolean canCoalesce = false;
	/**
	 * The last forwarded event to the local simulation thread. Used to save a forward event
	 * reference in the case the client subscribes to events involving several components
	 * at once.
	 * Usefull for coalescing.
	 */
	private ForwardEvent lastForwardedEvent;
	/**
	 * RecordEventRecorderManager used to record remote events received from the server.
	 */
	private RecordEventRecorderManager recorder;
	/**
	 * The reference to the subscription id held by the remote listener to the remote component.
	 */
	private SubscriptionID remoteSubscription;
        /**
         * The name of the remote listener. Helps the registration of the subscription.
         */
        private String name;
        /**
         * Information about each local listeners.
         */
        private class LocalListenerInfo {
            /**
             * The local listener.
             */
            public EventListener localListener;
            /**
             * A reference to the subscription into the remote listener subscriptions manager.
             */
            public SubscriptionID localId;
            
            public LocalListenerInfo(EventListener l, SubscriptionID id) {
                this.localListener = l;
                this.localId = id;
            }
        }
	/**
	 * Creates an adapter without an event scheduler.
	 */
	public RemoteListenerAdapter() throws RemoteException{
		super();
	}
	/**
	 * Creates an adapter that will schedule all the forwarded events on the
	 * event scheduler passed in parameter.
	 */
	public RemoteListenerAdapter(
		EventScheduler aScheduler, String name) throws RemoteException{
		super();
		this.eventScheduler = aScheduler;
                this.name = name;
	}
	/**
	 * If set, the adapter will save the events received from the remote component
	 * using the RecordEventRecorderManager.
	 */
	public void setRecordEventRecorderManager(RecordEventRecorderManager recorder) {
		this.recorder = recorder;
	}
	/**
	 * Registers this adapter with the replay manager, if any.
	 */
	public void setReplayManager(ReplayManager replayer) {
		if (replayer != null)
			replayer.registerForReplay(this);
	}
	/**
	 * Sets the event scheduler to which the forwarded events will be scheduled.
	 */
	public void setEventScheduler(EventScheduler aScheduler) {
		this.eventScheduler = aScheduler;
	}
	/**
	 * Returns the event scheduler to which the forwarded events will be scheduled.
	 */
	public EventScheduler getEventScheduler() {
		return eventScheduler;
	}
	/**
	 * Tells the adapter if it can try coalescing events together. The adapter should coalesce events
	 * if the interactions with the simulation underlying thread are harmful.
	 * @param aVal true if events can be coalesced.
	 */
	public void setCoalesce(boolean aVal) {
		this.canCoalesce = aVal;
	}
	/**
	 * This method can be used to set the reference to the subscription id held by the remote
	 * listener to the remote component.
	 */
	public void setRemoteSubscription(SubscriptionID subID) {
		this.remoteSubscription = subID;
	}
	/**
	 * The reference to the subscription id held by the remote listener to the remote component.
	 */
	public SubscriptionID getRemoteSubscription() {
		return remoteSubscription;
	}
        /**
         * Adds a local listener in the list of the local listeners.
         */
        public void addLocalListener(EventListener listener, SubscriptionID localID) {
            if (this.localListeners == null) this.localListeners = new ArrayList();
            this.localListeners.add(new LocalListenerInfo(listener, localID));
        }
        /**
         * Removes a local listener in the list of the local listener.
         */
        public void removeLocalListener(SubscriptionID localID) {
            if (this.localListeners == null) return;
            for(int i=0; i<this.localListeners.size(); i++) {
                LocalListenerInfo info = (LocalListenerInfo) this.localListeners.get(i);
                if (info.localId == localID) {
                    this.localListeners.remove(i);
                    return;
                }
            }
        }
        /**
         * Returns the number of local listeners.
         */
        public int getNumLocalListeners() {
            return (this.localListeners == null)?0:this.localListeners.size();
        }
        /**
         * Returns the local listener i.
         */
        public EventListener getLocalListener(int i) {
            LocalListenerInfo info = (LocalListenerInfo) this.localListeners.get(i);
            return info.localListener;
        }

    public void notify(EventObject ev) throws RemoteException {
        if (ev instanceof ForwardEvent) {
            EventObject realEvent;
            synchronized (this) {
                realEvent = ((ForwardEvent)ev).getForwardedEvent();
                if (ev == lastForwardedEvent) lastForwardedEvent = null;
            }

            if (recorder != null) {
                RecordEvent evt = new RecordEvent(realEvent);
                evt.owner = name;
                evt.timeStamp = recorder.getElapsedTime();
                recorder.record(evt);
            }
            if (realEvent instanceof MarshalledEvent) {
                MarshalledEvent mEvent = (MarshalledEvent) realEvent;
                realEvent = mEvent.decodeEvent();
            }
            internalNotify(realEvent);
        }
        else {
            synchronized (this) {
                if (canCoalesce && lastForwardedEvent != null && !lastForwardedEvent.isForwarded()) {
                    System.out.println("[INFO] : RemoteListenerAdapter : coalescing events ..");
                    lastForwardedEvent.setForwardedEvent(ev);
                }
                else {
                    this.lastForwardedEvent = new ForwardEvent(ev, this);
                    this.lastForwardedEvent.setHideForwarding(false);
                    eventScheduler.scheduleNow(this.lastForwardedEvent);
                }
            }
        }
    }
    /**
     * The name of the listener. Used during subscription to the remote component.
     */
    public String getName() {
        return name;
    }
    /**
     * Cleans the references to the previous remote events forwarded.
     */
    public void clean() {
        lastForwardedEvent = null;
    }
    /**
	 * Adapter method for event processing in the context of the client.
     * You can use this method to easily re-create the way your client side component
     * have to process remote events.
	 */
    public abstract void internalNotify(EventObject event);
}
