package atc.pm.server;

import atc.adsb.client.ADSBService;
import atc.adsb.client.ADSBServiceImpl;
import atc.adsb.entity.GeneratedADSBReportList;
import atc.common.entity.TCASAdvisory;
import atc.common.orders.Order;
import atc.common.orders.OrderAdapter;
import atc.common.orders.desc.OrderDescription;
import atc.common.utilities.AlternateRoute;
import atc.fm.server.messages.ClearanceMessage;
import atc.ias.client.TrackService;
import atc.ias.client.TrackServiceImpl;
import atc.ils.client.ILSService;
import atc.ils.client.ILSServiceImpl;
import atc.pm.client.ClearanceEvent;
import atc.pm.entity.PilotedFlight;
import atc.pm.entity.PilotedFlightImpl;
import atc.pm.events.BroadcastDelayedTCASAdvisoryEvent;
import atc.pm.events.BroadcastDelayedTCASEndEvent;
import atc.pm.events.BroadcastDelayedTCASStartEvent;
import atc.pm.events.BroadcastTCASAdvisoryEvent;
import atc.pm.events.BroadcastTCASEndEvent;
import atc.pm.events.BroadcastTCASStartEvent;
import atc.pm.events.FrequencyTransferEvent;
import atc.pm.events.ILSLockOnBrokenEvent;
import atc.pm.events.InitialFlightPlanEvent;
import atc.pm.events.WaypointPassedEvent;
import atc.pm.server.handlers.ClearanceDistributor;
import atc.pm.server.handlers.FrequencyTransferDistributor;
import atc.pm.server.handlers.InitialFlightplanDistributor;
import atc.pm.server.handlers.LocaliserInterceptDistributor;
import atc.pm.server.handlers.LockOnBrokenDistributor;
import atc.pm.server.handlers.TrackDestructionDistributor;
import atc.pm.server.handlers.TrajectoryDistributor;
import atc.pm.server.handlers.WaypointPassedDistributor;
import atc.pm.server.kernel.FlightPlanProcessor;
import atc.pm.server.kernel.LocaliserInterceptProcessor;
import atc.pm.server.kernel.PMKernel;
import atc.pm.server.kernel.TrackDestructionProcessor;
import atc.pm.server.kernel.TrajectoryProcessor;
import atc.pm.server.messages.BroadcastDelayedTCASAdvisoryMessage;
import atc.pm.server.messages.BroadcastDelayedTCASEndMessage;
import atc.pm.server.messages.BroadcastDelayedTCASStartMessage;
import atc.pm.server.messages.BroadcastTCASAdvisoryMessage;
import atc.pm.server.messages.BroadcastTCASEndMessage;
import atc.pm.server.messages.BroadcastTCASStartMessage;
import atc.pm.server.messages.FrequencyTransferMessage;
import atc.pm.server.messages.GeneratedADSBReportMessage;
import atc.pm.server.messages.ILSLockOnAchievedMessage;
import atc.pm.server.messages.ILSLockOnBrokenMessage;
import atc.pm.server.messages.InitialFlightPlanMessage;
import atc.pm.server.messages.PilotOrderExecutedMessage;
import atc.pm.server.messages.StateVectorMessage;
import atc.pm.server.messages.TouchdownMessage;
import atc.pm.server.messages.TrajectoryMessage;
import atc.pm.server.messages.WaypointPassedMessage;
import atc.tp.client.TrajectoryService;
import atc.tp.client.TrajectoryServiceImpl;

import torretec.airspace.client.AirspaceService;
import torretec.airspace.client.AirspaceServiceImpl;
import torretec.airspace.entity.Airport;
import torretec.airspace.entity.Runway;
import torretec.airspace.entity.SID;
import torretec.ifpl.client.IFPLServiceImpl;
import torretec.performance.client.PerformanceService;
import torretec.performance.client.PerformanceServiceImpl;
import torretec.ts.client.TimeService;
import torretec.ts.client.TimeServiceImpl;
import torretec.utilities.context.RequestContext;

import gsdk.application.ApplicationContext;
import gsdk.entity.EntityManager;
import gsdk.entity.Reference;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.SubscriberFilter;
import gsdk.events.SubscriptionID;
import gsdk.geometry.Position;
import gsdk.middleware.server.ComponentControllerImpl;
import gsdk.trajectory.EndOfTrajectoryEvent;
import gsdk.utilities.Reporter;

