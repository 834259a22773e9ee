/*
 * Connects this client to a flight plan monitoring controller found through discovery. It receives
 * the controller's messages, applies them to local flight and deviation entities, and republishes
 * them as local events. Most registration methods create a remote listener receiver, enable it
 * and, outside replay mode, subscribe it on the controller, then register the caller's listener
 * with the local scheduler. Receivers resolve message references through the entity controller,
 * update flight state and then schedule the matching event. Deviation updates, whether pushed by
 * the controller or pulled by updateDeviations, all go through processDeviationDescriptions.
 * Outside replay, start() must find the controller before any of these registrations can succeed.
 */
package atc.fpm.client;

import atc.common.clearances.PreparedClearance;
import atc.common.clearances.PreparedClearanceAdapter;
import atc.common.clearances.PreparedClearanceList;
import atc.fm.entity.Flight;
import atc.fm.entity.crossing.SectorCrossing;
import atc.fm.entity.crossing.UnitCrossing;
import atc.fpm.entity.Deviation;
import atc.fpm.entity.DeviationCreationEvent;
import atc.fpm.entity.DeviationDescription;
import atc.fpm.entity.DeviationDestructionEvent;
import atc.fpm.entity.MonitoredFlight;
import atc.fpm.events.DeviationFilter;
import atc.fpm.events.DeviationsUpdateEvent;
import atc.fpm.events.PACEvent;
import atc.fpm.events.PACListEvent;
import atc.fpm.events.SectorCrossingEvent;
import atc.fpm.events.UnitCrossingEvent;
import atc.fpm.events.WaypointFilter;
import atc.fpm.events.WaypointPassedEvent;
import atc.fpm.events.dap.PilotConformanceAlertEvent;
import atc.fpm.server.DeviationUpdateMessage;
import atc.fpm.server.FPMController;
import atc.fpm.server.PACListMessage;
import atc.fpm.server.PACMessage;
import atc.fpm.server.SectorCrossingMessage;
import atc.fpm.server.UnitCrossingMessage;
import atc.fpm.server.WaypointPassedMessage;
import atc.fpm.server.dap.PilotConformanceAlertMessage;

import torretec.airspace.entity.Fix;
import torretec.airspace.entity.Unit;

import gsdk.entity.EntityController;
import gsdk.entity.EntityDescriptionList;
import gsdk.entity.EntityManager;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.EventScheduler;
import gsdk.events.SubscriptionID;
import gsdk.geometry.Position;
import gsdk.middleware.client.ComponentServiceImpl;
import gsdk.middleware.discovery.ComponentDescription;
import gsdk.middleware.discovery.client.DiscoveryService;
import gsdk.middleware.events.RemoteListenerAdapter;
import gsdk.tools.analysis.common.RecordMode;
import gsdk.trajectory.Trajectory;
import gsdk.trajectory.Waypoint;
import gsdk.trajectory.WaypointDescription;
import gsdk.utilities.Reporter;
import gsdk.utilities.TimeManager;

import java.rmi.RemoteException;

/**
 * Implements a client interface to the FPMServer.  The class encapsulates calls 
 * over RMI between server and client 
 *
 */
public class MonitorServiceImpl extends ComponentServiceImpl implements MonitorService {

	/**
	 * Holds the flights, found by entity name or callsign when messages arrive.
	 */
	private EntityManager flightManager;
	/**
	 * Holds the Deviation entities that processDeviationDescriptions creates, updates and
	 * destroys.
	 */
	private EntityManager deviationManager;
	/**
	 * Resolves the flight, fix and crossing references carried in incoming messages into local
	 * entities.
	 */
	private EntityController controller;
	/**
	 * Supplies the elapsed time that stamps deviations fetched by updateDeviations.
	 */
	private TimeManager timeManager;
	
	/**
	 * Stays null until start() finds the controller, so it is null in replay mode and whenever
	 * discovery fails.
	 */
	protected FPMController fpmController;

	/**
	 * Each receiver field holds the one receiver shared by every local listener of that message
	 * type; null means no receiver exists yet. Only the sector, unit and deviation receivers are
	 * set back to null when unsubscribing.
	 */
	private SectorCrossingReceiver 		sectorCrossingReceiver;
	private UnitCrossingReceiver 		unitCrossingReceiver;
	private DeviationReceiver 			deviationReceiver;
	private PACListReceiver 			pacListReceiver;
	private PACReceiver 				pacReceiver;
	private PilotConformanceAlertMessageReceiver pilotConformanceAlertMessageReceiver;
	/**
	 * Turns clearance descriptions from the controller into PreparedClearance objects bound to
	 * local flights.
	 */
	private PreparedClearanceAdapter 	adapter;

