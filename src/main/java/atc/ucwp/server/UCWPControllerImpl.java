/*
 * Builds the services of the unmanned controller component and makes them available through
 * enableService. initialiseComponent fetches the flight, fix and flight plan entity managers
 * first, because the flight and monitoring services are built on them. It then sets up time,
 * airspace, flight, piloted flight, ILS, monitoring, an optional datalink and coordination
 * services, and finally the track input. startComponent adds nothing further.
 */
package atc.ucwp.server;

import atc.coordination.client.CoordinationMonitorService;
import atc.datalink.client.ground.GroundDatalinkServiceImpl;
import atc.datalink.server.DatalinkDefaults;
import atc.fm.client.FlightService;
import atc.fm.client.FlightServiceImpl;
import atc.fpm.client.MonitorService;
import atc.fpm.client.MonitorServiceImpl;
import atc.ias.client.FlightLifeCycleManager;
import atc.ias.client.TrackService;
import atc.ias.client.TrackServiceImpl;
import atc.pm.client.PilotedFlightILSService;
import atc.pm.client.PilotedFlightILSServiceImpl;
import atc.pm.client.PilotedFlightService;
import atc.pm.client.PilotedFlightServiceImpl;
import atc.ucwp.server.coordination.UcwpCoordinationServiceImpl;
import atc.ucwp.server.datalink.UnmannedGroundDatalinkServiceImpl;

import torretec.airspace.client.AirspaceService;
import torretec.airspace.client.AirspaceServiceImpl;
import torretec.airspace.server.ASPDefaults;
import torretec.ts.client.TimeService;
import torretec.ts.client.TimeServiceImpl;

import gsdk.application.ApplicationContext;
import gsdk.entity.EntityManager;
import gsdk.middleware.server.ComponentControllerImpl;

import java.rmi.RemoteException;

/**
* <p>
* Title: UCWPController
* </p>
* <p>
* Description: The Unmanned Controller (ATC) Workstation Placemarker
* </p>
*/
public class UCWPControllerImpl extends ComponentControllerImpl implements UCWPController
{
    /** Database. */
    private UCWPDatabase database;

    private TimeService timerService;
    private AirspaceService airspaceService;
    private FlightService flightService;
    private PilotedFlightService pilotedFlightService;
    private PilotedFlightILSService pilotedFlightILSService;
    private CoordinationMonitorService coordinationService;
    private MonitorService monitorService;

    /** References to the flight entity manager. */
    private EntityManager flightManager;
    /** Reference to the fix entity manager. */
    private EntityManager fixManager;

    private EntityManager ifplManager;

    /**
     * Constructor for the UCWP controller.
     * 
     * @param context the application context
     */
    public UCWPControllerImpl(ApplicationContext context) throws RemoteException
    {
        super(context);
        // The application context must hold a UCWPDatabase, otherwise this cast throws
        // ClassCastException.
        this.database = (UCWPDatabase) context.database;
    }

    /**
     * Initialise IAS Component.
     */
    protected void initialiseIASComponent()
    {
        // The traffic service
        // Input track service
        TrackService traffic = new TrackServiceImpl(context.name + '.'
                        + TrackService.class.getName(), database, false, false, true);
        // The track service is enabled before it registers for updates from the configured ACC
        // track source.
        this.enableService(traffic);
        traffic.registerForTrackUpdateEvent(null, ASPDefaults.getAccTrackSource());

        FlightLifeCycleManager flightLifeCycleManager =
                        new FlightLifeCycleManager();
        // The life cycle manager is only initialised against the database here; this class keeps
        // no reference to it.
        flightLifeCycleManager.initialise(database);
    }

    /**
     * Initialise the UCWPController
     */
    @Override
    protected void initialiseComponent()
    {
        flightManager = this.database.getEntityManager("FLIGHT");
        fixManager = this.database.getEntityManager("FIX");
        ifplManager = database.getEntityManager("FLIGHTPLAN");

        // Time service
        this.timerService = new TimeServiceImpl("UCWP_TimeService", this.database);
        this.enableService(this.timerService);

        // Airspace
        this.airspaceService = new AirspaceServiceImpl("UCWP_ASP", this.database);
        this.enableService(this.airspaceService);
        // The airspace is loaded right after the airspace service is enabled, before the flight
        // services are created.
        this.airspaceService.loadAirspace();

        // Flight Management
        this.flightService = new FlightServiceImpl("UCWP_FlightService",
            this.flightManager, ifplManager, null);
        this.enableService(this.flightService);
        // Subscribes to GROUND system flight plan events, the plan tag that flight CFL handling
        // reads and orders against.
        this.flightService.registerForSystemFlightPlanEvent(null, "GROUND");
        this.flightService.registerForClearanceEvent(null);

        // Piloted Flight Management
        pilotedFlightService = new PilotedFlightServiceImpl("CWP_PilotService",
                database,context.name,
                true);
        this.enableService(this.pilotedFlightService);

        // Piloted Flight ILS Management
        pilotedFlightILSService = new PilotedFlightILSServiceImpl("UCWP_PilotedFlightILSService",
                database, flightManager);
        this.enableService(pilotedFlightILSService);
        pilotedFlightILSService.registerForILSLockOnAchievedEvent(null);
        pilotedFlightILSService.registerForILSLockOnBrokenEvent(null);

        // Flight Plan Monitoring
        monitorService = new MonitorServiceImpl("CWP_FPMService", flightManager,
                fixManager, null);
        this.enableService(monitorService);
        monitorService.registerForUnitCrossingEvent(null);

        // The ground datalink service exists only when datalink is enabled in the defaults.
        if (DatalinkDefaults.DATALINK_ENABLED)
        {
            GroundDatalinkServiceImpl dlGroundService =
                new UnmannedGroundDatalinkServiceImpl("DL.GND", context.database);
            this.enableService(dlGroundService);
        }

        // Coordination Monitoring
        this.coordinationService = new UcwpCoordinationServiceImpl(context, "UCWP_CoordinationService");
        // The coordination service registers for agreement, handover and route monitoring events
        // before it is enabled, whereas the other services are enabled first.
        this.coordinationService.registerForAgreementMonitoringEvent(null, null);
        this.coordinationService.registerForHandoverMonitoringEvent(null, null);
        this.coordinationService.registerForRouteMonitoringEvent(null, null);
        this.enableService(this.coordinationService);

        // Track input is set up last, after every other service in this method has been enabled.
        initialiseIASComponent();
    }

    /**
     * Start-up Component.
     */
    @Override
    protected void startComponent()
    {
    }
}
