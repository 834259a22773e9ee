package atc.fpm.server;

import atc.common.clearances.PreparedClearanceAdapter;
import atc.common.clearances.desc.PreparedClearanceDescription;
import atc.common.clearances.desc.PreparedClearanceListDescription;
import atc.fm.client.FlightService;
import atc.fm.client.FlightServiceImpl;
import atc.fm.client.SystemFlightPlanEvent;
import atc.fm.entity.crossing.UnitCrossingList;
import atc.fpm.FpmDefaults;
import atc.fpm.entity.Deviation;
import atc.fpm.entity.DeviationDescription;
import atc.fpm.events.DeviationFilter;
import atc.fpm.events.DeviationsUpdateEvent;
import atc.fpm.events.PACEvent;
import atc.fpm.events.PACListEvent;
import atc.fpm.events.SectorCrossingEvent;
import atc.fpm.events.UnitCrossingEvent;
import atc.fpm.events.WaypointFilter;
import atc.fpm.events.WaypointPassedEvent;
import atc.fpm.events.dap.PilotConformanceAlertEvent;
import atc.fpm.server.dap.ConformanceManager;
import atc.fpm.server.dap.PilotConformanceAlertMessage;
import atc.ias.client.DAPService;
import atc.ias.client.DAPServiceImpl;
import atc.ias.client.FlightLifeCycleManager;
import atc.ias.client.TrackService;
import atc.ias.client.TrackServiceImpl;

import torretec.airspace.client.AirspaceService;
import torretec.airspace.client.AirspaceServiceImpl;
import torretec.airspace.server.ASPDefaults;

import gsdk.application.ApplicationContext;
import gsdk.entity.EntityController;
import gsdk.entity.EntityDescriptionList;
import gsdk.entity.EntityList;
import gsdk.entity.EntityManager;
import gsdk.entity.Reference;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.SubscriberFilter;
import gsdk.events.SubscriptionID;
import gsdk.middleware.server.ComponentControllerImpl;
import gsdk.trajectory.Trajectory;
import gsdk.trajectory.Waypoint;
import gsdk.utilities.Reporter;
import gsdk.utilities.TimeManager;

import java.rmi.RemoteException;

public class FPMControllerImpl extends ComponentControllerImpl implements FPMController
{
	protected FlightService flightService;
	protected AirspaceService airspaceService;
	protected TrackService trackService;
	protected DAPService dapService;

	private TimeManager timeManager;
	protected EntityManager flightManager;
	protected EntityManager trackManager;
	protected FPMDatabase FPMdata;
	protected FPMMonitor fpmMonitor;
	private FPMController redirectProxy;
	protected DeviationMonitor deviationMonitor;

	private EventObject currentEvent;

	private PreparedClearanceAdapter adapter;

	/**
	 * Filter passed in with subscription
	 */

	private class UnitFilter implements SubscriberFilter
	{
		private String unitName;

		public UnitFilter(String unitName)
		{
			this.unitName = unitName;
		}

		public boolean matches(EventObject e)
		{
			// A null unit name matches every PAC message.
			if (unitName == null) return true;
			// This filter is only attached to PACMessage subscriptions, so the cast holds.
			PACMessage PACM = (PACMessage) e;
			String activationUnit = PACM.getPACDescription().activationUnit;
			return unitName.equals(activationUnit);
		}
	}


	/**
	 * Radar Tracks whose velocity or position has changed
	 *
	 */
	public class RadarUpdateReceiver implements EventListener
	{
		public RadarUpdateReceiver()
		{
		}

		public void notify(EventObject e)
		{
			fpmMonitor.update();
		}
	}


	/**
	 * New Flight Plan Received
	 *
	 */
	public class SFPLUpdateReceiver implements EventListener
	{
		public SFPLUpdateReceiver()
		{

		}

