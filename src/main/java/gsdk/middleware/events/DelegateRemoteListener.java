package gsdk.middleware.events;

import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.EventScheduler;
import gsdk.events.ForwardEvent;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/**
 * DelegateRemoteListener is a class that can be used to hide the RMI delegation
 * of an event listener from a proper event listener. This is useful when you have
 * to subscribe to some component, not as a proper EventListener (i.e. you do not
 * want yourself to be called back in the context of your owner - the simulation thread),
 * but in the context of a thread pool.Therefore, in such cases,
 * you can create a DelegateRemoteListener that will be the real listener of
 * the remote component, and will delegate the events to you.
 */
public class DelegateRemoteListener extends UnicastRemoteObject implements EventListener {
	/**
	 * The listener to whom the event will be dispatched.
	 */
	private EventListener forwardListener;
	/**
	 * The scheduler used to forward the events.
	 */
	private EventScheduler scheduler;

	/**
	 * Creates a DelegateRemoteListener
	 */
	public DelegateRemoteListener() throws RemoteException {
		super();
	}
	/**
	 * Creates a DelegateRemoteListener for the listener that uses the scheduler
	 * passed in parameter.
	 */
	public DelegateRemoteListener(EventListener aListener, EventScheduler aScheduler) throws RemoteException {
		super();
		forwardListener = aListener;
		scheduler = aScheduler;
	}
	/**
	 * Sets the local event listener for this DelegateRemoteListener.
	 */
	public void setListener(EventListener aListener) {
		forwardListener = aListener;
	}
	/**
	 * Sets the scheduler for this DelegateRemoteListener.
	 */
	public void setScheduler(EventScheduler aScheduler) {
		scheduler = aScheduler;	
	}
	/**
	 * Notifies the DelegateRemoteListener that an event has been fired from the remote
	 * component. The event is then scheduled to the forward listener for immediate
	 * processing.
	 */
	public void notify(EventObject theEvent) throws RemoteException {
		EventObject realEvent = theEvent;
		if (theEvent instanceof MarshalledEvent) {
			MarshalledEvent mEvent = (MarshalledEvent) theEvent;
			realEvent = mEvent.decodeEvent();
		}
		scheduler.scheduleNow(new ForwardEvent(realEvent, forwardListener));
	}
}
