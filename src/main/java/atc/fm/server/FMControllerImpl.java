/*
 * Builds and wires the flight manager component, then answers its remote requests. The constructor
 * fetches entity managers from the FMDatabase and sets up the order adapter and the redirect
 * proxy. initialiseComponent creates the airspace, time, track, IFPL and trajectory services. It
 * connects processors that feed the FMKernel and distributors that send messages back through this
 * controller. startComponent adds the monitor service and starts the database and the kernel. Each
 * request method first checks redirectNeeded(): when it is true the call goes unchanged to
 * redirectProxy; otherwise descriptions become entities, the kernel does the work, and results are
 * turned back into descriptions.
 */
package atc.fm.server;

import atc.common.orders.Order;
import atc.common.orders.OrderAdapter;
import atc.common.orders.OrderList;
import atc.common.orders.desc.OrderDescription;
import atc.common.orders.desc.OrderListDescription;
import atc.fm.client.ClearanceEvent;
import atc.fm.entity.Clearance;
import atc.fm.entity.ConstraintManager;
import atc.fm.entity.Flight;
import atc.fm.entity.SystemFlightPlan;
import atc.fm.entity.SystemFlightPlanDescription;
import atc.fm.entity.crossing.SectorCrossingListDescription;
import atc.fm.entity.crossing.UnitCrossingListDescription;
import atc.fm.events.SFPLDeletedEvent;
import atc.fm.server.handlers.ClearanceDistributor;
import atc.fm.server.handlers.FlightDeletedDistributor;
import atc.fm.server.handlers.SFPLDeletedDistributor;
import atc.fm.server.handlers.TrajectoryDistributor;
import atc.fm.server.kernel.AgreementProcessor;
import atc.fm.server.kernel.DeviationProcessor;
import atc.fm.server.kernel.FMKernel;
import atc.fm.server.kernel.FlightPlanProcessor;
import atc.fm.server.kernel.TrajectoryEventProcessor;
import atc.fm.server.messages.ClearanceMessage;
import atc.fm.server.messages.FlightDeletedMessage;
import atc.fm.server.messages.InitialFlightPlanMessage;
import atc.fm.server.messages.SFPLDeletedMessage;
import atc.fm.server.messages.SavedSystemFlightPlanMessage;
import atc.fm.server.messages.SectorCrossingListMessage;
import atc.fm.server.messages.SystemFlightPlanMessage;
import atc.fm.server.messages.TrajectoryMessage;
import atc.fm.server.messages.UnitCrossingListMessage;
import atc.fpm.client.MonitorService;
import atc.fpm.client.MonitorServiceImpl;
import atc.fpm.events.BasicDeviationFilter;
import atc.fpm.events.BasicWaypointFilter;
import atc.fpm.events.DeviationFilter;
import atc.ias.client.FlightLifeCycleManager;
import atc.ias.client.TrackService;
import atc.ias.client.TrackServiceImpl;
import atc.tp.client.TrajectoryService;
import atc.tp.client.TrajectoryServiceImpl;

import torretec.airspace.client.AirspaceService;
import torretec.airspace.client.AirspaceServiceImpl;
import torretec.ifpl.client.IFPLService;
import torretec.ifpl.client.IFPLServiceImpl;
import torretec.ifpl.entity.FlightPlan;
import torretec.ifpl.entity.FlightPlanDescription;
import torretec.ts.client.TimeService;
import torretec.ts.client.TimeServiceImpl;
import torretec.utilities.Speed;
import torretec.utilities.context.RequestContext;

import gsdk.application.ApplicationContext;
import gsdk.entity.EntityManager;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.SubscriberFilter;
import gsdk.events.SubscriptionID;
import gsdk.geometry.Position;
import gsdk.middleware.server.ComponentControllerImpl;
import gsdk.trajectory.ConstraintList;
import gsdk.trajectory.ConstraintListDescription;
import gsdk.trajectory.Trajectory;