		public void notify(EventObject e)
		{
			SystemFlightPlanEvent SPLE = (SystemFlightPlanEvent) e;
			MonitoredFlightImpl flight = (MonitoredFlightImpl) SPLE.getFlight();
			String tag = SPLE.getTag();

			// Cancel existing PAC alert list
			if(flight.getNextPACEvent() != null)
			{
				flight.getEventManager().cancel(flight.getNextPACEvent());
				flight.setPreparedClearanceList(null);
			}

			// Setup new PAC list
			Trajectory trajectory = flight.getSystemFlightPlan(tag).getTrajectory();
			UnitCrossingList crossings = flight.getSystemFlightPlan(tag).getUnitCrossingList();
			flight.createPACList(trajectory, crossings);

			// Reset and update
			flight.setLastCrossedWaypoint(null);
			flight.update(SPLE.getTime());
		}
	}


	/**
	 * Send a Deviation update to subscribers
	 *
	 */
	public class DeviationDistributor implements EventListener
	{
		public DeviationDistributor()
		{
		}

		public void notify(EventObject e)
		{
			DeviationsUpdateEvent DUE = (DeviationsUpdateEvent)e;
			String topic = DUE.getTopic();

			// Define the update message
			DeviationUpdateMessage DUM = new DeviationUpdateMessage(timeManager.getElapsedTime());
			// Subscribers registered on this topic through subscribeDeviationUpdateMessage are the
			// ones that receive it.
			DUM.setTopic(topic);
			for (int i=0; i<DUE.getDeviationCount(); i++)
			{
				Deviation deviation = DUE.getDeviation(i);
				// If the deviation or associated flight is deleted, the deviation
				// should be ignored by FPM client.
				if (deviation.exists())
				{
					if (deviation.getFlight().exists())
					{
						DeviationDescription details = new DeviationDescription();
						deviation.writeDescription(details);
						// Status depends on the filter that produced this event, so one deviation
						// can report different statuses on different topics.
						details.status = deviation.getStatus(DUE.getFilter());
						DUM.addDeviation(details);
					}
				}
			}

			// Distribute message to subscribers
			Reporter.Debug("FPM distributing deviation... ");
			notifySubscribers(DUM);
		}
	}


	/**
	 * Waypoint Passing Message
	 *
	 */
	public class WaypointPassedDistributor implements EventListener
	{
		public WaypointPassedDistributor()
		{
		}

		public void notify(EventObject e)
		{
			WaypointPassedEvent WPE = (WaypointPassedEvent)e;

			// No message is sent for a flight that has no manager.
			if (WPE.getFlight().getManager()==null) return;

			Waypoint wayP = WPE.getWaypoint();
			Waypoint fixP = WPE.getFixPoint();
			WaypointPassedMessage WPM = new WaypointPassedMessage(	new Reference(WPE.getFlight()),
																	new Reference(WPE.getFix()),
																	WPE.getWaypointIndex(),
																	wayP.createDescription(),
																	WPE.getFixPointIndex(),
																	fixP==null?null:fixP.createDescription(),
																	WPE.getTime());
			WPM.setTopic(WPE.getTopic());
			// Must be set before notifySubscribers below, because WaypointEventFilter reads this
			// field rather than the message it is given.
			currentEvent = WPE;

			if (wayP.isFix())
			{
				Reporter.Debug("FPM distributing waypoint passing "+wayP.getName()+" for "+WPE.getFlight().getName());
			}
			else if (wayP.prev()==null)
			{
				Reporter.Debug("FPM distributing waypoint passing ACPOS for "+WPE.getFlight().getName());
			}
			else
			{
				Reporter.Debug("FPM distributing waypoint passing anon for "+WPE.getFlight().getName());
			}
			notifySubscribers(WPM);
		}
	}


	/**
	 * Applies the client's waypoint filter to the waypoint event currently being distributed
	 */
	private class WaypointEventFilter implements SubscriberFilter
	{
		private WaypointFilter clientFilter;

		public WaypointEventFilter(WaypointFilter clientFilter)
		{
			this.clientFilter = clientFilter;
		}

