package atc.pm.client;

import atc.adsb.entity.GeneratedADSBReportList;
import atc.common.entity.FlightIdentity;
import atc.common.orders.Order;
import atc.common.orders.OrderAdapter;
import atc.common.orders.desc.OrderDescription;
import atc.fm.entity.Clearance;
import atc.fm.entity.Flight;
import atc.fm.server.messages.ClearanceMessage;
import atc.ias.entity.Track;
import atc.ias.entity.TrackImpl;
import atc.pm.entity.PilotClearanceImpl;
import atc.pm.entity.PilotedFlight;
import atc.pm.entity.StateVector;
import atc.pm.entity.StateVectorList;
import atc.pm.events.FirstStateVectorEvent;
import atc.pm.events.PilotOrderExecutedEvent;
import atc.pm.events.TransferFrequencyEvent;
import atc.pm.events.WaypointPassedEvent;
import atc.pm.server.PMController;
import atc.pm.server.PMDefaults;
import atc.pm.server.messages.FrequencyTransferMessage;
import atc.pm.server.messages.GeneratedADSBReportMessage;
import atc.pm.server.messages.InitialFlightPlanMessage;
import atc.pm.server.messages.PilotOrderExecutedMessage;
import atc.pm.server.messages.StateVectorMessage;
import atc.pm.server.messages.TrajectoryMessage;
import atc.pm.server.messages.WaypointPassedMessage;

import torretec.airspace.entity.TrackSource;
import torretec.airspace.server.ASPDefaults;
import torretec.ifpl.entity.FlightPlan;
import torretec.utilities.context.RequestContext;

import gsdk.entity.EntityManager;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.EventScheduler;
import gsdk.events.SubscriberFilter;
import gsdk.events.SubscriptionID;
import gsdk.middleware.client.AsynchronousRemoteCall;
import gsdk.middleware.client.ComponentServiceImpl;
import gsdk.middleware.discovery.ComponentDescription;
import gsdk.middleware.discovery.client.DiscoveryService;
import gsdk.middleware.events.RemoteListenerAdapter;
import gsdk.resources.Resources;
import gsdk.scenario.Scenario;
import gsdk.tools.analysis.common.RecordMode;
import gsdk.tools.analysis.common.SignificantEvent;
import gsdk.trajectory.Trajectory;
import gsdk.trajectory.TrajectoryFactory;
import gsdk.trajectory.Waypoint;
import gsdk.utilities.Reporter;
import gsdk.utilities.TimeManager;
import gsdk.utilities.statistics.RandomDistribution;

import java.rmi.RemoteException;

public class PilotedFlightServiceImpl extends ComponentServiceImpl implements PilotedFlightService
{
	private static final String SERVER_NAME = "PM";

	/**
	 * Tells the piloted flight manager how frequently it will receive state vectors.
	 */
	public static final double DEFAULT_SV_UPDATE_INTERVAL = 6;

	// Used to configure the piloted flight service to debug received state vectors
	private static final String RECEIVED_STATE_VECTOR_DEBUG_RESOURCE = "RECEIVED_STATE_VECTOR_DEBUG";
	private static final String DEBUG_OFF_RESOURCE = "OFF";
	private static final String DEBUG_VERBOSE_RESOURCE = "VERBOSE";
	/**
	 * OFF until the constructor reads RECEIVED_STATE_VECTOR_DEBUG from the application context.
	 */
	private String debugReceivedSV = DEBUG_OFF_RESOURCE;

	/**
	 * Cached reference to the PM controller.
	 */
	protected PMController pmController;

	/**
	 * Cached reference to the Pilot entity manager.
	 */
	protected EntityManager pilotedFlightManager;

	/**
	 * Cached reference to the track entity manager.
	 */
	protected EntityManager trackManager;

	/**
	 * Cached reference to the track source entity manager.
	 */
	protected EntityManager trackSourceManager;

	/**
	 * Cached reference to the initial flight plan entity manager.
	 */
	protected EntityManager ifplManager;

	/**
	 * Cached reference to the time service.
	 */
	protected TimeManager timeManager;

	/**
	 * Factory used to create the trajectories which model aircraft movements.
	 */
	private TrajectoryFactory trajectoryFactory;

	/**
	 * Allows local orders to be converted to OrderDescription objects for remote processing.
	 */
	private OrderAdapter orderAdapter;

	/**
	 * The PM Service is configurable a "Piloted Working Position" or
	 * a "Hybrid Controller Working Position". This variable indicates
	 * whether this service is in HCWP or the PWP mode. It has
	 * implications for RMI calls, and ensuring that only entities are
	 * manipulated as required.
	 *
	 */
	private boolean isHybridWorkingPosition;

	/**
	 * This contains the name of the PWP which this service is serving.
	 */
	private String PWPname;

	/**
	 * If true, when a state vector event is received from the PM, this service
	 * will pass the time associated with the event from the PM to the time manager.
	 */
	private boolean setTimeFromTracks = true;

	/**
	 * When true, executeOrder postpones each order by a random interval built from orderDelayMean
	 * and orderDelaySpread, clamped at zero.
	 */
	private boolean isDelayingOrders;

	/**
	 * If delaying orders, represents the mean response delay
	 */
	private double orderDelayMean;

	/**
	 * If delaying orders, represents the delay spread
	 */
	private double orderDelaySpread;

