package atc.ias.client;

import atc.ias.entity.Track;
import atc.ias.entity.TrackDescription;
import atc.ias.entity.surveillance.SurveillanceSourceEnum;
import atc.ias.events.CreateTrackEvent;
import atc.ias.events.DeleteTrackEvent;
import atc.ias.server.IASController;
import atc.ias.server.TrackDestructionMessage;
import atc.ias.server.TrackUpdateMessage;
import atc.pm.entity.StateVectorList;

import torretec.airspace.entity.TrackSource;
import torretec.airspace.server.ASPDefaults;

import gsdk.entity.EntityDescriptionList;
import gsdk.entity.EntityManager;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.EventScheduler;
import gsdk.events.SubscriberFilter;
import gsdk.events.SubscriptionID;
import gsdk.geometry.Position;
import gsdk.middleware.client.ComponentServiceImpl;
import gsdk.middleware.discovery.ComponentDescription;
import gsdk.middleware.discovery.client.DiscoveryService;
import gsdk.middleware.events.RemoteListenerAdapter;
import gsdk.scenario.Scenario;
import gsdk.tools.analysis.common.RecordMode;
import gsdk.utilities.Reporter;
import gsdk.utilities.TimeManager;

import java.rmi.RemoteException;
import java.util.List;

/**
 * Base service from which all track servers derive.
 */
public class TrackServiceImpl extends ComponentServiceImpl implements TrackService {

	public static final String RADAR_MODE = "RADAR";
	public static final String DATALINK_MODE = "DATALINK";

	public static final String IAS = "IAS";
	
	protected EntityManager trackManager;
	protected EntityManager trackSourceManager;
	
	protected IASController iasController;
	protected TimeManager timeManager;
	protected boolean canCoalesce;
	protected boolean military;
	
	/**
	 * Peer receiver of {@link TrackUpdateMessage}s.
	 */
	private class TrackReceiver extends RemoteListenerAdapter 
	{
		public TrackReceiver(EventScheduler scheduler) throws RemoteException 
		{
			super(scheduler, name + "/" + "TrackReceiver");
		}

		/**
		 * Public notification method.<p>
		 * 
		 * Called when an internal event is added to the event scheduler<br>
		 *     subject to an appropriate filter.
		 * 
		 * @param e The current event - {@link EventObject}
		 */
		@Override
		public void internalNotify(EventObject e) 
		{
			if (e instanceof TrackUpdateMessage)
			{
				double timeNow = e.getTime();
				TrackUpdateMessage TUM = (TrackUpdateMessage)e;
				// This is null if the source name is unknown, and it is passed into the events
				// unchecked.
				TrackSource trackSource = (TrackSource)trackSourceManager.getEntity(TUM.getTrackSourceName());
				EntityDescriptionList TL = TUM.GetTracks();
				Reporter.Debug("Received "+(TL.getSize())+" tracks in "+getName());					
				
				/*
				 * Set elapsed time of time manager (if one exists)..
				 */
				if (timeManager != null && !timeManager.isTimeServiceUpdating()) 
				{
					// Skipped while the time service is updating, so track messages never
					// overwrite its elapsed time. timeManager exists only with actAsTimeSource.
					timeManager.setElapsedTime(timeNow);
				}
				
				for (int t = 0; t < TL.getSize(); t++) 
				{
					TrackDescription TD = (TrackDescription)TL.getDescription(t);
					String callsign = TD.getName();
					// A track rejected by matchType is neither created nor updated.
					Track track= (Track)trackManager.getEntity(callsign);
					if (matchType(callsign))
					{
						Position trackPos = TD.getPosition();

						/*
						 * Create the track if it is unknown, otherwise update its state.
						 */
						if (track == null) 
						{
							// New tracks are built from the full description and announced with a
							// CreateTrackEvent. Existing tracks are updated without a per-track
							// event and are reported only through the TrackUpdateEvent below.
							track = (Track)trackManager.createEntity(TD);
							scheduler.scheduleNow(new CreateTrackEvent(track, trackSource));
							System.out.println(track.getName() + " created in " + getName());
							Reporter.Debug("Created track for object " + callsign + " @ " + trackPos);
						} 
						else 
						{
							track.updateState(TD);
						} 
					}
				}				
				// The event carries the full received list, including tracks skipped by matchType,
				// so listeners must do their own filtering.
				scheduler.scheduleNow(new TrackUpdateEvent(timeNow, trackSource, TUM.GetTracks()));
			} 
		}
	}
	
	/**
	 * Track source subscriber filter.
	 * <p>
	 * This filter is used to screen events based on track source name.
	 * It is used to avoid having to process unwanted tracks
	 * e.g. 1000s of radar tracks if you're only interested in DATALINK tracks.
	 */
	protected class TrackSourceSubscriberFilter implements SubscriberFilter
	{
		private String trackSourceName;
		
