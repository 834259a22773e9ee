/*
 * Keeps a table of component descriptions keyed by component name and serves it over RMI under the
 * name "gsdk_discovery". register and deregister change the table, send REGISTER or DEREGISTER
 * events to subscribers, and call notifyAll. The blocking lookups loop over the table, check their
 * time limit and then wait on the same monitor, so each change wakes them to scan again. Every
 * public method is synchronized on this instance, which is both the lock for the table and the
 * wait/notify condition.
 */
package gsdk.middleware.discovery.server;

import gsdk.events.EventListener;
import gsdk.events.SubscriberFilter;
import gsdk.events.SubscriptionManager;
import gsdk.middleware.defaults.OptimisationParameters;
import gsdk.middleware.discovery.ComponentDescription;
import gsdk.middleware.discovery.ComponentDescriptionList;
import gsdk.middleware.discovery.DiscoveryFilter;
import gsdk.middleware.discovery.client.DiscoveryEvent;
import gsdk.middleware.ssl.GSDKSecureClientSocketFactory;
import gsdk.middleware.ssl.GSDKSecureServerSocketFactory;
import gsdk.utilities.Reporter;

import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.RMIClientSocketFactory;
import java.rmi.server.RMIServerSocketFactory;
import java.rmi.server.UnicastRemoteObject;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Implementation of a Discovery service
 *
 */