	/**
	 * This is the ADSBReportMessageReceiver class.
	 */
	private class ADSBReportMessageReceiver extends RemoteListenerAdapter
	{
		public ADSBReportMessageReceiver() throws RemoteException
		{
			super(PilotedFlightServiceImpl.this.scheduler,
				PilotedFlightServiceImpl.this.name + "/ADSBReportMessageReceived");
		}

		public void internalNotify(EventObject e)
		{
			GeneratedADSBReportMessage reportMessage = (GeneratedADSBReportMessage) e;

			// The remote reports are re-issued as a local event that keeps the message's time.
			GeneratedADSBReportEvent reportEvent =
				new GeneratedADSBReportEvent(reportMessage.getADSBReports(), e.getTime());
			getEventScheduler().scheduleNow(reportEvent);
		}
	}

	private class OrderHandler implements EventListener
	{
		public void notify(EventObject e)
		{
			PilotOrderRequestEvent orderRequest = (PilotOrderRequestEvent) e;

			// Local order requests go through executeOrder, so the configured delay applies to
			// them as well.
			PilotedFlightServiceImpl.this.executeOrder(
				orderRequest.getOrder(),
				orderRequest.getResultListener(),
				orderRequest.requestContext);

		}
	}

	private class DelayedPilotOrderRequestEvent extends EventObject
	{
		private PilotOrderRequestEvent pore;
		
		DelayedPilotOrderRequestEvent(PilotOrderRequestEvent thePore)
		{
			pore = thePore;
		}

		public void process()
		{
			Reporter.Message("Executing a delayed order:" + pore.getOrder());
			// This calls executeOrderImmediately rather than executeOrder, so an order that has
			// already waited out its delay is not delayed a second time.
			PilotedFlightServiceImpl.this.executeOrderImmediately(
				pore.getOrder(), 
				pore.getResultListener(), 
				pore.requestContext);
		}
	}

	private class TrajectoryReceiver extends RemoteListenerAdapter
	{
		public TrajectoryReceiver(EventScheduler scheduler) throws RemoteException
		{
			super(scheduler, PilotedFlightServiceImpl.this.name + "/");
		}

		public void internalNotify(EventObject e)
		{
			if (!isHybridWorkingPosition)
			{
				TrajectoryMessage trajectoryMessage = (TrajectoryMessage) e;
				String callsign = trajectoryMessage.getCallsign();
				PilotedFlight flight = (PilotedFlight) pilotedFlightManager.getEntity(callsign);
				
				double timeNow=pilotedFlightManager.getTime();
				
				Reporter.Debug("New trajectory for " + callsign + " in " + getName());
	
				Trajectory trajectory = trajectoryFactory.createTrajectory();
	
				// If the flight doesn't exist then create it.
				if (flight == null)
					flight = (PilotedFlight) pilotedFlightManager.createEntity(callsign);
				
				trajectory.setAttributes(trajectoryMessage.getTrajectory(),
				                         flight.getController());
	
				flight.setTrajectory(trajectory, trajectoryMessage.getTag());
	
				Reporter.Debug("PM Service: Scheduled TRE event for time "+timeNow);
	
				PilotedFlightServiceImpl.this.getScheduler().scheduleNow(new TrajectoryEvent(flight,trajectory));
	
				// An aircraft trajectory starts with its first waypoint already passed.
				if (trajectoryMessage.getTag().equals("AIRCRAFT"))
				{
					Waypoint passedWaypoint = trajectory.getFirstWaypoint();
					flight.setPassedPlanPoint(passedWaypoint);
					
					WaypointPassedEvent passedEvent = new WaypointPassedEvent(flight,
					                                                          passedWaypoint,
					                                                          flight.getTime());
					PilotedFlightServiceImpl.this.getScheduler().scheduleNow(passedEvent);
				}
			}
		}
	}

	private class IFPLReceiver extends RemoteListenerAdapter
	{
		public IFPLReceiver(EventScheduler scheduler) throws RemoteException
		{
			super(scheduler, PilotedFlightServiceImpl.this.name + "/IFPLReceiver");
		}
	
		public void internalNotify(EventObject e)
		{
			// THIS INTERNALNOTIFY ONLY PROCESSES IF THIS SERVICE ISN'T CONFIGURED AS A HCWP INTERFACE.
			if(!isHybridWorkingPosition)
			{
				InitialFlightPlanMessage flightPlanMessage = (InitialFlightPlanMessage) e;
				String callsign = flightPlanMessage.getCallsign();
				PilotedFlight flight = (PilotedFlight)
					pilotedFlightManager.getEntity(flightPlanMessage.getCallsign());
	
				// If the flight doesn't exist then create it.
				if(flight == null)
					flight = (PilotedFlight)pilotedFlightManager.createEntity(callsign);
	
				FlightPlan ifpl = null;
	
				// Without an IFPL manager the flight is still created, but its flight plan and
				// transponder state are left unset.
				if (ifplManager != null)
				{
					Reporter.Debug("New IFPL for " + callsign + " in " + getName());
		
					ifpl = (FlightPlan) ifplManager.getEntity(flightPlanMessage.getCallsign());
		
					// If the IFPL doesn't exist then create it using the remote IFPL contained in the message.
					if (ifpl == null)
						ifpl =(FlightPlan)ifplManager.createEntity(flightPlanMessage.getIFPL());
		
					flight.setInitialFlightPlan(ifpl);
					flight.setTransponderOn(ifpl.isTransponderOn());

					PilotedFlightServiceImpl.this.getScheduler().scheduleNow(new InitialFlightPlanEvent(ifpl));
				}
			}
		}
	}

