package atc.cwp.server;

import atc.coordination.client.CoordinationService;
import atc.coordination.client.CoordinationServiceImpl;
import atc.coordination.common.authority.Role;
import atc.cwp.fmclient.HybridFmServiceImpl;
import atc.datalink.client.ground.GroundDatalinkServiceImpl;
import atc.datalink.server.DatalinkDefaults;
import atc.fm.client.FlightService;
import atc.fm.client.FlightServiceImpl;
import atc.fpm.FpmDefaults;
import atc.fpm.client.MonitorService;
import atc.fpm.client.MonitorServiceImpl;
import atc.fpm.events.BasicDeviationFilter;
import atc.fpm.events.BasicWaypointFilter;
import atc.fpm.events.DeviationFilter;
import atc.ias.client.DAPService;
import atc.ias.client.DAPServiceImpl;
import atc.ias.client.FlightLifeCycleManager;
import atc.ias.client.TrackService;
import atc.ias.client.TrackServiceImpl;
import atc.mtcd.client.ConflictService;
import atc.mtcd.client.ConflictServiceImpl;
import atc.pm.client.PilotedFlightService;
import atc.pm.client.PilotedFlightServiceImpl;
import atc.stca.client.ShortTermConflictService;
import atc.stca.client.ShortTermConflictServiceImpl;

import torretec.airspace.client.AirspaceService;
import torretec.airspace.client.AirspaceServiceImpl;
import torretec.airspace.entity.Sector;
import torretec.airspace.entity.TrackSource;
import torretec.airspace.entity.Unit;
import torretec.ccs.client.CommunicationService;
import torretec.ccs.client.CommunicationServiceImpl;
import torretec.meteo.client.MeteoService;
import torretec.meteo.client.MeteoServiceImpl;
import torretec.performance.client.PerformanceService;
import torretec.performance.client.PerformanceServiceImpl;
import torretec.ts.client.TimeService;
import torretec.ts.client.TimeServiceImpl;

import gsdk.application.ApplicationContext;
import gsdk.aws.panel.AwsPanelManager;
import gsdk.entity.EntityManager;
import gsdk.middleware.server.ComponentControllerImpl;
import gsdk.resources.Resources;
import gsdk.utilities.Reporter;

import java.rmi.RemoteException;
import java.util.Collections;
import java.util.List;

/**
 * This class defines a CWP with all resources required to perform ground ATC
 * role
 */
public class CWPControllerImpl extends ComponentControllerImpl implements CWPController {

    /******************** Member data *********************/
    /**
     * Reference to the application's panel manager.
     */
    protected AwsPanelManager panelManager;
    /**
     * A reference to the Conflict Service provider obtained from the scenario
     * outside the CWP
     */
    protected ConflictService conflictProbe;
    /**
     * A reference to the Entity Manager stored in CWP scenario storing all
     * aircraft objects.
     */
    protected EntityManager flightManager;
    /**
     * A reference to the Entity Manager stored in CWP scenario storing all track
     * objects.
     */
    protected EntityManager trackManager;