		public boolean matches(EventObject e)
		{
			// Reads the waypoint event stored by WaypointPassedDistributor, since the object
			// passed in is the WaypointPassedMessage and carries no Waypoint to hand to the client
			// filter. It is only valid while that distributor is inside notifySubscribers.
			WaypointPassedEvent WPE = (WaypointPassedEvent)currentEvent;
			return clientFilter.ofInterest(WPE.getFlight(), WPE.getWaypoint());
		}
	}


	/**
	 * Sector Crossing Message
	 *
	 * Events distributed by calendar manager subscribers to this event
	 *
	 */
	public class SectorCrossingDistributor implements EventListener
	{
		public SectorCrossingDistributor()
		{
		}

		public void notify(EventObject e)
		{
			SectorCrossingEvent SCE = (SectorCrossingEvent)e;
			SectorCrossingMessage SCM = new SectorCrossingMessage(	new Reference(SCE.getFlight()),
																	SCE.getSectorCrossing().toDescription(),
																	SCE.getTime());

			Reporter.Debug("FPM distributing sector crossing... ");
			notifySubscribers(SCM);
		}
	}


	/**
	 * Unit Crossing Message
	 *
	 */
	public class UnitCrossingDistributor implements EventListener
	{
		public UnitCrossingDistributor()
		{
		}

		public void notify(EventObject e)
		{
			UnitCrossingEvent UCE = (UnitCrossingEvent)e;
			UnitCrossingMessage UCM = new UnitCrossingMessage(	new Reference(UCE.getFlight()),
																UCE.getUnitCrossing().toDescription(),
																UCE.getTime());

			Reporter.Debug("FPM distributing unit crossing... ");
			notifySubscribers(UCM);
		}
	}


	/**
	 * Prepared Clearance List Update
	 *
	 */
	public class PreparedClearanceListDistributor implements EventListener
	{
		public PreparedClearanceListDistributor()
		{
		}

		public void notify(EventObject e)
		{
			PACListEvent PLUE = (PACListEvent)e;
			String callsign = PLUE.getFlight().getCallsign();
			EntityManager manager = PLUE.getFlight().getManager();
			EntityController controller = manager.getController();

			// Built from the flight's own manager and its controller, not from the controller-wide
			// adapter.
			PreparedClearanceAdapter adapter = new PreparedClearanceAdapter(controller,manager);
			PreparedClearanceListDescription pacList = new PreparedClearanceListDescription(PLUE.getPACList(),adapter);
			PACListMessage PLUM = new PACListMessage(callsign,pacList, PLUE.getTime());

			Reporter.Debug("--- FPM distributing prepared clearance list... ");
			notifySubscribers(PLUM);
		}
	}


	/**
	 * Prepared Clearance Activation
	 *
	 */
	public class PreparedClearanceDistributor implements EventListener
	{
		public PreparedClearanceDistributor()
		{
		}

		public void notify(EventObject e)
		{
			PACEvent PACE = (PACEvent)e;
			MonitoredFlightImpl flight = (MonitoredFlightImpl)PACE.getFlight();

			String callsign = flight.getCallsign();
			PreparedClearanceDescription pcd = adapter.toDescription(PACE.getPAC());
			PACMessage PACM = new PACMessage(callsign,pcd, flight.getTime());

			Reporter.Debug("--- FPM distributing prepared clearance... "+PACE.getPAC());
			notifySubscribers(PACM);

			// Set the next prepared clearance
			flight.updateCurrentPAC();
		}
	}


	/**
	 * Pilot Conformance Alert Distributor
	 *
	 */
	private EventListener pilotConformanceAlertMessageDistributor =
        new EventListener()
    {
        public void notify(EventObject e)
        {
            PilotConformanceAlertEvent pcae = (PilotConformanceAlertEvent)e;
            // Stamped with the simulation clock at distribution time, not the time of the alert
            // event.
            notifySubscribers(new PilotConformanceAlertMessage(pcae, context.simClock.getElapsedTime()));
        }
    };