	private class WaypointPassedReceiver extends RemoteListenerAdapter
	{
		public WaypointPassedReceiver(EventScheduler scheduler) throws RemoteException
		{
			super(scheduler, PilotedFlightServiceImpl.this.name + "/WaypointPassedReceiver");
		}

		public void internalNotify(EventObject e)
		{
			// THIS INTERNALNOTIFY ONLY PROCESSES IF THIS SERVICE ISN'T CONFIGURED AS A HCWP INTERFACE.
			if(!isHybridWorkingPosition)
			{
				WaypointPassedMessage passedMessage = (WaypointPassedMessage) e;
				String callsign = passedMessage.getCallsign();
				PilotedFlight flight = (PilotedFlight)
					pilotedFlightManager.getEntity(callsign);

				// If the flight doesn't exist then create it.
				if(flight == null)
					flight = (PilotedFlight)pilotedFlightManager.createEntity(callsign);

				// Passed waypoints are resolved only against the AIRCRAFT trajectory. If that
				// trajectory or the named waypoint is missing, the message is dropped, although
				// the flight may already have been created.
				Trajectory trajectory = flight.getTrajectory("AIRCRAFT");
				
				if (trajectory != null)
				{
					Waypoint passedWaypoint = trajectory.getWaypoint(passedMessage.getPassedWaypoint());
					
					if (passedWaypoint != null)
					{
						flight.setPassedPlanPoint(passedWaypoint);
					
						WaypointPassedEvent passedEvent =
							new WaypointPassedEvent(flight, passedWaypoint, flight.getTime());
					
						PilotedFlightServiceImpl.this.getScheduler().scheduleNow(passedEvent);
					}
				}
			}
		}
	}

	private class ClearanceReceiver extends RemoteListenerAdapter
	{
		public ClearanceReceiver(EventScheduler scheduler) throws RemoteException
		{
			super(scheduler, PilotedFlightServiceImpl.this.name + "/ClearanceReceiver");
		}

		public void internalNotify(EventObject e)
		{
			if (!isHybridWorkingPosition)
			{
				ClearanceMessage clearanceMessage = (ClearanceMessage) e;
				String callsign = clearanceMessage.getCallsign();

				PilotedFlight pilotedFlight = (PilotedFlight) pilotedFlightManager
					.getEntity(callsign);

				// If the flight doesn't exist then create it.
				if (pilotedFlight == null)
					pilotedFlight = (PilotedFlight) pilotedFlightManager.createEntity(callsign);

				// Copy GroundClearance data into PilotClearance object.
				Clearance groundClearance =
					clearanceMessage.getClearance(pilotedFlight.getController());

				PilotClearanceImpl pilotClearance = new PilotClearanceImpl();
				pilotClearance.setFlight(pilotedFlight);
				pilotClearance.setAsasClearance(groundClearance.getAsasClearance());
				pilotClearance.setCFL(groundClearance.getCFL());
				pilotClearance.setDirectTo(groundClearance.getDirectTo());
				pilotClearance.setAssignedHeading(groundClearance.getAssignedHeading());
				pilotClearance.setAssignedHold(groundClearance.getAssignedHold(),
				                               groundClearance.getAssignedHoldDuration());
				pilotClearance.setAssignedOffset(groundClearance.getAssignedOffset());
				pilotClearance.setAssignedRateOfClimb(groundClearance.getAssignedRateOfClimb());
				pilotClearance.setRejoin(groundClearance.getRejoinPoint());
				pilotClearance.setResuming(groundClearance.getResumeState());
				pilotClearance.setRoute(groundClearance.getRoute());
				pilotClearance.setAssignedSpeed(groundClearance.getAssignedSpeed());
				pilotClearance.setState(groundClearance.getState());

				Reporter.Message("Received clearance message for " + callsign + " " + pilotClearance);

				pilotedFlight.setClearance(pilotClearance);

				ClearanceEvent clearanceEvent = new ClearanceEvent(pilotedFlight, pilotClearance);
				PilotedFlightServiceImpl.this.scheduler.scheduleNow(clearanceEvent);
			}
		}
	}


	private class TransferFrequencyReceiver extends RemoteListenerAdapter
	{
		public TransferFrequencyReceiver(EventScheduler scheduler) throws RemoteException
		{
			super(scheduler, PilotedFlightServiceImpl.this.getName() + "/TransferFrequencyReceiver");
		}

		public void internalNotify(EventObject e)
		{
			if (!isHybridWorkingPosition)
			{
				FrequencyTransferMessage frequencyMessage = (FrequencyTransferMessage) e;
				String callsign = frequencyMessage.getCallsign();

				PilotedFlight pilotedFlight = (PilotedFlight) pilotedFlightManager
					.getEntity(callsign);

				// If the flight doesn't exist then create it.
				if (pilotedFlight == null)
					pilotedFlight = (PilotedFlight) pilotedFlightManager.createEntity(callsign);

				double fromFrequency = frequencyMessage.getFromFrequency();
				double toFrequency   = frequencyMessage.getToFrequency();
				
				Reporter.Message("Received transfer frequency message for " + callsign + " from "
					+ fromFrequency + " to " + toFrequency);

				// Update the frequency held on the flight.
				pilotedFlight.setFrequency(toFrequency);

				TransferFrequencyEvent transferEvent = new TransferFrequencyEvent(pilotedFlight,
								fromFrequency, toFrequency, pilotedFlight.getTime());
				PilotedFlightServiceImpl.this.getScheduler().scheduleNow(transferEvent);
			}
		}
	}