    /**
     * Entity manager keyed by TrackSource.TYPE_ID rather than a string literal.
     */
    protected EntityManager trackSourceManager;
    /**
     * A reference to the CWP scenario containing all the entities and services
     * subscribed to by the CWP.
     */
    protected CWPDatabase CWPdata;
    /**
     * A reference to the Time Service provider obtained from the scenario
     * outside CWP
     */
    protected TimeService timer;
    /**
     * A reference to the Incoming AirBorne Surveillance Service provider
     * obtained from the scenario outside CWP
     */
    protected TrackService traffic;
    /**
     * A reference to the Datalink Authority Protocol Service provider obtained
     * from the scenario outside CWP
     */
    protected DAPService dapManagement;
    /**
     * A reference to the Airspace Service provider obtained from the scenario
     * outside CWP
     */
    protected AirspaceService airspace;
    /**
     * A reference to the Flight Management Service provider obtained from the
     * scenario outside CWP
     */
    protected FlightService flightManagement;
    /**
     * A reference to the Pilot Management Service provider obtained from the
     * scenario outside CWP
     */
    protected PilotedFlightService pilotManagement;
    /**
     * A reference to the Coordination Service provider obtained from the
     * scenario outside CWP
     */
    protected CoordinationService coordinationService;
    /**
     * A reference to the Short Term Conflict Alert Service provider obtained
     * from the scenario outside CWP
     */
    protected ShortTermConflictService stcaService;
    /**
     * A reference to the Monitoring Service provider obtained from the scenario
     * outside CWP
     */
    private MonitorService monitorService;
    /**
     * A reference to the Communication Service provider obtained from the
     * scenario outside CWP
     */
    protected CommunicationService communicationService;
    /**
     * A reference to the Meteorological Service provider obtained from the
     * scenario outside CWP
     */
    private MeteoService weather;
    /**
     * A reference to the Perfromance Service provider obtained from the
     * scenario
     */
    private PerformanceService performance;
    /**
     * A reference to the Entity Manager stored in CWP scenario storing all
     * flight plans
     */
    protected EntityManager ifplManager;
    /**
     * A reference to the Entity Manager stored in CWP scenario storing all
     * predicted conflicts
     */
    protected EntityManager conflictManager;
    /**
     * A reference to the Entity Manager stored in CWP scenario storing all
     * airspace conflicts
     */
    protected EntityManager airspaceConflictManager;
    /**
     * A reference to the Entity Manager stored in CWP scenario storing all units
     * and sectors entities
     */
    protected EntityManager unitManager;
    /**
     * A reference to the Entity Manager stored in CWP scenario storing all
     * airspace fixes
     */
    private EntityManager fixManager;
    /**
     * A reference to the Entity Manager stored in CWP scenario storing all short
     * term conflicts
     */
    protected EntityManager stcaManager;
    /**
     * A reference to the Entity Manager stored in CWP scenario storing all flight
     * deviations
     */
    private EntityManager deviationManager;
    /**
     * The unit with which this positions is associated
     */
    protected Unit cwpUnit;
    /**
     * The role associated with this CWP
     */
    protected Role role;
    /**
     * The time allowed airfreft concerned by a delegation to cross a boundary
     * before delegation is cancelled
     */
    protected int delegationTime;
    /**
     * Indicate if the CWP includes the pilot manager (hybrid mode) or no.
     */
    protected boolean isHybridWorkingPosition;

    /******************** Constructor methods *********************/
    /**
     * Constructor
     *
     * @param context         A reference to the application context
     */
    public CWPControllerImpl(ApplicationContext context) throws RemoteException {
        super(context);
        panelManager = context.panelManager;
        // Requires the context's database to be a CWPDatabase; any other scenario type fails this
        // cast with ClassCastException.
        CWPdata = (CWPDatabase) context.database;
        /**
         * Set specific role associated with the CWP
         */
        String roleName = CwpDefaults.getRoleName(context);
        // The role is fixed at construction and later passed to the database, the datalink service
        // and the screen manager.
        role = new Role(roleName);
    }

