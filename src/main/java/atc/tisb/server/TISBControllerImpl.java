/*
 * Runs the TISB server: it keeps fused flights in step with correlated tracks, turns the tracks
 * into track reports on a timer, and sends each report to the subscribed cockpits that accept it.
 * initialiseComponent starts the time, flight plan, track and airspace services and any live
 * connector, then startComponent registers TrackReportDistributor for periodic wakeups. Cockpits
 * join through subscribeTISBMessage, which records the callsign in connectedCockpits and registers
 * a filter. TrackReportDistributor and TISBDistributor publish TISBMessage events, and the filter
 * matches each event's channel name against the subscriber's callsign.
 */
package atc.tisb.server;

import atc.fm.entity.Flight;
import atc.ias.client.DAPService;
import atc.ias.client.DAPServiceImpl;
import atc.ias.client.TrackService;
import atc.ias.client.TrackServiceImpl;
import atc.ias.client.TrackUpdateEvent;
import atc.ias.entity.Track;
import atc.ias.entity.TrackDescription;
import atc.ias.entity.TrackImpl;
import atc.ias.events.DeleteTrackEvent;
import atc.ias.server.IASDefaults;
import atc.tisb.entity.FusedFlight;
import atc.tisb.entity.TrackEntityManager;
import atc.tisb.entity.TrackReport;
import atc.tisb.entity.TrackReportList;
import atc.tisb.event.TISBEvent;

import torretec.airspace.client.AirspaceService;
import torretec.airspace.client.AirspaceServiceImpl;
import torretec.airspace.entity.ServiceVolume;
import torretec.airspace.entity.TrackSource;
import torretec.airspace.server.ASPDefaults;
import torretec.ifpl.client.IFPLService;
import torretec.ifpl.client.IFPLServiceImpl;
import torretec.ifpl.entity.FlightPlan;
import torretec.ts.client.TimeService;
import torretec.ts.client.TimeServiceImpl;

import gsdk.application.ApplicationContext;
import gsdk.entity.EntityDescriptionList;
import gsdk.entity.EntityManager;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.SubscriberFilter;
import gsdk.events.SubscriptionID;
import gsdk.geometry.LatLongPosition;
import gsdk.geometry.Point2D;
import gsdk.middleware.server.ComponentControllerImpl;
import gsdk.resources.ResourceIterator;
import gsdk.utilities.Reporter;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

/**
 * The TISB server controller.
 *
 * It generates track reports from the tracks, distributes them to the connected cockpits
 * and creates flights for correlated tracks.
 */

public class TISBControllerImpl extends ComponentControllerImpl implements TISBController
{
	private TISBDatabase tisbDatabase;

	private TISBController redirectProxy = (TISBController)getRedirectProxy();

	private TrackEntityManager tisbFlightManager;

	private EntityManager trackSourceManager;

	private EntityManager trackManager;

	private IFPLService flightPlans;

	/**
	 * Assigned in initialiseComponent only when TISBDefaults.trackReportUpdate is true, and
	 * generateTrackReports reads it for every track.
	 */
	private EntityManager flightPlanManager;

	/**
	 * Callsigns of subscribed cockpits, each held once. Every generated track report is offered to
	 * each of them in turn.
	 */
	private List connectedCockpits;

	private EntityManager serviceVolumeManager;

	/**
	 * Stays null when no live connector type is configured, so every use checks for null first.
	 */
	private LiveTISBConnector liveTISBConnector;

	private TimeService timeService;

	/**
	 * Passes a TISBMessage to a subscriber only when the part of its channel name after the first
	 * dot equals the subscriber's callsign.
	 */
	private class TISBSubscriberFilter implements SubscriberFilter
	{

		private String callsign;

		public TISBSubscriberFilter(String callsign) {
			this.callsign = callsign;
		}

		public boolean matches(EventObject e)
		{
			TISBMessage te = (TISBMessage) e;
			String channelName = te.getUDPChannelName();

			// With "UDP.BAW123" the compared part is "BAW123". A name with no dot gives indexOf
			// -1, so substring(0) compares the whole name.
			return callsign.equals(channelName.substring(channelName.indexOf(".") + 1));
		}
	}

	private class TrackReportDistributor implements EventListener
	{

		private TrackSource defaultTrackSource;

		public TrackReportDistributor() {
			// Looked up once, when startComponent builds the distributor, and then passed with
			// every report added to a flight.
			defaultTrackSource = (TrackSource)trackSourceManager.getEntity(ASPDefaults.getAccTrackSource());
		}