	private class PilotOrderExecutedReceiver extends RemoteListenerAdapter
	{
		public PilotOrderExecutedReceiver(EventScheduler scheduler)
			throws RemoteException
		{
			super(scheduler, PilotedFlightServiceImpl.this.getName() + "/PilotOrderExecutedReceiver");
		}

		public void internalNotify(EventObject e)
		{
			PilotOrderExecutedMessage executedMessage =
				(PilotOrderExecutedMessage) e;

			// The remote order description is converted back to a local Order before it reaches
			// local listeners.
			Order order = orderAdapter.toOrder(executedMessage.getOrder());
			
			getEventScheduler().scheduleNow(
				new PilotOrderExecutedEvent(
					order, 
					executedMessage.getRequestContext(), 
					executedMessage.getTime()));
		}
	}

	/**
	 * This is the StateVectorReceiver class.
	 */
	private class StateVectorReceiver extends RemoteListenerAdapter
	{
		public StateVectorReceiver(EventScheduler scheduler) throws RemoteException
		{
			super(scheduler, PilotedFlightServiceImpl.this.name + "/StateVectorReceiver");
		}

		public void internalNotify(EventObject e)
		{
			// THIS INTERNALNOTIFY ONLY PROCESSES IF THIS SERVICE ISN'T CONFIGURED AS A HCWP INTERFACE.
			if(!isHybridWorkingPosition)
			{
				// Simulation time is taken from the message before any track or flight is updated,
				// so entities touched in this batch see the new time. The time manager is left
				// alone while the time service is driving it.
				if (setTimeFromTracks) {
					if (!timeManager.isTimeServiceUpdating()) {
						timeManager.setElapsedTime(e.getTime());
					}
				}
				
				StateVectorMessage stateVectorMessage = (StateVectorMessage) e;
				StateVectorList stateVectors = stateVectorMessage.getStateVectorList();
				Track track = null;

				// DUMP the state vector data to the report panel.
				if (!debugReceivedSV.equals(DEBUG_OFF_RESOURCE))
				{
					String debugString =
						PilotedFlightServiceImpl.this.getName() + " received " + stateVectors.getSize() + " state vector(s).";
					Reporter.Message(debugString);

					if (debugReceivedSV.equals(DEBUG_VERBOSE_RESOURCE))
					{
						for (int i=0; i<stateVectors.getSize(); i++)
						{
							StateVector sVector = stateVectors.getStateVector(i);
							String reportString = new String();

							reportString += "State Vector Received for " + sVector.getCallsign() + "\n";
							reportString += "   Position: " + sVector.getPosition().toString() + "\n";
							reportString += "   End of Track: " + sVector.isTrackDestroyed() + "\n";
							reportString += "   DAP Data: " 
								+ ((sVector.getDAPDescription() != null) ?
									sVector.getDAPDescription().toString() : "Not Set.") + "\n";
							Reporter.Message(reportString);
						}
					}
				}

				// Update the tracks and correlated flights from the state vectors.
				for (int i = 0; i < stateVectors.getSize(); i++)
				{
					StateVector sv = stateVectors.getStateVector(i);
					String callsign = sv.getCallsign();
					// The track is reset for every state vector, so a missing track manager never
					// lets the previous callsign's track be reused.
					track = null;

					// A track is created in the track manager when one is defined. Otherwise an
					// unmanaged TrackImpl is used, and it only carries data to the correlated
					// flight.
					if (trackManager != null)
					{
						track = (Track) trackManager.getEntity(callsign);
						
						if (track == null)
							track = (Track) trackManager.createEntity(callsign);
					}

					// No managed track available, so create a local one.
					if (track == null)
					{
						track = new TrackImpl();
						track.setName(callsign);
					}

					// A state vector without a position leaves the track at its previous position.
					// The DAP is handled the same way below.
					if (sv.getPosition() != null)
						track.setPosition(sv.getPosition());

					if (sv.getDAPDescription() != null)
						track.setDAP(sv.getDAPDescription().getDAP());

					track.setMilitary(sv.isMilitary());

					// Copy the SSR data.
					track.setSSRMode(sv.getSSRMode());
					track.setSSRCode(sv.getSSRCode());
					track.setSquawkingIdent(sv.isSquawkingIdent());
					track.setTransponderOn(sv.isTransponderOn());

					// Assign a source to the track.
					if (trackSourceManager != null)
						track.setTrackSource((TrackSource) trackSourceManager
							.getEntity(ASPDefaults.getAccTrackSource()));

					// A correlated flight missing from the piloted flight manager is created here,
					// so the first state vector for it also triggers FirstStateVectorEvent.
					if (sv.getCorrelatedFlight() != null)
					{
						FlightIdentity flight = (FlightIdentity) pilotedFlightManager
							.getEntity(sv.getCorrelatedFlight());

						if(flight == null)
							flight = (FlightIdentity) pilotedFlightManager
								.createEntity(sv.getCorrelatedFlight());

						// The track data is applied to the correlated flight before a possible
						// destroy below, so the flight's last position and SSR data are set even
						// on the final update.
						applyTrackToFlight(flight, track);
					}

					// Remove the track if it is now dead.
					if (sv.isTrackDestroyed())
					{
						// Once the track has ended, the piloted flight is destroyed first and then
						// the track. The flight is looked up by the track's callsign.
						PilotedFlight pilotedFlight = (PilotedFlight)
							pilotedFlightManager.getEntity(track.getCallsign());
						
						if (pilotedFlight != null)
							pilotedFlight.destroy();
						
						track.destroy();
					}
				}

				// this is a local event
				StateVectorEvent stateVectorEvent = new StateVectorEvent(
					e.getTime(), stateVectorMessage.getType(),
					stateVectorMessage.getStateVectorList());

				PilotedFlightServiceImpl.this.getScheduler().scheduleNow(stateVectorEvent);
			}
		}
	}