import java.rmi.RemoteException;

/** Flight Manager (FM) Controller.
 *
 * Requests are forwarded to the redirect proxy when a redirect is needed,
 * otherwise they are handled by the local kernel.
 */
public class FMControllerImpl extends ComponentControllerImpl implements FMController
{
	/** Flight manager. */
	protected EntityManager flightManager;

	/** Track service. */
	protected TrackService tracks;

	/** The single database instance for the FM component. */
	protected FMDatabase database;

	/** Flightplan manager. */
	protected EntityManager flightPlanManager;

	/** Fix manager. */
	protected EntityManager fixManager;

	/** Deviation manager. */
	protected EntityManager deviationManager;

	/** Time service. */
	protected TimeService timer;

	/** IFPL service. */
	protected IFPLService flightPlans;

	/** Airspace service. */
	protected AirspaceService airspace;

	/** Monitor service. */
	protected MonitorService monitor;

	/** Order adapter. */
	protected OrderAdapter orderAdapter;

	/** Remote proxy of the controller. */
	protected FMController redirectProxy;

	/** Flight Manager (FM) Kernel. */
	protected FMKernel kernel = new FMKernel();

	/** Create new FM controller. */
	public FMControllerImpl(ApplicationContext cxt) throws RemoteException
	{
		super(cxt);

		// The context's database is cast to FMDatabase, so a context holding any other database
		// type fails here with a ClassCastException. The manager names below must match the names
		// registered in FMDatabase.addEntityManagers.
		database = (FMDatabase)cxt.database;
		flightPlanManager = database.getEntityManager("FLIGHTPLAN");
		flightManager = database.getEntityManager("FLIGHT");
		fixManager = database.getEntityManager("FIX");
		deviationManager = database.getEntityManager("DEVIATION");

		// The adapter resolves order descriptions against flightManager, so it can only be built
		// after the managers have been fetched.
		orderAdapter = new OrderAdapter(database.getController(),flightManager);
		// The proxy is only used by the request methods, and only when redirectNeeded() is true.
		redirectProxy = (FMController)getRedirectProxy();
	}