import java.rmi.RemoteException;

/**
 PMControllerImpl.java -
 <br>
 The ATC-Java component controller for the Pilot Model component.
 <br>
 */
public class PMControllerImpl extends ComponentControllerImpl implements PMController, ILSEnabledPMController {
    /**  The callback proxy for the outside world */
    protected PMController redirectProxy;
    
    /** Redirection proxy for sending TCAS advisories.  */
    protected PilotedFlightAdvisoryController advisoryRedirectProxy;
    /**
     * The Airspace Component Service
     */
    protected AirspaceService airspaceService;
    /**
     * The ADSB component client service
     */
    protected ADSBService adsbService;
    /**
     * The EntityManager which hold information about airport and sectors etc.
     */
    protected PMDatabase pmDatabase;
    /**
     * The EntityManager used to access the Piloted Flights
     */
    protected EntityManager pilotedFlightManager;
    /**
     * A client interface to the Translation Processor.
     */
    protected TrajectoryService trajectoryService;
    /**
     * Interface to the Intent Analysis component
     */
    protected TrackService trackService;
    /**
     * Service that can convert Order Descriptions to Orders.
     */
    protected OrderAdapter orderAdapter;
    /**
     * The PM implementation
     */
    protected PMKernel kernel = new PMKernel();

    /**
     * Pass a list of generated ADSB reports to the kernel.
     *
     * @param reportList The generated ADSB reports
     *
     * @exception RemoteException Thrown if error occurs during remote access
     */
    @Override
    public void addADSBReports(GeneratedADSBReportList reportList) throws RemoteException {
        // When redirection is needed the call is forwarded unchanged to the redirect proxy and
        // nothing runs locally; otherwise the kernel handles it. Every remote entry point in this
        // class that acts on flights follows this either/or split.
        if (redirectNeeded()) {
            redirectProxy.addADSBReports(reportList);
        } else {
            kernel.addADSBReports(reportList);
        }
    }

    /**
     * The application context's database must be a PMDatabase, or the cast throws
     * ClassCastException. The order adapter resolves flights through the PILOT entity manager, the
     * same manager the trajectory and ADS-B services use.
     */
    public PMControllerImpl(ApplicationContext context) throws RemoteException {
        super(context);

        pmDatabase = (PMDatabase) context.database;
        pilotedFlightManager = pmDatabase.getEntityManager("PILOT");

        orderAdapter = new OrderAdapter(pmDatabase.getController(), pilotedFlightManager);
        
        // Obtain a reference to the Redirection Proxy
        redirectProxy = (PMController) getRedirectProxy();
    }

