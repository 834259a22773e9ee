/*
 * Keeps a local copy of a remote flight management service's data and passes local requests on to
 * that service. The synchronous methods call the remote controller directly, log any
 * RemoteException and return null. Their asynchronous overloads wrap the same calls in
 * AsynchronousRemoteCall objects, turn description results into local entities in processResult,
 * and hand the result to the caller's listener. Inner receivers take pushed messages, create
 * missing flights or plans in the flight manager, update them, and re-publish local events through
 * the scheduler. start() must run first: it is the only place fmController is bound, and until
 * then every synchronous call just warns.
 */
package atc.fm.client;

import atc.common.entity.FlightIdentity;
import atc.common.orders.Order;
import atc.common.orders.OrderAdapter;
import atc.common.orders.OrderList;
import atc.common.orders.desc.OrderDescription;
import atc.common.orders.desc.OrderListDescription;
import atc.fm.entity.Clearance;
import atc.fm.entity.Flight;
import atc.fm.entity.SystemFlightPlan;
import atc.fm.entity.SystemFlightPlanDescription;
import atc.fm.entity.crossing.SectorCrossingList;
import atc.fm.entity.crossing.SectorCrossingListDescription;
import atc.fm.entity.crossing.UnitCrossingList;
import atc.fm.entity.crossing.UnitCrossingListDescription;
import atc.fm.events.FlightDeletedEvent;
import atc.fm.events.ResetPlanEvent;
import atc.fm.events.SFPLDeletedEvent;
import atc.fm.server.FMController;
import atc.fm.server.PlanId;
import atc.fm.server.TrajectoryTagFilter;
import atc.fm.server.messages.ClearanceMessage;
import atc.fm.server.messages.FlightDeletedMessage;
import atc.fm.server.messages.InitialFlightPlanMessage;
import atc.fm.server.messages.SFPLDeletedMessage;
import atc.fm.server.messages.SavedSystemFlightPlanMessage;
import atc.fm.server.messages.SectorCrossingListMessage;
import atc.fm.server.messages.SystemFlightPlanMessage;
import atc.fm.server.messages.TrajectoryMessage;
import atc.fm.server.messages.UnitCrossingListMessage;
import atc.pm.entity.PilotedFlight;

import torretec.airspace.entity.Unit;
import torretec.ifpl.entity.FlightPlan;
import torretec.ifpl.entity.FlightPlanDescription;
import torretec.utilities.context.RequestContext;

import gsdk.application.ApplicationContext;
import gsdk.entity.EntityController;
import gsdk.entity.EntityManager;
import gsdk.entity.Reference;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.EventScheduler;
import gsdk.events.SubscriptionID;
import gsdk.geometry.Position;
import gsdk.middleware.client.AsynchronousRemoteCall;
import gsdk.middleware.client.ComponentServiceImpl;
import gsdk.middleware.client.RemoteCallResult;
import gsdk.middleware.discovery.ComponentDescription;
import gsdk.middleware.discovery.client.DiscoveryService;
import gsdk.middleware.events.RemoteListenerAdapter;
import gsdk.resources.Resources;
import gsdk.scenario.Scenario;
import gsdk.tools.analysis.common.RecordMode;
import gsdk.tools.analysis.common.SignificantEvent;
import gsdk.trajectory.ConstraintList;
import gsdk.trajectory.ConstraintListDescription;
import gsdk.trajectory.Trajectory;
import gsdk.trajectory.TrajectoryFactory;
import gsdk.utilities.Reporter;

import java.rmi.RemoteException;

public class FlightServiceImpl extends ComponentServiceImpl implements FlightService {
	/**
	 * Used both as the server name given to the superclass and as the fallback when the FM.SERVER
	 * resource is absent.
	 */
	private static final String DefaultServerName = "FM";

	/**
	 * Assigned only in start(), from the discovery lookup, and never outside replay mode. Each
	 * synchronous remote method tests it for null and returns early with a warning.
	 */
	private FMController fmController;
	/**
	 * The flight manager's entity controller. Every local entity built from a remote description
	 * (plans, crossing lists) and every Reference resolved here is bound to it.
	 */
	private EntityController controller;
	/**
	 * Holds the flights keyed by callsign. Its generator class decides which branch
	 * TrajectoryReceiver takes and whether start() subscribes the IFPL and flight-deleted
	 * receivers.
	 */
	private EntityManager flightManager;
	/**
	 * May be null, in which case the constructor only warns. IFPLReceiver skips flight plan
	 * handling when it is null.
	 */
	private EntityManager ifplManager;
	private TrajectoryFactory trajectoryFactory;
	/**
	 * Built only when a flight manager exists. It converts a single Order into the
	 * OrderDescription sent by both executeOrder overloads.
	 */
	private OrderAdapter orderAdapter;

	/**
	 * Receives trajectory messages for one tag subscription and stores the trajectory on the local
	 * flight before raising a TrajectoryEvent.
	 */
	private class TrajectoryReceiver extends RemoteListenerAdapter {
		public TrajectoryReceiver(EventScheduler scheduler) throws RemoteException {
			// Unlike the other receivers, the listener name here is just the service name followed
			// by a slash.
			super(scheduler, name+"/");
		}

		/**
		 * The generator of the flight manager picks the storage place. Flight generators store the
		 * trajectory per tag; FlightIdentity generators store it as the route plan. The Flight
		 * test is made first, so a generator matching both takes the Flight branch.
		 */
		@Override
		public void internalNotify(EventObject e) {
		    // When we receive notice of a trajectory update
			TrajectoryMessage trajectoryMessage = (TrajectoryMessage) e;

			String callsign = trajectoryMessage.getCallsign();
			String tag = trajectoryMessage.getTag();

			// Get the relevant flight in the flight manger
			FlightIdentity flight = (FlightIdentity) flightManager.getEntity(callsign);

			// The trajectory object is created before branching so the same instance is stored and
			// sent in the event.
			Reporter.Debug("New trajectory for " + callsign + "/" + tag + " in " + name);

            // Create a default trajectory in the trajectory factory
			Trajectory trajectory = trajectoryFactory.createTrajectory();

            // If flight is of type Flight
		    if (Flight.class.isAssignableFrom(flightManager.getGenerator())) {
		        // If we cannot find the flight create it and add it to the flight manager
		        if (flight == null) {
		            // A message for an unknown callsign creates the flight, so trajectories are
		            // never dropped for lack of a local entity.
		            flight = (FlightIdentity) flightManager.createEntity(callsign);
		        }

		        // Update the trajectory
		        trajectory.setAttributes(trajectoryMessage.getTrajectory(), flight.getController());

		        // A Flight keeps one trajectory per system flight plan, found by tag; a
		        // PilotedFlight keeps it directly with the tag.
		        if (flight instanceof Flight) {
		            // Set the trajectory of the relevant SFPL
		            ((Flight) flight).getSystemFlightPlan(tag).setTrajectory(trajectory);
		        }
		        else if (flight instanceof PilotedFlight) {
		            ((PilotedFlight) flight).setTrajectory(trajectory, tag);
		        }
		    }
			// Otherwise if flight is of type FlightIdentity
			else if (FlightIdentity.class.isAssignableFrom(flightManager.getGenerator())) {
				// Ensure that the flight is in the flight manager
				flight = (FlightIdentity) flightManager.getEntity(callsign);

				// In this branch the tag is not used for storage; it is still carried in the
				// TrajectoryEvent below.
				if (flight == null)
					flight = (FlightIdentity) flightManager.createEntity(callsign);

				// The message's trajectory data is resolved against the flight's own controller,
				// not the service controller.
				trajectory.setAttributes(trajectoryMessage.getTrajectory(), flight.getController());

				// Update the flight's working trajectory
				flight.setRoutePlan(trajectory);
			}
			// This is an error
			else {
				// The early return means no TrajectoryEvent is scheduled for an unsupported
				// generator.
				Reporter.Error("Unrecognised type in flight manger: " + flightManager.getGenerator().getName());
                return;
			}

			// Inform local users of the change in the trajectory
			scheduler.scheduleNow(new TrajectoryEvent(flight, tag, trajectory));
		}
	}