    /**
     * initialiseComponent
     * <p/>
     * Initialise component defines the know ledge sources required by the CWP
     * to function correctly.
     */
    @Override
    protected void initialiseComponent() {
        // Create a reference to the CWP scenario containing all the services and 
        // entities subscribed to by CWP
        flightManager = CWPdata.getEntityManager("FLIGHT");
        // All entity managers are fetched before any service is created, because the services
        // below take these references as constructor arguments.
        unitManager = CWPdata.getEntityManager("UNIT");
        ifplManager = CWPdata.getEntityManager("FLIGHTPLAN");
        fixManager = CWPdata.getEntityManager("FIX");
        stcaManager = CWPdata.getEntityManager("STCA");
        deviationManager = CWPdata.getEntityManager("DEVIATION");
        trackManager = CWPdata.getEntityManager("TRACK");
        trackSourceManager = CWPdata.getEntityManager(TrackSource.TYPE_ID);
        // Subscribe to Time Service 
        timer = new TimeServiceImpl(context.name + "." + TimeService.class.getName(), CWPdata);
        enableService(timer);

        // Initialise the airspace definition
        initialiseAirspace();

        // Initialise aircraft performance data
        initialisePerformance();

        // Init. CWP related IAS components (DAP, Flight Data Processor and
        // Track Updater)
        initialiseIASComponent();

        // Get the sector information of this CWP
        String unitName = Resources.getString(getName(), "UNIT", "UNDECLARED_UNIT");
        // Looked up after initialiseAirspace has loaded the airspace. If the configured name, or
        // the "UNDECLARED_UNIT" default, matches no entity, cwpUnit stays null for the rest of
        // initialisation.
        cwpUnit = ((Unit) (unitManager.getEntity(unitName)));
        // Publishes unit and role through the database so code holding only CWPdata can read them.
        CWPdata.setCwpUnit(cwpUnit, role);

        // subscribe to the STCA Service
        initialiseShortTermConflictService();

        // register the CWP to the monitoring service
        DeviationFilter df = new BasicDeviationFilter(CwpDefaults.getLateralThreshold(context),
                CwpDefaults.getLongitudinalThreshold(context),
                CwpDefaults.getVerticalThreshold(context),
                CwpDefaults.getVerticalClearanceThreshold(context),
                CwpDefaults.getVerticalClearanceLatency(context));
        // Depends on the flight, fix and deviation managers fetched above.
        monitorService = new MonitorServiceImpl(context.name + "." + MonitorService.class.getName(),
                flightManager, fixManager,
                deviationManager);
        enableService(monitorService);
        monitorService.registerForDeviationsUpdateEvent(null, df);
        monitorService.registerForPACListEvent(null);
        monitorService.registerForPACEvent(null);
        // Pilot conformance alerts are subscribed only when conformance checking is switched on.
        if (FpmDefaults.conformanceChecking) {
            monitorService.registerForPilotConformanceAlertEvent(null);
        }
        // Two separate waypoint-passed subscriptions: one feeds the scheduler-driven distributor
        // through its own attribute filter, the other uses the default listener with a basic
        // filter.
        monitorService.registerForWaypointPassedEvent(new TODWaypointPassedDistributor(scheduler),
                new WaypointAttributeFilter(8));
        monitorService.registerForWaypointPassedEvent(null, new BasicWaypointFilter(2));

        // equip the CWP with a response interface of the STCA service
        stcaService.registerForShortTermConflictCreationEvent(null);
        stcaService.registerForShortTermConflictDestructionEvent(null);
        stcaService.registerForAPWCreatedEvent(null);
        stcaService.registerForAPWDeletedEvent(null);

        // Init. coordination service
        if (cwpUnit != null) {
            coordinationService = new CoordinationServiceImpl(context,
                    context.name + "." + CoordinationService.class.getName());
            enableService(coordinationService);
        } else {
            Reporter.Warning("Cannot locate sector " + unitName + " no coordination for " + getName());
        }

        // Init. flight management service
        initialiseFlightService(unitName);

        // Init. conflict management/detection services
        initialiseConflictService(unitName);

        // Init. communication service 
        communicationService = new CommunicationServiceImpl(getName(), cwpUnit, CWPdata.getController());
        // Receives cwpUnit even when it is null.
        enableService(communicationService);

        // Init. weather data
        weather = new MeteoServiceImpl(context.name + "." + MeteoService.class.getName(), CWPdata);
        enableService(weather);
        // Weather is loaded only after the service is enabled.
        weather.loadWeather();

        // The datalink service is created only when datalink is enabled, and no field keeps it.
        if (DatalinkDefaults.DATALINK_ENABLED) {
            // Create the datalink service
            GroundDatalinkServiceImpl dlGroundService = new GroundDatalinkServiceImpl(
                    context.name + '.' + "DL.GND", cwpUnit, role, context.database);
            enableService(dlGroundService);
        }

        // ensure CWP name & unit are set in panels
        CwpScreenManager screenManager = (CwpScreenManager) context.panelManager.getScreenManager();
        screenManager.setCwpName(context.name);
        screenManager.setUnit(cwpUnit);
        screenManager.setRole(role);
        screenManager.initialiseDisplayManagers();
    }

    protected void initialiseShortTermConflictService() {
        // Uses the "STCA" manager, so it must run after stcaManager is fetched.
        stcaService = new ShortTermConflictServiceImpl(context.name + "." + ShortTermConflictService.class.getName(), stcaManager);
        enableService(stcaService);
    }

    /**
     * initialiseConflictService<br/>
     * <p/>
     * This method initialises the Conflict Service interface so that the CWP
     * may subscribe to conflict related events and make requests and/or see the
     * conflict watched by the system.
     */
    protected void initialiseConflictService(String unitName) {
        conflictProbe = new ConflictServiceImpl(context, context.name + "." + ConflictService.class.getName());
        enableService(conflictProbe);
    }