    /**
     * Each service is created and enabled before any handler registers on it. The kernel is
     * initialised last, so every service and subscription already exists when it starts. Some
     * handlers are initialised with the kernel and others with this controller.
     */
    @Override
	protected void initialiseComponent() {

        airspaceService = new AirspaceServiceImpl("PM_AirspaceService", pmDatabase);
        enableService(airspaceService);

        // Uses the same MinimumTimeTickInterval as PMDatabase and its PILOT entity manager, so
        // time ticks and piloted flight updates share one interval.
        TimeService timeService = new TimeServiceImpl(
                "PM_TimeService",
                pmDatabase,
                PMDefaults.MinimumTimeTickInterval);

        enableService(timeService);

        initialiseIFPLService();
        initialisePerformanceService();

        trajectoryService = new TrajectoryServiceImpl(
                "PM_TrajectoryService",
                pilotedFlightManager);
        enableService(trajectoryService);

        // The distributor and the processor are each registered for the same three tags, so every
        // AIRCRAFT, AIRCRAFT_FORECAST and MILITARY update reaches both. MILITARY is also the tag
        // the trajectory subscription filters below split on.
        TrajectoryDistributor trajectoryDistributor = new TrajectoryDistributor();
        trajectoryDistributor.initialise(this);

        TrajectoryProcessor trajectoryProcessor = new TrajectoryProcessor();
        trajectoryProcessor.initialise(this);

        trajectoryService.registerForTrajectoryUpdateEvent(
                trajectoryDistributor, "AIRCRAFT");

        trajectoryService.registerForTrajectoryUpdateEvent(
                trajectoryDistributor, "AIRCRAFT_FORECAST");

        trajectoryService.registerForTrajectoryUpdateEvent(
                trajectoryDistributor, "MILITARY");

        trajectoryService.registerForTrajectoryUpdateEvent(
                trajectoryProcessor, "AIRCRAFT");

        trajectoryService.registerForTrajectoryUpdateEvent(
                trajectoryProcessor, "AIRCRAFT_FORECAST");

        trajectoryService.registerForTrajectoryUpdateEvent(
                trajectoryProcessor, "MILITARY");

        ClearanceDistributor cd = new ClearanceDistributor();
        cd.initialise(this);
        scheduler.registerForEvent(ClearanceEvent.class.getName(), cd);

        WaypointPassedDistributor wpd = new WaypointPassedDistributor();
        wpd.initialise(this);
        scheduler.registerForEvent(WaypointPassedEvent.class.getName(), wpd);

        // EndOfTrajectoryEvent is registered twice, once for this kernel-bound processor and once
        // for the controller-bound distributor below, so both handle every end of trajectory.
        TrackDestructionProcessor tdp = new TrackDestructionProcessor();
        tdp.initialise(kernel);
        scheduler.registerForEvent(EndOfTrajectoryEvent.class.getName(), tdp);

        TrackDestructionDistributor tdd = new TrackDestructionDistributor();
        tdd.initialise(this);
        scheduler.registerForEvent(EndOfTrajectoryEvent.class.getName(),
                tdd);

        FrequencyTransferDistributor ftd = new FrequencyTransferDistributor();
        ftd.initialise(this);
        scheduler.registerForEvent(FrequencyTransferEvent.class.getName(), ftd);

        InitialFlightplanDistributor ifpd = new InitialFlightplanDistributor();
        ifpd.initialise(this);
        scheduler.registerForEvent(InitialFlightPlanEvent.class.getName(),
                ifpd);

		// The ADS-B service is named after the application context rather than a fixed "PM_" name,
		// and works over the PILOT entity manager and tag.
		adsbService = new ADSBServiceImpl(context.name, pilotedFlightManager, 
				"PILOT", null);
		
		enableService(adsbService);

        // Subscribe to ILS Events
        ILSService ilsService = new ILSServiceImpl(
                "PM_ILSService",
                pmDatabase);
        enableService(ilsService);

        // Localiser intercepts go to both a kernel-bound processor and a controller-bound
        // distributor, in the same way as end-of-trajectory events.
        LocaliserInterceptProcessor lip = new LocaliserInterceptProcessor();
        lip.initialise(kernel);

        LocaliserInterceptDistributor lid = new LocaliserInterceptDistributor();
        lid.initialise(this);

        ilsService.registerForLocaliserInterceptedEvent(lip);
        ilsService.registerForLocaliserInterceptedEvent(lid);

        LockOnBrokenDistributor lobd = new LockOnBrokenDistributor();
        lobd.initialise(this);

        scheduler.registerForEvent(
                ILSLockOnBrokenEvent.class.getName(), lobd);

        trackService = new TrackServiceImpl(
                "PM_TrackService",
                pmDatabase);
        enableService(trackService);

        // Finally initialise kernel
        kernel.initialiseComponent(context, this);
    }

    @Override
	public void startComponent() {
        // Airspace is loaded before the database and the kernel start, so both begin with the
        // airspace entities in place.
        airspaceService.loadAirspace();
        pmDatabase.start();
        kernel.startComponent();
    }

    @Override
	public void executeOrder(OrderDescription orderDescription,
            RequestContext requestContext)
        throws RemoteException {
        if (redirectNeeded()) {
            redirectProxy.executeOrder(orderDescription, requestContext);
        } else {
            // Convert to a Pilot-Model format order.
            Order order = orderAdapter.toOrder(orderDescription);
            Reporter.Debug("PMController :  Executing order " + order);

            // The adapter must yield a PilotedFlightImpl here, or the cast throws
            // ClassCastException.
            PilotedFlightImpl flight = (PilotedFlightImpl) order.getFlight();

            // A null flight means the callsign is not an active aircraft. The call only logs and
            // returns: no PilotOrderExecutedMessage is published and the kernel never sees the
            // order.
            if (flight == null) {
                Reporter.Warning(
                        "PMControllerImpl: executeOrder() called for non-active aircraft - " +
                        orderDescription.callsign);

                return;
            }

            // Subscribers are notified before the kernel executes the order. The message carries
            // the original description and context, stamped with the flight's own time.
            notifySubscribers(
                    new PilotOrderExecutedMessage(
                        orderDescription,
                        requestContext,
                        flight.getTime()));

            kernel.executeOrder(order, requestContext);
        }
    }