	/**
	 * Creates an instance of MonitorServiceImpl
	 * @param serverName the server name
	 * @param flightManager the associated flight entity manager
	 * @param fixManager the associated fix entity manager
	 * @param deviationManager the associated deviation entity manager
	 */
	public MonitorServiceImpl(String serverName, EntityManager flightManager, EntityManager fixManager, EntityManager deviationManager) {
		super(serverName, "FPM", flightManager.getScenario());
		this.flightManager = flightManager;
		this.deviationManager = deviationManager;
		this.controller = flightManager.getController();
		this.timeManager = flightManager.getTimeManager();
		
		// Built once here and shared by the two prepared clearance receivers.
		adapter = new PreparedClearanceAdapter(controller,this.flightManager);		
	}

	@Override
	public void start() {
		// In REPLAY mode no lookup is made, so start() leaves fpmController null. It also stays
		// null when discovery finds nothing. Methods guarded by it then return null or do nothing;
		// in REPLAY mode the registrations still create and enable their receivers.
		if (getRecordMode() != RecordMode.REPLAY) {
			ComponentDescription cd = DiscoveryService.lookup(serverName, DiscoveryService.DEFAULT_TIMEOUT);
			if (cd != null) {
				this.fpmController = (FPMController)cd.mComponentController;
			}
		}
	}

	//////////////////////////////////////////////////////////////////////////////
	// Update Methods
	//////////////////////////////////////////////////////////////////////////////

	//////////////////////////////////////////////////////////////////////////////
	// Sector Crossing
	/** {@inheritDoc} */
	public SubscriptionID registerForSectorCrossingEvent( EventListener action ) {
		// Outside replay, nothing can be subscribed without a controller, so callers get null. In
		// replay, execution continues with a null controller and the remote call below is skipped.
		if (fpmController == null && getRecordMode() != RecordMode.REPLAY) return null;
		// Only the first registration builds the receiver and the remote subscription; later calls
		// share it and add only a local listener.
		if (this.sectorCrossingReceiver == null) {
			try {
				this.sectorCrossingReceiver = new SectorCrossingReceiver(this.scheduler);
				this.enableRemoteListener(this.sectorCrossingReceiver);
				if (getRecordMode() != RecordMode.REPLAY) {
					SubscriptionID id = fpmController.subscribeSectorCrossingMessage(this.sectorCrossingReceiver);
					sectorCrossingReceiver.setRemoteSubscription(id);
				}
			} catch (RemoteException ex) {
				Reporter.Error("Remote subscritpion failed", ex);
			}
		}
		// Reached with a null receiver only when its constructor threw.
		if (this.sectorCrossingReceiver == null) return null;
		SubscriptionID localID = scheduler.registerForEvent(SectorCrossingEvent.class.getName(), action);
		// The local id is recorded so the receiver can count its listeners when they unregister.
		this.sectorCrossingReceiver.addLocalListener(action, localID);
		return localID;
	}

	/** {@inheritDoc} */
	public void unRegisterForSectorCrossingEvent( SubscriptionID id ) {
		// Returns before touching the scheduler whenever no controller is set, and in replay mode
		// the controller is never set.
		if (fpmController == null) return;
		scheduler.unregisterForEvent(id);
		this.sectorCrossingReceiver.removeLocalListener(id);
		// Once the last local listener leaves, the remote subscription is dropped and the receiver
		// is cleared, so the next registration builds a new one. An unsubscribe failure is ignored
		// and the receiver is cleared anyway.
		if (sectorCrossingReceiver.getNumLocalListeners() == 0) {
			try {
				fpmController.unSubscribeSectorCrossingMessage(sectorCrossingReceiver.getRemoteSubscription());
			} catch (RemoteException ex) {}
			this.sectorCrossingReceiver = null;
		}
	}

	//////////////////////////////////////////////////////////////////////////////
	// Unit Crossing