	private void applyTrackToFlight(FlightIdentity flight, Track track)
	{
		// This check must run before the position is copied below. FirstStateVectorEvent fires
		// only while the flight has no position yet, so once setPosition runs the flight never
		// counts as new again.
		if ((flight instanceof PilotedFlight)&&(flight.getPosition()==null))
		{
			FirstStateVectorEvent firstStateVectorEvent =
				new FirstStateVectorEvent((PilotedFlight) flight,flight.getTime());
			getScheduler().scheduleNow(firstStateVectorEvent);			 	
		}
		
		// A track without a position leaves the flight at its last known position.
		if (track.getPosition() != null)
			flight.setPosition(track.getPosition());

		// A PilotedFlight gets the DAP and SSR data copied onto it, while a plain Flight gets the
		// track itself attached.
		if (flight instanceof PilotedFlight)
		{
			PilotedFlight pilotedFlight = (PilotedFlight) flight;

			if (track.hasDAP())
				pilotedFlight.setDAP(track.getDAP());

			pilotedFlight.setSSRMode(track.getSSRMode());
			pilotedFlight.setSSRCode(track.getSSRCode());
			pilotedFlight.setSquawkingIdent(track.isSquawkingIdent());
			pilotedFlight.setTransponderOn(track.isTransponderOn());
		}
		else if (flight instanceof Flight)
		{
			Flight basicFlight = (Flight) flight;
			basicFlight.addTrack(track);
		}
	}
	
	/**
	 * Creates the service for the named PWP, in PWP or HCWP mode.
	 */
	public PilotedFlightServiceImpl(
		String name,
		Scenario scenario,
		String PWPname,
		boolean isHybridWorkingPosition)
	{
		super(name, SERVER_NAME, scenario);

		pilotedFlightManager = database.getEntityManager("PILOT");
		trackManager = database.getEntityManager("TRACK");
		trackSourceManager = database.getEntityManager(TrackSource.TYPE_ID);
		ifplManager = database.getEntityManager("FLIGHTPLAN");

		// Record the name of this PWP in using this service.
		this.PWPname = PWPname;

		//setup trajectory factory
		trajectoryFactory = new TrajectoryFactory();

		// Read from the resources of the PWP served. When the entry is absent it defaults to true.
		setTimeFromTracks = Resources.getBoolean(PWPname, "SET_TIME_FROM_TRACKS", true);
		
		// Store the HCWP flag for this service.
		this.isHybridWorkingPosition = isHybridWorkingPosition;

		// These three calls must stay after isHybridWorkingPosition is assigned, because each
		// resource getter picks the HCWP or PWP default from that flag. Moving them above it would
		// always load the PWP values.
		setDelayingOrders(getIsDelayingOrdersFromResources());
		setOrderDelayMean(getOrderDelayMeanFromResources());
		setOrderDelaySpread(getOrderDelaySpreadFromResources());
		
		timeManager = scenario.getTimeManager();
		
		// Get the value for the configuration resource that is used to debug any received
		// state vectors.
		debugReceivedSV = Resources.getString
		(scenario.getApplicationContext().name,RECEIVED_STATE_VECTOR_DEBUG_RESOURCE,"OFF").toUpperCase();
		
		// Orders fall back to the FLIGHT entity manager when no PILOT manager exists. With
		// neither, no order handler is registered and orderAdapter stays null.
		EntityManager flightEntities = pilotedFlightManager;

		if (flightEntities == null)
			flightEntities = database.getEntityManager("FLIGHT");

		// Only bother with ordering if we have a home for the ordered flight entities.
		if (flightEntities != null)
		{
			orderAdapter = new OrderAdapter(flightEntities.getController(), flightEntities);

			registerForLocalRequests(PilotOrderRequestEvent.class.getName(), new OrderHandler());
		}
		else
		{
			Reporter.Warning("No piloted flight manager defined for " + name);
		}
	}

	public void start()
	{
		// In REPLAY mode no lookup is made, so pmController stays null unless it is set elsewhere,
		// and the register methods below take their warning path.
		if (getRecordMode() != RecordMode.REPLAY)
		{
			ComponentDescription cd =
				DiscoveryService.lookup(serverName, DiscoveryService.DEFAULT_TIMEOUT);
			
			if (cd != null)
				this.pmController = (PMController) cd.mComponentController;
		}
	}

	public boolean isDelayingOrders()
	{
		return isDelayingOrders;
	}
	private void setDelayingOrders(boolean isDelayingOrders)
	{
		this.isDelayingOrders = isDelayingOrders;
	}
	
	/**
	 * Decide the setting based on whether it's a HCWP or a PWP.
	 * @return whether orders are delayed
	 */
	private boolean getIsDelayingOrdersFromResources()
	{
		// This also writes the isDelayingOrders field as a side effect, before the constructor
		// sets it again through setDelayingOrders.
		if (isHybridWorkingPosition)
			isDelayingOrders = PMDefaults.HCWP_PILOT_ORDERS_DELAYED;
		else
			isDelayingOrders = PMDefaults.PWP_PILOT_ORDERS_DELAYED;
		return isDelayingOrders;
	}
	