	/**
	 * Stores unit crossing lists on the tagged system flight plan, creating the flight and the
	 * plan if needed.
	 */
	private class UnitCrossingReceiver extends RemoteListenerAdapter {
		public UnitCrossingReceiver(EventScheduler scheduler) throws RemoteException {
			super(scheduler, name+"/UnitCrossingReceiver");
		}

		@Override
		public void internalNotify(EventObject e) {
			UnitCrossingListMessage unitCrossingMessage = (UnitCrossingListMessage) e;

			String callsign = unitCrossingMessage.getCallsign();
			String tag = unitCrossingMessage.getTag();

			// The list is built against the service controller before the flight is looked up.
			UnitCrossingList unitCrossings = new UnitCrossingList(unitCrossingMessage.getUnitCrossingList(),controller);

			Flight flight = (Flight) flightManager.getEntity(callsign);

			Reporter.Debug("New unit crossing for " + callsign + "/" + tag + " in " + name);

			// The cast assumes the flight manager generates Flight entities.
			if (flight == null)
				flight = (Flight) flightManager.createEntity(callsign);

			SystemFlightPlan sfpl = flight.getSystemFlightPlan(tag);

			// Creating the plan when absent keeps a crossing list that arrives before its SFPL;
			// the plan will later be filled by the SFPL message.
			if (sfpl == null)
				sfpl = flight.createSFPL(tag);

			sfpl.setUnitCrossingList(unitCrossings);

			// The event carries the same list object that was stored on the plan.
			scheduler.scheduleNow(new UnitCrossingListEvent(flight,tag,unitCrossings));
		}
	}

	/**
	 * Same flow as UnitCrossingReceiver, applied to sector crossing lists.
	 */
	private class SectorCrossingReceiver extends RemoteListenerAdapter {
		public SectorCrossingReceiver(EventScheduler scheduler) throws RemoteException {
			super(scheduler, name+"/SectorCrossingReceiver");
		}

		@Override
		public void internalNotify(EventObject e) {
			SectorCrossingListMessage sectorCrossingMessage = (SectorCrossingListMessage) e;

			String callsign = sectorCrossingMessage.getCallsign();
			String tag = sectorCrossingMessage.getTag();

			SectorCrossingList sectorCrossings = new SectorCrossingList(sectorCrossingMessage.getSectorCrossingList(),controller);

			Flight flight = (Flight) flightManager.getEntity(callsign);

			Reporter.Debug("New sector crossing for " + callsign + "/" + tag + " in " + name);

			if (flight == null)
				flight = (Flight) flightManager.createEntity(callsign);

			SystemFlightPlan sfpl = flight.getSystemFlightPlan(tag);

			// As with unit crossings, a missing plan for the tag is created so the list has
			// somewhere to live.
			if (sfpl == null)
				sfpl = flight.createSFPL(tag);

			sfpl.setSectorCrossingList(sectorCrossings);

			scheduler.scheduleNow(new SectorCrossingListEvent(flight,tag,sectorCrossings));

		}
	}

	/**
	 * Rebuilds a local system flight plan from each SFPL message and publishes a
	 * SystemFlightPlanEvent filtered later by tag.
	 */
	public class SFPLReceiver extends RemoteListenerAdapter {
		public String cwpName;

		public SFPLReceiver(EventScheduler scheduler) throws RemoteException {
			super(scheduler,name+"/SFPLReceiver");
			// Reads the scenario's application context name through the controller, so the service
			// constructor must already have set controller.
			cwpName = controller.getScenario().getApplicationContext().name;
		}

        @Override
        public void internalNotify(EventObject e) {
            // When we receive notice of a SFPL update
            SystemFlightPlanMessage sfplMessage = (SystemFlightPlanMessage) e;

            String callsign = sfplMessage.getCallsign();
            String tag = sfplMessage.getTag();

            // Get the relevant flight in the flight manger
            Flight flight = (Flight) flightManager.getEntity(sfplMessage.getCallsign());

            // If we cannot find the flight in the flight manger create it
            if (flight == null) {
                flight = (Flight) flightManager.createEntity(callsign);
            }

            // The received description is used twice: to fill the plan and, for the INITIAL tag,
            // to create a missing initial flight plan.
            SystemFlightPlanDescription sfpld = sfplMessage.getSFPL();

            // Create a new stored SFPL for the flight to match the one that has been received
            SystemFlightPlan sfpl = flight.createSFPL(tag);

            // The plan is filled from the description against the service controller, after
            // createSFPL has made the tagged slot.
            sfpl.update(sfpld, controller);

            // Is it the initial flight plan?
            if (tag.equals("INITIAL")) {
                // Does the initial flight plan for this callsign exist in the flight plan manager?
                FlightPlan flightPlan = (FlightPlan) ifplManager.getEntity(callsign);

                // If not, create one
                if (flightPlan == null) {
                    // The flight plan entity is built from the flight plan description carried
                    // inside the SFPL description and registered under the IFPL manager.
                    flightPlan = (FlightPlan) ifplManager.createEntity(sfpld.flightPlanDescription);
                }

                // If the flight doesn't already have an initial flight plan defined add one
                if (flight.getInitialFlightPlan() == null) {
                    // An initial flight plan already on the flight is kept; only a missing one is
                    // set.
                    flight.setInitialFlightPlan(flightPlan);
                }
            }

            // Receiving the GROUND plan also creates a GROUND_FORECAST plan on the flight with its
            // trajectory cleared.
            if (tag.equals("GROUND")) {
                flight.createSFPL("GROUND_FORECAST").setTrajectory(null);
            }

            Reporter.Debug("New SFPL for " + callsign + "/" + tag + " in " + name);

            // Flight-level change notification is raised before the service's own event is
            // scheduled.
            flight.notifyChangeEvent(tag);

            // The event reads back the stored plan under the same tag, so listeners see the state
            // just written.
            SystemFlightPlan sfp = flight.getSystemFlightPlan(tag);

            SystemFlightPlanEvent sfple = new SystemFlightPlanEvent(flight, tag,
                    sfp != null ? sfp.getTrajectory() : null,
                    flight.getConstraintList(tag),
                    sfp != null ? sfp.getSectorCrossingList() : null,
                    flight.getSystemFlightPlan(tag).getUnitCrossingList());

            scheduler.scheduleNow(sfple);
        }
	}