	/** {@inheritDoc} */
	public SubscriptionID registerForUnitCrossingEvent( EventListener action ) {
		// Same shared receiver scheme as the sector crossing registration above.
		if (fpmController == null && getRecordMode() != RecordMode.REPLAY) return null;
		if (this.unitCrossingReceiver == null) {
			try {
				this.unitCrossingReceiver = new UnitCrossingReceiver(this.scheduler);
				this.enableRemoteListener(this.unitCrossingReceiver);
				if (getRecordMode() != RecordMode.REPLAY) {
					SubscriptionID id = fpmController.subscribeUnitCrossingMessage(this.unitCrossingReceiver);
					unitCrossingReceiver.setRemoteSubscription(id);
				}
			} catch (RemoteException ex) {
				Reporter.Error("Remote subscritpion failed", ex);
			}
		}
		if (this.unitCrossingReceiver == null) return null;
		SubscriptionID localID = scheduler.registerForEvent(UnitCrossingEvent.class.getName(), action);
		this.unitCrossingReceiver.addLocalListener(action, localID);
		return localID;
	}

	/** {@inheritDoc} */
	public void unRegisterForUnitCrossingEvent( SubscriptionID id ) {
		if (fpmController == null) return;
		scheduler.unregisterForEvent(id);
		this.unitCrossingReceiver.removeLocalListener(id);
		// Clears the receiver after the last listener leaves, as the sector crossing version does.
		if (unitCrossingReceiver.getNumLocalListeners() == 0) {
			try {
				fpmController.unSubscribeUnitCrossingMessage(unitCrossingReceiver.getRemoteSubscription());
			} catch (RemoteException ex) {}
			this.unitCrossingReceiver = null;
		}
	}
	
	//////////////////////////////////////////////////////////////////////////////
	// Waypoint Passed

	/** {@inheritDoc} */
	//TODO: do we need to check for the recorded (object) and immediately return ?
	public SubscriptionID registerForWaypointPassedEvent( EventListener action, WaypointFilter filter ) {
		// Each call builds its own receiver bound to the given listener. The returned id is the
		// remote subscription id, not a local one, and it is null in replay mode or on failure.
		SubscriptionID id = null;
		if (fpmController == null && getRecordMode() != RecordMode.REPLAY) return null;
		try {
			// The listener is never registered with the scheduler. The receiver calls it directly
			// and also schedules the event.
			WaypointPassedReceiver wpReceiver = new WaypointPassedReceiver(this.scheduler, action);
			this.enableRemoteListener(wpReceiver);
			if (getRecordMode() != RecordMode.REPLAY) {
				id = fpmController.subscribeWaypointPassedMessage(wpReceiver, filter);
			} 
		} catch (RemoteException ex) {
			Reporter.Error("Remote subscription failed", ex);
		}
		return id;
	}
	
	/** {@inheritDoc} */
	public void unRegisterForWaypointPassedEvent( SubscriptionID id ) {
		if (fpmController == null) return;
		try {
			// The id goes straight to the controller because no local registration or shared
			// receiver exists for waypoint events.
			fpmController.unSubscribeWaypointPassedMessage(id);
		} catch (RemoteException ex) {}
	}

	//////////////////////////////////////////////////////////////////////////////
	// Deviations
	/** {@inheritDoc} */
	public SubscriptionID registerForDeviationsUpdateEvent( EventListener action, DeviationFilter filter ) {
		// Only one registration is allowed. The filter takes effect only through the remote
		// subscription made on the first call.
		if (fpmController == null && getRecordMode() != RecordMode.REPLAY) return null;
		try {
			if (deviationReceiver == null){
				deviationReceiver = new DeviationReceiver(scheduler);
				this.enableRemoteListener(deviationReceiver);
				if (getRecordMode() != RecordMode.REPLAY) {
					SubscriptionID id = fpmController.subscribeDeviationUpdateMessage(deviationReceiver, filter);
					deviationReceiver.setRemoteSubscription(id);
				}
				
				// Returns the local scheduler id. Unregistering uses the remote id stored in the
				// receiver instead.
				return scheduler.registerForEvent(DeviationsUpdateEvent.class.getName(), action);
			} else {
				Reporter.Error("MonitorService.registerForDeviationsUpdateEvent called twice");
				return null;				
			}
		} catch (RemoteException ex) {
			Reporter.Error("Remote Exception error", ex);
			return null;
		}		
	}