    /**
     * Process request that a piloted flight change it's intended route.
     *
     * @param flight Piloted flight entity reference, regardless of how its defined
     * @param alternateRoute Description of new proposed route
     * @param tag Unique identifier
     *
     * @exception RemoteException Thrown if error occurs during remote access
     */
    @Override
    public void setAlternateRoute(PilotedFlight flight,
        AlternateRoute alternateRoute, String tag) throws RemoteException {
        if (redirectNeeded()) {
            redirectProxy.setAlternateRoute(flight, alternateRoute, tag);
        } else {
            kernel.setAlternateRoute(flight, alternateRoute, tag);
        }
    }

    /**
     * Pass accept / reject decision for previously received proposal for an
     * alternate route.
     *
     * @param flight The interface of the requesting flight
     * @param tag  The unique 'request':'accept/reject' identifier
     * @param isAccepted If TRUE accept, otherwise reject
     *
     * @exception RemoteException Thrown if error occurs during remote access
     */
    @Override
    public void acceptAlternateRoute(PilotedFlight flight, String tag,
        boolean isAccepted) throws RemoteException {
        if (redirectNeeded()) {
            redirectProxy.acceptAlternateRoute(flight, tag, isAccepted);
        } else {
            kernel.acceptAlternateRoute(flight, tag, isAccepted);
        }
    }

    /**
     * Register for notification of pilot created initial flight plan events.
     *
     * @param action The action to perform when Initial Flight Plan messages are
     * received
     *
     * @return A unique subscription ID
     */
    @Override
	public SubscriptionID subscribeInitialFlightPlanMessage(EventListener action)
        throws RemoteException {
        return registerFor(InitialFlightPlanMessage.class.getName(), action);
    }

    /**
     * Register for notification of trajectory messages for all aircraft except
     * military ones.
     *
     * @param action The action to perform when Trajectory messages are received
     *
     * @return A unique subscription ID
     */
    @Override
    public SubscriptionID subscribeTrajectoryMessage(EventListener action)
        throws RemoteException {
        // Matches every tag except MILITARY; subscribeMilitaryTrajectoryMessage matches exactly
        // the complement. A message with a null tag throws NullPointerException here.
        return registerFor(TrajectoryMessage.class.getName(),
            action,
            new SubscriberFilter() {
                    @Override
                    public boolean matches(EventObject e) {
                        return !((TrajectoryMessage) e).getTag()
                                                       .equals("MILITARY");
                    }
                });
    }

    /**
     * Register for notification of messages for military aircraft only.
     *
     * @param action The action to perform when Trajectory messages are received
     *
     * @return A unique subscription ID
     */
    @Override
    public SubscriptionID subscribeMilitaryTrajectoryMessage(
        EventListener action) throws RemoteException {
        return subscribeTrajectoryMessage(action, "MILITARY");
    }

    /**
     * Register for notification of different trajectories for different aircraft
     * types
     *
     * @param action The action to perform when Trajectory messages are received
     * @param tag The type of trajectory messages required
     *
     * @return A unique subscription ID
     */
    @Override
    public SubscriptionID subscribeTrajectoryMessage(EventListener action,
        final String tag) throws RemoteException {
        return registerFor(TrajectoryMessage.class.getName(),
            action,
            new SubscriberFilter() {
                    @Override
                    public boolean matches(EventObject e) {
                        return ((TrajectoryMessage) e).getTag()
                         .equals(tag);
                    }
                });
    }

