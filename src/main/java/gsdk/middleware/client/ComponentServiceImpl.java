/*
 * Provides the client-side base for middleware services. initialise binds the service to its
 * scenario's event scheduler, registers it with the scenario, and creates a thread pool for
 * asynchronous calls. Remote operations first resolve the server's description through
 * lookupServer, which caches one discovery result. They then call the server's ComponentController
 * either directly (loadScenario, registerForDataInitialisedEvent) or through dispatchCall, which
 * runs an AsynchronousRemoteCall on the pool and returns its result as a scheduled event. Local
 * subscription interest lives in a SubscriptionMonitor, while remote subscriptions recorded by
 * registerSubscription are unregistered and unexported in shutdown.
 */
package gsdk.middleware.client;

import gsdk.application.ApplicationContext;
import gsdk.entity.EntityController;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.EventScheduler;
import gsdk.events.SubscriberFilter;
import gsdk.events.SubscriptionID;
import gsdk.middleware.defaults.OptimisationParameters;
import gsdk.middleware.discovery.ComponentDescription;
import gsdk.middleware.discovery.client.DiscoveryService;
import gsdk.middleware.events.RemoteListenerAdapter;
import gsdk.middleware.server.ComponentController;
import gsdk.scenario.Scenario;
import gsdk.tools.analysis.common.RecordMode;
import gsdk.tools.analysis.common.SignificantEvent;
import gsdk.tools.analysis.recording.RecordEventRecorderManager;
import gsdk.tools.analysis.recording.SignificantEventRecorderManager;
import gsdk.tools.analysis.replay.ReplayManager;
import gsdk.tools.analysis.replay.SignificantEventReplayManager;
import gsdk.utilities.Reporter;
import gsdk.utilities.threads.ThreadPool;

import java.net.URL;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * The abstract base class used by all middleware services (implementation)
 *
 */
public abstract class ComponentServiceImpl  implements ComponentService
{
    /**
     * Created in initialise and stopped at the end of shutdown; dispatchCall runs every
     * asynchronous call on it.
     */
    private ThreadPool asynchCallDispatcher;
    protected String name;
    protected String serverName;
    protected Scenario database;
    protected EventScheduler scheduler;
    /**
     * Maps each SubscriptionID to the Remote object exported for it (the value may be null);
     * shutdown removes entries as it unregisters them.
     */
    private HashMap subscriptions;
    /**
     * Filled by lookupServer on the first successful discovery and never cleared here, so a failed
     * lookup is retried on the next call.
     */
    protected ComponentDescription serverDescription;
    private SignificantEventRecorderManager significantEventRecorder;
    private RecordEventRecorderManager recordEventRecorderManager;
    private ReplayManager replayManager;
    private RecordMode recordMode;
    private SubscriptionMonitor subscriptionMonitor;
    
    /**
     * Accepts a request that names no target service, or that names this exact instance; requests
     * aimed at another service on the same scheduler are skipped.
     */
    private class LocalRequestFilter implements SubscriberFilter
    {
        public boolean matches( EventObject e )
        {
            // Assumes every event it is asked about is a ComponentServiceRequest, as
            // registerForLocalRequests registers it for request class names.
            ComponentServiceRequest CSR = (ComponentServiceRequest)e;
            ComponentService target = CSR.getTargetService();
            // Identity comparison: another instance with the same name still counts as a different
            // target.
            if( target!=null && target!=ComponentServiceImpl.this )
            {
                return(false);
            }
            else
            {
                return(true);
            }
        }
    }

    /**
     * Leaves every field null; initialise must be called before any method that uses the
     * scheduler, pool, monitor or subscription map.
     */
    public ComponentServiceImpl()
    {
    }

    public ComponentServiceImpl( String name, String serverName, Scenario database )
    {
        initialise( name, serverName, database.getApplicationContext() );
    }