	/** {@inheritDoc} */
	public void unRegisterForDeviationsUpdateEvent( SubscriptionID id ) {
		if (fpmController == null) return;
		scheduler.unregisterForEvent(id);
		try {
			fpmController.unSubscribeDeviationUpdateMessage(deviationReceiver.getRemoteSubscription());
		} catch (RemoteException ex) {
			Reporter.Error("Unexpected exception while removing subscription.");
		}
		// Cleared even if removing the remote subscription failed, so a later registration can
		// subscribe again.
		deviationReceiver = null;
	}

	/** {@inheritDoc} */
	public void updateDeviations( DeviationFilter filter ) {
		if (fpmController == null) return;
		try {
			if (fpmController != null) {
				// Pulls the current deviations on demand instead of waiting for a pushed update
				// message.
				EntityDescriptionList EDL = fpmController.getDeviations(filter);
				// Fetched deviations are stamped with the local elapsed time, so any deviation
				// with an older update time is destroyed.
				processDeviationDescriptions(EDL, timeManager.getElapsedTime());
			}
		} catch (RemoteException ex) {
			Reporter.Error("exception in updateDeviations", ex);
		}
	}

	/////////////////////////////////////////////////////////////
	// Registration for FPM calculated deviations
	// Creation and destruction of deviation entities
	/** {@inheritDoc} */
	public SubscriptionID registerForDeviationCreationEvent(EventListener action) {
		// Purely local registration with no controller check and no remote subscription.
		return scheduler.registerForEvent(DeviationCreationEvent.class.getName(), action);
	}

	/** {@inheritDoc} */
	public void unRegisterForDeviationCreationEvent(SubscriptionID id) {
		scheduler.unregisterForEvent(id);		
	}

	/** {@inheritDoc} */
	public SubscriptionID registerForDeviationDestructionEvent(EventListener action) {
		return scheduler.registerForEvent(DeviationDestructionEvent.class.getName(), action);
	}

	/** {@inheritDoc} */
	public void unRegisterForDeviationDestructionEvent(SubscriptionID id) {
		scheduler.unregisterForEvent(id);		
	}

	//////////////////////////////////////////////////////////////////////////////
	// Prepared Clearances

	/** {@inheritDoc} */
	public SubscriptionID registerForPACListEvent( EventListener action ) {
		// One registration only, like deviations. Unregistering keeps the receiver and its remote
		// subscription, so registering again afterwards is reported as a second call and returns
		// null.
		if (fpmController == null && getRecordMode() != RecordMode.REPLAY) return null;
		try {
			if (pacListReceiver == null){
				pacListReceiver = new PACListReceiver(scheduler);
				this.enableRemoteListener(pacListReceiver);
				if (getRecordMode() != RecordMode.REPLAY) {
					SubscriptionID id = fpmController.subscribePACListMessage(pacListReceiver);
					pacListReceiver.setRemoteSubscription(id);
				}
				
				return scheduler.registerForEvent(PACListEvent.class.getName(), action);
			} else {
				Reporter.Error("MonitorService.registerForPACListEvent called twice");
				return null;				
			}
		} catch (RemoteException ex) {
			Reporter.Error("Remote Exception error", ex);
			return null;
		}		
	}

	/** {@inheritDoc} */
	public void unRegisterForPACListEvent( SubscriptionID id ) {
		// Removes only the local listener; the receiver and its remote subscription remain.
		scheduler.unregisterForEvent(id);
	}

	/** {@inheritDoc} */
	public SubscriptionID registerForPACEvent( EventListener action ) {
		// A null unit passes a null unit name to the controller's subscription.
		return registerForPACEvent(action, null);
	}

	/** {@inheritDoc} */
	public SubscriptionID registerForPACEvent( EventListener action, Unit unit ) {
		if (fpmController == null && getRecordMode() != RecordMode.REPLAY) return null;
		try {
			// The unit name only matters on the first call, because later calls do not subscribe
			// again.
			String unitName = (unit == null)? null : unit.getName();
			if (pacReceiver == null){
				pacReceiver = new PACReceiver(scheduler);
				this.enableRemoteListener(pacReceiver);
				if (getRecordMode() != RecordMode.REPLAY) {
					SubscriptionID id = fpmController.subscribePACMessage(pacReceiver, unitName);
					pacReceiver.setRemoteSubscription(id);	
				}	

				return scheduler.registerForEvent(PACEvent.class.getName(), action);
			} else {
				Reporter.Error("MonitorService.registerForPACEvent called twice");
				return null;				
			}
		} catch (RemoteException ex) {
			Reporter.Error("Remote Exception error", ex);
			return null;
		}		
	}

