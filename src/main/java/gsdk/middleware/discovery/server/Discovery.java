package gsdk.middleware.discovery.server;

import gsdk.events.EventListener;
import gsdk.events.SubscriberFilter;
import gsdk.middleware.discovery.ComponentDescription;
import gsdk.middleware.discovery.ComponentDescriptionList;
import gsdk.middleware.discovery.DiscoveryFilter;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 *	Discovery allows components to associate themselves with a logical name.
 *	Other components can then use that logical name to locate them.
 */
public interface Discovery 
	extends Remote
{
	
	/**
	 *  Valid discovery types
	 */
	 public final static String REGISTER="REGISTER";
	 public final static String DEREGISTER="DEREGISTER";
	 public final static String NOTIFY="NOTIFY";
	
	/**
	 *	Register a component
	 *
	 *	@param desc the component
	 */
	public void register(ComponentDescription desc)
		throws RemoteException;
    
    /**
 	 * Deregister a component
 	 * 
 	 * @param desc the component to deregister
 	 * @throws RemoteException
 	 */
	public void deregister(ComponentDescription desc) throws RemoteException;
	
	/**
	 * Deregister all clients
	 * @throws RemoteException
	 */
    public void deregisterAll() throws RemoteException;
	
	/**
	 *	Listen for discovery events.
	 *
	 *	@param eventType One of REGISTER, DEREGISTER, NOTIFY
	 *	@param discoveryListener Will be notified of each event
	 *	@param filter Applied to the ComponentDiscription field of the event
	 */
	public void registerForEvent(
		String eventType,
		EventListener discoveryListener,
		SubscriberFilter filter)
		throws RemoteException;
	
	/**
	 * Find a component with the given name.
	 * Will be blocked if not available.
	 * 
	 * @param mComponentName the name we're looking for
	 * @param maxwait number of milliseconds to wait
	 * @return the description
	 * @throws RemoteException
	 */
	public ComponentDescription lookup(
			String mComponentName, 
			long maxwait) 
			 throws RemoteException;
	
	/**
	 * Will wait according to the given filter
	 * Returns at most one entry
	 * 
	 * @param filter
	 * @return one that matches the filter
	 * @throws RemoteException
	 */
	public ComponentDescription lookup(
			DiscoveryFilter filter,
			long maxwait) 
			 throws RemoteException;
	
	/**
	 * Returns all matching components once at least the number specified
	 * have been found or the maxwait time has been exceeded
	 * 
	 * @param filter
	 * @return the matching components, possibly none
	 * @throws RemoteException
	 */
	public ComponentDescriptionList lookup(
			DiscoveryFilter filter,
			long numberOfMatches,
			long maxwait) 
			 throws RemoteException;
	
	/**
	 * Returns all the objects currently registered.
	 *
	 * @return List of ComponentDescription
	 */
	public ComponentDescriptionList lookup()
		throws RemoteException;

	/**
	 *	Returns all matching ComponentDescriptions
     * using notification
	 *
	 *	@param filter Filter out uninteresting components
	 *	@param discoveryListener will be notified with the results
	 */
	public void lookup(
		DiscoveryFilter filter,
		EventListener discoveryListener)
		throws RemoteException;
		
	/**
	 * This asks the question of whether or not the component exists.
	 * 
	 * @param filter
	 * @return (true if the component exists)
	 */
	public boolean componentExists(
			DiscoveryFilter filter
			) throws RemoteException;
	
}