	/**
	 * Stores a saved copy of a system flight plan under the user's tag and publishes a
	 * SavedSystemFlightPlanEvent.
	 */
	private class SavedFlightPlanReceiver extends RemoteListenerAdapter {
		public SavedFlightPlanReceiver(EventScheduler scheduler) throws RemoteException {
			super(scheduler, name+"/SavedFlightPlanReceiver");
		}

        @Override
        public void internalNotify(EventObject e) {
            // When we receive notice of a SavedSystemFlightPlanMessage update
            SavedSystemFlightPlanMessage savedFpMessage = (SavedSystemFlightPlanMessage) e;

            String callsign = savedFpMessage.getCallsign();
            String tag = savedFpMessage.getTag();
            // The user tag comes from a public field of the message, not a getter.
            String userTag = savedFpMessage.userTag;

            // Get the relevant flight in the flight manger
            Flight flight = (Flight) flightManager.getEntity(callsign);

            // Unlike most receivers, an unknown callsign ends handling here, with no flight
            // created and no event raised.
            if (flight == null)
                return; //error

            SystemFlightPlanDescription sfpld = savedFpMessage.getSFPL();

            // Create a new stored SFPL, under the user tag, to match the one that has been received
            SystemFlightPlan sfpl = flight.createSFPL(userTag);
            // The plan is keyed by userTag, while tag still names the plan whose data fills the
            // event below.
            sfpl.update(sfpld, controller);
            // Carry over the context objects of the saved plan
            sfpl.getContextInfo().add(savedFpMessage.getSFPL().contextObjects);

            Reporter.Debug("New SavedSystemFlightPlan for " + callsign + "/" + tag + " in " + name);

            // Example: with tag T and user tag U, the saved copy is stored under U, but the
            // trajectory and crossing lists in the event come from the plan under T; each is null
            // if T has no plan.
            SystemFlightPlan sfp = flight.getSystemFlightPlan(tag);

            SavedSystemFlightPlanEvent sfple = new SavedSystemFlightPlanEvent(flight, tag,
                    sfp != null ? sfp.getTrajectory() : null,
                    flight.getConstraintList(tag),
                    sfp != null ? sfp.getSectorCrossingList() : null,
                    sfp != null ? sfp.getUnitCrossingList() : null,
                    userTag);

            scheduler.scheduleNow(sfple);

        }
	}

	/**
	 * Removes a tagged system flight plan from a known flight and raises SFPLDeletedEvent; an
	 * unknown callsign is only logged.
	 */
	private class SFPLDeletedReceiver extends RemoteListenerAdapter {
		public SFPLDeletedReceiver(EventScheduler scheduler) throws RemoteException {
			super(scheduler, name+"/SFPLDeletedReceiver");
		}

		public void internalNotify(EventObject e) {
			SFPLDeletedMessage deletedMessage = (SFPLDeletedMessage) e;

			String callsign = deletedMessage.getCallsign();
			String tag = deletedMessage.getTag();

			Flight flight = (Flight) flightManager.getEntity(callsign);

			// The event is scheduled only after deleteSFPL, so listeners see the plan already
			// removed.
			if (flight != null) {
				flight.deleteSFPL(tag);
				scheduler.scheduleNow(new SFPLDeletedEvent(flight, tag));
			} else {
				Reporter.Error(name+"Attempt to delete "+tag+" SFPL from flight "+callsign);
			}
		}
	}

	/**
	 * Attaches the initial flight plan from each message to its flight, creating the flight if
	 * needed, and raises InitialFlightPlanEvent.
	 */
	private class IFPLReceiver extends RemoteListenerAdapter {

		public IFPLReceiver(EventScheduler scheduler) throws RemoteException {
			super(scheduler,name+"/IFPLReceiver");
		}

		public void internalNotify(EventObject e) {
			InitialFlightPlanMessage ifplMessage = (InitialFlightPlanMessage) e;
			
			String callsign = ifplMessage.getCallsign();
			String tag = ifplMessage.getTag();
			
			Flight flight = (Flight) flightManager.getEntity(ifplMessage.getCallsign());

			if (flight == null)
			    flight = (Flight) flightManager.createEntity(callsign);

			FlightPlan ifpl = null;

			// Without an IFPL manager the flight gets no plan, and the event is still raised with
			// a null plan.
			if (ifplManager != null) {
				Reporter.Debug("New IFPL for " + callsign + "/" + tag + " in " + name);

				// An existing entry for the callsign is reused; only a missing one is created from
				// the message's plan description.
				ifpl = (FlightPlan) ifplManager.getEntity(ifplMessage.getCallsign());

				if (ifpl == null)
					ifpl = (FlightPlan) ifplManager.createEntity(ifplMessage.getIFPL());

				// Update the flight plan for the flight
				flight.setInitialFlightPlan(ifpl);
			}

			InitialFlightPlanEvent flightPlanEvent = new InitialFlightPlanEvent(flight, ifpl);
			scheduler.scheduleNow(flightPlanEvent);
		}
	}

	// Create a receiver for clearance information
	private class ClearanceReceiver extends RemoteListenerAdapter {
		
		public ClearanceReceiver(EventScheduler scheduler) throws RemoteException {
			super(scheduler, name+"/ClearanceReceiver");
		}
		
		/**
		 * Clearance messages are converted using the flight's own controller, then stored on the
		 * flight before the event is raised.
		 */
		public void internalNotify(EventObject e) {
			ClearanceMessage clearanceMessage = (ClearanceMessage) e;

			String callsign = clearanceMessage.getCallsign();

			Flight flight = (Flight) flightManager.getEntity(callsign);

			if (flight == null)
			    flight = (Flight) flightManager.createEntity(callsign);

			Clearance clearance = clearanceMessage.getClearance(flight.getController());
			
			Reporter.Message("Received clearance message for " + callsign+" "+clearance);
			
			flight.setClearance(clearance);

			ClearanceEvent ce = new ClearanceEvent(flight, clearanceMessage.getClearance(flight.getController()));
			scheduler.scheduleNow(ce);
		}
	}

    /**
     * Destroys the local flight named by a server deletion message and raises FlightDeletedEvent.
     */
    private class FlightDeletedReceiver extends RemoteListenerAdapter {

        public FlightDeletedReceiver(EventScheduler scheduler) throws RemoteException {
            super(scheduler, name+"/FlightDeletedReceiver");
        }

        @Override
        public void internalNotify(EventObject e) {
            FlightDeletedMessage flightDeletedMessage = (FlightDeletedMessage) e;

            Reference flightRef = flightDeletedMessage.getFlightRef();

            // The reference is resolved through the service controller; an unresolved reference
            // yields null and the message is ignored.
            Flight flight = (Flight)(flightRef.resolve(controller));

            if (flight != null) {
                flight.destroy();

                // Callsign and time are read from the flight after destroy(), so they must still
                // be readable on a destroyed entity.
                scheduler.scheduleNow(new FlightDeletedEvent(flight.getCallsign(),flight.getTime()));
            }
        }
    }