    /**
     * The method to register for notification of transfer Frequency Messages.
     *
     * @param action The action to perform when frequency transfers are received
     * @param pilot The pilot to receive messages
     * @param frequencies A set of frequencies which can select for multiple
     * frequencies.
     * @param hybridCWP Do we send to potential working position PWP or send
     * only to the receiving PWP
     * @param isManagingFlights Does this RWP/CWP control aircraft directly?
     *
     * @return A unique subscription identifier
     */
    @Override
    public SubscriptionID subscribeTransferFrequencyMessage(
        EventListener action, String pilot, double[] frequencies,
        boolean hybridCWP, boolean isManagingFlights) throws RemoteException {
        // A managing position registers itself in the shared sector frequency table, and its
        // filter is tied to its own name.
        if (isManagingFlights) {
            SectorFrequencyTable sectorFrequencies = kernel.getSectorFrequencies();

            // The table is created on first use and kept on the kernel, so later subscriptions add
            // to the same table.
            if (sectorFrequencies == null) {
                sectorFrequencies = new SectorFrequencyTable(null);

                kernel.setSectorFrequencies(sectorFrequencies);
            }

            // Every listed frequency is added for this pilot position. A null array throws here;
            // an empty one adds nothing.
            for (int f = 0; f < frequencies.length; f++) {
                sectorFrequencies.addPWP(pilot, frequencies[f], hybridCWP);
            }

            // Read after all frequencies are added, so this subscription's own entries count
            // toward the default decision.
            boolean defaultPWP = sectorFrequencies.isDefaultPWP(pilot);

            return registerFor(FrequencyTransferMessage.class.getName(),
                action, new FrequencyFilter(pilot, frequencies, defaultPWP));
        } else {
            // A non-managing position leaves the table untouched. A null position in the filter
            // accepts any receiving position, and defaultPWP false means only the listed
            // frequencies match.
            return registerFor(FrequencyTransferMessage.class.getName(),
                action, new FrequencyFilter(null, frequencies, false));
        }
    }

    /**
     * Matches frequency transfer messages by receiving position and frequency.
     */
    protected class FrequencyFilter implements SubscriberFilter {
        /**
         * A null pwp acts as a wildcard; defaultPWP is the answer when the position matches but no
         * listed frequency does.
         */
        private String pwp;
        private double[] frequencies;
        private boolean defaultPWP;

        public FrequencyFilter(String pwp, double[] frequencies, boolean defaultPWP) {
            // The array is held by reference, so later changes the caller makes to it change what
            // this filter matches.
            this.frequencies = frequencies;
            this.pwp = pwp;
            this.defaultPWP = defaultPWP;
        }

        @Override
        public boolean matches(EventObject e) {
            // Events of any other type never match.
            if (e instanceof FrequencyTransferMessage) {
                FrequencyTransferMessage TFM = (FrequencyTransferMessage) e;

                // A null filter position matches every receiving position; otherwise the names
                // must be equal.
                if ((pwp == null) || pwp.equals(TFM.getToPWP())) {
                    for (int f = 0; f < frequencies.length; f++) {
                        // Exact double equality: with frequencies {121.5, 124.2}, a transfer to
                        // 124.2 matches, but one to 124.20001 falls through to defaultPWP.
                        if (TFM.getToFrequency() == frequencies[f]) {
                            return true;
                        }
                    }

                    // Position matched but no frequency did, so a default position still receives
                    // the transfer.
                    return defaultPWP;
                }
            }

            return false;
        }
    }

    /**
     * The method to register for notification of clearance messages.
     *
     * @param action The action to perform when a clearance message is received
     *
     * @return A unique subscription identifier
     */
    @Override
    public SubscriptionID subscribeClearanceMessage(EventListener action)
        throws RemoteException {
        return registerFor(ClearanceMessage.class.getName(), action);
    }

    /**
     * Called to subscribe for notification of flights passing a waypoint.
     *
     * @param action The action to perform when a waypoint is passed
     *
     * @return A unique subscription identifier
     */
    @Override
    public SubscriptionID subscribeWaypointPassedMessage(EventListener action)
        throws RemoteException {
        return registerFor(WaypointPassedMessage.class.getName(), action);
    }

    /**
     * Called to subscribe for notification of orders successfully executed.
     *
     * @param action The action to perform when an order is executed successfully
     *
     * @return A unique subscription identifier
     */
    @Override
    public SubscriptionID subscribePilotOrderExecutedMessage(
        EventListener action) throws RemoteException {
        return registerFor(PilotOrderExecutedMessage.class.getName(), action);
    }

    /**
     * Register for notification of Generated ADSBReport Message.
     *
     * @param action The action to perform when Generated ADSBReport Messages are received
     *
     * @return A unique subscription ID
     */
    @Override
	public SubscriptionID subscribeGeneratedADSBReportMessage(EventListener action)
        throws RemoteException {
        return registerFor(GeneratedADSBReportMessage.class.getName(), action);
    }

    /**
     * Register for notification of generated State Vector Message.
     *
     * @param action The action to perform when State Vector Messages are received
     * @param interval The interval between updates
     *
     * @return A unique subscription ID
     */
    @Override
	public SubscriptionID subscribeStateVectorMessage(EventListener action,
        double interval) throws RemoteException {
        // Type 2 is the default time type for callers that give only an interval.
        return subscribeStateVectorMessage(action, interval, 2);
    }