	/**
	 * Order matters here: airspace must exist before the agreement processor registers with it,
	 * and the kernel is initialised last, after every service and listener is in place.
	 */
	@Override
	protected void initialiseComponent()
	{
		// Initialise services.
		this.initialiseAirspace();

		// Initialise agreement processor
		AgreementProcessor agreementProcessor = new AgreementProcessor();
		agreementProcessor.initialise(kernel);
		// airspace is set by initialiseAirspace just above; moving this call earlier would
		// dereference a null field.
		airspace.registerForAgreementChangeEvent(agreementProcessor);

		timer = new TimeServiceImpl("FM_TimeService", database);
		enableService(timer);
		this.initialiseTrackService();
		// IFPL comes after the time and track services and before the trajectory service, which is
		// built on flightManager.
		this.initialiseIFPL();

		// Trajectory Computation Engine
		TrajectoryService trajectoryService = new TrajectoryServiceImpl("FM_TrajectoryService",flightManager);
		enableService(trajectoryService);


		// Trajectory distributor.
		TrajectoryDistributor trajectoryDistributor = new TrajectoryDistributor();
		// The distributor gets this controller, so trajectory updates reach this component's
		// subscribers, while the processor below gets the kernel. Both register for the same five
		// trajectory type strings, so each update goes to both of them.
		trajectoryDistributor.initialise(this);
		trajectoryService.registerForTrajectoryUpdateEvent(trajectoryDistributor,"INITIAL");
		trajectoryService.registerForTrajectoryUpdateEvent(trajectoryDistributor,"GROUND");
		trajectoryService.registerForTrajectoryUpdateEvent(trajectoryDistributor,"GROUND_FORECAST");
		trajectoryService.registerForTrajectoryUpdateEvent(trajectoryDistributor,"WORKING*");
		trajectoryService.registerForTrajectoryUpdateEvent(trajectoryDistributor,"ORIGINAL_SYSTEM");

		// Trajectory computer.
		TrajectoryEventProcessor trajectoryProcessor = new TrajectoryEventProcessor();
		// The processor gets the kernel, so the same updates that reach the distributor also reach
		// the kernel's own processing.
		trajectoryProcessor.initialise(kernel);
		trajectoryService.registerForTrajectoryUpdateEvent(trajectoryProcessor,"INITIAL");
		trajectoryService.registerForTrajectoryUpdateEvent(trajectoryProcessor,"GROUND");
		trajectoryService.registerForTrajectoryUpdateEvent(trajectoryProcessor,"GROUND_FORECAST");
		trajectoryService.registerForTrajectoryUpdateEvent(trajectoryProcessor,"WORKING*");
		trajectoryService.registerForTrajectoryUpdateEvent(trajectoryProcessor,"ORIGINAL_SYSTEM");


		// Clearance event scheduling.
		ClearanceDistributor clearanceDistributor = new ClearanceDistributor();
		clearanceDistributor.initialise(this);
		// Scheduled events are matched by class name, so ClearanceEvent instances go to the
		// distributor, which publishes through this controller.
		scheduler.registerForEvent(ClearanceEvent.class.getName(),clearanceDistributor);


		// SFPL deleted event scheduling.
		SFPLDeletedDistributor sfplDeletedDistributor = new SFPLDeletedDistributor();
		sfplDeletedDistributor.initialise(this);
		// SFPLDeletedEvent instances from the scheduler are routed the same way, by class name.
		scheduler.registerForEvent(SFPLDeletedEvent.class.getName(),sfplDeletedDistributor);


		// Flight deleted.
		FlightDeletedDistributor flightDeletedDistributor = new FlightDeletedDistributor();
		flightDeletedDistributor.initialise(this);
		// Every DESTROY change on the flight manager is passed to the distributor, so
		// flight-deleted messages follow entity removal rather than a scheduler event.
		flightManager.registerForChangeEvent("DESTROY",flightDeletedDistributor);

		// initialiseKernel makes this same call on its own, without creating any services.
		kernel.initialiseComponent(context,this);
	}

	/** Initialise airspace service. */
	protected void initialiseAirspace()
	{
		airspace = new AirspaceServiceImpl("FM_AirspaceService",database);
		enableService(airspace);
		// References are resolved only after the airspace has loaded, so the newly loaded entities
		// are covered.
		airspace.loadAirspace();
		database.resolveReferences();
	}

	/** Initialise track service. */
	protected void initialiseTrackService()
	{
		// The track service is built on the shared database, the same one the life-cycle manager
		// below is initialised with.
		tracks = new TrackServiceImpl("FM_TrackService",database,false,false,false);
		enableService(tracks);
		tracks.registerForTrackUpdateEvent(null, null);
		tracks.registerForTrackDestructionEvent(null, null);
		// No reference to the life-cycle manager is kept; it is only initialised with the
		// database.
		FlightLifeCycleManager flightLifeCycleManager = new FlightLifeCycleManager();
		flightLifeCycleManager.initialise(database);
	}

	/** Initialise IFPL. */
	protected void initialiseIFPL()
	{
		flightPlans = new IFPLServiceImpl("FM_IFPLService", flightPlanManager);
		enableService(flightPlans);
		// The flight plan processor is registered for plan events and delete events, and for
		// military plan events only when FMDefaults.includeMilitaryFlightPlans is set.
		if (flightPlans != null)
		{
			FlightPlanProcessor flightplanProcessor = new FlightPlanProcessor();
			flightplanProcessor.initialise(kernel);
			flightPlans.registerForFlightPlanEvent(flightplanProcessor);
			flightPlans.registerForFlightPlanDeleteEvent(flightplanProcessor);
			if (FMDefaults.includeMilitaryFlightPlans)
			{
				flightPlans.registerForMilitaryFlightPlanEvent(flightplanProcessor);
			}
		}
	}