	/**
	 * Turns local GroundOrderRequestEvent requests into asynchronous executeOrder calls. The
	 * request's context is passed along, and its result listener becomes the callback.
	 */
	private class GroundOrderHandler implements EventListener {
		@Override
		public void notify(EventObject e) {

			GroundOrderRequestEvent requestEvent = (GroundOrderRequestEvent) e;

			Order order = requestEvent.getOrder();

			executeOrder(order, requestEvent.requestContext, requestEvent.getResultListener());
		}
	}

	/**
	 * Handles local ResetPlanEvent requests by asking the server to reset the tagged trajectory to
	 * the flight's current position.
	 */
	private class ResetPlanHandler implements EventListener {

		@Override
		public void notify(EventObject e) {
            ResetPlanEvent resetEvent = (ResetPlanEvent) e;
            Flight flight = resetEvent.getFlight();
            String tag = resetEvent.getTag();
            Reporter.Message("Received reset plan message for " + flight.getCallsign() + "/" + tag);
            // This uses the synchronous resetTrajectory, so before start() binds the controller
            // the request only produces a warning.
            resetTrajectory(flight, tag, flight.getPosition());
		}
	}

	// A generic flight service that uses the flight and flight plan managers of the given scenario as a source
	public FlightServiceImpl(String name, Scenario database, Unit unit) {
		// Uses the scenario's managers registered as FLIGHT and FLIGHTPLAN.
		this(name, database.getEntityManager("FLIGHT"), database.getEntityManager("FLIGHTPLAN"), unit);
	}

	// A generic flight service that uses the flight manager as a source
	public FlightServiceImpl(String name, EntityManager flightManager) {
		// Creates a service with no IFPL manager, so the constructor will warn.
		this(name, flightManager, null);
	}

	// A generic flight service that uses a flight manager and an IFPL source as the flight
	// data source for the remote flight management service.
	public FlightServiceImpl(String name, EntityManager flightManager, EntityManager ifplManager) {
		this(name, flightManager, ifplManager, null);
	}

	// A generic flight service that uses a flight manager and an IFPL source as the flight
	// data source for the remote flight management service.
	public FlightServiceImpl(String name, EntityManager flightManager, EntityManager ifplManager, Unit subjectUnit) {

		// The scenario comes from the flight manager, so a null flight manager fails here before
		// the later null test is reached.
		super(name, DefaultServerName, flightManager.getScenario());

		ApplicationContext context = flightManager.getScenario().getApplicationContext();

		// The resource named by the application context may override the server name the
		// superclass was given; start() looks up this value.
		serverName = Resources.getString(context.name, "FM.SERVER", DefaultServerName);

		this.flightManager = flightManager;
		this.ifplManager = ifplManager;

		controller = flightManager.getController();

		// The trajectory factory is only used by TrajectoryReceiver, to build the object each
		// received trajectory is loaded into.
		trajectoryFactory = new TrajectoryFactory();

		if (ifplManager==null)
			Reporter.Warning("No IFPL manager defined for "+name);

		// When this returns, neither the order adapter nor the local request handlers are set up.
		if (flightManager==null) {
			Reporter.Error("No flight manager defined for "+name);
			return;
		}

		orderAdapter = new OrderAdapter(controller, this.flightManager);

		// Both handlers listen for local requests only; no remote subscription is involved.
		registerForGroundOrderRequestEvent(new GroundOrderHandler());
		registerForResetPlanEvent(new ResetPlanHandler());
	}

	/**
	 * Sends one order to the server, waiting for the call to complete.
	 */
	public void executeOrder(Order order, RequestContext requestContext) {
		if (fmController==null) {
			Reporter.Warning("executeOrder: no flight management service available");
			return;
		}

		// Pass the order to the remote flight management controller
		try {
			// The order is converted with the adapter built in the constructor.
			OrderDescription orderDescription = orderAdapter.toDescription(order);
			fmController.executeOrder(orderDescription, requestContext);
		} catch (RemoteException re) {
			// The failure is logged and not rethrown, so the caller cannot tell it from success.
			Reporter.Error("executeOrder: Unexpected remote exception.");
		}

		// Recording runs even after a remote exception, but not when the early return above was
		// taken.
		if (getRecordMode()==RecordMode.RECORD) {
			SignificantEvent event = new SignificantEvent(order.getFlight().getCallsign(),order.toString());
			recordSignificantEvent(event);
		}
	}

	/**
	 * Asynchronous form of executeOrder. The callback receives the call's result, which is always
	 * null here.
	 */
	public void executeOrder(final Order order, final RequestContext requestContext, EventListener callback) {
        // Issue the order asynchronously
		final OrderDescription orderDescription = orderAdapter.toDescription(order);

		AsynchronousRemoteCall arc = new AsynchronousRemoteCall() {
			protected Object makeRemoteCall() throws Exception {
			    fmController.executeOrder(orderDescription, requestContext);

				return null;
			}
		};

		arc.setEventListener(callback);

		dispatchCall(arc);	

		// The significant event is recorded when the call is dispatched, whatever the remote
		// outcome.
		if (getRecordMode()==RecordMode.RECORD) {
			SignificantEvent event = new SignificantEvent(order.getFlight().getCallsign(),order.toString());
			recordSignificantEvent(event);
		}
	}

	/**
	 * Sends a whole order list in one remote call; the list converts itself using the flight
	 * manager.
	 */
	public void executeOrders(OrderList orders, RequestContext requestContext) {
		if (fmController==null) {
			Reporter.Warning("executeOrders: no flight management service available");
			return;
		}

		try {
			OrderListDescription orderListDescription = orders.toDescription(flightManager);
			fmController.executeOrders(orderListDescription, requestContext);
		} catch (RemoteException re) {
			Reporter.Error("executeOrders: Unexpected remote exception.");
		}
		
		if (getRecordMode()==RecordMode.RECORD) {
			// The recorded event is keyed by the callsign of the flight returned by the order
			// list.
			SignificantEvent event = new SignificantEvent(orders.getFlight().getCallsign(),orders.toString());
			recordSignificantEvent(event);
		}
	}

	/**
	 * Asynchronous form of executeOrders; the list description is built before dispatch and the
	 * callback receives a null result.
	 */
	public void executeOrders(OrderList orders, RequestContext requestContext, EventListener callback) {
		// Pass the orders asynchronously to the remote flight management controller
		final OrderListDescription orderListDescription = orders.toDescription(flightManager);

		AsynchronousRemoteCall arc = new AsynchronousRemoteCall() {
			protected Object makeRemoteCall() throws Exception {
				fmController.executeOrders(orderListDescription, requestContext);

				return null;
			}
		};

		arc.setEventListener(callback);

		dispatchCall(arc);
		
		if (getRecordMode()==RecordMode.RECORD) {
			SignificantEvent event = new SignificantEvent(orders.getFlight().getCallsign(),orders.toString());
			recordSignificantEvent(event);
		}
	}

	/**
	 * Returns the server's clearance for the flight's callsign, or null when unbound or on a
	 * remote failure.
	 */
	public Clearance getClearance(Flight flight) {
		if (fmController==null) {
			Reporter.Warning("getClearance: no flight management service available");
			return null;
		}

		Clearance clearance = null;

		try {
			clearance = fmController.getClearance(flight.getCallsign());
		} catch (RemoteException re) {
			Reporter.Error("Remote exception reported in getClearance");
		}

		return clearance;
	}