	/** {@inheritDoc} */
	public void unRegisterForPACEvent( SubscriptionID id ) {
		scheduler.unregisterForEvent(id);	
	}

	//////////////////////////////////////////////////////////////////////////////
	// Pilot Conformance Alerts
	/** {@inheritDoc} */
	public SubscriptionID registerForPilotConformanceAlertEvent(EventListener action) {
		// The receiver is created once, but unlike the deviation and clearance registrations,
		// every call here adds another local listener.
		if (fpmController == null && getRecordMode() != RecordMode.REPLAY) return null;
		try {
			if (pilotConformanceAlertMessageReceiver == null) {
				pilotConformanceAlertMessageReceiver = new PilotConformanceAlertMessageReceiver(scheduler);
				this.enableRemoteListener(pilotConformanceAlertMessageReceiver);
				if (getRecordMode() != RecordMode.REPLAY) {
					SubscriptionID id = fpmController.subscribePilotConformanceAlertMessage(pilotConformanceAlertMessageReceiver);
					pilotConformanceAlertMessageReceiver.setRemoteSubscription(id);	
				}
			}
			
			return scheduler.registerForEvent(PilotConformanceAlertEvent.class.getName(), action);
		} catch (RemoteException ex) {
			Reporter.Error("MonitorServiceImpl: Exception (registerForPilotConformanecAlertEvent): ",ex);
			return null;
		}
	}

	/** {@inheritDoc} */
	public void unregisterForPilotConformanceAlertEvent(SubscriptionID subscriptionID) {
		// Leaves the receiver and its remote subscription in place.
		scheduler.unregisterForEvent(subscriptionID);		
	}

	//////////////////////////////////////////////////////////////////////////////
	// Utilities and internal classes
	private class WaypointPassedReceiver extends RemoteListenerAdapter {

		/**
		 * Called directly for each message, before the event is scheduled on the event scheduler.
		 */
		private EventListener clientListener;

		public WaypointPassedReceiver(EventScheduler s, EventListener l) throws RemoteException {
			super(s, name+"/WaypointPassedReceiver");
			this.clientListener = l;
		}

		public void internalNotify( EventObject e ) {
			WaypointPassedMessage WPM = (WaypointPassedMessage)e;
			// A message for a flight that no longer resolves locally is dropped without any event.
			Flight flight = (Flight)WPM.getFlight().resolve(controller);
			//TODO : the flight could be removed since the message had been sent 
			if (flight == null) {
				return;
			}
			Fix fix = (Fix)WPM.getFix().resolve(controller);
			int fixindex = WPM.getFixPointIndex();
			int index = WPM.getWaypointIndex();
			WaypointDescription waypointDesc = WPM.getWaypoint();
			WaypointDescription fixpointDesc = WPM.getFixpoint();

			// Server indices refer to the server's trajectory, so both indices are mapped onto the
			// local trajectory of the flight's "GROUND" system flight plan.
			Trajectory trajectory = flight.getSystemFlightPlan("GROUND").getTrajectory();
			int localIndex = determineLocalWaypointIndex(trajectory, index, waypointDesc);
			int localFixIndex = determineLocalWaypointIndex(trajectory, fixindex, fixpointDesc);

			Waypoint waypoint = null;
			Waypoint fixpoint = null;
			// When the waypoint cannot be matched, the flight's waypoint state is left unchanged.
			// The event is still built, with null waypoint and fixpoint and a local index of -1.
			if (localIndex == -1) {
				Reporter.Warning("FPM MonitorService : Trajectory Waypoint mismatch");
			} else {
				waypoint = trajectory.getWaypoint(localIndex);
				fixpoint = trajectory.getWaypoint(localFixIndex);
				flight.setLastCrossedWaypoint(waypoint);
				if(fixpoint != null)
					flight.setPassedPlanPoint(fixpoint);
				Reporter.Debug("MonitorService: Crossed waypoint for " + flight.getCallsign());
				if (waypoint.isConstraint()) {
					flight.setLastCrossedConstraint(waypoint.getConstraint());
					Reporter.Debug("MonitorService: Crossed constraint for " + flight.getCallsign());
				}
			}
			// The fix is applied whether or not the waypoint matched.
			if (fix != null) {
				flight.setLastCrossedFix(fix);
				Reporter.Debug("MonitorService: Crossed fix " + fix.getName() + " for " + flight.getCallsign());
			}
			
			// Carries the local index and the message time, not the local clock time.
			EventObject WPE = new WaypointPassedEvent(flight, fix, fixpoint, waypoint, localIndex, WPM.getTime());
			if (this.clientListener != null) {
				// A failing client listener is only logged, so the event below is still scheduled.
				try {
					this.clientListener.notify(WPE);
				} catch (Exception ex) {
					Reporter.Error("Exception", ex);
				}
			}
			this.getEventScheduler().scheduleNow(WPE);
		}
	}