    /**
     * initialiseIASComponent<br/>
     * This method initialises the Incoming AirBorne Track package which includes
     * the DAP service and the track manager.
     */
    protected void initialiseIASComponent() {
        // Track Service subscription
        traffic = new TrackServiceImpl(context.name + "." + TrackService.class.getName(), CWPdata, false,
                false, true);
        // Enabled before the event registrations below, which go through this service.
        enableService(traffic);
        // Initialise track event notifier
        // Register to receive a notification to an airborne surveillance is received
        // NOTE:The used subscription object may be null and NullEventListener is
        //      used rather than the CWP to defer notification.
        traffic.registerForTrackUpdateEvent(null, null);
        traffic.registerForTrackDestructionEvent(null, null);
        // Create the Flight Manager for life cycle management
        final FlightLifeCycleManager flightLifeCycleManager = new FlightLifeCycleManager();
        // The life cycle manager is local; only its initialisation against the CWP scenario
        // matters here.
        flightLifeCycleManager.initialise(CWPdata);

        //      Subscription to Data-Authority-Protocol Service
        dapManagement = new DAPServiceImpl(context.name + "." + DAPService.class.getName(), trackManager);
        enableService(dapManagement);
        dapManagement.registerForDAPUpdateEvent(null);
    }

    /**
     * initialiseAirspace()<br/>
     * This procedure loads the airspace defined by the CWP airspace service
     * interface.
     */
    protected void initialiseAirspace() {
        // Create and subscribe to the airspace service
        airspace = new AirspaceServiceImpl(context.name + "." + AirspaceService.class.getName(), CWPdata);
        enableService(airspace);
        // The airspace is loaded only after the service is enabled.
        airspace.loadAirspace();
    }

    /**
     * initialisePerformance()<br/>
     * This procedure loads the aircraft and atmospheric performance defined by
     * the CWP performance service interface.
     */
    protected void initialisePerformance() {
        performance = new PerformanceServiceImpl(context.name + "." + PerformanceService.class.getName(), CWPdata);
        enableService(performance);
        // Aircraft performance is loaded only after the service is enabled.
        performance.loadAircraftPerformance();
    }

    /**
     * Init flight service, with optional pilot management service dependency
     * according to CWP type.
     *
     * @param unitName
     */
    protected void initialiseFlightService(String unitName) {
        // Create the Flight Management interface so that the CWP
        // may see, filter, relay and control all flights of interest.
        // If a hybrid CWP, also create the pilot management service.
        isHybridWorkingPosition = CwpDefaults.isHybridCwp(context);
        // The hybrid flag is read here and stored in the field, so it is false until this method
        // runs.
        if (isHybridWorkingPosition) {
            // The piloted service must exist before the hybrid flight service, which keeps this
            // reference and forwards "GROUND" orders to it.
            pilotManagement = new PilotedFlightServiceImpl(context.name + "." + PilotedFlightService.class.getName(),
                    CWPdata,
                    context.name, true);
            enableService(pilotManagement);
            Unit unit = ((Unit) (unitManager.getEntity(unitName)));
            List sectors = (unit != null) ? unit.getSectors() : Collections.emptyList();
            // One frequency per sector, in the unit's sector order; for example, 3 sectors give 3
            // entries. A unit with no sectors gives an empty array.
            double[] frequencies = new double[sectors.size()];
            for (int s = 0; s < sectors.size(); s++) {
                Sector sector = (Sector) sectors.get(s);
                frequencies[s] = sector.getFrequency();
            }
            pilotManagement.registerForTransferFrequencyEvent(null, frequencies);

            flightManagement = new HybridFmServiceImpl(context.name + "." + FlightService.class.getName(),
                    pilotManagement,
                    flightManager, ifplManager, cwpUnit);

        } else {
            flightManagement = new FlightServiceImpl(context.name + "." + FlightService.class.getName(),
                    flightManager, ifplManager, cwpUnit);
        }
        // Enabled in both branches before any flight management registration.
        enableService(flightManagement);

        // Create the flight management interface to allow the CWP to
        // handle all call backs from flight management when amending
        // plans and transfers.
        flightManagement.registerForSystemFlightPlanEvent(null, "GROUND");
        flightManagement.registerForClearanceEvent(null);
        flightManagement.registerForSystemFlightPlanEvent(null, "INITIAL");
    }

    @Override
    public String getCwpName() throws RemoteException {
        // The CWP name is the component name.
        return getName();
    }

    @Override
    public Unit getUnit() throws RemoteException {
        return cwpUnit;
    }

}