	public void getClearance(Flight flight,EventListener callback) {
		// Does nothing
	}
	
	/**
	 * Builds a new FlightPlan from the server's description. Unlike the asynchronous overload, the
	 * result is not looked up in or added to the IFPL manager.
	 */
	public FlightPlan getInitialFlightPlan(Flight flight) {
		if (fmController==null) {
			Reporter.Warning("getInitialFlightPlan: no flight management service available");
			return null;
		}

		FlightPlan flightPlan = null;

		try {
			FlightPlanDescription fpd = fmController.getFlightPlan(flight.getCallsign());

			flightPlan = new FlightPlan();

			flightPlan.create(fpd);
		} catch (RemoteException re) {
			Reporter.Error("getInitialFlightPlan: Unexpected remote exception.");
		}

		return flightPlan;
	}

	/**
	 * Plan identifiers in the synchronous getters are built from flight.getName(), while
	 * submitConstraints, resetTrajectory and updateWorkingTrajectory use flight.getCallsign().
	 */
	public Trajectory getTrajectory(Flight flight, String tag) {
		if (fmController==null) {
			Reporter.Warning("getTrajectory: no flight management service available");
			return null;
		}

		Trajectory trajectory = null;

		try {
			PlanId plan = new PlanId(flight.getName(), tag);

			trajectory = fmController.getTrajectory(plan);		
		} catch (RemoteException re) {
			Reporter.Error("getTrajectory: Unexpected remote exception.");
		}			

		return trajectory;
	}

	/**
	 * The server returns a ConstraintListDescription, which is wrapped in a local ConstraintList
	 * before returning.
	 */
	public ConstraintList getConstraints(Flight flight, String tag) {
		if (fmController==null) {
			Reporter.Warning("getConstraints: no flight management service available");
			return null;
		}

		ConstraintListDescription constraints = null;

		try {
			PlanId plan = new PlanId(flight.getName(), tag);

			constraints = fmController.getConstraints(plan);		
		} catch (RemoteException re) {
			Reporter.Error("GetAircraftTrajectory: Unexpected remote exception.");
		}			

		return new ConstraintList(constraints);
	}

	/**
	 * Returns a detached SystemFlightPlan built from the server's description; it is not stored on
	 * the flight.
	 */
	public SystemFlightPlan getSystemFlightPlan(Flight flight, String tag) {
		if (fmController==null) {
			Reporter.Warning("getSystemFlightPlan: no flight management service available");
			return null;
		}

		SystemFlightPlan systemFlightPlan = null;

		try {
			PlanId plan = new PlanId(flight.getName(), tag);

			SystemFlightPlanDescription sfpld = fmController.getSystemFlightPlan(plan);
			
			systemFlightPlan = new SystemFlightPlan(sfpld, controller);		
		} catch (RemoteException re) {
			Reporter.Error("getSystemFlightPlan: Unexpected remote exception.");
		}			

		return systemFlightPlan;
	}

	// Asks the remote service to create the original system plan for the given tag
	public SystemFlightPlan createOriginalSystemPlan(Flight flight, String tag) {
		if (fmController==null) {
			Reporter.Warning("createOriginalSystemPlan: no flight management service available");
			return null;
		}

		SystemFlightPlan systemFlightPlan = null;

		try {
			PlanId plan = new PlanId(flight.getName(), tag);

			SystemFlightPlanDescription sfpld = fmController.createOriginalSystemPlan(plan);
			
			systemFlightPlan = new SystemFlightPlan(sfpld, controller);
		} catch (RemoteException re) {
			Reporter.Error("createOriginalSystemPlan: Unexpected remote exception.");
		}			

		return systemFlightPlan;
	}
	
	public SystemFlightPlan createWorkingPlan(Flight flight, String tag) {
		// A null user tag is passed on to the server unchanged.
		return createWorkingPlanWithUserTag(flight, tag, null);
	}

	/**
	 * Both createWorkingPlan forms share this body, which is why the log messages name
	 * createWorkingPlan.
	 */
	public SystemFlightPlan createWorkingPlanWithUserTag(Flight flight, String tag, String userTag) {
		if (fmController==null) {
			Reporter.Warning("createWorkingPlan: no flight management service available");
			return null;
		}
		SystemFlightPlan systemFlightPlan = null;

		try {
			PlanId plan = new PlanId(flight.getName(), tag);
			SystemFlightPlanDescription sfpld = fmController.createWorkingPlan(plan, userTag);
			systemFlightPlan = new SystemFlightPlan(sfpld, controller);
		} catch (RemoteException re) {
			Reporter.Error("createWorkingPlan: Unexpected remote exception.");
		}
		return systemFlightPlan;
	}

	/**
	 * Only asks the server to delete the plan. Local copies are removed only in
	 * SFPLDeletedReceiver, when the matching deletion message arrives.
	 */
	public void deleteWorkingPlan(Flight flight, String tag) {
		if (fmController==null) {
			Reporter.Warning("deleteWorkingPlan: no flight management service available");
			return;
		}

		try {
			PlanId plan = new PlanId(flight.getName(), tag);
			fmController.deleteWorkingPlan(plan);
		} catch (RemoteException re) {
			Reporter.Error("deleteWorkingPlan: Unexpected remote exception.");
		}			

		return;
	}

	/**
	 * Returns a detached UnitCrossingList, or null when unbound or on a remote failure.
	 */
	public UnitCrossingList getUnitCrossingList(Flight flight, String tag) {
		if (fmController==null) {
			Reporter.Warning("getUnitCrossingList: no flight management service available");
			return null;
		}

		UnitCrossingList unitCrossingList = null;

		try {
			PlanId plan = new PlanId(flight.getName(), tag);

			UnitCrossingListDescription ucld = fmController.getUnitCrossingList(plan);
			
			unitCrossingList = new UnitCrossingList(ucld, controller);		
		} catch (RemoteException re) {
			Reporter.Error("getUnitCrossingList: Unexpected remote exception.");
		}			

		return unitCrossingList;
	}

	/**
	 * Returns a detached SectorCrossingList, or null when unbound or on a remote failure.
	 */
	public SectorCrossingList getSectorCrossingList(Flight flight, String tag) {
		if (fmController==null) {
			Reporter.Warning("getSectorCrossingList: no flight management service available");
			return null;
		}

		SectorCrossingList sectorCrossingList = null;

		try {
			PlanId plan = new PlanId(flight.getName(), tag);

			SectorCrossingListDescription sectorCrossingListDescription = fmController.getSectorCrossingList(plan);
			
			sectorCrossingList = new SectorCrossingList(sectorCrossingListDescription,controller);		
		} catch (RemoteException rex) {
			Reporter.Error("getSectorCrossingList: Unexpected remote exception.");
		}			

		return sectorCrossingList;
	}

	/**
	 * The constraint list is converted to its description inside the try block, before the remote
	 * call.
	 */
	public void submitConstraints(Flight flight, String tag, ConstraintList constraints, RequestContext requestContext) {
		if (fmController==null) {
			Reporter.Warning("submitConstraints: no flight management service available");
			return;
		}

		try {
			PlanId plan = new PlanId(flight.getCallsign(), tag);
			ConstraintListDescription cld = new ConstraintListDescription(constraints);

			fmController.submitConstraints(plan, cld, requestContext);
		} catch (RemoteException re) {
			Reporter.Error("submitConstraints: Unexpected remote exception.");
		}						
	}

