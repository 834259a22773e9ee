package gsdk.middleware.server;

import gsdk.application.ApplicationContext;
import gsdk.entity.EntityController;
import gsdk.entity.EntityManager;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.EventScheduler;
import gsdk.events.SubscriberFilter;
import gsdk.events.SubscriptionID;
import gsdk.middleware.client.ComponentService;
import gsdk.middleware.discovery.ComponentDescription;
import gsdk.middleware.discovery.client.DiscoveryService;
import gsdk.middleware.events.ExternalEvent;
import gsdk.middleware.events.RemoteSubscriptionManager;
import gsdk.middleware.events.SubscriptionEvent;
import gsdk.middleware.monitor.utilities.MonitorListener;
import gsdk.resources.Resources;
import gsdk.tools.analysis.common.RecordMode;
import gsdk.tools.analysis.recording.RecordEventRecorderManager;
import gsdk.tools.analysis.recording.SignificantEventRecorderManager;
import gsdk.tools.analysis.replay.ReplayManager;
import gsdk.tools.analysis.replay.SignificantEventReplayManager;
import gsdk.utilities.ObjectFactory;
import gsdk.utilities.Reporter;

import java.net.URL;
import java.rmi.NoSuchObjectException;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.Date;

/**
 * Component controllers are the interface between a remote server process
 * such as an entity generator and the rest of the network.
 * They handle public messages both from the application itself(via kernels)
 * as well as from other parts of the network (via subscribers or controllers).
 * 
 */
public abstract class ComponentControllerImpl extends UnicastRemoteObject implements ComponentController
{
	/**
	 * Creates a new component controller
	 * @param cntrlName the name of the controller
	 * @param compThread the thread that is used for processing tasks in the controller
	 * @param scheduler the scheduler used to run redirected and delayed tasks
	 */
	public ComponentControllerImpl(String cntrlName, Thread compThread, EventScheduler scheduler) throws RemoteException
	{
		super();
		name=cntrlName;
		discoveryName = name;
		componentThread=compThread;
		this.scheduler=scheduler;
		// Naming the thread after the controller ties that thread to this controller in thread
		// listings and logs.
		componentThread.setName(name);
		subscribers=new RemoteSubscriptionManager(name);
		// Calls made through this proxy are queued on the scheduler and then run against this
		// controller. The public methods below use it whenever they are called on a thread other
		// than componentThread.
		redirectProxy = ComponentControllerProxy.newInstance(this, this.scheduler);

		running = false;
		
		// Analysis stays off unless the ANALYSIS resource for this name is true. The analyser
		// class comes from ANALYSIS_MODULE.CLASS and defaults to DefaultEventAnalyser. If the
		// factory returns null, no analyser is added.
		if(Resources.getBoolean(name,"ANALYSIS",false))
		{
			ObjectFactory factory = new ObjectFactory(name,"ANALYSIS_MODULE.CLASS",DefaultEventAnalyser.class.getName());
			EventAnalyser eventAnalyser = (EventAnalyser)factory.createObject();
			if(eventAnalyser != null) addEventAnalyser(eventAnalyser);
		}
	}

	/**
	 * Builds a controller from an application context. It registers with discovery under the name
	 * the context hands out, while getName() still returns the context name.
	 */
	public ComponentControllerImpl(ApplicationContext cxt) throws RemoteException
	{
		this(cxt.name,cxt.thread,cxt.database.getEventManager());
		discoveryName = cxt.getNextControllerName();
		context = cxt;

		/** Set up record and replay mechanisms */

		// Check the recording mode
		recordMode = RecordMode.getRecordMode(Resources.getString(context.name, "RECORD_MODE", null));

		// Get the FILE to record to or replay from
		String rfile = Resources.getString(context.name, "RECORD_FILE",null);
		// Records event messages and objects
		if (recordMode == RecordMode.RECORD) 
		{
			recordManager = new RecordEventRecorderManager(rfile,context.database.getTimeManager());
			String sigEventrfile = Resources.getString(context.name, "ORDER_RECORD_FILE", null);
			//Records entity order events
			significantEventRecorder = new SignificantEventRecorderManager(sigEventrfile, context.database.getTimeManager());
		} 
		else if (recordMode == RecordMode.REPLAY) 
		{
			// This key is looked up with a null resource name, unlike the other keys here, which
			// are scoped to the context name.
			String index = Resources.getString(null, "REPLAY.ORDER_RECORD_INDEX", null);
			replayManager = new ReplayManager(rfile,context.database.getEventManager());
			significantEventReplayer = new SignificantEventReplayManager(index, context
					.database.getEventManager()); 
		}
	}