	/**
	 * Decide the order delay spread based on whether it's a HCWP or a PWP.
	 * @return the order delay spread
	 */
	private double getOrderDelaySpreadFromResources()
	{
		if (isHybridWorkingPosition){
			Reporter.Message("using resource HCWP ORDER DELAY SPREAD" + PMDefaults.HCWP_ORDER_DELAY_SPREAD);
			return PMDefaults.HCWP_ORDER_DELAY_SPREAD;
		}
		else{
			Reporter.Message("using resource PWP ORDER DELAY SPREAD" + PMDefaults.PWP_ORDER_DELAY_SPREAD);
			return PMDefaults.PWP_ORDER_DELAY_SPREAD;
		}
	}

	/**
	 * Decide the order delay mean based on whether it's a HCWP or a PWP.
	 * @return the order delay mean
	 */
	private double getOrderDelayMeanFromResources()
	{
		if (isHybridWorkingPosition)
			return PMDefaults.HCWP_ORDER_DELAY_MEAN;
		else
		{
			Reporter.Message("using resource PWP ORDER DELAY MEAN" + PMDefaults.PWP_ORDER_DELAY_MEAN);
			return PMDefaults.PWP_ORDER_DELAY_MEAN;
		}
	}

	public double getOrderDelayMean()
	{
		return orderDelayMean;
	}
	private void setOrderDelayMean(double orderDelayMean)
	{
		this.orderDelayMean = orderDelayMean;
	}
	
	public double getOrderDelaySpread()
	{
		return orderDelaySpread;
	}
	private void setOrderDelaySpread(double orderDelaySpread)
	{
		this.orderDelaySpread = orderDelaySpread;
	}
	
	// Public methods.
	
	public void executeOrder(Order order, EventListener listener, RequestContext requestContext)
	{
		if (isDelayingOrders())
		{
			Reporter.Message("Delaying Order Execution");
			
			PilotOrderRequestEvent orderRequestEvent = new PilotOrderRequestEvent(order);
			orderRequestEvent.requestContext = requestContext;
			orderRequestEvent.setResultListener(listener);
			DelayedPilotOrderRequestEvent delayedOrder =
				new DelayedPilotOrderRequestEvent(orderRequestEvent);
			scheduleDelayedOrder(delayedOrder);
		}
		else
			executeOrderImmediately(order,listener,requestContext);
	}

	/**
	 * Register for trajectory events of non-military flights.
	 */
	public SubscriptionID registerForTrajectoryEvent(EventListener action)
	{
		SubscriptionID id = scheduler.registerForEvent(TrajectoryEvent.class.getName(), action,
			new SubscriberFilter()
			{
				public boolean matches(EventObject e)
				{
					TrajectoryEvent evt = (TrajectoryEvent) e;
					// This registration receives only non-military flights, and
					// registerForMilitaryTrajectoryEvent receives the rest. Each call enables a
					// new TrajectoryReceiver.
					return !evt.getPilotedFlight().isMilitary();
				}
			});

		try
		{
			TrajectoryReceiver trajReceiver = new TrajectoryReceiver(scheduler);
			enableRemoteListener(trajReceiver);

			if (pmController == null)
			{
				Reporter.Warning("registerForTrajectoryEvent: no flight management service available");
				return id;
			}

			if (getRecordMode() != RecordMode.REPLAY)
				pmController.subscribeTrajectoryMessage(trajReceiver);
		}
		catch (RemoteException re)
		{
			Reporter.Error("Unexpected remote exception in registerForTrajectoryEvent");
		}

		return (id);
	}

	/**
	 * Register for military trajectory events.
	 */
	public SubscriptionID registerForMilitaryTrajectoryEvent(EventListener action)
	{
		SubscriptionID id = scheduler.registerForEvent(TrajectoryEvent.class.getName(), action,
			new SubscriberFilter()
			{
				public boolean matches(EventObject e)
				{
					TrajectoryEvent evt = (TrajectoryEvent) e;
					// This is the complement of the filter in registerForTrajectoryEvent.
					return evt.getPilotedFlight().isMilitary();
				}
			});

		try
		{
			TrajectoryReceiver trajReceiver = new TrajectoryReceiver(scheduler);
			enableRemoteListener(trajReceiver);

			if (pmController == null)
			{
				Reporter.Warning("registerForTrajectoryEvent: no flight management service available");
				return id;
			}

			if (getRecordMode() != RecordMode.REPLAY)
				pmController.subscribeMilitaryTrajectoryMessage(trajReceiver);
		}
		catch (RemoteException re)
		{
			Reporter.Error("Unexpected remote exception in registerForTrajectoryEvent");
		}

		return(id);
	}
	
	public SubscriptionID registerForTransferFrequencyEvent(EventListener action, double[] frequencies)
	{
		// Defaults isManagingFlights to true.
		return registerForTransferFrequencyEvent(action, frequencies, true);
	}
	