		/**
		 * Construct a new filter to operate on a specific track source.
		 * 
		 * @param trackSourceName The specified track source. Use null if you need events 
		 *        associated with ALL tracks.
		 */
		public TrackSourceSubscriberFilter(String trackSourceName) 
		{
			this.trackSourceName = trackSourceName;
		}

		/**
		 * Primitive comparison filtering on specified track source name.
		 */
		public boolean matches(EventObject e) 
		{
			// A null source name matches every event. Otherwise the event's track source name must
			// equal it exactly.
			if (trackSourceName == null)
			{
				return true;
			}
			
			String tsn = null;
			
			if (e instanceof CreateTrackEvent) 
			{
				CreateTrackEvent ce = (CreateTrackEvent)e;
				tsn = ce.getTrackSource().getName();
			}
			
			if (e instanceof DeleteTrackEvent) 
			{
				DeleteTrackEvent de = (DeleteTrackEvent)e;
				tsn = de.getTrackSource().getName();
			}
			
			if (e instanceof TrackUpdateEvent) 
			{
				TrackUpdateEvent ue = (TrackUpdateEvent)e;
				if (ue.getTrackSource() != null)
				{
					tsn = ue.getTrackSource().getName();
				}
			}
			
			// Only CreateTrackEvent, DeleteTrackEvent and TrackUpdateEvent set tsn. Any other event,
			// or an update without a track source, leaves it null and does not match.
			if (trackSourceName.equals(tsn)) 
			{
				return true;
			}
			
			return false;
		}
	}
	

	/**
	 * Local track destroyer. <p>
	 * 
	 * Internal processor of {@link TrackDestructionMessage} - this destroys the named tracks in the track manager<br> 
     * and queues a {@link DeleteTrackEvent}. Also logs deletion.
	 */
	protected class TrackDestroyer extends RemoteListenerAdapter 
	{
		public TrackDestroyer(EventScheduler scheduler) throws RemoteException 
		{
			super(scheduler, name + "/" + "TrackDestroyer");
		}
		
		/**
		 * Public notification method.<p>
		 * 
		 * Called when an internal event is added to the event scheduler<br>
		 *     subject to an appropriate filter.
		 * 
		 * @param e The current event - {@link EventObject}
		 */
		public void internalNotify(EventObject e) 
		{
			// There is no type check here, so this listener must receive only
			// TrackDestructionMessages.
			TrackDestructionMessage TDM = (TrackDestructionMessage)e;
			List tracksToDelete =  TDM.getTracks();
			for (int i = 0; i < tracksToDelete.size(); i++) 
			{
				String callsign = (String)tracksToDelete.get(i);
				Track track = (Track)trackManager.getEntity(callsign);
				if (track != null) 
				{
					// The source is read before destroy() so that the DeleteTrackEvent can still
					// name it for the source filter.
					TrackSource trackSource = track.getTrackSource();
					track.destroy();
					scheduler.scheduleNow(new DeleteTrackEvent(track, trackSource));
					Reporter.Debug("Destroyed track "+track.getName());
				} 
				else 
				{
					// Unknown callsigns are warned about and skipped; the rest of the list is
					// still processed.
					Reporter.Warning("No record of track "+callsign+" in track manager.");
				}
			}
		}
	}


	/**
	 * Constructor for TrackService.
	 * 
	 * @param name	The name of the track service.
	 * @param scenario	The scenario in which the track service exists.
	 */
	public TrackServiceImpl(String name, Scenario scenario) 
	{
		this(name, scenario, false, false, false);
	}
	
	/**
	 * Constructor for TrackService.
	 * 
	 * @param name	The name of the track service.
	 * @param scenario	The scenario in which the track service exists.
	 * @param actAsTimeSource	Whether to act as the scenario's time source
	 * @param canCoalesce	Whether track updates may be coalesced
	 * @param military      Whether to generate military tracks 
	 */
	public TrackServiceImpl(String name, Scenario scenario, boolean actAsTimeSource, boolean canCoalesce, boolean military) 
	{
		super(name, IAS, scenario);
		
		trackManager = scenario.getEntityManager("TRACK");
		trackSourceManager = scenario.getEntityManager(TrackSource.TYPE_ID);
		
		this.canCoalesce = canCoalesce;
		this.military = military;
		
		if (actAsTimeSource) 
		{
			timeManager = scenario.getTimeManager();
		}
	}
	