	/**
	 * A null service is ignored. The service gets this controller's record and replay objects
	 * before it starts; those for the inactive mode are passed as null.
	 */
	public final void enableService(ComponentService service) 
	{
		if (service == null) return;
		
		service.setRecordMode(recordMode);
		service.setEventObjectRecorder(recordManager);
		service.setSignificantEventRecorder(significantEventRecorder);
		service.setReplayManager(replayManager);
		service.setSignificantEventReplayer(significantEventReplayer);
		
		service.start();
	}
	
	/** Registers this controller with the discovery service under its discovery name. */
	public final void register()
	{
		DiscoveryService.register(new ComponentDescription(discoveryName,this,null));
		Reporter.Debug("Registered component: "+discoveryName);
		
		// ping reports this as the start time, so it stays null until register has been called.
		initialised = new Date();
	}

	/** Removes this controller from the discovery service. */
	public final void unregister()
	{
		DiscoveryService.deregister(new ComponentDescription(discoveryName,this,null));
	}

	/**
	 * Performs all the initialisation tasks for the ComponentController
	 * instance. Should be called before the controller is used.
	 * The method checks whether it needs to redirect the command 
	 * to another thread, then calls the user overridable initialiseComponent method, 
	 * then initialises any event analysers. redirectProxy methods are called by other controllers
	 * with methods in this class being the final destination.
	 */
	public final void initialise() throws RemoteException
	{
		// Off the component thread, the same call is scheduled through the proxy instead of
		// running here.
		if(redirectNeeded())
		{
			redirectProxy.initialise();			
		}
		else
		{
			initialiseComponent();
			
			// Analysers are initialised after initialiseComponent, with context, which is null
			// when the first constructor was used.
			initialiseAnalysis(context);
		}
	}

	/**
	 * Starts component.
	 * Checks whether the task should be redirected to the component's thread, 
	 * calls the user overrideable startComponent() and then sets itself to running.
	 */
	public final void start() throws RemoteException
	{
		if(redirectNeeded())
		{
			redirectProxy.start();
		}
		else
		{
			startComponent();
			// running is set only after startComponent returns, so if startComponent throws, the
			// controller is left not running and recording or replay is never started.
			running = true;
			if (recordMode == RecordMode.RECORD) 
			{
				recordManager.start();
				significantEventRecorder.start();
			} 
			else if (recordMode == RecordMode.REPLAY) 
			{
				replayManager.start();
				significantEventReplayer.read();
			}
		}
	}

	/**
	 * Pauses processing by the component.
	 * Checks whether the task should be redirected to the component's thread, 
	 * then calls the user overrideable pauseComponent().
	 */
	public final void pause() throws RemoteException
	{
		if(redirectNeeded())
		{
			redirectProxy.pause();
		}
		else
		{
			pauseComponent();
		}
	}
	
	/**
	 * Resumes processing by the component.
	 * Checks whether the task should be redirected to the component's thread, 
	 * then calls the user overrideable resumeComponent().
	 */
	public final void resume() throws RemoteException
	{
		if(redirectNeeded())
		{
			redirectProxy.resume();
		}
		else
		{
			resumeComponent();
		}
	}

	
	/**
	 * Stops processing by the component.
	 * Checks whether the task should be redirected to the component's thread, 
	 * and sets itself to not processing after calling the user overrideable stopComponent().
	 */
	public final void stop() throws RemoteException
	{
		if(redirectNeeded())
		{
			redirectProxy.stop();
		}
		else
		{
			stopComponent();
			running = false;
		}
	}
	