	/**
	 * Constructor
	 */
	public FPMControllerImpl(ApplicationContext context) throws RemoteException
	{
		super(context);
		// The context database must be an FPMDatabase, which registers the "FLIGHT" and "TRACK"
		// managers looked up below.
		FPMdata = (FPMDatabase)context.database;
		timeManager = FPMdata.getTimeManager();
		flightManager = FPMdata.getEntityManager("FLIGHT");
		trackManager = FPMdata.getEntityManager("TRACK");

		// Used by every method that checks redirectNeeded(), so calls can be forwarded instead of
		// handled here.
		redirectProxy = (FPMController)getRedirectProxy();

		// Bound to the flight manager. PreparedClearanceDistributor uses it to describe activated
		// clearances.
		adapter = new PreparedClearanceAdapter(FPMdata.getController(),flightManager);
	}


	/**
	 * Initialise Component - setup all the necessary services
	 */

	protected void initialiseComponent()
	{
		// Created before the radar receiver is registered below, because every track update calls
		// fpmMonitor.update().
		fpmMonitor = new FPMMonitor(FPMdata);
		// Taken from the monitor so that queries and subscriptions act on the same deviation
		// monitor that fpmMonitor.update() advances.
		deviationMonitor = fpmMonitor.getDeviationMonitor();

		// Setup all the services we need

		airspaceService = new AirspaceServiceImpl(	"FPM_AirspaceService",
													FPMdata);
		enableService(airspaceService);

		flightService = new FlightServiceImpl(	"FPM_FlightService",
												flightManager);
		enableService(flightService);

		// TRACK SERVICE

		// track service does not receive any erronoues tracks
		trackService = new TrackServiceImpl(	"FPM_TrackService",
												FPMdata,
												true, // enable correlation
												false, // only receive correlate tracks
												false); // associate SSR code on correlation

		enableService(trackService);
		// Each track update from the ACC track source updates every monitored flight and then the
		// deviations.
		trackService.registerForTrackUpdateEvent(new RadarUpdateReceiver(), ASPDefaults.getAccTrackSource());
		trackService.registerForTrackDestructionEvent(null);


		// Flight Service to handling flight updates and aircraft deletion
 		FlightLifeCycleManager flightLifeCycleManager = new FlightLifeCycleManager();
		flightLifeCycleManager.initialise(FPMdata);


		// FLIGHT SERVICE

		// Only receive messages for SFPLS that were sent to the ground sim
		flightService.registerForSystemFlightPlanEvent(new SFPLUpdateReceiver(), "GROUND");
		flightService.registerForClearanceEvent(null);
		// The "*" topic lets this distributor receive deviation events for every topic created by
		// produceDeviationEventsFor.
		scheduler.registerForEvent(DeviationsUpdateEvent.class.getName(),	"*",						new DeviationDistributor());
		scheduler.registerForEvent(WaypointPassedEvent.class.getName(),									new WaypointPassedDistributor());
		scheduler.registerForEvent(SectorCrossingEvent.class.getName(),									new SectorCrossingDistributor());
		scheduler.registerForEvent(UnitCrossingEvent.class.getName(),									new UnitCrossingDistributor());
		scheduler.registerForEvent(PACListEvent.class.getName(),										new PreparedClearanceListDistributor());
		scheduler.registerForEvent(PACEvent.class.getName(),											new PreparedClearanceDistributor());

        // When conformance checking is off, no DAP service is enabled and no pilot conformance
        // alert messages are published. Subscriptions to them are still accepted.
        if (FpmDefaults.conformanceChecking)
        {
            // DAP SERVICE
            dapService = new DAPServiceImpl(context.name + '.' + DAPService.class.getName(), trackManager);
            enableService(dapService);
            dapService.registerForDAPUpdateEvent(null);

            // Make sure we are listening to any confirmance alert events
            new ConformanceManager(context.database);

            // Distribute any pilot confirmance alert events from the scheduler
            scheduler.registerForEvent( PilotConformanceAlertEvent.class.getName(),
                                        "*",
                                        pilotConformanceAlertMessageDistributor);
        }
	}


	/**
	 * Start bloody thing
	 */
	protected void startComponent()
	{
		// Null if initialiseComponent has not run, in which case no airspace is loaded.
		if (airspaceService != null)
			airspaceService.loadAirspace();
	}