	/**
	 * Finds the local index for a server waypoint in three steps: the same index if that waypoint
	 * fits the description, then a lookup by name, then the first waypoint with the same x and y.
	 * Returns -1 for a null trajectory, a null description or no match. Example: with server index
	 * 7 and a 5-point local trajectory, the index check is skipped and the name and position
	 * searches decide.
	 */
	private int determineLocalWaypointIndex(Trajectory traj, int index, WaypointDescription desc) {
		if (traj == null || desc == null) return -1;
		int tsize = traj.getSize();
		if (index < tsize) {
			Waypoint wpt = traj.getWaypoint(index);
			if (desc.isDescriptionOf(wpt)) return index;
		}
		if (desc.name != null && desc.name.length() > 0) {
			Waypoint wpt = traj.getWaypoint(desc.name);
			if (wpt != null && desc.isDescriptionOf(wpt)) {
				return traj.getIndexOf(wpt);
			}
		}
		for (int i = 0; i < tsize; i++) {
			Waypoint w = traj.getWaypoint(i);
			Position p = w.getPosition();
			// Coordinates are compared with ==, so only exactly equal values match.
			if (p.x == desc.position.x && p.y == desc.position.y ) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Rebuilds the crossing against the local controller and stores it on the flight before
	 * scheduling the event. This way listeners see the flight already updated.
	 */
	private class SectorCrossingReceiver extends RemoteListenerAdapter {

		public SectorCrossingReceiver(EventScheduler s) throws RemoteException {
			super(s, name+"/SectorCrossingReceiver");
		}

		public void internalNotify( EventObject e ) {
			SectorCrossingMessage SCM = (SectorCrossingMessage)e;
			// The resolved entity is cast to MonitoredFlight.
			MonitoredFlight flight = (MonitoredFlight)SCM.getFlight().resolve(controller);
			if (flight == null) {
				return;
			}
			SectorCrossing sc = new SectorCrossing(SCM.getSectorCrossing(), controller);
			SectorCrossingEvent SCE = new SectorCrossingEvent(flight, sc, SCM.getTime());
			Reporter.Debug("MonitorService: Sector Crossing " + flight + " " + sc);
			flight.setLastSectorCrossing(sc);
			getEventScheduler().scheduleNow(SCE);	
		}
	}
	
	/**
	 * Same sequence as the sector crossing receiver: resolve the flight, store the crossing, then
	 * schedule the event.
	 */
	private class UnitCrossingReceiver extends RemoteListenerAdapter {

		public UnitCrossingReceiver(EventScheduler s) throws RemoteException {
			super(s, name+"/UnitCrossingReceiver");
		}

		public void internalNotify( EventObject e ) {
			UnitCrossingMessage UCM = (UnitCrossingMessage)e;
			MonitoredFlight flight = (MonitoredFlight)UCM.getFlight().resolve(controller);
			if (flight == null) {
				return;
			}
			UnitCrossing unitCrossing = new UnitCrossing(UCM.getUnitCrossing(), controller);
			UnitCrossingEvent UCE = new UnitCrossingEvent(flight, unitCrossing, UCM.getTime());
			Reporter.Debug("MonitorService: Unit Crossing " + flight + " " + unitCrossing);
			flight.setLastUnitCrossing(unitCrossing);
			getEventScheduler().scheduleNow(UCE);	
		}
	}

	/**
	 * Uses the message's own time as the update time for deviation processing.
	 */
	private class DeviationReceiver extends RemoteListenerAdapter {

		public DeviationReceiver(EventScheduler s) throws RemoteException {
			super(s, name+"/DeviationReceiver");
		}

		public void internalNotify( EventObject e ) {
			DeviationUpdateMessage DUM = (DeviationUpdateMessage)e;
			double updateTime = DUM.getTime();
			processDeviationDescriptions(DUM.getDeviations(), updateTime);
		}
	}

	/**
	 * Replaces the whole prepared clearance list of the flight that the list refers to. No local
	 * event is scheduled here.
	 */
	private class PACListReceiver extends RemoteListenerAdapter {

		public PACListReceiver(EventScheduler s) throws RemoteException {
			super(s, name+"/PACListReceiver");
		}

		public void internalNotify( EventObject e ) {
			PACListMessage PLUM = (PACListMessage)e;
			PreparedClearanceList pacList = new PreparedClearanceList(PLUM.getPACList(),adapter);
			MonitoredFlight flight = pacList.getFlight();
			flight.setPreparedClearanceList(pacList);
		}
	}

	/**
	 * Adds a single clearance to its flight and schedules no event itself.
	 */
	private class PACReceiver extends RemoteListenerAdapter {

		public PACReceiver(EventScheduler s) throws RemoteException {
			super(s, name+"/PACReceiver");
		}

		public void internalNotify( EventObject e ) {
			PACMessage PACM = (PACMessage)e;
			PreparedClearance pac = adapter.toClearance(PACM.getPACDescription());
			MonitoredFlight flight = pac.getFlight();
			flight.addPAC(pac);
		}
	}
	
	/**
	 * Finds the flight by callsign in the flight manager rather than resolving a reference. Alerts
	 * for unknown flights are dropped.
	 */
	private class PilotConformanceAlertMessageReceiver extends RemoteListenerAdapter {
    	public PilotConformanceAlertMessageReceiver(EventScheduler scheduler) throws RemoteException {
    		super(scheduler, name+"/PilotConformanceAlertReceiver");
    	}
		
		public void internalNotify(EventObject e) {
			PilotConformanceAlertMessage message = (PilotConformanceAlertMessage)e;
			
			PilotConformanceAlertEvent pcaEvent = message.pilotConformanceAlertEvent;
			
			MonitoredFlight flight = (MonitoredFlight)flightManager.getEntity(pcaEvent.callsign);
			
			if(flight != null) {
				flight.getPilotConformanceAlerts().setAlert(pcaEvent.pilotConformanceAlert);
				// Uses schedule on the outer scheduler rather than scheduleNow on the receiver's
				// scheduler.
				scheduler.schedule(pcaEvent);
			}
		}
	}


	/**
	 * Creates or updates one deviation per description whose flight exists locally, stamping each
	 * with updateTime. It collects them into one update event, then destroys every deviation with
	 * an older update time. Example: an update at 120.0 refreshes A and B, and C, last stamped at
	 * 100.0, is destroyed.
	 */
	private void processDeviationDescriptions(EntityDescriptionList deviations, double updateTime) {
		DeviationsUpdateEvent DUE = new DeviationsUpdateEvent(null, updateTime);
		for (int i = 0; i < deviations.getSize(); i++) {
			DeviationDescription devDesc = (DeviationDescription)deviations.getDescription(i);
			Deviation deviation = (Deviation)deviationManager.getEntity(devDesc.getName());
			// Descriptions for flights missing from the flight manager are skipped, so an existing
			// deviation for such a flight keeps its old time and is destroyed below.
			if (flightManager.getEntity(devDesc.flight.entityName) != null) {
				if (deviation == null) {
					deviation = (Deviation)deviationManager.createEntity(devDesc);
				} else {
					deviation.updateState(devDesc);
				}
				// Stamping the update time is what spares this deviation from the stale sweep that
				// follows.
				deviation.update(updateTime);
				DUE.addDeviation(deviation);
			}
			Reporter.Debug("FPM Deviation Update : " + deviation);
		}
		// Scheduled before the sweep, and it lists only the deviations refreshed in this update.
		scheduler.scheduleNow(DUE);
		// Walked from the end, because each destroy removes the deviation from the manager.
		for (int d = deviationManager.getEntityCount() - 1; d >= 0; d--){
			Deviation deviation = (Deviation)deviationManager.getEntity(d);
			// A strict comparison, so deviations stamped at exactly updateTime survive.
			if (deviation.getUpdateTime() < updateTime) {
				Reporter.Debug("FPM Deviation Destroy " + deviation);
				deviation.destroy();
			}
		}
	}
}