		public void notify(EventObject e) {

			List reports = generateTrackReports();

			int reportCount = reports.size();

			// Each report goes to the fused flight named by its reported callsign, if one exists.
			// Each accepting cockpit then gets its own message holding a one-report list.
			for (int x = 0; x < reportCount; x++) {

				TrackReport report = (TrackReport) reports.get(x);
				String callsign = report.getReportedCallsign();
				// The report is added to the FusedFlight under the reported callsign, if one exists.
				FusedFlight flight = (FusedFlight) tisbFlightManager.getEntity(callsign);
				if (flight != null)
					flight.addTrackReport(defaultTrackSource, report);

				for (int j = 0; j < connectedCockpits.size(); j++) {

					String cockpit = (String) connectedCockpits.get(j);

					// The same report object is passed for every cockpit, so a service
					// identification set while checking one cockpit stays on it for the next.
					if(processTrackReport(cockpit, report)) {
						TrackReportList reportList = new TrackReportList();
						reportList.addTrackReport(report);

						// The cockpit callsign becomes the channel name. For a callsign with no
						// dot, TISBSubscriberFilter compares it whole.
						TISBMessage tm = new TISBMessage(context.simClock.getElapsedTime(), reportList, cockpit);
						notifySubscribers(tm);
					}
				}

				// Any debug setting other than OFF logs the callsigns of all generated reports,
				// and VERBOSE also logs each report in full.
				if (!TISBDefaults.debugGenerateFR.equals(TISBDefaults.DEBUG_OFF_RESOURCE)) {

					String debugString = "TISB Fused reports generated for";

					for (int i = 0; i < reportCount; i++) {
						debugString += ((i == 0) ? " " : ", ");
						debugString += ((TrackReport)reports.get(i)).getReportedCallsign();
					}

					Reporter.Message(debugString);

					if (TISBDefaults.debugGenerateFR.equals(TISBDefaults.DEBUG_VERBOSE_RESOURCE)) {
						for (int i=0; i < reports.size(); i++)
							Reporter.Message(((TrackReport)reports.get(i)).toString());
					}
				}
			}
		}
	}

	/**
	 * Rewraps events from the live connector as TISBMessage with the same time, report list and
	 * channel name. Other event types are ignored.
	 */
	private class TISBDistributor implements EventListener
	{
		public void notify(EventObject e)
		{
			if (e instanceof TISBEvent) {
				TISBEvent te = (TISBEvent) e;
				TISBMessage tm = new TISBMessage(te.getTime(), te.getReportList(), te.getUDPChannelName());
				notifySubscribers(tm);
			}
		}
	}

	/**
	 * For each track in an update that has a correlated flight, makes sure a FusedFlight of that
	 * name exists. Uncorrelated tracks and existing flights are left alone.
	 */
	public class TrackReceiver implements EventListener {

		public void notify(EventObject e) {
			TrackUpdateEvent tue = (TrackUpdateEvent)e;

			EntityDescriptionList trackList = tue.getTracks();
			for(int t=0; t<trackList.getSize() ; t++) {

				TrackDescription TD = (TrackDescription)trackList.getDescription(t);

				if(TD.correlatedFlight != null) {
					FusedFlight flight = (FusedFlight) tisbFlightManager.getEntity(
							TD.correlatedFlight.entityName);

					if (flight == null) {
						flight = (FusedFlight) tisbFlightManager.createEntity(TD.correlatedFlight.entityName);
					}
				}
			}
		}
	}

	/**
	 * When a deleted track was correlated, drops that track's source from the flight. The flight
	 * is destroyed once it holds no track.
	 */
	public class TrackDestroyer implements EventListener {

		public void notify(EventObject e) {
			DeleteTrackEvent dte = (DeleteTrackEvent)e;

			Track track = dte.getTrack();

			if(track.getCorrelatedFlight() != null) {
				Flight flight = (Flight) tisbFlightManager.getEntity(track.getCorrelatedFlight().getName());

				if (flight != null) {
					flight.removeTrack(track.getTrackSource());

					if (!flight.hasTrack())
						tisbFlightManager.destroy(flight);
				}
			}
		}
	}

	/**
	 * Entity managers are fetched by name from the database that TISBDatabase fills. The cockpit
	 * list starts empty.
	 */
	public TISBControllerImpl(ApplicationContext context) throws RemoteException
	{
		super(context);

		tisbDatabase = (TISBDatabase) context.database;
		tisbFlightManager = (TrackEntityManager) tisbDatabase.getEntityManager("AVTFLIGHT");
		trackManager = tisbDatabase.getEntityManager("TRACK");
		trackSourceManager = tisbDatabase.getEntityManager(TrackSource.TYPE_ID);
		connectedCockpits = new ArrayList();

		serviceVolumeManager = tisbDatabase.getEntityManager("SERVICE_VOLUME");
	}

	/**
	 * The time service uses the configured buffer interval. Flight plan and track services start
	 * only when track report updates are enabled, and airspace and the optional live connector
	 * follow.
	 */
	protected void initialiseComponent() {

		timeService = new TimeServiceImpl(TISBDefaults.TIME_SERVICE, tisbDatabase, TISBDefaults.tisbUpdateInterval);
		enableService(timeService);

		if (TISBDefaults.trackReportUpdate) {
			flightPlanManager = tisbDatabase.getEntityManager("FLIGHTPLAN");
			flightPlans = new IFPLServiceImpl("TISB_IFPLService", flightPlanManager);
			enableService(flightPlans);

			initialiseIASComponent();
		}

		initialiseAirspace();

		liveTISBConnector = TISBDefaults.getLiveConnector();
		if (liveTISBConnector != null) {
			liveTISBConnector.initialise(context);
			liveTISBConnector.addTISBListener(new TISBDistributor());
		}
	}

