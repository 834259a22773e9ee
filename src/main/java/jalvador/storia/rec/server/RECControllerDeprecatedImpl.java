/*
 * Sets up the older recorder component and routes data into it. `initialiseComponent` creates and
 * enables the airspace, track, RA, monitoring, coordination, flight, STCA, time, weather and
 * performance services. It then picks a `DataRecorderDeprecated` class by name and hands it the
 * managers and services. `startComponent` initialises that recorder with file and naming settings,
 * so it needs `initialiseComponent` to have run first. `shutdownComponent` stops the recorder.
 * `recordCWPData` turns remote CWP calls into scheduled events on the scenario's event manager.
 */
package jalvador.storia.rec.server;

import atc.coordination.client.CoordinationMonitorService;
import atc.coordination.client.CoordinationMonitorServiceImpl;
import atc.fm.client.FlightService;
import atc.fm.client.FlightServiceImpl;
import atc.fpm.client.MonitorService;
import atc.fpm.client.MonitorServiceImpl;
import atc.ias.client.RAService;
import atc.ias.client.RAServiceImpl;
import atc.ias.client.TrackService;
import atc.ias.client.TrackServiceImpl;
import atc.pm.client.PilotedFlightService;
import atc.pm.client.PilotedFlightServiceImpl;
import atc.stca.client.ShortTermConflictService;
import atc.stca.client.ShortTermConflictServiceImpl;

import torretec.airspace.client.AirspaceService;
import torretec.airspace.client.AirspaceServiceImpl;
import torretec.airspace.entity.Sector;
import torretec.meteo.client.MeteoService;
import torretec.meteo.client.MeteoServiceImpl;
import torretec.performance.client.PerformanceService;
import torretec.performance.client.PerformanceServiceImpl;
import torretec.ts.client.TimeService;
import torretec.ts.client.TimeServiceImpl;

import gsdk.application.ApplicationContext;
import gsdk.entity.EntityManager;
import gsdk.middleware.server.ComponentControllerImpl;
import gsdk.resources.Resources;
import gsdk.utilities.ObjectFactory;

import java.rmi.RemoteException;