	/**
	 * Asks the server to reset the tagged plan's trajectory to the given position.
	 */
	public void resetTrajectory(Flight flight, String tag, Position position) {
		if (fmController==null) {
			Reporter.Warning("resetTrajectory: no flight management service available");
			return;
		}

		try {
			PlanId plan = new PlanId(flight.getCallsign(), tag);
			fmController.resetTrajectory(plan, position);
		} catch (RemoteException re) {
			Reporter.Error("resetTrajectory: Unexpected remote exception.");
		}						
	}

	/**
	 * The event class name is the key under which local requests are delivered to the listener.
	 */
	public SubscriptionID registerForGroundOrderRequestEvent(EventListener action) {
		return registerForLocalRequests(GroundOrderRequestEvent.class.getName(), action);
	}
	
	public SubscriptionID registerForResetPlanEvent(EventListener action) {
		return registerForLocalRequests(ResetPlanEvent.class.getName(), action);
	}
	
	/**
	 * Every call registers the local listener. Only the first call that succeeds outside replay
	 * also subscribes remotely. start() already records this subscription for Flight generators,
	 * so afterwards only the listener is added.
	 */
	public SubscriptionID registerForInitialFlightPlanEvent(EventListener action) {

		String event = InitialFlightPlanEvent.class.getName();

		// The local listener is registered before the subscription and controller checks.
		SubscriptionID localId = scheduler.registerForEvent(event, action);

		// When already subscribed, only the local listener is added.
		if (isSubscribed(event))
			return localId;

		try {
			// A receiver is enabled before the controller check, so in replay, or when unbound, it
			// can still take recorded messages.
			IFPLReceiver ifplReceiver = new IFPLReceiver(scheduler);
			enableRemoteListener(ifplReceiver);

			if (fmController==null) {
				Reporter.Warning("registerForInitialFlightPlanEvent: no service available");
				return localId;
			}
			else if ( getRecordMode()!=RecordMode.REPLAY ) {

				SubscriptionID id = fmController.subscribeInitialFlightPlanMessage(ifplReceiver);
				// The subscription is recorded only after the remote subscribe succeeds, so a
				// failed or unbound attempt is retried on the next call.
				registerSubscription(id,ifplReceiver);

				addSubscription(event);
			}
		} catch (RemoteException re) {
			Reporter.Error("Unexpected remote exception in registerForInitialFlightPlanEvent");
		}

		return localId;
	}

	/**
	 * Subscriptions are kept per tag. Registering INITIAL, then GROUND, then INITIAL again makes
	 * two receivers and two remote subscriptions; the third call only adds a local listener.
	 */
	public SubscriptionID registerForSystemFlightPlanEvent(EventListener action, String tag) {
		
		String event = SystemFlightPlanEvent.class.getName();
		SubscriptionID localId = null;
		
		// A null action skips the local listener; the call then only ensures the remote
		// subscription and returns null.
		if (action!=null)
			localId = scheduler.registerForEvent(event, action,new TrajectoryTagFilter(tag));

		if (isSubscribed(event,tag))
			return localId;

		try {
			SFPLReceiver sfplReceiver = new SFPLReceiver(scheduler);
			enableRemoteListener(sfplReceiver);

			if (fmController == null) {
				Reporter.Warning("registerForSystemFlightPlanEvent: no service available");
				return localId;
			}
			else if (getRecordMode() != RecordMode.REPLAY) {
				SubscriptionID id = fmController.subscribeSystemFlightPlanMessage(sfplReceiver, tag);
				registerSubscription(id, sfplReceiver);

				addSubscription(event,tag);
			}
		}
		catch (RemoteException re) {
			Reporter.Error("Unexpected remote exception in registerForSystemFlightPlanEvent");
		}

		return localId;
	}
	
	/**
	 * The local listener has no tag filter, so it receives saved plan events for every user tag
	 * this service is subscribed to.
	 */
	public SubscriptionID registerForSavedSystemFlightPlanEvent(EventListener action,String userTag) {
		
		String event = SavedSystemFlightPlanEvent.class.getName();
		
		SubscriptionID localId = scheduler.registerForEvent(event, action);
			
		// If already subscribed for this user tag, return now
        if (isSubscribed(event,userTag))
            return localId;
        
        try {
			SavedFlightPlanReceiver savedFplReceiver = new SavedFlightPlanReceiver(scheduler);
			enableRemoteListener(savedFplReceiver);

			// Even when unbound, the local listener stays registered and its id is returned.
			if (fmController==null) {
				Reporter.Warning("registerForSavedSystemFlightPlanEvent: no service available");
				return localId;
			}
			else if (getRecordMode()!=RecordMode.REPLAY) {
				SubscriptionID id = fmController.subscribeSavedFlightPlanMessage(savedFplReceiver,userTag);
				registerSubscription(id, savedFplReceiver);

				addSubscription(event,userTag);
			}
			else
				return null;
				
		} catch (RemoteException re) {
			Reporter.Error("Unexpected remote exception in registerForSavedSystemFlightPlanEvent");
			
			return null;
		}
		
		return localId;
	}
	
	// SFPL Deleted Handlers
	public SubscriptionID registerForSFPLDeletedEvent(EventListener action) {
		return registerForSFPLDeletedEvent(action, null);
	}

	/**
	 * The subscription check comes first. A repeat call for the same tag neither registers the
	 * action nor returns an id, so only the first caller's listener is added.
	 */
	public SubscriptionID registerForSFPLDeletedEvent(EventListener action, String tag) {

		String event = SFPLDeletedEvent.class.getName();

		// A repeat call for the same tag returns null without registering the action.
		if (isSubscribed(event,tag))
			return null;

		SubscriptionID localId = scheduler.registerForEvent(event, action);

		try {
			SFPLDeletedReceiver sfplDeletedReceiver = new SFPLDeletedReceiver(scheduler);
			enableRemoteListener(sfplDeletedReceiver);

			if (fmController==null) {
				Reporter.Warning("registerForSFPLDeletedEvent: no service available");
				return localId;
			}
			else if ( getRecordMode() != RecordMode.REPLAY ) {
				SubscriptionID id;
				// The one-argument subscribe is used for the all-tags case and the tagged form
				// otherwise.
				if (tag==null)
					id = fmController.subscribeSFPLDeletedMessage(sfplDeletedReceiver);
				else
					id = fmController.subscribeSFPLDeletedMessage(sfplDeletedReceiver,tag);

				registerSubscription(id,sfplDeletedReceiver);

				addSubscription(event,tag);
			}
		} catch (RemoteException re) {
			Reporter.Error("Unexpected remote exception in registerForSFPLDeletedEvent");
		}

		return localId;
	}