	/**
	 * The monitor is created here rather than in initialiseComponent. The database and the kernel
	 * are started only after the monitor's listeners are registered.
	 */
	@Override
	public void startComponent()
	{
		// Monitoring Engine
		monitor = new MonitorServiceImpl("FM_MonitorService",flightManager,fixManager,deviationManager);
		enableService(monitor);

		DeviationProcessor deviationProcessor = new DeviationProcessor();
		deviationProcessor.initialise(kernel);
		// The longitudinal and vertical thresholds come from FMDefaults at start time, so changes
		// made to them before this call take effect.
		DeviationFilter deviationFilter = new BasicDeviationFilter(0.5,FMDefaults.getRecalcLongitudinalThreshold(),FMDefaults.getRecalcVerticalThreshold());
		BasicWaypointFilter waypointFilter = new BasicWaypointFilter(1);
		monitor.registerForDeviationsUpdateEvent(deviationProcessor,deviationFilter);
		monitor.registerForWaypointPassedEvent(null,waypointFilter);
		// The database starts after all services and listeners exist, and the kernel starts last.
		database.start();
		kernel.startComponent();
	}

	/** Assign constraint manager. */
	public void setConstraintManager(ConstraintManager constraintManager)
	{
		// The manager is handed straight to the kernel; nothing is stored in this controller.
		kernel.setConstraintManager(constraintManager);
	}

// --- Order methods ---------------------------------------------------------

	/** Execute order. */
	@Override
	public void executeOrder(OrderDescription orderDescription, RequestContext requestContext) throws RemoteException
	{
		// When a redirect is needed, the description is forwarded as it is; the local kernel only
		// runs when this instance handles the request.
		if (redirectNeeded())
		{
			redirectProxy.executeOrder(orderDescription,requestContext);
		}
		else
		{
			// The adapter turns the description into an Order entity, resolving flights through
			// flightManager.
			Order order = orderAdapter.toOrder(orderDescription);
			kernel.executeOrder(order,requestContext);
		}
	}

	/** Execute order in-process. */
	public ConstraintList executeOrder(Order order, RequestContext requestContext)
	{
		// This in-process variant skips the redirect check and returns the kernel's
		// ConstraintList, while the remote variant returns nothing.
		return kernel.executeOrder(order,requestContext);
	}

	/** Execute order list. */
	@Override
	public void executeOrders(OrderListDescription orderList, RequestContext requestContext) throws RemoteException
	{
		if (redirectNeeded())
		{
			redirectProxy.executeOrders(orderList,requestContext);
		}
		else
		{
			// Each order description in the list is converted through the same adapter before the
			// kernel sees it.
			OrderList orders = new OrderList(orderList,orderAdapter);
			kernel.executeOrders(orders,requestContext);
		}
	}

	/** Execute order list in-process. */
	public ConstraintList executeOrders(OrderList orders, RequestContext requestContext)
	{
		// Like the single-order in-process call, this skips the redirect check and returns the
		// kernel's ConstraintList.
		return kernel.executeOrders(orders,requestContext);
	}

// --- Information access methods ----------------------------------------------

	/** Get cleared flight level.
	 */
	@Override
	public int getCFL(String callsign) throws RemoteException
	{
		// No null check is made: the kernel receives whatever getEntity returns for the callsign,
		// including for an unknown one. The next three getters follow the same pattern.
		if (redirectNeeded()) return redirectProxy.getCFL(callsign);
		Flight flight = (Flight)flightManager.getEntity(callsign);
		return kernel.getCFL(flight);
	}

	/** Get cleared heading.
	 */
	@Override
	public int getClearedHeading(String callsign) throws RemoteException
	{
		if (redirectNeeded()) return redirectProxy.getClearedHeading(callsign);
		Flight flight = (Flight)flightManager.getEntity(callsign);
		return kernel.getClearedHeading(flight);
	}