    /**
     * Called to subscribe to state vector updates at a specific update interval.
     *
     * @param action The action to take on update
     * @param interval The interval between updates
     * @param type The time type to include between updates
     *
     * @return A unique subscription identifier for the state vector update
     */
    @Override
    public SubscriptionID subscribeStateVectorMessage(EventListener action,
        double interval, int type) throws RemoteException {
        // The subscription id exists only after registerFor, so it is set on the filter before the
        // filter is handed to the kernel for scheduling.
        StateFilter filter = new StateFilter(interval, type);
        SubscriptionID id = registerFor(StateVectorMessage.class.getName(),
                action, filter);
        filter.setSubscription(id);
        kernel.scheduleStateVectorUpdate(filter);

        return id;
    }

    /**
     * Initialises the IFPL service and it's associated distributor and processor.
     */
    protected void initialiseIFPLService() {
        // Flight plans are held in the FLIGHTPLAN entity manager defined by PMDatabase.
        IFPLServiceImpl ifplService = new IFPLServiceImpl("PM_IFPLService",
                pmDatabase.getEntityManager("FLIGHTPLAN"));

        // Enable incoming IFPL service...
        enableService(ifplService);

        // If flight plan service exists, register a processor for flight plan
        // assigned events...
        if (ifplService != null) {
            // One processor handles both civil and military flight plan events.
            FlightPlanProcessor flightPlanProcessor = new FlightPlanProcessor();
            flightPlanProcessor.initialise(kernel);

            ifplService.registerForFlightPlanEvent(flightPlanProcessor);
            ifplService.registerForMilitaryFlightPlanEvent(flightPlanProcessor);
        }
    }

    /**
     * Initialises the Performance service.
     */
    protected void initialisePerformanceService() {
        PerformanceService service = new PerformanceServiceImpl(
                "PM_PerformanceService",
                pmDatabase);
        // Enabled before aircraft performance is loaded into it.
        enableService(service);
        service.loadAircraftPerformance();
    }

    /**
     * Activate a flight, which is currently in a simulation pending state.
     *
     * @param callsign This flight's callsign
     * @param runwayDescription This flight's intend takeoff runway
     * @param takeoffPosition The position which the aircraft should take-off from
     *
     * @exception RemoteException if an error is encountered during remote access
     */
    @Override
    public void activateFlight(String callsign, Reference runwayDescription,
        Position takeoffPosition) throws RemoteException {
        if (redirectNeeded()) {
            redirectProxy.activateFlight(callsign, runwayDescription,
                takeoffPosition);
        } else {
            // The reference is resolved against this component's database controller and must
            // resolve to a Runway, or the cast throws ClassCastException.
            Runway runway = (Runway) runwayDescription.resolve(pmDatabase.getController());
            kernel.activateFlight(callsign, runway, takeoffPosition);
        }
    }

    /**
     * Assume control of departure flights.
     * Set tag on all departure aircraft - these are aircraft already flagged as pending
     * and have a departure reference pointing to the airport supplied.
     *
     * This call should be utilised when a controller assumes the role of departure controller
     * and wants to take control of all associated aircraft within the departure area.
     *
     * @param airportName Name of an airport we wish to manage departures from.
     */
    @Override
    public void assumeControlOfDepartures(String airportName)
        throws RemoteException {
        if (redirectNeeded()) {
            redirectProxy.assumeControlOfDepartures(airportName);
        } else {
            EntityManager airportManager = pmDatabase.getEntityManager("AIRPORT");
            // The airport is looked up by name in the AIRPORT entity manager, and whatever
            // getEntity returns is passed to the kernel unchecked.
            Airport airport = (Airport) airportManager.getEntity(airportName);

            kernel.assumeControlOfDepartures(airport);
        }
    }

    /**
     * Change the runway a departing aircraft expects to depart from.
     *
     * @param callsign This aircrafts callsign
     * @param newRunway The aircrafts new expected runway
     *
     * @exception RemoteException if an error is encountered during remote access
     */
    @Override
    public void changeRunway(String callsign, Reference newRunway)
        throws RemoteException {
        if (redirectNeeded()) {
            redirectProxy.changeRunway(callsign, newRunway);
        } else {
            // Resolved like activateFlight's runway; the reference must resolve to a Runway.
            Runway runway = (Runway) newRunway.resolve(pmDatabase.getController());
            kernel.changeRunway(callsign, runway);
        }
    }