	/**
	 * Keep the manager's track updated.
	 * @param track The track to be updated. 
	 */
	public void updateTrack(Track track) 
	{
		// iasController is set only by start(), outside REPLAY mode, and only when the lookup
		// succeeds. Until then every server call warns and returns.
		if (iasController == null) 
		{
			Reporter.Warning("UpdateTrack: No track service available");
			return;
		}

		String callsign = track.getName();
		TrackDescription TD = null;
		try 
		{
			TD = iasController.getTrack(callsign);
		} catch (RemoteException re) 
		{
			Reporter.Error("Remote exception in TrackService GetTrack", re);
		}
		// A RemoteException leaves TD null, so it is also reported as a failed update. Unlike
		// updateTracks, the surveillance source fields are not copied here.
		if (TD != null) 
		{
			track.setPosition(TD.getPosition());			
			track.setSSRMode(TD.ssrMode);
			track.setSSRCode(TD.ssrCode);
			track.setSquawkingIdent(TD.squawkingIdent);
			track.setDisplayID(TD.displayID);
			track.setTransponderOn(TD.transponderOn);

		} else 
		{
			Reporter.Error("Failed to update track "+callsign);
		}
	}
	
	/**
	 * Keep all the manager's tracks updated.
	 */
	public void updateTracks() 
	{
		if (iasController == null) 
		{
			Reporter.Warning("UpdateTracks: No track service available");
			return;
		}
		
		EntityDescriptionList tracks = null;
		try 
		{
			// A RemoteException thrown here ends the call before any track is changed.
			tracks = iasController.getTracks();
		
			for (int t = 0; t < tracks.getSize(); t++) 
			{
				TrackDescription TD = (TrackDescription)tracks.getDescription(t);
				String callsign = TD.getName();
				Track track = (Track)trackManager.getEntity(callsign);
				if (track == null) 
				{
					// Tracks created here get only the callsign and raise no CreateTrackEvent.
					track = (Track)trackManager.createEntity(callsign);
				}
				track.setPosition(TD.getPosition());
				track.setSSRMode(TD.ssrMode);
				track.setSSRCode(TD.ssrCode);
				track.setSquawkingIdent(TD.squawkingIdent);
				track.setSurveillanceSource(SurveillanceSourceEnum.toKind(TD.surveillanceSource));
				track.setDefaultSurveillanceSource(SurveillanceSourceEnum.toKind(TD.defaultSurveillanceSource));
				track.setDisplayID(TD.displayID);
				track.setTransponderOn(TD.transponderOn);
			}
		} 
		catch (RemoteException re) 
		{
			Reporter.Error("Remote exception in TrackService GetTracks", re);
		}
	}
	
	
	/**
	 * Set the track's default surveillance source.
	 * @param track The track to be updated. 
	 * @param surveillanceSource The default surveillance source to be used.
	 */
	public void setDefaultSurveillanceSource(Track track, SurveillanceSourceEnum surveillanceSource) 
	{
		if (iasController == null) 
		{
			Reporter.Warning("setDefaultSurveillanceSource: No track service available");
			return;
		}
		try 
		{
			iasController.setDefaultSurveillanceSource(track.getCallsign(), surveillanceSource.toIndex());
		} catch (RemoteException re) 
		{
			Reporter.Error("TrackService: Remote exception - setSurveillanceSource()", re);
		}
	}
	
	
	/**
	 * Register for notification of track update events for the default track source.
	 * @return The subscriptionID which may be used for unsubscribe()
	 */
	public SubscriptionID registerForTrackUpdateEvent(EventListener action) 
	{
		// The default source is the one returned by ASPDefaults.getAccTrackSource().
		return registerForTrackUpdateEvent(action, ASPDefaults.getAccTrackSource());
	}
	
	/**
	 * Register for notification of track update events for the specified track source.
	 * @return The subscriptionID which may be used for unsubscribe()
	 */
	public SubscriptionID registerForTrackUpdateEvent(EventListener action, String trackSourceName) 
	{
		if (iasController == null && getRecordMode() != RecordMode.REPLAY) 
		{
			Reporter.Warning("registerForTrackUpdateEvent: No track service available");
			return null;
		}
		try 
		{
			// Every call creates a new receiver and, outside REPLAY mode, a new server subscription,
			// kept through registerSubscription. Calling twice creates two independent subscriptions.
			TrackReceiver trackReceiver = new TrackReceiver(scheduler);
			enableRemoteListener(trackReceiver);
			// Coalescing is set before subscribing, so it applies from the first message.
			trackReceiver.setCoalesce(canCoalesce);
			
			/*
			 * Subscribe for updates from the track source.
			 * Register with local event scheduler too..
			 */
			if (getRecordMode() != RecordMode.REPLAY) 
			{
				SubscriptionID id = iasController.subscribeTrackUpdateMessage(trackReceiver, trackSourceName);
				registerSubscription(id, trackReceiver);
			}
			
			// The returned ID is for the local scheduler listener, not for the server
			// subscription.
			return scheduler.registerForEvent(TrackUpdateEvent.class.getName(), action, new TrackSourceSubscriberFilter(trackSourceName));
			
		} catch (RemoteException re) 
		{
			Reporter.Error("TrackService: Remote exception - registerForTrackUpdateEvent()", re);
			return null;
		}
	}
	
