/*
 * Runs the short-term conflict alert component on a shared STCADatabase. It sets up airspace,
 * track, flight and piloted-flight services, then either calculates conflicts itself or takes them
 * from another instance, depending on the ACCEPT_FOREIGN_CONFLICTS setting. When it calculates
 * them itself, track update events pass through RadarUpdateReceiver, which throttles them by
 * updateInterval and schedules ConflictCalculator after the smoothing delay. The calculator has
 * STCAMonitor update the conflict entities and, on a change, broadcasts all of them in one
 * ConflictUpdateMessage. Remote methods first check redirectNeeded and forward to the redirect
 * proxy that initialiseComponent obtains.
 */
package atc.stca.server;

import atc.fm.client.FlightService;
import atc.fm.client.FlightServiceImpl;
import atc.ias.client.FlightLifeCycleManager;
import atc.ias.client.TrackService;
import atc.ias.client.TrackServiceImpl;
import atc.ias.client.TrackUpdateEvent;
import atc.pm.client.PilotedFlightService;
import atc.pm.client.PilotedFlightServiceImpl;
import atc.stca.entity.ShortTermConflict;
import atc.stca.entity.ShortTermConflictDescription;
import atc.stca.server.handlers.APWDistributor;
import atc.stca.server.messages.APWCreatedMessage;
import atc.stca.server.messages.APWDeletedMessage;
import atc.stca.server.messages.ConflictUpdateMessage;

import torretec.airspace.client.AirspaceService;
import torretec.airspace.client.AirspaceServiceImpl;
import torretec.airspace.entity.TrackSource;
import torretec.airspace.server.ASPDefaults;

