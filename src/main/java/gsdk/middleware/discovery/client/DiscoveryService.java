/*
 * Gives the program one static entry point for registering, removing and finding components,
 * backed by a local Hashtable cache, a remote RMI discovery server, or both. initialise decides
 * which to use: it reads the configuration, connects to the server when remote discovery is
 * enabled, and forces the cache on when no server was found. Each later operation consults the
 * cache when caching is on and the server when one is connected. Remote failures are logged rather
 * than thrown.
 */
package gsdk.middleware.discovery.client;

import gsdk.events.EventListener;
import gsdk.events.SubscriberFilter;
import gsdk.events.SubscriptionManager;
import gsdk.middleware.defaults.OptimisationParameters;
import gsdk.middleware.discovery.ComponentDescription;
import gsdk.middleware.discovery.ComponentDescriptionList;
import gsdk.middleware.discovery.DiscoveryFilter;
import gsdk.middleware.discovery.server.Discovery;
import gsdk.middleware.ssl.GSDKSecureClientSocketFactory;
import gsdk.utilities.Reporter;

import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.RMIClientSocketFactory;
import java.util.Enumeration;
import java.util.Hashtable;

/*
 * Description:
 * Wrapper class for discovery functionality
 *  
 */ 
public class DiscoveryService
{
  private static Registry registry;                   // reference to RMI registry
  private static Discovery discoveryServer;           // reference to discovery server (on server machine)
  /**
   * Keyed by component name, so registering a second description with the same name replaces the
   * first.
   */
  private static Hashtable mRegistrations = new Hashtable();  // locally held set of discovery entries
  
  /**
   * Stays true until initialise replaces it with the configured value, so registrations made
   * before initialise still go into the cache.
   */
  private static boolean canOptimiseCollocation = true;       // set default preference for state
  private static boolean remoteDiscoveryEnabled = false;
  private static SubscriptionManager discoverySubscribers;
  
  /**
   * initialise overwrites this with the configured timeout, whose own default is also 10000.
   */
  public static long DEFAULT_TIMEOUT = 10000;
  public static final long MAX_TIMEOUT = Long.MAX_VALUE;

  /**
   * Needs to be called before remote discovery functionality is used 
   */
  public static void initialise(String hostName)
  {
    canOptimiseCollocation = OptimisationParameters.canOptimiseCollocation();
    remoteDiscoveryEnabled = OptimisationParameters.enableRemoteDiscovery();
    DEFAULT_TIMEOUT        = OptimisationParameters.getDefaultTimeOut();
    
    Reporter.Message("[INFO] : Discovery Service Collocation Optimisation = "+canOptimiseCollocation);
    if (remoteDiscoveryEnabled)
    {
      try
      {
         int port = OptimisationParameters.getDiscoveryPort();

         if (OptimisationParameters.deploySSLSecurity())
         {
              RMIClientSocketFactory csf = new GSDKSecureClientSocketFactory();
              registry = LocateRegistry.getRegistry(hostName, port, csf);
         }
         else
         {
           registry = LocateRegistry.getRegistry(hostName, port);
         }
         // The remote server must have bound itself under this exact name in the registry at that
         // host and port.
         discoveryServer = (Discovery)registry.lookup("gsdk_discovery");
      }
      catch (Exception e)
      {
        // If the registry call or the lookup fails, discoveryServer keeps its previous value,
        // which is null on a first call, and every operation then falls back to the local cache.
        e.printStackTrace();
        Reporter.Error("** UNABLE TO LOCATE DISTANT DISCOVERY SERVER ON HOST "+hostName+" **");
      }
    }
    else
    {
      Reporter.Message("[INFO]: Discovery Server not started");
    }
    
    // without a discovery server, always use the local cache
    canOptimiseCollocation |=  (discoveryServer == null);
  }
  
  public static void initialise()
  {
    initialise(OptimisationParameters.getDiscoveryHost());
  }
  
  public static void registerForRegisterEvent(EventListener action)
  {
    registerForEvent(DiscoveryEvent.REGISTRATION, action, null);
  }
  
  public static void registerForRegisterEvent(EventListener action, SubscriberFilter filter)
  {
    registerForEvent(DiscoveryEvent.REGISTRATION, action, filter);
  }
  