	/**
	 * Register for notification of track destruction events from the default track source.
	 * @return The subscriptionID which may be used for unsubscribe()
	 */
	public SubscriptionID registerForTrackDestructionEvent(EventListener action) 
	{
		return registerForTrackDestructionEvent(action, ASPDefaults.getAccTrackSource());
	}
	
	/**
	 * Register for notification of track destruction events from the specified track source.
	 * @return The subscriptionID which may be used for unsubscribe()
	 */
	public SubscriptionID registerForTrackDestructionEvent(EventListener action, String trackSourceName) 
	{
		if (iasController == null && getRecordMode() != RecordMode.REPLAY) 
		{
			Reporter.Warning("registerForTrackDestructionEvent: No track service available");
			return null;
		}
		try 
		{
			// Each call creates a new destroyer and, outside REPLAY mode, a server subscription; the
			// returned ID covers only the local DeleteTrackEvent listener.
			TrackDestroyer trackDestroyer = new TrackDestroyer(scheduler);
			enableRemoteListener(trackDestroyer);
			
			/*
			 * Subscribe to active track destruction messages from the IAS server.
			 */
			if (getRecordMode() != RecordMode.REPLAY) 
			{
				SubscriptionID id = iasController.subscribeTrackDestructionMessage(trackDestroyer, trackSourceName);
				registerSubscription(id, trackDestroyer);
			}
			
			return scheduler.registerForEvent(DeleteTrackEvent.class.getName(), action, new TrackSourceSubscriberFilter(trackSourceName));
			
		} catch (RemoteException re) 
		{
			Reporter.Error("TrackService: Remote exception - registerForTrackDestructionEvent()", re);
			return null;
		}
	}
	/**
	 * Like the other unregister methods, this removes only the local scheduler listener.
	 */
	public void unregisterForTrackCreationEvent(SubscriptionID id) 
	{
		scheduler.unregisterForEvent(id);
	}

	/**
	 * Unregister from track updates.
	 * @param id The subscriptionID returned from an earlier subscribe call.
	 */
	public void unregisterForTrackUpdateEvent(SubscriptionID id) 
	{
		// This removes only the local listener. The server subscription and its receiver stay
		// registered.
		scheduler.unregisterForEvent(id);
	}

	/**
	 * Unregister from track destruction events.
	 * @param id The subscriptionID returned from an earlier subscribe call.
	 */
	public void unregisterForTrackDestructionEvent(SubscriptionID id) 
	{
		scheduler.unregisterForEvent(id);
	}
   
    /**
	 * @see gsdk.middleware.client.ComponentServiceImpl.start().
	 */
	@Override
	public void start() 
	{
		// In REPLAY mode no server is looked up, so iasController stays null.
		if (getRecordMode() != RecordMode.REPLAY) 
		{
			/*
		 	* Locate the IAS server
		 	*/
			ComponentDescription cd = DiscoveryService.lookup(serverName, DiscoveryService.DEFAULT_TIMEOUT);
			if (cd != null) 
			{
				iasController = (IASController)cd.mComponentController;
			}
		}
	}


	/**
	 * Check if the callsign matches the expected type based on the
	 * military member variable.
	 * 
	 * @param callsign The callsign to check
	 * @return true if the track should be handled by this service
	 */
	private boolean matchType(String callsign)
	{
		// String.matches tests the whole callsign. "4521" counts as military, while "4821" (it
		// contains an 8) and "BAW123" do not.
		boolean militaryFlight = callsign.matches("[0-7]{4}"); 

		// Non-military callsigns are always handled. Four-digit callsigns using only 0-7 are
		// handled only when military is true.
		if (!militaryFlight || (militaryFlight && military))
			return true;
		return false;
	}


	/**
	 * Add a list of state vectors representing position updates. Any arbitrary state vectors may be supplied.
	 */
	@Override
	public void addStateVectors(StateVectorList stateVectors) 
	{
		if (iasController == null) 
		{
			Reporter.Warning("TrackService.addStateVectors: No track service available");
			return;
		}
		try 
		{
			iasController.addStateVectors(stateVectors);
		}
		catch (RemoteException re) 
		{
			Reporter.Error("Remote exception in TrackService.addStateVectors", re);
		}
	}
}