public class RECControllerDeprecatedImpl
    extends ComponentControllerImpl
    implements RECControllerDeprecated {

    /**
     * The fallback location passed to the recorder when no `FILEPATH` resource is configured.
     */
    private final static String DEFAULT_URL = "file://localhost/rec.tmp"; //$NON-NLS-1$

    private RecDatabase _scenario;

    private AirspaceService _airspaceService;

    private PilotedFlightService _pilotedFlightService;

    private TrackService _trackService;

    private MonitorService _monitoredFlightService;

    private CoordinationMonitorService _coordinationMonitorService;

    private FlightService _flightService;
    
    private ShortTermConflictService _stcaService;

    private TimeService _timeService;

	protected DataRecorderDeprecated _dataRecorder;
    
    private RAService _raService;

    private MeteoService meteoService;

    private PerformanceService performanceService;

    public RECControllerDeprecatedImpl(ApplicationContext context) throws RemoteException {
        super(context);
        // The context's database is cast to `RecDatabase`, so this controller can only run with
        // that database type.
        this._scenario = (RecDatabase) context.database;
    }

    @Override
	protected void initialiseComponent() {

    	// Only the exact string "PM" selects piloted-flight mode: an absent key defaults to "PM"
    	// (true), while "pm" or any other value gives false.
    	boolean pmAsTrackEventSource = Resources.getString(getName(), "TRACK_EVENT_SOURCE", "PM").equals("PM");
    	
        EntityManager pilotedFlightManager = _scenario.getEntityManager("PILOT");
        EntityManager flightManager = _scenario.getEntityManager("FLIGHT");
        EntityManager ifplManager = _scenario.getEntityManager("FLIGHTPLAN");
        EntityManager shortTermConflictManager = _scenario.getEntityManager("STCA");
        EntityManager fixManager = _scenario.getEntityManager("FIX");

        _airspaceService = new AirspaceServiceImpl(getName() + "_ASP", _scenario); //$NON-NLS-1$
        enableService(_airspaceService);
        _airspaceService.loadAirspace();
        
        // In piloted-flight mode, the piloted flight service is created and subscribed to
        // trajectory, military trajectory, waypoint and frequency-transfer events. Otherwise
        // `_pilotedFlightService` stays null and is passed to the recorder as null.
        if (pmAsTrackEventSource) {
            _pilotedFlightService = new PilotedFlightServiceImpl(getName() + "_PilotedFlightService", //$NON-NLS-1$
                _scenario, getName(),
				false);
            enableService(_pilotedFlightService);

            _pilotedFlightService.registerForTrajectoryEvent(null);
			_pilotedFlightService.registerForMilitaryTrajectoryEvent(null);
            _pilotedFlightService.registerForWaypointPassedEvent(null); 
    		
            EntityManager sectorManager = _scenario.getEntityManager("SECTOR");
    		// One frequency per sector, with index `i` in the array matching the sector's index in
    		// the sector manager.
    		double[] frequencies = new double[sectorManager.getEntityCount()];
    	    for (int i = 0; i < sectorManager.getEntityCount(); i++) {
    	        Sector sector = (Sector) sectorManager.getEntity(i);
    	        frequencies[i] = sector.getFrequency();
    	     }
            _pilotedFlightService.registerForTransferFrequencyEvent(null,frequencies,false);

        }
        // The track service is always created, whichever event source is configured.
        _trackService = new TrackServiceImpl(getName() + "_TrackService", _scenario, false, false, true); //$NON-NLS-1$
        enableService(_trackService);
        _trackService.registerForTrackUpdateEvent(null);

        _raService = new RAServiceImpl(getName() + "_TCASTrackService", flightManager); //$NON-NLS-1$
        enableService(_raService);

        _monitoredFlightService =
            new MonitorServiceImpl(getName() + "_MonitoredFlightService", flightManager, fixManager, //$NON-NLS-1$
                null);
        enableService(_monitoredFlightService);
        _monitoredFlightService.registerForSectorCrossingEvent(null);

        _coordinationMonitorService = new CoordinationMonitorServiceImpl(getContext(), getName() + "_CS"); //$NON-NLS-1$
        _coordinationMonitorService.registerForAllHandoverMonitoringEvent(null);
        enableService(_coordinationMonitorService);
        
        _flightService = new FlightServiceImpl(getName() + "_FlightService", flightManager, ifplManager); //$NON-NLS-1$
        enableService(_flightService);
        _flightService.registerForTrajectoryEvent(null,"GROUND");

        _stcaService = new ShortTermConflictServiceImpl(getName() + "_STCA",//$NON-NLS-1$
        		shortTermConflictManager);
        enableService(_stcaService);

        _timeService = new TimeServiceImpl(getName() + "_TS", _scenario); //$NON-NLS-1$
        enableService(_timeService);
        
        meteoService = new MeteoServiceImpl("REC_MeteoService", _scenario);
        enableService(meteoService);
        meteoService.loadWeather();
        
        performanceService = new PerformanceServiceImpl(getName() + "_PerformanceService", _scenario); 
        enableService(performanceService);
        performanceService.loadAircraftPerformance();
        
        boolean online = Resources.getBoolean(getName(), "ONLINE", false);

		// `DATA_RECORDER` is read from the "REC" resource section, not from this component's own
		// name. When it is absent, the default is `AircraftTrackRecorder` in piloted-flight mode
		// and `GroundTrackRecorder` otherwise.
		String requiredDataRecorderClass = Resources.getString("REC", "DATA_RECORDER", null);
        
        // without an explicit recorder, choose one by track event source
        if(requiredDataRecorderClass==null)
        	if (pmAsTrackEventSource) 
        		requiredDataRecorderClass = AircraftTrackRecorder.class.getName();
        	else 
        		requiredDataRecorderClass = GroundTrackRecorder.class.getName();
        	
	    // The configured name must be a class that `ObjectFactory` can instantiate and that
	    // extends `DataRecorderDeprecated`, or the cast on the next line throws.
	    ObjectFactory dataRecorderFactory = new ObjectFactory(requiredDataRecorderClass);
	    Object anObject = dataRecorderFactory.createObject();
	    
		_dataRecorder = (DataRecorderDeprecated) anObject;
		
		// Passes the managers and services built above, including a null piloted flight service
		// when not in piloted-flight mode.
		_dataRecorder.createDataRecorder(pilotedFlightManager,
				flightManager,
				_pilotedFlightService, 
				_trackService,
				_stcaService,
				_coordinationMonitorService,
				_raService,
				_timeService, 
				_scenario.getTimeManager(), 
				_scenario.getEventManager(), 
				online, 
				_scenario, 
				_flightService);
	}

    @Override
	protected void startComponent() {

		// Resource keys fall back to defaults: `FILEPATH` to `DEFAULT_URL`, `SIMULATION` to
		// "Simulation", and `EXERCISE` to "Exercise".
		_dataRecorder.initialise(_scenario.getEntityManager("SECTOR"),
				Resources.getString(getName(), "FILEPATH", DEFAULT_URL), //$NON-NLS-1$
				Resources.getString(getName(), "SIMULATION", "Simulation"), //$NON-NLS-1$ //$NON-NLS-2$
				Resources.getString(getName(), "EXERCISE", "Exercise")); //$NON-NLS-1$ //$NON-NLS-2$		
	}

    @Override
    protected void shutdownComponent() {
        // The superclass shutdown runs first, and the recorder is stopped after it.
        super.shutdownComponent();
        _dataRecorder.stopRecording();
    }

    @Override
    public String getScenarioName() {
        // Returns the recorder's `filename` field, so it reflects whatever the recorder set during
        // `initialise`.
        return _dataRecorder.filename;
    }

	@Override
	public void recordCWPData(double time, String CWPName, String sectorName, String position, String eventType,
			String target, String param1, String param2) throws RemoteException {

		ProcessCWPDataEvent event = new ProcessCWPDataEvent(
				time,
				CWPName,
				sectorName,
				position,
				eventType,
				target,
				param1,
				param2);
		
		// The method returns as soon as the event is queued to run now on the scenario's event
		// manager; it writes nothing itself.
		_scenario.getEventManager().scheduleNow(event);
	}
}