    /**
     * Change the SID a flight expects to depart on.
     *
     * @param callsign This aircrafts callsign
     * @param newSID The aircrafts new expected SID
     *
     * @exception RemoteException if an error is encountered during remote access
     */
    @Override
    public void changeSID(String callsign, Reference newSID)
        throws RemoteException {
        if (redirectNeeded()) {
            redirectProxy.changeSID(callsign, newSID);
        } else {
            // The reference must resolve to a SID, or the cast throws ClassCastException.
            SID sid = (SID) newSID.resolve(pmDatabase.getController());
            kernel.changeSID(callsign, sid);
        }
    }

    /**
     * Called when an aircraft touches down.
     *
     * @param action An action to perform when a touchdown occurs
     *
     * @return A unique subscription identifier
     */
    @Override
    public SubscriptionID subscribeTouchdownMessage(EventListener action)
        throws RemoteException {
        return registerFor(TouchdownMessage.class.getName(), action);
    }

	// TCAS Message Reception ///////////////////////////////
	
	/**
     * Accept TCAS Start Advisory message and schedule its immediate and delayed broadcasts.
     *
     * @param advisory The TCAS advisory
     *
     * @exception RemoteException if an error occurs during remote access
     */
	public void reportTCASStartAdvisory(TCASAdvisory advisory) throws RemoteException 
	{
        // TCAS calls forward through advisoryRedirectProxy, not redirectProxy.
        if (redirectNeeded()) 
		{
            advisoryRedirectProxy.reportTCASStartAdvisory(advisory);
        } 
		else 
		{
			Reporter.Debug("++ BroadcastingTCAS Start advisory for '" + advisory.getCallsign() + "' with resolution: '" + advisory.getResolution() + "'.");
			// Each advisory is scheduled twice: once at the manoeuvre time and once TCAS_RA_DELAY
			// later. With a manoeuvre time of 100.0 the delayed copy fires at 100.0 +
			// TCAS_RA_DELAY.
			BroadcastTCASStartEvent TSE = new BroadcastTCASStartEvent(advisory, advisory.getManouevreTime());
			scheduler.schedule(TSE);
			BroadcastDelayedTCASStartEvent DTSE = new BroadcastDelayedTCASStartEvent(advisory, (advisory.getManouevreTime() + PMDefaults.TCAS_RA_DELAY));
			scheduler.schedule(DTSE);
		}
	}

	/**
     * Accept TCAS Advisory message and schedule its immediate and delayed broadcasts.
     *
     * @param advisory The TCAS advisory
     *
     * @exception RemoteException if an error occurs during remote access
     */	
	public void reportTCASAdvisory(TCASAdvisory advisory) throws RemoteException 
	{
        if (redirectNeeded()) 
		{
            advisoryRedirectProxy.reportTCASAdvisory(advisory);
        } 
		else 
		{			
			Reporter.Debug("++ BroadcastingTCAS advisory for '" + advisory.getCallsign() + "' with resolution: '" + advisory.getResolution() + "'.");
			// Same pair as for the start advisory: an immediate broadcast and one delayed by
			// TCAS_RA_DELAY.
			BroadcastTCASAdvisoryEvent TAE = new BroadcastTCASAdvisoryEvent(advisory, advisory.getManouevreTime());
			scheduler.schedule(TAE);
			BroadcastDelayedTCASAdvisoryEvent DTAE = new BroadcastDelayedTCASAdvisoryEvent(advisory, (advisory.getManouevreTime() + PMDefaults.TCAS_RA_DELAY));
			scheduler.schedule(DTAE);
		}
	}

	/**
     * Accept TCAS End Advisory message and schedule its immediate and delayed broadcasts.
     *
     * @param advisory The TCAS advisory
     *
     * @exception RemoteException if an error occurs during remote access
     */
	public void reportTCASEndAdvisory(TCASAdvisory advisory) throws RemoteException 
	{
        if (redirectNeeded()) 
		{
            advisoryRedirectProxy.reportTCASEndAdvisory(advisory);
        } 
		else 
		{		
			Reporter.Debug("++ BroadcastingTCAS End advisory for '" + advisory.getCallsign() + "' with resolution: '" + advisory.getResolution() + "'.");
			// Same pair again, so each of the three phases has both an immediate and a delayed
			// message type to subscribe to.
			BroadcastTCASEndEvent TEE = new BroadcastTCASEndEvent(advisory, advisory.getManouevreTime());
			scheduler.schedule(TEE);
			BroadcastDelayedTCASEndEvent DTEE = new BroadcastDelayedTCASEndEvent(advisory, (advisory.getManouevreTime() + PMDefaults.TCAS_RA_DELAY));
			scheduler.schedule(DTEE);
		}
	}
	/////////////////////////////////////////////////////////
	