	/**
	 * Registers for the trajectory messages of the remote service.
	 * The 'tag' parameter denotes the perspective for which the message will be provided.
	 */
	public SubscriptionID registerForTrajectoryEvent(EventListener action, String tag) {

		// When unbound this returns before any local listener is registered.
		if (fmController==null) {
			Reporter.Warning("registerForTrajectoryEvent: no service available");
			return null;
		}

		String event = TrajectoryEvent.class.getName();

		// Ensure that if we are not in replay mode that the listener is active
		try {
			// In replay no receiver is created or enabled here, unlike registerForClearanceEvent.
			if ( getRecordMode() != RecordMode.REPLAY && isSubscribed(event,tag)==false ) {
				TrajectoryReceiver trajectoryReceiver = new TrajectoryReceiver(scheduler);
				enableRemoteListener(trajectoryReceiver);

				SubscriptionID id = fmController.subscribeTrajectoryMessage(trajectoryReceiver, tag);

				registerSubscription(id,trajectoryReceiver);

				addSubscription(event,tag);
			}
		} catch (RemoteException re) {
			Reporter.Error("Unexpected remote exception in registerForTrajectoryEvent");
		}

		// The local listener is registered on every call and filtered to the requested tag, even
		// after a remote exception.
		return scheduler.registerForEvent(TrajectoryEvent.class.getName(),action,new TrajectoryTagFilter(tag));
	}

	/**
	 * An unbound controller is accepted in replay mode, where no remote call is made.
	 */
	public SubscriptionID registerForClearanceEvent(EventListener action) {
		if (fmController==null && getRecordMode() != RecordMode.REPLAY) {
			Reporter.Warning("registerForClearanceEvent: no service available");
			return null;
		}

		String event = ClearanceEvent.class.getName();

		try {
			if ( isSubscribed(event)==false ) {
				ClearanceReceiver clearanceReceiver = new ClearanceReceiver(scheduler);
				enableRemoteListener(clearanceReceiver);

				if ( getRecordMode() != RecordMode.REPLAY ) {
					SubscriptionID id = fmController.subscribeClearanceMessage(clearanceReceiver);

					registerSubscription(id,clearanceReceiver);
				}
				// The subscription is recorded in replay too, so only one clearance receiver is
				// ever enabled per service.
				addSubscription(event);
			}
		} catch (RemoteException re) {
			Reporter.Error("Unexpected remote exception in registerForClearanceEvent");
		}

		// The clearance listener has no filter; it receives clearances for every flight.
		return scheduler.registerForEvent(event, action);
	}

	/**
	 * Same flow as registerForTrajectoryEvent: a remote subscription per tag outside replay, then
	 * a tag-filtered local listener.
	 */
	public SubscriptionID registerForUnitCrossingListEvent(EventListener action, String tag) {
		if (fmController==null) {
			Reporter.Warning("registerForUnitCrossingListEvent: no service available");
			return null;
		}

		String event = UnitCrossingListEvent.class.getName();

		try {
			if ( getRecordMode() != RecordMode.REPLAY && isSubscribed(event,tag)==false ) {
				UnitCrossingReceiver unitCrossingReceiver = new UnitCrossingReceiver(scheduler);
				enableRemoteListener(unitCrossingReceiver);

				SubscriptionID id = fmController.subscribeUnitCrossingListMessage(unitCrossingReceiver,tag);

				registerSubscription(id,unitCrossingReceiver);

				addSubscription(event,tag);
			}
		} catch (RemoteException re) {
			Reporter.Error("Unexpected remote exception in registerForUnitCrossingListEvent");
		}

		return scheduler.registerForEvent(event,action,new TrajectoryTagFilter(tag));
	}

	/**
	 * Same flow as registerForUnitCrossingListEvent, for sector crossing lists.
	 */
	public SubscriptionID registerForSectorCrossingListEvent(EventListener action, String tag) {
		if (fmController==null) {
			Reporter.Warning("registerForSectorCrossingListEvent: no service available");
			return null;
		}

		String event = SectorCrossingListEvent.class.getName();

		try {
			if ( getRecordMode() != RecordMode.REPLAY && isSubscribed(event,tag)==false ) {
				SectorCrossingReceiver sectorCrossingReceiver = new SectorCrossingReceiver(scheduler);
				enableRemoteListener(sectorCrossingReceiver);

				SubscriptionID id = fmController.subscribeSectorCrossingListMessage(sectorCrossingReceiver,tag);

				registerSubscription(id,sectorCrossingReceiver);

				addSubscription(event,tag);
			}
		} catch (RemoteException re) {
			Reporter.Error("Unexpected remote exception in registerForSectorCrossingListEvent");
		}

		return scheduler.registerForEvent(event,action,new TrajectoryTagFilter(tag));
	}

    /**
     * Only the local listener is registered here; the remote flight deletion subscription is made
     * in start() for Flight generators.
     */
    @Override
    public SubscriptionID registerForFlightDeletedEvent(EventListener action) {
        return scheduler.registerForEvent(FlightDeletedEvent.class.getName(), action);
    }

    /**
     * The callback receives the IFPL manager's entity for the returned description's callsign. It
     * receives null when the server returns nothing or the manager has no entry; no plan is
     * created.
     */
    public void getInitialFlightPlan(final Flight flight,EventListener callback) {
		final String callsign = flight.getName();

		AsynchronousRemoteCall arc = new AsynchronousRemoteCall() {
			@Override
            protected Object makeRemoteCall() throws Exception {
				return fmController.getFlightPlan(callsign);
			}

			@Override
            protected void processResult(RemoteCallResult result) {
				// Search for the manager for the initial flight plan
				FlightPlanDescription ifpld = (FlightPlanDescription) result.getReturnedValue();

				if (ifpld!=null) {
					FlightPlan ifpl = (FlightPlan) ifplManager.getEntity(ifpld.getCallsign());

					result.setReturnedValue(ifpl==null ? null : ifpl);
				}
			}
		};

		arc.setEventListener(callback);

		dispatchCall(arc);		
	}

	/**
	 * The server's trajectory is handed to the callback as returned, with no local conversion.
	 */
	public void getTrajectory(final Flight flight, final String tag, EventListener callback) {
		final PlanId plan = new PlanId(flight.getName(), tag);

		AsynchronousRemoteCall arc = new AsynchronousRemoteCall() {
			@Override
            protected Object makeRemoteCall() throws Exception {
				return fmController.getTrajectory(plan);
			}
		};

		arc.setEventListener(callback);

		dispatchCall(arc);		
	}

	/**
	 * Unlike the synchronous getConstraints, the callback receives the raw
	 * ConstraintListDescription, not a ConstraintList.
	 */
	public void getConstraints(final Flight flight, final String tag, EventListener callback) {
		final PlanId plan = new PlanId(flight.getName(), tag);

		AsynchronousRemoteCall arc = new AsynchronousRemoteCall() {
			@Override
            protected Object makeRemoteCall() throws Exception {
				return fmController.getConstraints(plan);
			}
		};

		arc.setEventListener(callback);

		dispatchCall(arc);		
	}

	/**
	 * A non-null description is replaced by a SystemFlightPlan bound to the service controller
	 * before the callback runs; a null result passes through unchanged.
	 */
	public void getSystemFlightPlan(final Flight flight, final String tag, EventListener callback) {
		final PlanId plan = new PlanId(flight.getName(), tag);

		AsynchronousRemoteCall arc = new AsynchronousRemoteCall() {
			@Override
            protected Object makeRemoteCall() throws Exception {
				return fmController.getSystemFlightPlan(plan);
			}

			@Override
            protected void processResult(RemoteCallResult result) {
				SystemFlightPlanDescription sfpd = (SystemFlightPlanDescription) result.getReturnedValue();

				if (sfpd!=null)
					result.setReturnedValue(new SystemFlightPlan(sfpd, controller));
			}
		};

		arc.setEventListener(callback);

		dispatchCall(arc);
	}

