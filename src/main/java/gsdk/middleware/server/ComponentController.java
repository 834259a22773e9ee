package gsdk.middleware.server;

import gsdk.application.ApplicationContext;
import gsdk.events.EventListener;
import gsdk.events.SubscriberFilter;
import gsdk.events.SubscriptionID;
import gsdk.middleware.monitor.utilities.MonitorListener;

import java.net.URL;
import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * All Controllers should implement this Remote interface.
 */
public interface ComponentController extends Remote
{
	/**
	 * RMI requires every method of a Remote interface to declare RemoteException, so any call here
	 * can fail on transport errors.
	 */
	public void register() throws RemoteException;

	public void initialise() throws RemoteException;

	/**
	 * Start Component Server
	 * 
	 * @throws RemoteException
	 */
	public void start() throws RemoteException;

	public void pause() throws RemoteException;

	public void resume() throws RemoteException;

	public void stop() throws RemoteException;

	public void shutdown() throws RemoteException;

	public void unregister() throws RemoteException;

	public boolean isRunning() throws RemoteException;

	/**
	 * The monitor uses this name as the key for its event tallies. It also compares its own name
	 * with discovery names to skip itself.
	 */
	public String getName() throws RemoteException;

	/**
	 * Register the Monitor with the Controller
	 * 
	 * @param listener
	 * @throws RemoteException
	 */
	public void registerMonitor(MonitorListener listener) throws RemoteException;

	/**
	 * Delegation of RegisterListener
	 */
	public SubscriptionID registerFor(String topic, EventListener l) throws RemoteException;

	/**
	 * Delegation of RegisterListener with a SubscriberFilter
	 */
	public SubscriptionID registerFor(String topic, EventListener l, SubscriberFilter sf) throws RemoteException;

	/**
	 * Delegation of RegisterForDataInitialisedEvent
	 */
	public SubscriptionID registerForDataInitialisedEvent(EventListener l) throws RemoteException;

	/**
	 * Delegation of Un/Register
	 */
	public void unregisterFor(SubscriptionID subscriptionID) throws RemoteException;

	/**
	 * Delegation of load Scenario
	 * 
	 * @throws RemoteException
	 */
	public void loadScenario(URL fileName) throws RemoteException;

	/**
	 * Delegation of load Scenario
	 * 
	 * @throws RemoteException
	 */
	public void loadScenario(URL fileName, boolean appendFlag) throws RemoteException;

	/**
	 * As an RMI return value, the context must be serializable or itself remote.
	 */
	public ApplicationContext getContext() throws RemoteException;

	/**
	 * EventAnalyser Functionality via Component Server
	 * @throws RemoteException
	 */
	public void addEventAnalyser(EventAnalyser anEventAnalyser) throws RemoteException;

	/**
	 * EventAnalyser Functionality via Component Server
	 * @throws RemoteException
	 */
	public void removeEventAnalyser(EventAnalyser anEventAnalyser) throws RemoteException;

	public SubscriptionID registerForSubscriptionEvent(EventListener l, SubscriberFilter subscriberFilter) throws RemoteException;

	public gsdk.middleware.server.PingInfo ping() throws RemoteException;
}