	/** Get cleared rate of climb.
	 */
	@Override
	public int getClearedRateOfClimb(String callsign) throws RemoteException
	{
		if (redirectNeeded()) return redirectProxy.getClearedRateOfClimb(callsign);
		Flight flight = (Flight)flightManager.getEntity(callsign);
		return kernel.getClearedRateOfClimb(flight);
	}

	/** Get cleared speed.
	 */
	@Override
	public Speed getClearedSpeed(String callsign) throws RemoteException
	{
		if (redirectNeeded()) return redirectProxy.getClearedSpeed(callsign);
		Flight flight = (Flight)flightManager.getEntity(callsign);
		return kernel.getClearedSpeed(flight);
	}

	/** Get flight plan; null if the flight is unknown.
	 * @see FlightPlanDescription
	 */
	@Override
	public FlightPlanDescription getFlightPlan(String callsign) throws RemoteException
	{
		if (redirectNeeded()) return redirectProxy.getFlightPlan(callsign);

		Flight flight = (Flight)flightManager.getEntity(callsign);
		// Only this getter checks the flight: an unknown callsign gives null instead of reaching
		// the kernel.
		if (flight != null)
		{
			FlightPlanDescription FPD = new FlightPlanDescription();
			FlightPlan FP = kernel.getFlightPlan(flight);
			// The kernel's FlightPlan entity is copied into a new description, so callers get a
			// description object rather than the entity.
			FP.writeDescription(FPD);
			return FPD;
		}

		return null;
	}

	/** Get trajectory.
	 */
	@Override
	public Trajectory getTrajectory(PlanId plan) throws RemoteException
	{
		if (redirectNeeded()) return redirectProxy.getTrajectory(plan);
		return kernel.getTrajectory(plan);
	}

	/** Get flight constraints.
	 * @see ConstraintListDescription
	 */
	@Override
	public ConstraintListDescription getConstraints(PlanId plan) throws RemoteException
	{
		if (redirectNeeded()) return redirectProxy.getConstraints(plan);

		ConstraintList cl = kernel.getConstraints(plan);
		// A null constraint list from the kernel is passed on as null instead of being wrapped.
		if (cl != null)
		{
			ConstraintListDescription cld = new ConstraintListDescription(cl);
			return cld;
		}
		return null;
	}

	/** Get system flight plan.
	 */
	@Override
	public SystemFlightPlanDescription getSystemFlightPlan(PlanId plan) throws RemoteException
	{
		if (redirectNeeded()) return redirectProxy.getSystemFlightPlan(plan);
		SystemFlightPlan sfp = kernel.getSystemFlightPlan(plan);
		// As with constraints, a missing system flight plan gives null rather than an empty
		// description.
		if (sfp != null)
		{
			return new SystemFlightPlanDescription(sfp);
		}
		return null;
	}

	/** Save system flight plan and notify subscribers.
	 */
	@Override
	public void saveSystemFlightPlan(SystemFlightPlanDescription sfplDescription, String userTag) throws RemoteException
	{
		if (redirectNeeded())
		{
			redirectProxy.saveSystemFlightPlan(sfplDescription,userTag);
		}
		else
		{
			// The kernel stores the plan first; the message is sent only after a successful save.
			kernel.saveSystemFlightPlan(sfplDescription,userTag);


			// Trigger event.
	        Flight flight = new SystemFlightPlan(sfplDescription,flightPlanManager.getController()).getFlight();
			// The message's PlanId pairs the flight's callsign with the description's tag, and its
			// time is the flight's time. The flight comes from a SystemFlightPlan rebuilt from the
			// description.
			SavedSystemFlightPlanMessage SSFPLM = new SavedSystemFlightPlanMessage(new PlanId(flight.getCallsign(),sfplDescription.tag),sfplDescription,userTag,flight.getTime());
			// Only listeners whose filter accepts the message receive it; see
			// subscribeSavedFlightPlanMessage.
			notifySubscribers(SSFPLM);
		}
	}