  public static void registerForDeregisterEvent(EventListener action)
  {
    registerForEvent(DiscoveryEvent.DEREGISRATION, action, null);
  }

  public static void registerForDeregisterEvent(EventListener action, SubscriberFilter filter)
  {
    registerForEvent(DiscoveryEvent.DEREGISRATION, action, filter);
  }
  
  public static void registerForEvent(String discoveryType, EventListener action, SubscriberFilter filter)
  {
    // With a server connected, the listener is registered remotely and is not added to the local
    // manager, so notifyDiscoveryEvent will not reach it.
    if (discoveryServer != null)
    {
      try
      {
        discoveryServer.registerForEvent(discoveryType, action, filter);
      }
      catch (RemoteException e)
      {
        e.printStackTrace();
      }
    }
    else
    {
      if (discoverySubscribers == null)
      {
        // The manager is created on first use, so notifyDiscoveryEvent does nothing until some
        // listener has subscribed locally.
        discoverySubscribers = new SubscriptionManager();
      }
      discoverySubscribers.registerFor(DiscoveryEvent.class.getName(), discoveryType, action, filter);
    }
  }
  
  public static void notifyDiscoveryEvent(ComponentDescription cd, String discoveryType)
  {
    if (discoverySubscribers != null)
    {
      discoverySubscribers.notify(new DiscoveryEvent(cd, discoveryType));  
    }
  }
  
  public static void register(ComponentDescription cd)
  {
    // register locally, up to server to control
    if (canOptimiseCollocation)
    {
      // When both the cache and a server are active, the component is recorded in both places, and
      // the local event fires before the remote call even if that call then fails.
      mRegistrations.put(cd.mComponentName, cd);
      notifyDiscoveryEvent(cd, DiscoveryEvent.REGISTRATION);
    }
    
    try
    {
      if (discoveryServer != null)
      {
        discoveryServer.register(cd);
      }
    }
    catch (RemoteException re)
    {
      re.printStackTrace();
      Reporter.Error("Discovery Server Register failed for "+cd);
    }  
  }
  
  public static void deregister(ComponentDescription cd)
  {
    if (canOptimiseCollocation)
    {
      // The deregister event is sent whether or not an entry with that name was present.
      mRegistrations.remove(cd.mComponentName);
      notifyDiscoveryEvent(cd, DiscoveryEvent.DEREGISRATION);
    }
    
    try
    {
      if (discoveryServer != null)
      {
        discoveryServer.deregister(cd);
      }
    }
    catch (RemoteException re)
    {
      Reporter.Error("Discovery Server DeRegister failed for "+cd);
    }   
  }
  
  public static void deregisterAll()
  {
    // discard local optimisation cache
    if (canOptimiseCollocation)
    {
      Enumeration enumerator = mRegistrations.elements();
      while (enumerator.hasMoreElements())
      {
        ComponentDescription cd = (ComponentDescription)enumerator.nextElement();
        // Each cached entry goes through deregister, so it is also removed from the server one
        // entry at a time, and a deregister event fires for each one.
        deregister(cd);
      }
    }
    
    // remove components that were registered in this runtime environment
    try
    {
      // This is read at call time, not at initialise, and only a runtime configured to run the
      // discovery server clears the server's whole registration set.
      boolean responsibleForDiscovery = OptimisationParameters.runDiscoveryServer();
      if (discoveryServer != null && responsibleForDiscovery)
      {
        discoveryServer.deregisterAll();
      }
    }
    catch (RemoteException re)
    {
      Reporter.Error("Discovery Server DeRegister All failed ");
    }   
  }
  

  
  public static ComponentDescription lookup(String componentName, long timeout)
  {
    ComponentDescription cd = null;
    
    // look locally in registry if available
    if (canOptimiseCollocation)
    {
      // A cache hit returns at once without contacting the server; the timeout is used only for
      // the remote lookup.
      cd = (ComponentDescription)mRegistrations.get(componentName);
      if (cd != null)
      {
        Reporter.Message("Discovery <cache>: for "+componentName+" found "+cd.mComponentController);
        return cd;
      }
    }
    
    // try to find on this network
    try
    {
      if (discoveryServer != null)
      {
        cd = discoveryServer.lookup(componentName, timeout);
        if (cd != null)
        {
          Reporter.Message("Discovery <remote>: for "+componentName+" found "+cd.mComponentController);
        }
      }
    }
    catch (RemoteException re)
    {
      Reporter.Error("Discovery Server failed for lookup ", re);
    }  
    // The result is null when the name is in neither place, when no server is connected after a
    // cache miss, or when the remote call failed.
    return cd;
  }