	/**
	 * Read only access to deviations for specific flights managed by this FPM.
	 *
	 * @param filter specifies which deviations to capture
	 * @return a snapshot of list of descriptions of deviations currently being monitored for specified flights.
	 * @see DeviationFilter
	 */
	public EntityDescriptionList getDeviations(DeviationFilter filter) throws RemoteException
	{
		if (redirectNeeded())
		{
			return redirectProxy.getDeviations(filter);
		}
		else
		{
			// Descriptions are written at call time, so later changes to the deviations do not
			// show in the returned list.
			EntityList EL = deviationMonitor.getDeviations(filter);
			EntityDescriptionList EDL = new EntityDescriptionList();
			for (int i=0; i<EL.getSize(); i++)
			{
				Deviation d = (Deviation)EL.getEntity(i);
				DeviationDescription dd = new DeviationDescription();
				d.writeDescription(dd);
				EDL.add(dd);
			}
			return EDL;
		}
	}


	/**
	 * Subscription to receive sector crossing messages from this FPM. A sector crossing message
	 * should be interpreted as information about sector crossing by a particular flight or track.
	 * <p>
	 * Only one subscription to receive
	 * messages should be made for a given FPM.
	 * 
	 * @param action the client interface specifies how to receive sector crossing messages.
	 * @return the subscription ID indentifies the registered subscription for cancellation.
	  */
	public SubscriptionID subscribeSectorCrossingMessage(EventListener action)	throws RemoteException
	{
		// No filter and no redirect, so every sector crossing published here reaches the listener.
		return registerFor(SectorCrossingMessage.class.getName(), action);
	}


	/**
	 * Cancellation of previous subscription in order to stop future reception of sector crossing messages.
	 * @param id the subscription ID returned from subscription.
	  */
	public void unSubscribeSectorCrossingMessage(SubscriptionID id)	throws RemoteException
	{
		unregisterFor(id);
	}


	/**
	 * Subscription to receive unit (sector) crossing messages from this FPM. A unit crossing message
	 * should be interpreted as information about unit crossing by a particular flight or track.
	 * <p>
	 * Only one subscription to receive
	 * messages should be made for a given FPM.
	 * 
	 * @param action the client interface specifies how to receive unit crossing messages.
	 * @return the subscription ID indentifies the registered subscription for cancellation.
	  */
	public SubscriptionID subscribeUnitCrossingMessage(EventListener action) throws RemoteException
	{
		// No filter and no redirect, so every unit crossing published here reaches the listener.
		return registerFor(UnitCrossingMessage.class.getName(), action);
	}


	/**
	 * Cancellation of previous subscription in order to stop future reception of unit crossing messages.
	 * @param id the subscription ID returned from subscription.
	  */
	public void unSubscribeUnitCrossingMessage(SubscriptionID id) throws RemoteException
	{
		unregisterFor(id);
	}


	/**
	 * Subscription to receive messages about waypoint passing by flights or tracks.
	 * @param action the client interface specifies how to receive waypoint passing messages.
	 * @param filter specifies which flights/waypoints to include in the subscription.
	 * @return the subscription ID identifies the registered subscription for cancelation.
	  */
	public SubscriptionID subscribeWaypointPassedMessage(EventListener action, WaypointFilter filter) throws RemoteException
	{
		// The client filter is applied to each waypoint passing before the message is delivered.
		return registerFor(WaypointPassedMessage.class.getName(), action, new WaypointEventFilter(filter));
	}


	/**
	 * Cancellation of previous subscription for waypoint passed messages.
	 * @param id the subscription ID returned from subscription.
	 * @see #subscribeWaypointPassedMessage
	  */
	public void unSubscribeWaypointPassedMessage(SubscriptionID id) throws RemoteException
	{
		unregisterFor(id);
	}