	/** Create working system flight plan.
	 *
	 * @param plan - The system flight plan identifier.
	 * @param userTag
	 * @return Description of the created working plan.
	 */
	@Override
	public SystemFlightPlanDescription createWorkingPlan(PlanId plan, String userTag) throws RemoteException
	{
		if (redirectNeeded())
		{
			return redirectProxy.createWorkingPlan(plan,userTag);
		}
		else
		{
			// The kernel result is turned into a description directly, with no null check;
			// createOriginalSystemPlan and both crossing list getters below do the same.
			return kernel.createWorkingPlan(plan,userTag).toDescription();
		}
	}

	/** Create original system plan.
	 */
	@Override
	public SystemFlightPlanDescription createOriginalSystemPlan(PlanId plan) throws RemoteException
	{
		if (redirectNeeded())
		{
			return redirectProxy.createOriginalSystemPlan(plan);
		}
		else
		{
			return kernel.createOriginalSystemPlan(plan).toDescription();
		}
	}

	/** Delete working plan.
	 */
	@Override
	public void deleteWorkingPlan( PlanId plan ) throws RemoteException
	{
		if (redirectNeeded())
		{
			redirectProxy.deleteWorkingPlan(plan);
		}
		else
		{
			kernel.deleteWorkingPlan(plan);
		}
	}

	/** Get unit crossing list.
	 */
	@Override
	public UnitCrossingListDescription getUnitCrossingList( PlanId plan ) throws RemoteException
	{
		if (redirectNeeded())
		{
			return redirectProxy.getUnitCrossingList(plan);
		}
		else
		{
			return kernel.getUnitCrossingList(plan).toDescription();
		}
	}

	/** Get sector crossing list.
	 */
	@Override
	public SectorCrossingListDescription getSectorCrossingList(PlanId plan) throws RemoteException
	{
		if (redirectNeeded())
		{
			return redirectProxy.getSectorCrossingList(plan);
		}
		else
		{
			return kernel.getSectorCrossingList(plan).toDescription();
		}
	}

// --- Clearance access --------------------------------------------------------

	/** Get clearances. */
	@Override
	public Clearance getClearance(String callsign) throws RemoteException
	{
		if (redirectNeeded())
		{
			return redirectProxy.getClearance(callsign);
		}
		else
		{
			Flight flight = (Flight)flightManager.getEntity(callsign);
			return kernel.getClearance(flight);
		}
	}

// --- Solver methods ----------------------------------------------------------

	/** Submit flight constraints. */
	@Override
	public void submitConstraints(PlanId plan, ConstraintListDescription constraints, RequestContext requestContext) throws RemoteException
	{
		// Constraint descriptions are turned into a ConstraintList only when the request is
		// handled here.
		if (redirectNeeded()) redirectProxy.submitConstraints(plan,constraints,requestContext);
		else
		{
			ConstraintList cstrList = new ConstraintList(constraints);
			kernel.submitConstraints(plan,cstrList,requestContext);
		}
	}

	/** Reset trajectory. */
	@Override
	public void resetTrajectory(PlanId plan, Position position) throws RemoteException
	{
		// The plan and position are passed on unchanged, to the proxy or to the kernel.
		if (redirectNeeded()) redirectProxy.resetTrajectory(plan,position);
		else
		{
			kernel.resetTrajectory(plan,position);
		}
	}

	/** Update working trajectory. */
	@Override
	public void updateWorkingTrajectory(PlanId plan, double latencyTime) throws RemoteException
	{
		// The latency time is passed on unchanged.
		if (redirectNeeded()) redirectProxy.updateWorkingTrajectory(plan,latencyTime);
		else
		{
			kernel.updateWorkingTrajectory(plan,latencyTime);
		}
	}

// --- Subscription methods --------------------------------------------------