    public void initialise( String name, String serverName, ApplicationContext context )
    {
        this.name = name;
        this.serverName = serverName;
        this.database = context.database;
        // The scheduler is taken from the same scenario as the database, so dispatched calls
        // report back on that scenario's event loop.
        this.scheduler = context.database.getEventManager();
        subscriptionMonitor = new SubscriptionMonitor();
        
        database.registerService(this);

        // The pool is named after the service, so a service named "tracker" gets a pool called
        // "tracker.ASYNC_CALL_POOL"; its size comes from OptimisationParameters.
        asynchCallDispatcher = new ThreadPool(name + ".ASYNC_CALL_POOL",  OptimisationParameters.getAsynchronousCallThreadPoolSize() );
        
        subscriptions = new HashMap();
    }

    public String getName()
    {
        return(name);
    }

    /**
     * Called to set the object recorder for recording detail events
     */
    public void setEventObjectRecorder(RecordEventRecorderManager recorder)
    {
        this.recordEventRecorderManager = recorder;
    }

    /**
     * Called to set the event recorder for recording significant events
     */
    public void setSignificantEventRecorder(SignificantEventRecorderManager recorder)
    {
        this.significantEventRecorder = recorder;
    }

    /**
     * Called to set the replay manager for detail events
     */
    public void setReplayManager(ReplayManager replayer)
    {
        this.replayManager = replayer;
    }

    /**
     * Called to set the replay manager for significant events
     */
    public void setSignificantEventReplayer(SignificantEventReplayManager replayer)
    {
        // Not yet implemented
    }

    /**
     * Called to set the record mode
     */
    public void setRecordMode(RecordMode recordMode)
    {
        this.recordMode = recordMode;
    }

    protected RecordMode getRecordMode()
    {
        return(recordMode);
    }

    /**
     *  Methods that can be called by subclasses to provide recording/replay information to remote listeners
     */
    protected void recordSignificantEvent(SignificantEvent event)
    {
        // Does nothing when no recorder has been set; otherwise it stamps the event's origin with
        // this service's name, replacing any earlier origin, before recording.
        if( significantEventRecorder!=null )
        {
            event.origin = name;
            significantEventRecorder.record(event);
        }
    }

    /**
     * Passes the recorder and replay manager held at this moment, possibly null, so setting them
     * later does not reach listeners already enabled.
     */
    protected void enableRemoteListener(RemoteListenerAdapter listener)
    {
        listener.setRecordEventRecorderManager( this.recordEventRecorderManager );
        listener.setReplayManager( this.replayManager );
    }

    protected void dispatchCall( AsynchronousRemoteCall call )
    {
        // Required because the call's run method schedules its completion event on this scheduler;
        // any scheduler set on the call earlier is replaced.
        call.setEventScheduler(scheduler);
        asynchCallDispatcher.performTask(call);
    }
    
    protected SubscriptionID registerForLocalRequests( String requestClassName, EventListener listener )
    {
        // A new filter is created for each registration, and each filter is bound to this service
        // instance.
        return( scheduler.registerForEvent(requestClassName,listener,new LocalRequestFilter()) );
    }

    public String getServerName()
    {
        return(serverName);
    }

    public Scenario getDatabase()
    {
        return(database);
    }
    
    public EntityController getController()
    {
        return(database.getController());
    }

    public ApplicationContext getContext()
    {
        return(database.getApplicationContext());
    }
    
    public void addSubscription(String event)
    {
        // The key-less form is stored under the UNIVERSAL key, which makes the event match every
        // key.
        subscriptionMonitor.addSubscription(event);
    }

    public void addSubscription(String event, String key)
    {
        subscriptionMonitor.addSubscription(event,key);
    }

    public boolean isSubscribed(String event)
    {
        return(subscriptionMonitor.isSubscribed(event));
    }

    public boolean isSubscribed(String event, String key)
    {
        return(subscriptionMonitor.isSubscribed(event,key));
    }
    
    public void loadScenario(URL scenarioURL)
    {
        // Defaults to a clean load.
        loadScenario(scenarioURL,true);
    }