	public SubscriptionID registerForTransferFrequencyEvent
		(EventListener action, double[] frequencies, boolean isManagingFlights)
	{
		SubscriptionID id = scheduler.registerForEvent(TransferFrequencyEvent.class.getName(), action);

		try
		{
			TransferFrequencyReceiver frequencyReceiver = new TransferFrequencyReceiver(scheduler);
			enableRemoteListener(frequencyReceiver);

			if (pmController == null)
			{
				Reporter.Warning("registerForTransferRequestEvent: no pilot management service available");
				return id;
			}

			if (getRecordMode() != RecordMode.REPLAY)
				pmController.subscribeTransferFrequencyMessage(
					frequencyReceiver, PWPname, frequencies, isHybridWorkingPosition, isManagingFlights);
		}
		catch (RemoteException e) 
		{
			Reporter.Error("Unexpected remote exception in Register");
		}

		return id;
	}

	public SubscriptionID registerForInitialFlightPlanEvent(EventListener action)
	{
		// An HCWP refuses this subscription, and the receivers ignore these messages in HCWP mode
		// in any case.
		if (isHybridWorkingPosition)
		{
			Reporter.Error("Cannot subscribe to PM flight plan from HYBRID CWP.");
			return null;
		}
		
		SubscriptionID localId = scheduler.registerForEvent(InitialFlightPlanEvent.class.getName(), action);

		try
		{
			IFPLReceiver ifplReceiver = new IFPLReceiver(scheduler);
			enableRemoteListener(ifplReceiver);

			if (pmController == null)
			{
				Reporter.Warning("registerForInitialFlightPlanEvent: no flight management service available");
				return localId;
			}

			if (getRecordMode() != RecordMode.REPLAY)
				pmController.subscribeInitialFlightPlanMessage(ifplReceiver);
		}
		catch (RemoteException e) 
		{
			Reporter.Error("Unexpected remote exception in Register");
		}

		return localId;
	}

	public SubscriptionID registerForClearanceEvent(EventListener action)
	{
		if (isHybridWorkingPosition)
		{
			Reporter.Error("Cannot subscribe to PM clearance from HYBRID CWP.");
			return null;
		}
		
		SubscriptionID localId = scheduler.registerForEvent(ClearanceEvent.class.getName(), action);

		try
		{
			ClearanceReceiver clearanceReceiver = new ClearanceReceiver(scheduler);
			enableRemoteListener(clearanceReceiver);

			if (pmController == null)
			{
				Reporter.Warning("registerForClearanceEvent: no piloted flight management service available!");
				return localId;
			}

			if (getRecordMode() != RecordMode.REPLAY)
				pmController.subscribeClearanceMessage(clearanceReceiver);
		}
		catch (RemoteException e)
		{
			Reporter.Error("Unexpected remote exception in Register");
		}

		return localId;
	}

	public SubscriptionID registerForWaypointPassedEvent(EventListener action)
	{
		if (isHybridWorkingPosition)
		{
			Reporter.Error("Cannot subscribe to PM waypoint passed from HYBRID CWP.");
			return null;
		}
		
		SubscriptionID localId = scheduler.registerForEvent(WaypointPassedEvent.class.getName(), action);

		try
		{
			WaypointPassedReceiver waypointPassedReceiver = new WaypointPassedReceiver(scheduler);
			enableRemoteListener(waypointPassedReceiver);

			if (pmController == null)
			{
				Reporter.Warning("registerForWaypointPassedEvent: no flight management service available");
				return localId;
			}

			if (getRecordMode() != RecordMode.REPLAY)
				pmController.subscribeWaypointPassedMessage(waypointPassedReceiver);
		}
		catch (RemoteException e)
		{
			Reporter.Error("Unexpected remote exception in Register");
		}

		return localId;
	}

	public SubscriptionID registerForPilotOrderExecutedEvent(EventListener action)
	{
		SubscriptionID localId = scheduler.registerForEvent(PilotOrderExecutedEvent.class.getName(), action);

		try
		{
			PilotOrderExecutedReceiver receiver = new PilotOrderExecutedReceiver(scheduler);
			enableRemoteListener(receiver);

			if (pmController == null)
			{
				Reporter.Warning("registerForPilotOrderExecutedEvent: no flight management service available");
				return localId;
			}

			if (getRecordMode() != RecordMode.REPLAY)
				pmController.subscribePilotOrderExecutedMessage(receiver);
		}
		catch (RemoteException e)
		{
			Reporter.Error("Unexpected remote exception in Register");
		}

		return localId;
	}

	public SubscriptionID registerForGeneratedADSBReportEvent(EventListener action)
	{
		SubscriptionID localId = scheduler.registerForEvent
			(GeneratedADSBReportEvent.class.getName(), action);

		try
		{
			ADSBReportMessageReceiver receiver = new ADSBReportMessageReceiver();
			enableRemoteListener(receiver);

			if (pmController == null)
			{
				Reporter.Warning("registerForGeneratedADSBUpdateEvent: "
					+ "no flight management service available.");
				return localId;
			}

			if (getRecordMode() != RecordMode.REPLAY)
				pmController.subscribeGeneratedADSBReportMessage(
					receiver);
		}
		catch (RemoteException re)
		{
			Reporter.Error("Unexpected remote exception in Register.");
		}

		return localId;
	}

	/**
	 * Add a number of ADSB reports to the queue in the PM to be sent to
	 * subscribers.
	 * @param reportList a list of generated ADSB reports.
	 */
	public void addADSBReports(GeneratedADSBReportList reportList)
	{
		// Without a PM controller the reports are dropped after a warning.
		if (pmController == null)
		{
			Reporter.Warning("PMServiceImpl.addADSBReports - no PM Server available");
			return;
		}

		try
		{
			pmController.addADSBReports(reportList);
		}
		catch (RemoteException re)
		{
			Reporter.Error("Remote exception reported in PM.addADSBReports.");
		}
	}
	