	/** Subscribe to trajectory messages for a specific plan identified by the tag. */
	@Override
	public SubscriptionID subscribeTrajectoryMessage(EventListener action, String tag) throws RemoteException
	{
		// TrajectoryTagFilter limits delivery to messages for the given tag. The other tag-based
		// subscriptions below use the same filter; the ones without a tag receive every message of
		// their type.
		return registerFor(TrajectoryMessage.class.getName(),action, new TrajectoryTagFilter(tag));
	}

	/** Subscribe to all sector crossing messages. */
	@Override
	public SubscriptionID subscribeSectorCrossingListMessage(EventListener action) throws RemoteException
	{
		return registerFor(SectorCrossingListMessage.class.getName(),action);
	}

	/** Subscribe to sector crossing messages for a specific plan. */
	@Override
	public SubscriptionID subscribeSectorCrossingListMessage(EventListener action, String tag) throws RemoteException
	{
		return registerFor(SectorCrossingListMessage.class.getName(),action,new TrajectoryTagFilter(tag));
	}

	/** Subscribe to all unit crossing messages. */
	@Override
	public SubscriptionID subscribeUnitCrossingListMessage(EventListener action) throws RemoteException
	{
		return registerFor(UnitCrossingListMessage.class.getName(),action);
	}

	/** Subscribe to unit crossing messages for a specific plan. */
	@Override
	public SubscriptionID subscribeUnitCrossingListMessage(EventListener action, String tag) throws RemoteException
	{
		return registerFor(UnitCrossingListMessage.class.getName(),action,new TrajectoryTagFilter(tag));
	}

	/** Subscribe to clearances. */
	@Override
	public SubscriptionID subscribeClearanceMessage(EventListener action) throws RemoteException
	{
		return registerFor(ClearanceMessage.class.getName(),action);
	}

	/** Subscribe to system flight plan messages for plans matching the tag. */
	@Override
	public SubscriptionID subscribeSystemFlightPlanMessage(EventListener action, String tag) throws RemoteException
	{
		return registerFor(SystemFlightPlanMessage.class.getName(),action,new TrajectoryTagFilter(tag));
	}

	/** Subscribe to saved flight plan messages for the given user tag. */
	@Override
	public SubscriptionID subscribeSavedFlightPlanMessage(EventListener action, String tag) throws RemoteException
	{
		// Matching is by userTag, not plan tag. A message is delivered only when its userTag
		// equals tag; a message with a null userTag would throw inside the filter.
		return registerFor(SavedSystemFlightPlanMessage.class.getName(),action,new SubscriberFilter()
			{
				@Override
				public boolean matches(EventObject e)
				{
					return ((SavedSystemFlightPlanMessage)e).userTag.equals(tag);
				}
			}
		);
	}

	/** Subscribe to initial flight plan messages. */
	@Override
	public SubscriptionID subscribeInitialFlightPlanMessage(EventListener action) throws RemoteException
	{
		return registerFor(InitialFlightPlanMessage.class.getName(),action);
	}

	/** Subscribe to SFPL deleted messages. */
	@Override
	public SubscriptionID subscribeSFPLDeletedMessage(EventListener action) throws RemoteException
	{
		return registerFor(SFPLDeletedMessage.class.getName(),action);
	}

	/** Subscribe to SFPL deleted messages for a specific SFPL identified by the tag.
	 */
	@Override
	public SubscriptionID subscribeSFPLDeletedMessage(EventListener action, String tag) throws RemoteException
	{
		return registerFor(SFPLDeletedMessage.class.getName(),action,new TrajectoryTagFilter(tag));
	}


	/** Subscribe to flight deleted messages. */
	@Override
	public SubscriptionID subscribeFlightDeletedMessage(EventListener action) throws RemoteException
	{
		return registerFor(FlightDeletedMessage.class.getName(),action);
	}

	/**
	 * Repeats the kernel initialisation from initialiseComponent without creating services or
	 * registering any listeners.
	 */
	public void initialiseKernel()
	{
		kernel.initialiseComponent(context,this);
	}
}