	/**
	 * Destroys all resources tied up by the controller
	 * and stops running afterwards.
	 * Checks whether the task should be redirected to the component's thread, 
	 * terminates recording or replay, calls the user overrideable shutdownComponent()
	 * and reports the event analysis.
	 */
	public final void shutdown() throws RemoteException
	{
		if(redirectNeeded())
		{
			redirectProxy.shutdown();
		}
		else
		{
			// Recording or replay is terminated before shutdownComponent, which by default
			// unexports this object.
			if (recordMode == RecordMode.RECORD) 
			{
				recordManager.terminate();
			} 
			else if (recordMode == RecordMode.REPLAY) 
			{
				replayManager.terminate();
			}
			
			shutdownComponent();
			reportAnalysis();
		}
		// This runs on the calling thread, so running is cleared even when the shutdown itself was
		// redirected.
		running = false;
	}
	
	/**
	 * Checks whether the controller thinks it's running
	 * (if started but not shutdown or stopped)
	 */
	public boolean isRunning()
	{
		return running;
	}

	/**
	 * Returns the user assigned name of the component.
	 */
	public final String getName()
	{
		return name;
	}
	
	/**
	 * Subscribe to an event class without a filter.
	 */
	public final SubscriptionID registerFor(String eventClass, EventListener action) throws RemoteException
	{
		return registerFor(eventClass, action, null);
	}
	
	/**
	 * Subscribe to an event class.
	 * This method can be called remotely.
	 */
	public final SubscriptionID registerFor(String eventClass, EventListener action, SubscriberFilter filter) 
		throws RemoteException
	{
		if(redirectNeeded())
		{
			return redirectProxy.registerFor(eventClass, action, filter);
		}
		else
		{
			// An invalid request is reported and returns null rather than throwing, so callers
			// must check for a null id.
			if (eventClass==null || eventClass.equals("")) 
			{
				Reporter.Error("Cannot subscribe with null event class");
				return null;
			}

			if(action==null)
			{
				Reporter.Error("Cannot subscribe with null subscriber action");
				return null;
			}

			Reporter.Debug("Subscribing to "+name+"/"+eventClass);
			if(filter!=null) Reporter.Debug("Subscribing with a FILTER");
			SubscriptionID id = subscribers.registerFor(eventClass,action,filter);
			return id;
		}
	}

	/**
	 * Subscribe to a subscription event.
	 * This method can be called remotely.
	 */
	public SubscriptionID registerForSubscriptionEvent(EventListener listener, SubscriberFilter filter) throws RemoteException
	{
		// Unlike registerFor, this is neither redirected to the component thread nor final.
		return subscribers.registerFor(SubscriptionEvent.class.getName(),listener,filter);
	}
	
	public void registerMonitor(MonitorListener action)
	{
		subscribers.registerMonitor(action);
	}

	/**
	 * Subscribe to receive notification once this controller has initialised
	 * some data. This method can be called remotely. The event subscribers
	 * will receive will be of type gsdk.middleware.server.DataInitialisedMessage
	 * 
	 * @see DataInitialisedMessage
	 */
	public SubscriptionID registerForDataInitialisedEvent(EventListener action) throws RemoteException
	{
		// Goes through registerFor, so it is redirected when called off the component thread.
		return registerFor(DataInitialisedMessage.class.getName(), action);
	}
	
	/**
	 * Removes subscription specified by an id.
	 */
	public final void unregisterFor(SubscriptionID id) throws RemoteException
	{
		if(redirectNeeded())
		{
			redirectProxy.unregisterFor(id);
		}
		else
		{
			Reporter.Debug("Removing subscription in component "+name);
			subscribers.remove(id);
		}
	}

	/**
	 * Controllers can override this.
	 * - only called via initialise
	 * @see ComponentController
	 */
	protected void initialiseComponent()
	{
	}
	