	/////////////////////////////////////////////////////////
	// Subscribe For Reports
	/////////////////////////////////////////////////////////

	/**
	 * Register for notification of Broadcast TCAS Start Advisories.
	 */
	public SubscriptionID subscribeBroadcastTCASStartMessage(EventListener action) throws RemoteException 
	{
        return registerFor(BroadcastTCASStartMessage.class.getName(), action);
    }

	/**
	 * Register for notification of Broadcast TCAS Advisories.
	 */
	public SubscriptionID subscribeBroadcastTCASAdvisoryMessage(EventListener action) throws RemoteException 
	{
        return registerFor(BroadcastTCASAdvisoryMessage.class.getName(), action);
    }

	/**
	 * Register for notification of Broadcast TCAS End Advisories.
	 */
	public SubscriptionID subscribeBroadcastTCASEndMessage(EventListener action) throws RemoteException 
	{
        return registerFor(BroadcastTCASEndMessage.class.getName(), action);
    }
	
	/**
	 * Register for notification of Delayed Broadcast TCAS Start Advisories.
	 */
	public SubscriptionID subscribeBroadcastDelayedTCASStartMessage(EventListener action) throws RemoteException 
	{
        return registerFor(BroadcastDelayedTCASStartMessage.class.getName(), action);
    }

	/**
	 * Register for notification of Delayed Broadcast TCAS Advisories.
	 */
	public SubscriptionID subscribeBroadcastDelayedTCASAdvisoryMessage(EventListener action) throws RemoteException 
	{
        return registerFor(BroadcastDelayedTCASAdvisoryMessage.class.getName(), action);
    }

	/**
	 * Register for notification of Delayed Broadcast TCAS End Advisories.
	 */
	public SubscriptionID subscribeBroadcastDelayedTCASEndMessage(EventListener action) throws RemoteException 
	{
        return registerFor(BroadcastDelayedTCASEndMessage.class.getName(), action);
    }
	
    /**
     * Register for notification of an ILS lock on being broken.
     *
     * @param action The action to perform when ILS locks are broken
     *
     * @return A unique subscription ID
     */
    @Override
    public SubscriptionID subscribeILSLockOnBrokenMessage(EventListener action)
        throws RemoteException {
        return registerFor(ILSLockOnBrokenMessage.class.getName(), action);
    }

    /**
     * Register for notification of an ILS lock on being achieved.
     *
     * @param action The action to perform when ILS locks are achieved
     *
     * @return A unique subscription ID
     */
    @Override
    public SubscriptionID subscribeILSLockOnAchievedMessage(EventListener action)
        throws RemoteException {
        return registerFor(ILSLockOnAchievedMessage.class.getName(), action);
    }

    /**
     * Return the current transponder setting for an aircraft.
     *
     * @param callsign The callsign of the aircraft being queried
     *
     * @return The active transponder frequency for the requested aircraft
     */
    @Override
    public double getFrequency(String callsign) throws RemoteException {
        if (redirectNeeded()) {
            // The frequency comes from the redirect target or the kernel, never from both.
            return redirectProxy.getFrequency(callsign);
        } else {
            return kernel.getFrequency(callsign);
        }
    }

    /**
     * This takes flight connexion information and determines if automatic
     * acknowledgement is required of responses. The reason is that if we are
     * responding as a controller then we agree to sign clearances as well.
     *
     * @param callsign An alphanumeric string uniquely identifying this flight
     *
     * @return A boolean value indicating if datalink responses need to be acknowledged automatically.
     * This is typically used to indicate automatic sign-off of clearance requests.
     */
    @Override
    public boolean automaticDatalinkResponseRequired(String callsign)
        throws RemoteException {
        if (redirectNeeded()) {
            return redirectProxy.automaticDatalinkResponseRequired(callsign);
        } else {
            return kernel.automaticDatalinkResponseRequired(callsign);
        }
    }
}