	/**
	 * Sends the order to the PM at once, through an asynchronous remote call,
	 * and records it when in record mode.
	 */
	public void executeOrderImmediately(
		Order order, 
		EventListener listener, 
		final RequestContext context)
	{
		Reporter.Message("Order Executed Immediately");

		// This relies on orderAdapter, which the constructor sets only when it finds a PILOT or
		// FLIGHT entity manager.
		final OrderDescription orderDescription = orderAdapter.toDescription(order);

		AsynchronousRemoteCall remoteCall = new AsynchronousRemoteCall()
		{
			protected Object makeRemoteCall() throws Exception
			{
				pmController.executeOrder(orderDescription, context);
				return null;
			}
		};

		// The listener is attached to the asynchronous call, so the caller learns the outcome of
		// the remote execution through it, not through a return value.
		remoteCall.setEventListener(listener);

		dispatchCall(remoteCall);

		// The significant event is recorded as soon as the call is dispatched, without waiting for
		// the remote call's result.
		if (getRecordMode() == RecordMode.RECORD)
		{
			SignificantEvent significantEvent = 
				new SignificantEvent(
					orderDescription.callsign, orderDescription.toString());
	
			recordSignificantEvent(significantEvent);
		}
	}
	
	private void scheduleDelayedOrder(DelayedPilotOrderRequestEvent dpore)
	{
		double mean = getOrderDelayMean();
		double spread = getOrderDelaySpread();
		// A uniform draw around the mean can fall below zero. It is clamped to 0.0 so the order
		// runs at once instead of being scheduled in the past. For example, a draw of -1.5 becomes
		// 0.0.
		double delayInterval = RandomDistribution.generateUniformVariate(mean, spread);
		if (delayInterval < 0.0)
			delayInterval = 0.0;
		Reporter.Message("delay interval is " + delayInterval);
		scheduler.scheduleAfter(dpore, delayInterval);
	}

	/**
	 * Register for state vector events
	 * @param action EventListener
	 * @return SubscriptionID
	 */
	public SubscriptionID registerForStateVectorEvent(EventListener action)
	{
		// Uses the default interval of DEFAULT_SV_UPDATE_INTERVAL seconds.
		return registerForStateVectorEvent(action, DEFAULT_SV_UPDATE_INTERVAL);
	}

	/**
	 * Register for state vector events with a certain update interval
	 * @param action EventListener
	 * @param interval update interval in seconds.
	 * @return SubscriptionID
	 */
	public SubscriptionID registerForStateVectorEvent(EventListener action, double interval)
	{
		// Traffic type 2 is the default here. The filter in the three-argument overload passes
		// only events whose type equals it.
		return registerForStateVectorEvent(action, interval, 2);
	}

	/**
	 * Register for state vector events of a certain type
	 * @param action EventListener
	 * @param type traffic type
	 * @return SubscriptionID
	 */
	public SubscriptionID registerForStateVectorEvent(EventListener action, int type)
	{
		return registerForStateVectorEvent(action, DEFAULT_SV_UPDATE_INTERVAL, type);
	}

	/**
	 * Register for state vector events with a certain update interval and of a
	 * certain (military or civil) type.
	 * @param action EventListener
	 * @param interval update interval in seconds.
	 * @param type traffic type
	 * @return SubscriptionID
	 */
	public SubscriptionID registerForStateVectorEvent(
		EventListener action, 
		double interval, 
		int type)
	{
		if (isHybridWorkingPosition)
		{
			Reporter.Error("Cannot subscribe to PM state vectors from HYBRID CWP.");
			return null;
		}
		
		// A final copy is needed so the anonymous filter can capture the type.
		final int trafficType = type;
		
		SubscriptionID localId = scheduler.registerForEvent(StateVectorEvent.class.getName(), action,
			// Receive only state vectors of the correct type.
			new SubscriberFilter()
			{
				public boolean matches(EventObject e)
				{
					if (((StateVectorEvent) e).getType() == trafficType)
						return true;
					
					return false;
				}
			});

		try
		{
			StateVectorReceiver stateVectorReceiver = new StateVectorReceiver(scheduler);		
			// Coalescing is switched off for this receiver only. Each message carries its own
			// batch of state vectors, including end-of-track flags.
			stateVectorReceiver.setCoalesce(false);
			
			enableRemoteListener(stateVectorReceiver);

			if (pmController == null)
			{
				Reporter.Warning("registerForStateVectorEvent: no service available");
				return localId;
			}

			if (getRecordMode() != RecordMode.REPLAY)
				pmController.subscribeStateVectorMessage(
					stateVectorReceiver, interval, type);
		}
		catch (RemoteException re)
		{
			Reporter.Error("Unexpected remote exception in Register");
		}

		return localId;
	}

	/**
	 * Register for first state vector events
	 *
	 * @param action EventListener
	 * @return SubscriptionID
	 */
	public SubscriptionID registerForFirstStateVectorEvent(EventListener action)
	{
		if (isHybridWorkingPosition)
		{
			Reporter.Error("Cannot subscribe to PM first state vector from HYBRID CWP.");
			return null;
		}
		
		// No remote subscription is needed. These events are raised locally by applyTrackToFlight,
		// so they only occur while a state vector subscription is active.
		SubscriptionID localId =
			scheduler.registerForEvent(FirstStateVectorEvent.class.getName(), action);

		return localId;
	}
	
	
}
