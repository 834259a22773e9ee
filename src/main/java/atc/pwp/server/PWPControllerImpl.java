package atc.pwp.server;

import atc.datalink.client.air.PilotDatalinkService;
import atc.datalink.client.air.PilotDatalinkServiceImpl;
import atc.datalink.server.DatalinkDefaults;
import atc.pm.client.PilotedFlightAdvisoryService;
import atc.pm.client.PilotedFlightAdvisoryServiceImpl;
import atc.pm.client.PilotedFlightService;
import atc.pm.client.PilotedFlightServiceImpl;

import torretec.airspace.client.AirspaceService;
import torretec.airspace.client.AirspaceServiceImpl;
import torretec.airspace.entity.TrackSource;
import torretec.ts.client.TimeService;
import torretec.ts.client.TimeServiceImpl;

import gsdk.application.ApplicationContext;
import gsdk.entity.EntityManager;
import gsdk.middleware.server.ComponentControllerImpl;

import java.rmi.RemoteException;

/** This is the implementation of a PWP Controller.
 *  It ensures that the services and the component are set up, that
 *  the right communications are enabled, etc.
 */

public class PWPControllerImpl extends ComponentControllerImpl implements PWPController {


	////////////////////////////// Members //////////////////////////////

	/** The database from which this is created. */

	protected PWPDatabase PWPdatabase;

	/** To ensure ASP loads correctly. */

	protected AirspaceService airspaceService;

	/** Piloted flight service. */

	protected PilotedFlightService pilotedFlightService;

	/** Piloted flight advisory service. */

	protected PilotedFlightAdvisoryService pilotedFlightAdvisoryService;

	/** Time service start. */

	protected TimeService timer;

	/** To contain the flight manager. This is used to send
	 *  request to component.
	 */

	protected EntityManager pilotedFlightManager;

	protected EntityManager trackManager;

	protected EntityManager trackSourceManager;

	protected EntityManager ifplManager;

	/** Frequencies handled by this PWP. */

	protected double[] frequencies;

	/** To set or not to set a supervisor. */

	protected boolean supervisor;


	/////////////////////////// Constructor ///////////////////////////


	/**
	 * Constructor for a PWP working on the given frequencies.
	 * @param context application context holding the PWP database
	 * @param frequencies frequencies of this PWP
	 * @param supervisor of not to work with a supervisor
	 * @throws RemoteException if trouble in communicating with PWPComponent
	 */
	public PWPControllerImpl(ApplicationContext context, double []frequencies, boolean supervisor) throws RemoteException {
		super(context);

		this.frequencies = frequencies;
		// context.database must be a PWPDatabase, otherwise this cast throws ClassCastException.
		this.PWPdatabase = (PWPDatabase)context.database;
		this.supervisor = supervisor;
	}


	/**
	 * Creates the entity managers, starts the services and registers
	 * for the events required by the PWP.
	 */
	protected void initialiseComponent() {

		// create the managers from database
		pilotedFlightManager = PWPdatabase.getEntityManager("PILOT");
		// These keys must match the names under which the database registered its entity managers.
		trackManager = PWPdatabase.getEntityManager("TRACK");
		trackSourceManager = PWPdatabase.getEntityManager(TrackSource.TYPE_ID);
		ifplManager = PWPdatabase.getEntityManager("FLIGHTPLAN");

		// start time service
		timer = new TimeServiceImpl("PWP_TimeService", PWPdatabase);
		enableService(timer);

		// set up services and related communications
		airspaceService = new AirspaceServiceImpl("PWP_ASP", PWPdatabase);
		enableService(airspaceService);

		// ensure the ASP loads correctly !
		airspaceService.loadAirspace();

		// get hold of a piloted flight service
		pilotedFlightService = getPilotedFlightService();
		// The airspace is enabled and loaded before this service is enabled and before any of the
		// event registrations below.
		enableService(pilotedFlightService);

		// register for trajectory events created by simulation exercises and radar.
		pilotedFlightService.registerForTrajectoryEvent(null);
		pilotedFlightService.registerForMilitaryTrajectoryEvent(null);
		pilotedFlightService.registerForInitialFlightPlanEvent(null);
		pilotedFlightService.registerForWaypointPassedEvent(null);
		pilotedFlightService.registerForClearanceEvent(null);
		// A supervisor does not register for transfer frequency events, so the frequencies are
		// used here only when supervisor is false.
		if(!supervisor)	{
			pilotedFlightService.registerForTransferFrequencyEvent(null, frequencies);
		}

		// broadcast service - register for broadcast events
		pilotedFlightAdvisoryService = new PilotedFlightAdvisoryServiceImpl("PWP_PilotedFlightAdvisoryService", context.database, false);
		// This service is built from context.database, the same object held as PWPdatabase since
		// the constructor.
		enableService(pilotedFlightAdvisoryService);
		pilotedFlightAdvisoryService.registerForBroadcastTCASStartEvent(null);
		pilotedFlightAdvisoryService.registerForBroadcastTCASAdvisoryEvent(null);
		pilotedFlightAdvisoryService.registerForBroadcastTCASEndEvent(null);

		// start the datalink service
		startPilotDatalinkService();
	}


	/**
	 * This relies on initialiseComponent having run first, since pilotedFlightService is null
	 * until then.
	 */
	protected void startComponent()
	{
		// register for state vectors so flight positions are received
		pilotedFlightService.registerForStateVectorEvent(null);
	}


	/**
	 * Protected so a subclass can supply a different piloted flight service. Each call creates a
	 * new instance, and initialiseComponent calls it once.
	 */
	protected PilotedFlightService getPilotedFlightService()
	{
		return new PilotedFlightServiceImpl(
			"PWP_PilotedFlightService",
			PWPdatabase,
			context.name,
			false
		);
	}


	protected void startPilotDatalinkService() {

		// When DATALINK_ENABLED is false no datalink service is created at all. When it is true,
		// the service gets the same frequencies as this PWP.
		if(DatalinkDefaults.DATALINK_ENABLED) {
			// set up the pilot datalink service
			PilotDatalinkService dlAirService =
			new PilotDatalinkServiceImpl(
				"DL.AIR",
				context.database,
				frequencies
			);

			// add it to this list of services
			enableService(dlAirService);
		}

	}

}