    public void loadScenario(URL scenarioURL, boolean clean)
    {
        // Failures are reported, not thrown: the caller cannot tell whether the load happened, and
        // the RemoteException's details are not included in the report.
        if( lookupServer() )
        {
            ComponentController server = serverDescription.mComponentController;
            try
            {
                server.loadScenario(scenarioURL,clean);
            }
            catch( RemoteException e )
            {
                Reporter.Error("Remote Exception thrown");
            }
        }
        else
        {
            Reporter.Error( "Cannot locate component service with server name " + serverName );
        }
    }

    public SubscriptionID registerForDataInitialisedEvent(EventListener action)
    {
        if( lookupServer() )
        {
            try
            {
                return(serverDescription.mComponentController.registerForDataInitialisedEvent(action));
            }
            catch( RemoteException e )
            {
                Reporter.Error("Remote Exception thrown");
            }
        }
        // Reached when the server cannot be found or the remote registration fails, so callers
        // must handle null.
        return(null);
    }

    public EventScheduler getScheduler()
    {
        return(scheduler);
    }
    
    public void ping(EventListener callback)
    {
        if( lookupServer() )
        {
            // The anonymous call reads serverDescription on the worker thread when it runs, not
            // when it is created. ping returns at once, and when lookup fails the callback is
            // never notified.
            AsynchronousRemoteCall arc = new AsynchronousRemoteCall(){
                protected Object makeRemoteCall() throws Exception
                {
                    return serverDescription.mComponentController.ping();
                }
            };
            arc.setEventListener(callback);
            dispatchCall(arc);
        }
    }

    public void registerSubscription(SubscriptionID id, Remote remote)
    {
        // Registering the same id again replaces the previous remote object.
        subscriptions.put( id, remote );
    }

    public void shutdown()
    {
        try
        {
            // Entries are unregistered only when the server is found and reports it is running;
            // otherwise they stay in the map.
            if( lookupServer() )
            {
                if( serverDescription.mComponentController.isRunning() )
                {
                    Set entrySet = subscriptions.entrySet();
                    Class remoteClass = Remote.class;
                    Iterator itr = entrySet.iterator();
                    while( itr.hasNext() )
                    {
                        Map.Entry entry = (Map.Entry)itr.next();
                        SubscriptionID id = (SubscriptionID)entry.getKey();
                        try
                        {
                            // A failure here is only logged at debug level; the remote object is
                            // still unexported and the entry is still removed.
                            serverDescription.mComponentController.unregisterFor(id);
                        }
                        catch( RemoteException e )
                        {
                            Reporter.Debug("Remote Exception Unregistering Subscription");
                        }
                        Object o = entry.getValue();
                        if( o!=null )
                        {
                            // Checks whether the stored value's class implements Remote before
                            // unexporting it.
                            if( remoteClass.isAssignableFrom(o.getClass()) )
                            {
                                Remote remote = (Remote)o;
                                try
                                {
                                    // Passing true unexports the object even if calls to it are
                                    // still in progress.
                                    UnicastRemoteObject.unexportObject( remote, true );
                                }
                                catch( NoSuchObjectException nsoe )
                                {
                                    Reporter.Debug("Could not unexport remote object " + remote );
                                }
                            }
                        }
                        // Removing through the iterator avoids a ConcurrentModificationException
                        // while walking the map.
                        itr.remove();
                    }
                }
            }
        }
        catch( RemoteException re )
        {
            Reporter.Error("Remote Exception Shutting Down " + getName() );
        }
        // Outside the try, so the pool is stopped even when the lookup fails or isRunning throws a
        // RemoteException.
        asynchCallDispatcher.stop();
    }
    
    /**
     * Returns true exactly when a description is cached. After a successful lookup, later calls
     * skip discovery and keep using that description.
     */
    protected boolean lookupServer()
    {
        if( serverDescription==null )
        {
            serverDescription = DiscoveryService.lookup(serverName,DiscoveryService.DEFAULT_TIMEOUT);
        }
        if( serverDescription!=null )
        {
            return(true);
        }
        else
        {
            return(false);
        }
    }
}