	protected void startComponent() {

		double interval = IASDefaults.TRACK_UPDATE_INTERVAL;

		TimeService timer = new TimeServiceImpl(TISBDefaults.TIME_SERVICE, tisbDatabase, interval);
		enableService(timer);

		// The interval is passed for both timing arguments of the wakeup registration.
		timer.registerForWakeupEvent(new TrackReportDistributor(), interval, interval);
	}

	/**
	 * Builds one report per non-null track, in manager index order. Before each report is built,
	 * the track's SSR code string is overwritten from a flight plan with the same callsign, if one
	 * exists.
	 */
	protected List generateTrackReports() {

		int trackCount = trackManager.getEntityCount();
		List reports = new ArrayList(trackCount);

		TrackImpl track = null;

		for (int x = 0; x < trackCount; x++) {

			track = (TrackImpl)trackManager.getEntity(x);

			if (track != null) {

				FlightPlan flightPlan = (FlightPlan) flightPlanManager.getEntity(track.getCallsign());

				if (flightPlan != null)
					track.setSSRCodeString(flightPlan.getSsrCodeString());

				reports.add(createTrackReport(track));
			}
		}

		return reports;
	}

	private TrackReport createTrackReport(TrackImpl track) {

		int dsi_sic = 0;
		int dsi_sac = 0;
		int serverID = 0;

		// All three identifiers are passed as zero.
		TrackReport report = new TrackReport(track, dsi_sic, dsi_sac, serverID);

		return report;
	}

	public SubscriptionID subscribeTISBMessage(EventListener listener, String callsign)
	throws RemoteException
	{
		if (redirectNeeded())
			return redirectProxy.subscribeTISBMessage(listener, callsign);
		else {

			// The connector is told of every subscription, including repeats for a callsign
			// already in the list.
			if (liveTISBConnector != null) {
				liveTISBConnector.connectCockpit(callsign);
			}

			// The cockpit is recorded once, before the listener is registered.
			if (!connectedCockpits.contains(callsign))
				connectedCockpits.add(callsign);

			return registerFor(TISBMessage.class.getName(), listener, new TISBSubscriberFilter(callsign));
		}
	}

	/**
	 * Returns true for every report when the cockpit has no service volume filtering. Otherwise it
	 * walks the cockpit's configured volume IDs and accepts at the first volume that contains the
	 * projected position at the barometric altitude, recording that ID on the report. An empty
	 * list or no containing volume gives false.
	 */
	private boolean processTrackReport(String cockpit, TrackReport report) {

		if (!TISBDefaults.filterOnServiceVolumes(cockpit)) {
			return true;
		}
		else {

			ResourceIterator itServiceVolumes = TISBDefaults.getServiceVolumes(cockpit);

			while(!itServiceVolumes.isEmpty()) {

				if (itServiceVolumes.isIntegerNext()) {

					int serviceID = itServiceVolumes.nextIntegerElement();

					ServiceVolume service = getServiceVolumeByID(serviceID);

					if (service != null) {
						LatLongPosition llpos = report.getReportedPosition();
						Point2D pos = context.projector.toProjection(llpos);

						double alt = report.getReportedBarometricalAltitude();

						if (service.contains(pos.x, pos.y, alt)) {
							report.setServiceIdentification(serviceID);
							return true;
						}
					}
				}

				else {
					Reporter.Message("TISBControllerImpl.processTrackReport - Unknown entry in Service Volume list.");
					// Step past the entry; this read accepts any element type.
					itServiceVolumes.nextDoubleElement();
				}

			}

			return false;
		}
	}

	/**
	 * Linear scan that returns the first volume with the ID, or null when none matches.
	 */
	private ServiceVolume getServiceVolumeByID(int serviceID) {

		for (int x = 0; x < serviceVolumeManager.getEntityCount(); x++) {
			ServiceVolume service = (ServiceVolume)serviceVolumeManager.getEntity(x);
			if (service.getServiceVolumeID() == serviceID)
				return service;
		}

		return null;
	}

	private void initialiseAirspace() {

		AirspaceService airspace = new AirspaceServiceImpl("TISB_ASP", tisbDatabase);
		enableService(airspace);
		airspace.loadAirspace();
	}

	private void initialiseIASComponent() {

		TrackService trackService = new TrackServiceImpl("TISB_TrackService", tisbDatabase, false, false, false);
		enableService(trackService);

		// Track updates are taken from the same ACC track source that the distributor uses as its
		// default.
		trackService.registerForTrackUpdateEvent(new TrackReceiver(), ASPDefaults.getAccTrackSource());

		DAPService dapService = new DAPServiceImpl("TISB_DAPService", trackManager);
		enableService(dapService);

		dapService.registerForDAPUpdateEvent(null);
	}
}