import gsdk.application.ApplicationContext;
import gsdk.entity.Entity;
import gsdk.entity.EntityDescriptionList;
import gsdk.entity.EntityManager;
import gsdk.entity.EntityMatcher;
import gsdk.entity.Reference;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.EventScheduler;
import gsdk.events.ForwardEvent;
import gsdk.events.SubscriptionID;
import gsdk.middleware.server.ComponentControllerImpl;
import gsdk.utilities.Reporter;
import gsdk.utilities.TimeManager;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class STCAControllerImpl extends ComponentControllerImpl implements STCAController
{
	private TrackService		trackService;
	private EntityManager		conflictManager;
	private EntityManager		flightManager;
	private EntityManager		trackManager;

	private EventScheduler		scheduler;
	private TimeManager			timeManager;
	private STCADatabase		database;
	private STCAController		redirectProxy;
	private STCAMonitor			monitor;
	private STCADefaults		defaults;
	private TrackSources		trackSources;

	/**
	 * Converted to seconds when scheduling, so the default of 2000 becomes a 2.0 delay passed to
	 * scheduleAfter.
	 */
	private long		smoothingDelay;				//milliseconds to wait then do calculation after receiving radar event
													

	/**
	 * Measured in the same units as event times: with the default of 5, an event at 10 sets
	 * nextUpdateTime to 15, so an event at 12 is ignored and one at 15 is accepted.
	 */
	private double 				updateInterval;
	/**
	 * Starting at 0.0 lets the first event with a non-negative time through.
	 */
	private double 				nextUpdateTime = 0.0;
	
	/**
	 * Guards against scheduling a second calculation while one is still pending; it is set by
	 * RadarUpdateReceiver and cleared by ConflictCalculator.
	 */
	private boolean				workOutstanding = false;

	// inner class to encapsulate deferred radar event processing

	private class ConflictCalculator implements EventListener 
	{
		public void notify(EventObject object) 
		{
			// Cleared before the calculation so that radar events arriving from now on can
			// schedule the next one.
			workOutstanding = false;

			double updateTime = timeManager.getElapsedTime();

			Reporter.Debug(context.name + ": recalc conflicts @ " + updateTime);

			// The monitor works on the conflict entities in conflictManager, so after this call
			// that manager holds the current set that is sent below.
			boolean changed = monitor.update();

			if (changed) // only inform clients when conflicts have changed
			{

				//create an update message and populate it

				ConflictUpdateMessage CUM = new ConflictUpdateMessage(updateTime);
				
				for (int i = 0; i < conflictManager.getEntityCount(); i++)
				{
					ShortTermConflict STC = (ShortTermConflict) conflictManager.getEntity(i);
					ShortTermConflictDescription STCD = new ShortTermConflictDescription();

					STC.writeDescription(STCD);
					CUM.addConflict(STCD);
				}
				
				Reporter.Message(context.name + ": ** State Change : Informing Clients");

				notifySubscribers(CUM);
			}
		}
	}

	private class RadarUpdateReceiver implements EventListener
	{
		/** Handle a Track Update Event */

		public void notify(EventObject eventObject)
		{
			// Event time drives the local clock only when no time service is keeping it.
			if(!timeManager.isTimeServiceUpdating())
				timeManager.setElapsedTime(eventObject.getTime());
			
			TrackUpdateEvent TUE = (TrackUpdateEvent) eventObject;

			// The interval is measured from the last accepted event, not from the last
			// calculation.
			if (eventObject.getTime() >= nextUpdateTime)
			{
				// This advances even when a calculation is already pending, in which case the
				// event is dropped and no extra calculation is queued.
				nextUpdateTime = eventObject.getTime() + updateInterval;

				if (!workOutstanding)
				{
					Reporter.Debug("Forwarding Event for delayed processing");
					workOutstanding = true;
					scheduler.scheduleAfter(new ForwardEvent(TUE, conflictCalculator), smoothingDelay / 1000.0);
				}
			}
		}
	}

	// private instances

	private ConflictCalculator		conflictCalculator;		// object to handle deferred calculation of STCA

	public STCAControllerImpl(ApplicationContext context) throws RemoteException
	{
		// The database in the context is cast to STCADatabase below, so it must be one; the
		// manager keys used here are the ones that class registers.
		super(context);
		
		//set up resources
		
		this.database = (STCADatabase) context.database;
		defaults = new STCADefaults(context.name);
		conflictManager = database.getEntityManager("STCA");
		this.trackManager = database.getEntityManager("TRACK");
		this.flightManager = database.getEntityManager("FLIGHT");
		scheduler = database.getEventManager();
		timeManager = database.getTimeManager();
			
		updateInterval = defaults.getUpdateInterval();
		smoothingDelay = defaults.getSmoothingDelay();
		
		trackSources = new TrackSources(context);
	}

	protected void initialiseComponent()
	{
		AirspaceService airspaceService = new AirspaceServiceImpl(STCADefaults.AIRSPACE_SERVICE, database);
		enableService(airspaceService);
		airspaceService.loadAirspace();

		EntityManager trackSourceManager = database.getEntityManager(TrackSource.TYPE_ID);

		trackService = new TrackServiceImpl("STCA_IAS",database,true,true,true);		
		enableService(trackService);
		
		FlightLifeCycleManager flightLifeCycleManager = new FlightLifeCycleManager();
		
		flightLifeCycleManager.initialise(database);
		
		FlightService flightService = new FlightServiceImpl("STCA_FM", flightManager);
		enableService(flightService);

		//register to track clearance changes
		
		flightService.registerForClearanceEvent(null);

		//if this instance is responsible for APW generation, initialise objects, register to SysFP Events and 
		//register clients (handlers) for radar events

		APWDistributor apwDistributor = null;
		
		// Only instances configured with GENERATE_APW also listen for ground system flight plans
		// and feed ACC track updates to the APW distributor.
		if (STCADefaults.generateAPWs(context.name))
		{
			flightService.registerForSystemFlightPlanEvent(null, "GROUND");
			
			apwDistributor = new APWDistributor(context);
			apwDistributor.initialise(this);
			trackService.registerForTrackUpdateEvent(apwDistributor, ASPDefaults.getAccTrackSource());
			
		}

		this.redirectProxy = (STCAController) this.getRedirectProxy();

		// Local calculation mode: conflictCalculator and monitor exist only on this branch, which
		// is also the only one that creates RadarUpdateReceiver instances, the objects that use
		// them.
		if (!STCADefaults.acceptForeignConflicts())
		{
			// instantiate monitor receives Track Events and calculates conflicts 
			// if there are relevant changes...also instantiate a class to handle the re-calculation
			
			monitor = new STCAMonitor(database, trackManager, conflictManager, trackSources, defaults);

			conflictCalculator = new ConflictCalculator();

			// register to clients for track updates, from the relevant sources 

			Iterator iter = trackSourceManager.getSubset(new STCATrackSourceFilter()).toList().iterator();
			
			while (iter.hasNext())
			{
				TrackSource trackSource = (TrackSource) iter.next();
				// Each selected source gets its own receiver, but they all share nextUpdateTime
				// and workOutstanding, so updates from several sources are throttled together.
				trackService.registerForTrackUpdateEvent(new RadarUpdateReceiver(), trackSource.getName());
				trackService.registerForTrackDestructionEvent(null, trackSource.getName());
			}
		}
		else
		{
			//still register to get data and deal with own generated conflicts
			for (int i = 0; i < trackSourceManager.getEntityCount(); i++)
			{
				TrackSource source = (TrackSource) trackSourceManager.getEntity(i);
				// Foreign mode still subscribes to every source, unfiltered and without a
				// receiver, so that track data stays available.
				trackService.registerForTrackUpdateEvent(null, source.getName());
				trackService.registerForTrackDestructionEvent(null, source.getName());
			}
		}
	}	

	/** this function is called once all other components and the modules are initialised. */
	
	protected void startComponent()
	{
		//start scanning the various state vector planes
		PilotedFlightService pilotedFlightService = new PilotedFlightServiceImpl("STCA_PilotService",database,null, false);
		
		if(pilotedFlightService != null)
		{
			pilotedFlightService.registerForStateVectorEvent(null);
		}
	}
	
	public void addForeignConflicts(EntityDescriptionList conflicts,double currentTime) throws RemoteException
	{
		if (redirectNeeded())
			redirectProxy.addForeignConflicts(conflicts, currentTime);
		else
		{
			// The clock is synced to the sender's time even when foreign conflicts are not
			// accepted, in which case nothing else happens.
			timeManager.setElapsedTime(currentTime);
			
			if (STCADefaults.acceptForeignConflicts())
			{
				ConflictUpdateMessage message = new ConflictUpdateMessage(currentTime);
				
				// For each conflict received, get (or create) local representation and record in list
				
				List updatedList = new ArrayList();
				
				// Conflicts are matched by name: a known one has its state updated and an unknown
				// one is created from the description.
				for (int i = 0; i < conflicts.getSize(); i++)
				{
					ShortTermConflictDescription desc = (ShortTermConflictDescription) conflicts.getDescription(i);
					ShortTermConflict c = (ShortTermConflict) conflictManager.getEntity(desc.getName());
					
					if (c == null)
					{
						c = (ShortTermConflict) conflictManager.createEntity(desc);
					}
					else
					{
						c.updateState(desc);
					}
					
					updatedList.add(c);
					message.addConflict(desc);
				}
				
				// cross check list of local conflicts with received conflicts and delete if not in list
				
				for (int i = 0; i < conflictManager.getEntityCount(); i++)
				{
					ShortTermConflict c = (ShortTermConflict) conflictManager.getEntity(i);
					
					// Any local conflict that the sender did not include is destroyed, so the
					// local set ends up mirroring the received list.
					if (!updatedList.contains(c))
						c.destroy();
				}
				
				//dispatch update message to subscribers
				
				notifySubscribers(message);
			}
		}
	}

	public void removeForeignConflict(Reference conflict) throws RemoteException
	{
		if (redirectNeeded()) 
			redirectProxy.removeForeignConflict(conflict);
		else
		{
			// A name with no matching conflict is ignored, and subscribers are not notified of the
			// removal.
			Entity c = conflictManager.getEntity(conflict.getEntityName());
			
			if (c != null)
				c.destroy();
		}
	}

	public EntityDescriptionList getConflicts() throws RemoteException
	{
		if (redirectNeeded()) 
			return redirectProxy.getConflicts();
		else
		{
			// Builds a fresh snapshot of descriptions, so callers receive copies rather than the
			// live entities.
			EntityDescriptionList EDL = new EntityDescriptionList();
			
			for (int i = 0; i < conflictManager.getEntityCount(); i++)
			{
				ShortTermConflict STC = (ShortTermConflict) conflictManager.getEntity(i);
				ShortTermConflictDescription STCD = new ShortTermConflictDescription();

				STC.writeDescription(STCD);
				EDL.add(STCD);
			}

			return EDL;
		}
	}
	
	//API
	
	public SubscriptionID subscribeConflictUpdateMessage(EventListener action) throws RemoteException
	{
		// Subscriptions are keyed by the message class name.
		return registerFor(ConflictUpdateMessage.class.getName(), action);
	}
	
	public SubscriptionID subscribeAPWCreatedEvent(EventListener action) throws RemoteException
	{
		return registerFor(APWCreatedMessage.class.getName(), action);
	}

	public SubscriptionID subscribeAPWDeletedEvent(EventListener action) throws RemoteException
	{
		return registerFor(APWDeletedMessage.class.getName(), action);
	}

	/**Custom Track source filter class for STCA */

	private class STCATrackSourceFilter implements EntityMatcher
	{
		public boolean matches(Entity entity)
		{
			List trackSourceList = trackSources.getSourceList();
			TrackSource candidateSource = (TrackSource) entity;
			
			// A source is accepted when its name appears in the list from TrackSources.
			boolean validSource = trackSourceList.contains(candidateSource.getName());
			
			Reporter.Debug(context.name + ": STCATrackSourceFilter - found valid candidate Track Source " + candidateSource.getName());
			
			return validSource;
		}
	}
}