public class DiscoveryImpl
	extends UnicastRemoteObject implements Discovery
{
	/**
	 * The UnicastRemoteObject constructor exports the object as it is built, so a failed export
	 * surfaces here as a RemoteException.
	 */
	protected DiscoveryImpl()
		throws java.rmi.RemoteException {};
		
    /**
     * Stays null until the first registerForEvent; events raised before then reach no one.
     */
    private SubscriptionManager discoverySubscribers;
	/**
	 * Holds one entry per component name, and is read and written only while this instance's
	 * monitor is held.
	 */
	private Hashtable registrations = new Hashtable();
	
    /**
     * Start a Discovery Service
     * 
     * @return The discovery server
     */
	public static Discovery startDiscoveryService()
		throws RemoteException
	{
		Discovery discovery = new DiscoveryImpl();
		Registry registry = null;
		
		//load defaults
		int port = OptimisationParameters.getDiscoveryPort();
		
		//use secure sockets
		if(OptimisationParameters.deploySSLSecurity() == true)
		    {    
		       RMIClientSocketFactory csf = new GSDKSecureClientSocketFactory();
		       RMIServerSocketFactory ssf = new GSDKSecureServerSocketFactory();
		       // With SSL on, the registry uses the secure client and server socket factories.
		       registry = LocateRegistry.createRegistry(port, csf, ssf);
		    }
		    else
		        registry = LocateRegistry.createRegistry(port);
		
		// Without SSL, the created registry reference is replaced by a stub from getRegistry on
		// the local host, and the rebind below goes through that stub.
		if(OptimisationParameters.deploySSLSecurity() == false)
		    registry = LocateRegistry.getRegistry(port);
		// rebind replaces any object already bound under this name.
		registry.rebind("gsdk_discovery", discovery);
		
		return discovery;
	}
	
	
	/*
	 * (non-Javadoc)
	 * @see gsdk.middleware.discovery.server.Discovery#register(gsdk.middleware.discovery.ComponentDescription)
	 */
	public synchronized void register(ComponentDescription cd) 
	throws RemoteException 
	{
		Reporter.Message("[INFO] Discovery: Registering " + cd);
		// A second registration with the same name overwrites the first.
		registrations.put(cd.mComponentName, cd);
		// Subscribers are called before waiters are woken, and while this monitor is held.
		notifyDiscoveryEvent(cd, REGISTER);
		// Wakes every blocked lookup so that it scans the table again.
		notifyAll();
	}

	/*
	 * (non-Javadoc)
	 * @see gsdk.middleware.discovery.server.Discovery#deregister(gsdk.middleware.discovery.ComponentDescription)
	 */
	public synchronized void deregister(ComponentDescription cd) 
	throws RemoteException 
	{
		Reporter.Message("[INFO] Discovery: Deregistering " + cd);
		// The event is sent even when no entry with this name exists.
		notifyDiscoveryEvent(cd, DEREGISTER);
		// Removes by name only, so any description with a matching name removes the stored one.
		if (registrations.remove(cd.mComponentName) != null )
			notifyAll();
	}

	/* (non-Javadoc)
	 * @see gsdk.middleware.discovery.server.Discovery#deregisterAll()
	 */
	public synchronized void deregisterAll() 
	throws RemoteException 
	{
	    for (Enumeration iterator = registrations.elements(); iterator.hasMoreElements();)
	    {
	        ComponentDescription cd = (ComponentDescription) iterator.nextElement();
	        // Each entry goes through deregister so that it gets its own DEREGISTER event; the
	        // monitor is reentrant, so the nested synchronized call does not block.
	        deregister (cd);
	    }
	}
	/*
	 * (non-Javadoc)
	 * @see gsdk.middleware.discovery.server.Discovery#registerForEvent(java.lang.String, gsdk.events.EventListener, gsdk.events.SubscriberFilter)
	 */
	public synchronized void registerForEvent(
		String eventType,
		EventListener discoveryListener,
		SubscriberFilter filter)
	{
		// The manager is created on first use, under this monitor.
		if ( discoverySubscribers == null )
			discoverySubscribers = new SubscriptionManager();
	
		// Subscriptions are filed under the DiscoveryEvent class name, with eventType as the kind.
		discoverySubscribers.registerFor(
			DiscoveryEvent.class.getName(),
			eventType,
			discoveryListener,
			filter);
	}

	
	private void notifyDiscoveryEvent(
		ComponentDescription cd, 
		String discoveryType)
	{
		if (discoverySubscribers != null)
			discoverySubscribers.notify(
				new DiscoveryEvent(cd, discoveryType));
	}
	
	/*
	 * (non-Javadoc)
	 * @see gsdk.middleware.discovery.server.Discovery#lookup(java.lang.String, long)
	 */
	public synchronized ComponentDescription lookup(String mComponentName, long maxwait) 
	throws RemoteException 
	{
		long startTime = System.currentTimeMillis();

		while ( !registrations.containsKey(mComponentName))
		{
			if ( maxwait >= 0)
			{
				// maxwait 0 returns null at once when the name is absent, because the elapsed time
				// is always at least 0.
				if ((System.currentTimeMillis()-startTime) >= maxwait)
						return null;
				
				// Each wait is the full maxwait, not the time left. If an unrelated register wakes
				// this at 400 ms with maxwait 1000, the loop waits another 1000 ms and can return
				// null at about 1400 ms. Interrupts are ignored and the loop goes on.
				try { wait(maxwait); }
				catch( InterruptedException ex){}
			}
			else
			{
				// A negative maxwait waits until some register or deregister calls notifyAll.
				try { wait(); }
				catch( InterruptedException ex){}
			}
		}
	
		return (ComponentDescription)registrations.get(mComponentName);
	}

	/*
	 * (non-Javadoc)
	 * @see gsdk.middleware.discovery.server.Discovery#lookup(gsdk.middleware.discovery.DiscoveryFilter, long)
	 */
	public synchronized ComponentDescription lookup(DiscoveryFilter filter, long maxwait) throws RemoteException {
		long startTime = System.currentTimeMillis();

		while ( true )
		{
			// Returns the first match in Hashtable enumeration order, which does not follow
			// registration order.
			for ( Enumeration e = registrations.elements(); e.hasMoreElements();)
			{
				ComponentDescription cd = (ComponentDescription)e.nextElement();
				if ( filter.ofInterest( cd ))
					return cd;							
			}
			if ( maxwait >= 0)
			{
				if ((System.currentTimeMillis()-startTime) >= maxwait)
						return null;
			}
			
			// wait(0) waits with no time limit, so a negative maxwait blocks until a notify.
			try { wait(maxwait < 0 ? 0 : maxwait); }
			catch( InterruptedException ex){}
		}
	}

	/*
	 * (non-Javadoc)
	 * @see gsdk.middleware.discovery.server.Discovery#lookup(gsdk.middleware.discovery.DiscoveryFilter, long, long)
	 */
	public synchronized ComponentDescriptionList lookup(DiscoveryFilter filter, long numberOfMatches, long maxwait) throws RemoteException {
		long startTime = System.currentTimeMillis();
		ComponentDescriptionList cdl = new ComponentDescriptionList();
		
		while ( true )
		{
			Enumeration e=null;
			// The list is rebuilt on every pass, so entries removed while this call is waiting are
			// dropped.
			cdl.removeAllElements();
			for (e = registrations.elements(); e.hasMoreElements();)
			{
				ComponentDescription cd = (ComponentDescription)e.nextElement();
				if ( filter.ofInterest( cd ))
				    cdl.add(cd);						
			}
			// The time check comes before the count check. With numberOfMatches 100, maxwait 1000
			// and two entries, the call loops until 1000 ms have passed and then returns those
			// two. With maxwait 0 it always returns after the first scan.
			if ( maxwait >= 0)
			{
				if ((System.currentTimeMillis()-startTime) >= maxwait)
					return cdl;
			}
			
			// A numberOfMatches of 0 or less is met on the first pass.
			if (cdl.size() >= numberOfMatches)
			    return cdl;
			
			try { wait(maxwait < 0 ? 0 : maxwait); }
			catch( InterruptedException ex){}
		}
	}

	/*
	 * (non-Javadoc)
	 * @see gsdk.middleware.discovery.server.Discovery#lookup()
	 */
	public synchronized ComponentDescriptionList lookup() throws RemoteException {
		// Copies the current entries into a new list, so later changes do not show in it.
		ComponentDescriptionList cdl = new ComponentDescriptionList();
	    for ( Enumeration e = registrations.elements(); e.hasMoreElements();)
		{
			ComponentDescription cd = (ComponentDescription)e.nextElement();
		    cdl.add(cd);						
		}
	    return cdl; 
	}

	/*
	 * (non-Javadoc)
	 * @see gsdk.middleware.discovery.server.Discovery#lookup(gsdk.middleware.discovery.DiscoveryFilter, gsdk.events.EventListener)
	 */
	public synchronized void lookup(DiscoveryFilter filter, EventListener discoveryListener) throws RemoteException {
		   ComponentDescriptionList cdl = new ComponentDescriptionList();
		   ComponentDescription cd = null;
		 
		    for (Enumeration e = registrations.elements(); e.hasMoreElements();)
			{
				cd = (ComponentDescription)e.nextElement();
				if ( filter.ofInterest( cd ))
				{
				    if (discoveryListener != null)
				    {
				       // Each match is sent to the listener at once, on this thread, while this
				       // monitor is held; with a null listener nothing is sent.
				       discoveryListener.notify(
							new DiscoveryEvent(cd, NOTIFY));
				    }
				    cdl.add(cd);
				}						
			}	
	}

	/*
	 * (non-Javadoc)
	 * @see gsdk.middleware.discovery.server.Discovery#componentExists(gsdk.middleware.discovery.DiscoveryFilter)
	 */
	public synchronized boolean componentExists(DiscoveryFilter filter) {
		ComponentDescription cd=null;

	    for( Enumeration e=registrations.elements(); e.hasMoreElements(); )
		{
		    cd=(ComponentDescription)e.nextElement();
		    
		    // Scans the table once without waiting.
		    if( filter.ofInterest(cd) ) return true;
		}
	    
		return false;
	}


}