	/**
	 * Controllers can override this.
	 * - only called via start.
	 * @see ComponentController
	 */
	protected void startComponent()
	{
		Reporter.Debug("Started component: "+name);
	}

	/**
	 * Controllers can override this.
	 * - only called via pause
	 * @see ComponentController
	 */
	protected void pauseComponent()
	{
	}

	/**
	 * Controllers can override this.
	 * - only called via resume
	 * @see ComponentController
	 */
	protected void resumeComponent()
	{
	}

	
	/**
	 * Controllers can implement this if they wish.
	 * - only called via stop
	 * @see ComponentController
	 */
	protected void stopComponent()
	{
	}
	
	/**
	 * Controllers can implement this if desired.
	 * - only called via shutdown
	 * @see ComponentController
	 */
	protected void shutdownComponent()
	{
			try
		{
				// The forced unexport (true) aborts calls in progress. An object that is already
				// unexported is only logged. An override that does not call super leaves this
				// object exported.
				UnicastRemoteObject.unexportObject(this, true);
		}
		catch(NoSuchObjectException nsoe)
		{
			Reporter.Debug("Component Shutdown: Could not unexport "+this);
		}
	}
	
	/**
	 * Methods to be called by the ComponentController itself
	 * only. Notify subscribers of a custom event generated inside the
	 * ComponentController itself.
	 */
	public void notifySubscribers(EventObject e)
	{
		// Runs on the calling thread with no redirect. Subscribers are notified before analysers
		// see the event.
		subscribers.notify(e);
		if(analysers!=null) runAnalysis(e);
	}
	
	public void notifySubscribers(final ExternalEvent e, double time)
	{
		// Wrapping the event in a scheduled EventObject defers notification until the scheduler
		// reaches the given time.
		EventObject delayedEvent = new EventObject()
		{
			public void process()
			{
				notifySubscribers(e);
			}
		};
		delayedEvent.setTime(time);
		scheduler.schedule(delayedEvent);
	}

	protected ComponentController getRedirectProxy()
	{
		return redirectProxy;
	}
	protected boolean redirectNeeded()
	{
		// Every thread other than componentThread, RMI threads included, must go through the
		// proxy.
		if(Thread.currentThread()!=componentThread) return true;
		return false;
	}
	

	/**
	 * Subscribe to an event topic.
	 * This can only be called locally.
	 */
	protected final SubscriptionID registerFor(String eventClass, String topic, EventListener action, SubscriberFilter filter) 
	{
		Reporter.Debug("Subscribing to "+name+"/"+eventClass+"/"+topic);
		SubscriptionID result = subscribers.registerFor(eventClass,topic,action,filter);
		return result;
	}

	/**
	 * Loads a data file in to the database
	 */
	public final void loadScenario(URL fileURL) throws RemoteException
	{
		loadScenario(fileURL, true);
	}

	/**
	 * Loads a data file in to the database
	 */
	public final void loadScenario(URL fileURL, boolean destroyExisting) throws RemoteException
	{
		// A null URL does nothing and sends no message. This method runs on the calling thread
		// without redirect and needs context to be set.
		if(fileURL != null)
		{			
			// Every entity manager is emptied before the file is read, so the read starts from no
			// entities.
			if(destroyExisting)
			{
				EntityController controller = context.database.getController();
				int count = controller.getManagerCount();
				for(int i=0;i<count;i++)
				{
					EntityManager em = controller.getEntityManager(i);
					if(em.getEntityCount()>0) em.destroyAllEntities();
				}
			}
			context.database.read(fileURL);
			// DataInitialisedMessage is sent only after read returns normally.
			notifySubscribers(new DataInitialisedMessage(name));
		}
	}

	public ApplicationContext getContext()
	{
		return context;
	}

	public void addEventAnalyser(EventAnalyser analyser)
	{
		// The list is created lazily; null means no analysers, and notifySubscribers checks for
		// that.
		if(analysers==null) analysers = new ArrayList();
		analysers.add(analyser);
	}