    /**
     * No listener is set, so the outcome of the save is not reported to the caller.
     */
    @Override
    public void saveSystemFlightPlan(final SystemFlightPlan systemFlightPlan, final String userTag) {
        AsynchronousRemoteCall arc = new AsynchronousRemoteCall() {
            @Override
            protected Object makeRemoteCall() throws Exception {
                // The plan is converted to its description inside makeRemoteCall rather than
                // before dispatch.
                fmController.saveSystemFlightPlan(systemFlightPlan.toDescription(), userTag);
                return null;
            }
        };

        dispatchCall(arc);
    }

    public void createWorkingPlan(Flight flight, String tag, EventListener callback) {
		createWorkingPlanWithUserTag(flight, tag, null, callback);
	}
	
	/**
	 * Asynchronous form of createWorkingPlanWithUserTag; the callback receives a SystemFlightPlan,
	 * or null if the server returned none.
	 */
	public void createWorkingPlanWithUserTag(Flight flight, final String tag,final String userTag, EventListener callback) {
		final PlanId plan = new PlanId(flight.getName(), tag);

		AsynchronousRemoteCall arc = new AsynchronousRemoteCall() {
            @Override
            protected Object makeRemoteCall() throws Exception {
                return fmController.createWorkingPlan(plan,userTag);
            }

            @Override
            protected void processResult(RemoteCallResult result) {
                SystemFlightPlanDescription sfpd = (SystemFlightPlanDescription) result.getReturnedValue();

                if (sfpd!=null)
                    result.setReturnedValue(new SystemFlightPlan(sfpd, controller));
            }
        };
		
		arc.setEventListener(callback);
		
		dispatchCall(arc);
	}

	/**
	 * The callback receives a SectorCrossingList built against the service controller, or null.
	 */
	public void getSectorCrossingList(final Flight flight, final String tag, EventListener callback) {
		final PlanId plan = new PlanId(flight.getName(), tag);

		AsynchronousRemoteCall arc = new AsynchronousRemoteCall() {
			@Override
            protected Object makeRemoteCall() throws Exception {
				return fmController.getSectorCrossingList(plan);
			}

			@Override
            protected void processResult(RemoteCallResult result) {
				SectorCrossingListDescription scld = (SectorCrossingListDescription) result.getReturnedValue();

				if (scld!=null)
					result.setReturnedValue(new SectorCrossingList(scld,controller));
			}
		};

		arc.setEventListener(callback);

		dispatchCall(arc);
	}

	/**
	 * The callback receives a UnitCrossingList built against the service controller, or null.
	 */
	public void getUnitCrossingList(final Flight flight, final String tag, EventListener callback) {
		final PlanId plan = new PlanId(flight.getName(), tag);

		AsynchronousRemoteCall arc = new AsynchronousRemoteCall() {
			@Override
            protected Object makeRemoteCall() throws Exception {
				return fmController.getUnitCrossingList(plan);
			}

			@Override
            protected void processResult(RemoteCallResult result) {
				UnitCrossingListDescription ucld = (UnitCrossingListDescription) result.getReturnedValue();

				if (ucld!=null)
					result.setReturnedValue(new UnitCrossingList(ucld, controller));
			}
		};

		arc.setEventListener(callback);

		dispatchCall(arc);
	}

	/**
	 * Here the plan id uses flight.getName(), while the synchronous overload uses
	 * flight.getCallsign(). The constraint description is built inside makeRemoteCall.
	 */
	public void submitConstraints(Flight flight, final String tag, final ConstraintList constraints, final RequestContext requestContext, EventListener callback) {
		final PlanId plan = new PlanId(flight.getName(), tag);

		final ConstraintList clist = constraints;

		AsynchronousRemoteCall arc = new AsynchronousRemoteCall() {
			@Override
            protected Object makeRemoteCall() throws Exception {
				ConstraintListDescription cld = new ConstraintListDescription(clist);
				fmController.submitConstraints(plan, cld, requestContext);

				return null;
			}
		};

		arc.setEventListener(callback);

		dispatchCall(arc);
	}

	/**
	 * Outside replay, binds the remote controller through discovery. For Flight generators it also
	 * subscribes IFPL and flight deletion receivers. In replay it only enables those receivers so
	 * recorded messages can be delivered.
	 */
	@Override
	public void start() {
		if ( getRecordMode()!=RecordMode.REPLAY ) {
			// If discovery finds nothing within the default timeout, fmController stays null and
			// every synchronous call afterwards only warns.
			ComponentDescription cd = DiscoveryService.lookup(serverName,DiscoveryService.DEFAULT_TIMEOUT);

			if (cd != null) {
				fmController = (FMController) cd.mComponentController;

				try {
					if (Flight.class.isAssignableFrom(flightManager.getGenerator())) {
						// Add a initial flight plan receiver
						IFPLReceiver ifplReceiver = new IFPLReceiver(scheduler);
						enableRemoteListener(ifplReceiver);

						SubscriptionID id = fmController.subscribeInitialFlightPlanMessage(ifplReceiver);
						// The IFPL subscription is recorded here, so later
						// registerForInitialFlightPlanEvent calls only add local listeners.
						registerSubscription(id,ifplReceiver);
						addSubscription(InitialFlightPlanEvent.class.getName());

						// Add a flight deleted receiver. This catches notifications from the server that flights are deleted.
						FlightDeletedReceiver flightDeletedReceiver = new FlightDeletedReceiver(scheduler);
						enableRemoteListener(flightDeletedReceiver);

						id = fmController.subscribeFlightDeletedMessage(flightDeletedReceiver);
						// The flight deletion subscription is registered with its receiver but not
						// recorded with addSubscription.
						registerSubscription(id, flightDeletedReceiver);
					}
				} catch (RemoteException re) {
					Reporter.Error("Caught remote exception in start-up",re);
				}
			}
		}
		else if (Flight.class.isAssignableFrom(flightManager.getGenerator())) {
			// In replay the receivers are only enabled, to take the recorded messages.
			try {
				enableRemoteListener(new IFPLReceiver(scheduler));
				enableRemoteListener(new FlightDeletedReceiver(scheduler));
			} catch (RemoteException re) {
				Reporter.Error("Caught remote exception in start-up",re);
			}
		}
	}
	
	/**
	 * Like the other synchronous calls, this only warns when start() has not bound the service.
	 */
	public void updateWorkingTrajectory(Flight flight, String tag,double latencyTime) {
		if (fmController==null) {
			Reporter.Warning("updateWorkingTrajectory: no flight management service available");
			return;
		}

		try {
			// The plan id uses the callsign, and the latency time is passed on unchanged.
			fmController.updateWorkingTrajectory(new PlanId(flight.getCallsign(), tag), latencyTime);
		} catch (RemoteException re) {
			Reporter.Error("FlightService ("+serverName+"): exception calling fmController.updateWorkingTrajectory()"+re);
		}
	}
}