	/**
	 * Subscription to receive notification of deviation being created, updated or cancelled
	 * by this FPM. Past deviation no longer being tracked are not reported.
	 * 
	 * @param action the interface through which deviation notifications may be passed.
	 * @param filter to specify to what subset of deviations that should apply for subscription
	 * @return the subscription ID identifies the registered subscription for cancelation.
	 */
	public SubscriptionID subscribeDeviationUpdateMessage(EventListener action, DeviationFilter filter) throws RemoteException
	{
		if (redirectNeeded())
		{
			return redirectProxy.subscribeDeviationUpdateMessage(action, filter);
		}
		else
		{
			// Each filter gets its own topic from the monitor. The subscription listens only on
			// that topic, which DeviationDistributor copies onto its messages.
			String topic = deviationMonitor.produceDeviationEventsFor(filter);
			return registerFor(DeviationUpdateMessage.class.getName(), topic, action, null);
		}
	}


	/**
	 * Cancellation of previous subscription for communicating deviation to other modules
	 * within SIMATC framework. Deviation monitoring is interrupted upon cancellation or
	 * when previous one is being replaced.
	 *
	 * @param id the subscription ID as returned during previous subscription
	 */
	public void unSubscribeDeviationUpdateMessage(SubscriptionID id) throws RemoteException
	{
		if (redirectNeeded())
		{
			redirectProxy.unSubscribeDeviationUpdateMessage(id);
		}
		else
		{
			unregisterFor(id);
			// Stops the monitor producing events for the topic created at subscription. This
			// relies on the id carrying that same topic.
			deviationMonitor.cancelDeviationEventsFor(id.topic);
		}
	}

	/**
	 * Subscription to receive full PAC list status updates for all monitored flights.
	 * 
	 * @param action the interface through which PAC list updates may be passed.
	 * @return the subscription ID identifies the registered subscription for cancelation.
	 */
	public SubscriptionID subscribePACListMessage(EventListener action) throws RemoteException
	{
		if (redirectNeeded())
		{
			return redirectProxy.subscribePACListMessage(action);
		}
		else
		{
			return registerFor(PACListMessage.class.getName(), action);
		}
	}


	/**
	 * Cancellation of previous subscription for full PAC list messages.
	 */
	public void unSubscribePACListMessage(SubscriptionID id) throws RemoteException
	{
		if (redirectNeeded())
		{
			redirectProxy.unSubscribePACListMessage(id);
		}
		else
		{
			unregisterFor(id);
		}
	}


	/**
	 * Subscription to receive single PAC status updates for all monitored flights.
	 *
	 * @param action the interface through which PAC status updates may be passed.
	 * @return the subscription ID identifies the registered subscription for cancelation.
	  */
	public SubscriptionID subscribePACMessage(EventListener action, String unitName) throws RemoteException
	{
		if (redirectNeeded())
		{
			return redirectProxy.subscribePACMessage(action, unitName);
		}
		else
		{
			// A null unit name registers no filter, so PAC messages for every activation unit are
			// delivered.
			UnitFilter unitFilter = null;
			if (unitName != null)
			{
				unitFilter = new UnitFilter(unitName);
			}
			return registerFor(PACMessage.class.getName(), action, unitFilter);
		}
	}


	/**
	 * Cancellation of previous subscription for single PAC messages.
	 */
	public void unSubscribePACMessage(SubscriptionID id) throws RemoteException
	{
		if (redirectNeeded())
		{
			redirectProxy.unSubscribePACMessage(id);
		}
		else
		{
			unregisterFor(id);
		}
	}
    
    
    // Subscribe for pilot conformance alert messages
    public SubscriptionID subscribePilotConformanceAlertMessage(EventListener action)	throws RemoteException
    {
        if (redirectNeeded())
		{
			return redirectProxy.subscribePilotConformanceAlertMessage(action);
		}
		else
		{
			return registerFor(PilotConformanceAlertMessage.class.getName(), action);
		}
    }
    
    // Unsubscribe for pilot conformance alert messages
    public void unSubscribePilotConformanceAlertMessage(SubscriptionID id) throws RemoteException
	{
		if (redirectNeeded())
		{
			redirectProxy.unSubscribePilotConformanceAlertMessage(id);
		}
		else
		{
			unregisterFor(id);
		}
	}
    
}