	public void removeEventAnalyser(EventAnalyser analyser)
	{
		// A null analyser, or removal before any analyser was added, is ignored.
		if(analyser!=null && analysers!=null) analysers.remove(analyser);
	}

	private void initialiseAnalysis(ApplicationContext context)
	{
		if(analysers!=null)
		{
			for(int a=0;a<analysers.size();a++)
			{
				EventAnalyser analyser = (EventAnalyser)analysers.get(a);
				analyser.initialise(context);
			}
		}
	}

	private void runAnalysis(EventObject event)
	{
		if(analysers!=null)
		{
			for(int a=0;a<analysers.size();a++)
			{
				EventAnalyser analyser = (EventAnalyser)analysers.get(a);
				analyser.analyse(event);
			}
		}
	}

	private void reportAnalysis()
	{
		if(analysers!=null)
		{
			for(int a=0;a<analysers.size();a++)
			{
				EventAnalyser analyser = (EventAnalyser)analysers.get(a);
				analyser.report();
			}
		}
	}
	
	public PingInfo ping()
		throws RemoteException
	{
		if(redirectNeeded())
		{
			return redirectProxy.ping();
		}
		else
		{
			//Create the object
			PingInfo pi = (PingInfo)(new ObjectFactory(defaultPingClass)).createObject();
			
			pi.setName(name);
			pi.setStarted(initialised);
			//Get the memory Information
			StringBuffer memoryMessage = new StringBuffer();
			Runtime runtime = Runtime.getRuntime();
			// Sizes are in decimal megabytes, truncated; for example 536870912 bytes prints as 536
			// MB.
			final int factor = 1000000;
			memoryMessage.append("\nMax Memory   : " + (int)(runtime.maxMemory()/factor) + " MB");
			memoryMessage.append("\nTotal Memory : " + (int)(runtime.totalMemory()/factor) + " MB");
			memoryMessage.append("\nFree Memory  : " + (int)(runtime.freeMemory()/factor)+ " MB");
			
			//Get the Entity Manager Information
			StringBuffer entityMessage = new StringBuffer();
			entityMessage.append("\n\nEntity Count : ");
			
			EntityController controller = context.database.getController();
			int managerCount = controller.getManagerCount();
			int entityCount = 0;
			StringBuffer entityBreakdown = new StringBuffer();
			for(int i=0;i<managerCount;i++)
			{
				EntityManager manager = controller.getEntityManager(i);
				entityBreakdown.append("\n" + manager.getName());				
				entityBreakdown.append(": " + manager.getEntityCount());
				entityCount += manager.getEntityCount();
			}

			//Create the message
			StringBuffer message = new StringBuffer();
			message.append(memoryMessage.toString());
			message.append(entityMessage.toString() + entityCount);
			// The total is always written, and is 0 when there are no managers. The per-manager
			// breakdown is added only when at least one manager exists.
			if(managerCount > 0) message.append(entityBreakdown.toString());
			
			pi.setMessage(message.toString());
			return pi;
		}
	}
	
	/*
	 * Instance variables defining the controller 
	 */
	
	private String name;
	private RemoteSubscriptionManager subscribers;
	protected Thread componentThread;
	private ArrayList analysers;
	protected ApplicationContext context;
	protected boolean running;
	protected final ComponentController redirectProxy;
	protected final EventScheduler scheduler;
	
	private RecordEventRecorderManager recordManager;
	private SignificantEventRecorderManager significantEventRecorder;
	protected ReplayManager replayManager;
	private SignificantEventReplayManager significantEventReplayer;
	private RecordMode recordMode;
	private Date initialised;
	/**
	 * Read once, when the controller is constructed.
	 */
	private String defaultPingClass = Resources.getString("GSDK", "MIDDLEWARE.MONITOR.PING.CLASS",
		    "gsdk.middleware.server.PingInfoImpl");
	
	//The name that is used to register this controller with the DiscoveryServer
	private String discoveryName;
}