  /*
   * generic discovery mechanism 
   */
  public static ComponentDescription lookup(DiscoveryFilter filter, long timeout)
  {
    ComponentDescription cd = null;
    
    // look locally in registry if available
    if (canOptimiseCollocation)
    {
      // Returns the first match in Hashtable enumeration order, which is not insertion order, so
      // when several entries match, which one is chosen is not fixed.
      for (Enumeration e=mRegistrations.elements(); e.hasMoreElements();)
      {
        cd = (ComponentDescription)e.nextElement();
        if (filter.ofInterest(cd))
        {
          return cd;
        }
      }
    }

    // try to find on this network
    try
    {
      if (discoveryServer != null)
      {
        cd = discoveryServer.lookup(filter, timeout);
        // After a cache miss, cd still holds the last cached entry scanned, so each fall-through
        // path returns either the server result or an explicit null, never cd.
        return cd;
      }
    }
    catch (RemoteException re)
    {
      Reporter.Error("Discovery Server failed for lookup ", re);
    }
    return null;
  }

  /**
   * Returns up to 'numberOfMatches' entries matching criteria
   */
  public static ComponentDescriptionList lookup(DiscoveryFilter filter, long numberOfMatches, long timeout)
  {
    ComponentDescriptionList cdl = null;
    try
    {
      if (discoveryServer != null)
      {
        // With a server connected, only the server is asked; locally cached entries are not merged
        // into the result.
        cdl = discoveryServer.lookup(filter, numberOfMatches, timeout);
      }
      else
      {
        cdl = new ComponentDescriptionList();
        long found = 0;
        // The loop stops once numberOfMatches entries are collected: with 2 requested and three
        // matches cached, the list holds the first two enumerated, and a limit of zero or less
        // gives an empty list.
        for (Enumeration e=mRegistrations.elements(); e.hasMoreElements() && found < numberOfMatches;)
        {
          ComponentDescription cd = (ComponentDescription)e.nextElement();
          if (filter.ofInterest(cd))
          {
            cdl.add(cd);
            found++;
          }
        }
      }
    }
    catch (RemoteException re)
    {
      Reporter.Error("Discovery Server failed for lookup ", re);
    }
    // cdl is null only when the remote call threw, because it is assigned right after that call
    // returns.
    return cdl;
  }
  
  /**
   * Returns a list of all components currently registered with discovery service
   */
  public static ComponentDescriptionList lookup()
  {
    ComponentDescriptionList cdl = new ComponentDescriptionList();

    // try to find on this network
    if (discoveryServer != null)
    {
      try
      {
        // On success the server's list replaces the cache entirely; on failure, execution falls
        // through and returns the cached entries instead.
        return discoveryServer.lookup();
      }
      catch (RemoteException re)
      {
        Reporter.Error("Discovery Server failed for lookup ", re);
        re.printStackTrace();
      }
    }

    // take entries from collocated cache
    Enumeration registrations = mRegistrations.elements();
    while (registrations.hasMoreElements())
    {
      ComponentDescription cd = (ComponentDescription)registrations.nextElement();
      cdl.add(cd);
    }
    return cdl;
  }

  void lookup(DiscoveryFilter filter, EventListener listener)
  {
  }
  
  /*
   * Asks the discovery server whether a matching component exists
   */
  public static boolean componentExists(DiscoveryFilter filter)
  {
    try
    {
      if (discoveryServer != null)
      {
        // The local cache is not consulted here, so without a server this reports false even for
        // components registered in this runtime.
        return discoveryServer.componentExists(filter);
      }
      else
      {
        return false;
      }
    }
    catch (RemoteException re)
    {
      Reporter.Error("Discovery error", re);
      return false;
    }
  }
  
}
