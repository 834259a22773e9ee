/*
 * Writes a STORIA XML recording of a simulation run to a file. createDataRecorder stores the
 * services, then initialise registers listeners for conflict, proximity-warning, handover, time,
 * TCAS, CWP and flight-plan events and calls startRecording, which writes the header, reference,
 * airspace, traffic and weather data and leaves a RunExercise element open. Each event becomes one
 * element assembled in the shared StringBuffer and sent to the Writer by outputXMLString, which
 * then empties the buffer. Entity parsers write straight to the same Writer, so the buffer must be
 * flushed before they run or the element order breaks. stopRecording closes the open elements and
 * the file, may post-process it, and logs the counters.
 */
package jalvador.storia.rec.server;

import atc.common.entity.TCASAdvisory;
import atc.common.orders.Order;
import atc.coordination.client.CoordinationMonitorService;
import atc.coordination.client.events.notification.HandoverMonitoringEvent;
import atc.coordination.common.dialogues.HandoverDialogue;
import atc.coordination.common.dialogues.HandoverDialogues;
import atc.coordination.server.messages.content.HandoverMonitoringRecord;
import atc.fm.client.FlightService;
import atc.fm.client.InitialFlightPlanEvent;
import atc.fm.entity.Flight;
import atc.ias.client.RAService;
import atc.ias.client.TrackService;
import atc.ias.events.TCASAdvisoryEvent;
import atc.ias.events.TCASEndEvent;
import atc.ias.events.TCASStartEvent;
import atc.pm.client.PilotedFlightService;
import atc.pm.events.PilotOrderExecutedEvent;
import atc.stca.client.ShortTermConflictService;
import atc.stca.entity.AreaProximityWarning;
import atc.stca.entity.ShortTermConflict;
import atc.stca.entity.ShortTermConflictCreationEvent;
import atc.stca.entity.ShortTermConflictDestructionEvent;
import atc.stca.events.APWCreatedEvent;
import atc.stca.events.APWDeletedEvent;
import atc.stca.events.ShortTermConflictsEvent;

import torretec.airspace.entity.Sector;
import torretec.ifpl.entity.FlightPlan;
import torretec.meteo.entity.Weather;
import torretec.meteo.entity.WeatherElements;
import torretec.performance.entity.AircraftType;
import torretec.ts.client.TimeAcceleratedEvent;
import torretec.ts.client.TimeControlEvent;
import torretec.ts.client.TimeService;

import eec.storia.converter.EDEPSTORIAConverter;
import eec.storia.parser.ace2004b.airspace.AirportParserImpl;
import eec.storia.parser.ace2004b.airspace.FixParserImpl;
import eec.storia.parser.ace2004b.airspace.RouteParserImpl;
import eec.storia.parser.ace2004b.airspace.SectorParserImpl;
import eec.storia.parser.ace2004b.reference.AircraftTypeParserImpl;
import eec.storia.parser.ace2004b.traffic.FlightParserImpl;
import eec.storia.xml.parser.ParsingUtilities;

import gsdk.entity.Entity;
import gsdk.entity.EntityManager;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.EventScheduler;
import gsdk.geometry.LatLongPosition;
import gsdk.geometry.Point4D;
import gsdk.parser.xml.XmlEntityParser;
import gsdk.resources.Resources;
import gsdk.scenario.Scenario;
import gsdk.utilities.Reporter;
import gsdk.utilities.TimeManager;
import gsdk.utilities.url.URLConverter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Writer;
import java.net.URL;
import java.rmi.RemoteException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Records simulation data to a STORIA XML file.
 */
public abstract class DataRecorderDeprecated

{

	// token to denote the start of the reference environment data
	private static final String REF_ENV_NAME_TOKEN = "reference_env_name=\"";

	// tokens relative to the reference environment
	private static final String REF_ENV_TAG = "<ReferenceEnv ";

	/**
	 * Appended without NEW_LINE, so the next element that is flushed starts on the same text line.
	 */
	private static final String REF_ENV_END_TAG = "</ReferenceEnv>";

	// flag to determine whether to apply post-processing to recoeded data files
	protected static final boolean POST_PROCESS = Resources.getBoolean("REC",
			"POST_PROCESS", true);

	// tags and related strings for the STORIA XML data file
	private static final String EXERCISE_END_TAG = "</Exercise>";

	/**
	 * Only the initial capacity of the shared StringBuffer, not a limit; the buffer grows as
	 * needed and is emptied after every outputXMLString call.
	 */
	protected static final int BUFFER_LENGTH = 10000;

	/**
	 * Platform line separator, so line endings in the recorded file depend on the host that
	 * records it.
	 */
	protected static final String NEW_LINE = System
			.getProperty("line.separator");

	/**
	 * Only declares the encoding in the prolog; the bytes themselves come from the STORIAWriter
	 * created in initialiseFile.
	 */
	protected static final String HEADER_TAG = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>"
			+ NEW_LINE;

	protected static final String STORIA_TAG = "<StoriaXml ";

	protected static final String NAME_TOKEN = "name=\"";

	protected static final String XMLNS_TOKEN = "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" ";

	protected static final String SCHEMA_PREAMBLE_TOKEN = "xsi:noNamespaceSchemaLocation=\"";

	/**
	 * Written into the root element's noNamespaceSchemaLocation attribute; "undefined" is the
	 * default passed when the REC group has no STORIA_XSD entry.
	 */
	protected static final String SCHEMA_LOCATION = Resources.getString("REC",
			"STORIA_XSD", "undefined");

	protected static final String STORIA_END_TAG = "</StoriaXml>";

	/**
	 * Ends an opening tag whose element will have children, so a matching end tag must be appended
	 * later.
	 */
	protected static final String GT_TOKEN = " >" + NEW_LINE;

	/**
	 * Ends an empty element; used for the referTo children and for records with no children, such
	 * as Rec_Run_Event.
	 */
	protected static final String CLOSE_TOKEN = " />" + NEW_LINE;

	/**
	 * Closes an attribute value and leaves a trailing space for the next one;
	 * writeAttribute(NAME_TOKEN, "x") appends name="x" followed by a space.
	 */
	protected static final String CLOSE_ATTR_TOKEN = "\" ";

	// common tokens
	protected static final String CALLSIGN_TOKEN = "callsign=\"";

	protected static final String FLIGHT_TOKEN = "flight=\"";

	protected static final String SIMU_TIME_TOKEN = "simulator_time=\"";

	protected static final String REPTIME_TOKEN = "reptime=\"";

	protected static final String N_OBS_TOKEN = "n_obs=\"";

	protected static final String SECTOR_TOKEN = "sector=\"";

	protected static final String OBJECT_TYPE_TOKEN = "object_type=\"";

	// tags relative to the simulation
	protected static final String SIMULATION_TAG = "<Simulation ";

	protected static final String SIMU_NAME_TOKEN = "simulation_name=\"";

	protected static final String SIMU_END_TAG = "</Simulation>";

	// tags relative to the exercise
	protected static final String EXERCISE_TAG = "<Exercise ";

	protected static final String RUN_EX_TAG = "<RunExercise ";

	protected static final String EX_NAME_TOKEN = "exercise_name=\"";

	protected static final String START_TIME_TOKEN = "start_time=\"";

	protected static final String RECORDING_DATE_TOKEN = "recording_date=\"";

	protected static final String RECORDING_TIME_TOKEN = "recording_time=\"";

	protected static final String RUN_EX_END_TAG = "</RunExercise>"
			+ NEW_LINE;

	protected static final String PROJECTION_CENTRE_LATITUDE_TOKEN = "projection_centre_latitude=\"";

	protected static final String PROJECTION_CENTRE_LONGITUDE_TOKEN = "projection_centre_longitude=\"";

	// tags for aircraft movement data
	protected static final String REC_RUN_TRAJ_TAG = "<Rec_Run_Traj ";

	protected static final String LAT_TOKEN = "latitude=\"";

	protected static final String LONGI_TOKEN = "longitude=\"";

	protected static final String HEADING_TOKEN = "heading=\"";

	protected static final String SPEED_TOKEN = "speed=\"";

	protected static final String GRND_SPD_TOKEN = "groundSpeed=\"";

	protected static final String MACH_TOKEN = "mach=\"";

	protected static final String TAS_TOKEN = "tas=\"";

	protected static final String CAS_TOKEN = "cas=\"";

	protected static final String CFL_TOKEN = "cfl=\"";

	protected static final String AFL_TOKEN = "afl=\"";

	protected static final String RFL_TOKEN = "rfl=\"";

	protected static final String TURN_RATE_TOKEN = "rate_of_turn=\"";

	protected static final String CLIMB_RATE_TOKEN = "rate_of_climb_descnt=\"";

	protected static final String SSRCODE_TOKEN = "ssrcode=\"";

	// tokens for attitude represantation
	protected static final String ATTITUDE_TOKEN = "attitude=\"";

	/**
	 * Numeric codes meant for the attitude attribute; the record methods shown here do not write
	 * them.
	 */
	protected static final int CLIMB = 1;

	protected static final int LEVEL = 2;

	protected static final int DESCEND = 3;

	// active = 0
	protected static final String ACTIVITY_TOKEN = "activity=\"";

	protected static final int ACTIVE = 0;

	protected static final String SECTOR_GEO_TOKEN = "sector_geo=\"";

	protected static final String RUN_TRAJ_REF_CALLSIGN_TAG = "<Rec_Run_Traj_referTo_callsign ";

	protected static final String RUN_TRAJ_REF_SECTOR_FREQ_TAG = "<Rec_Run_Traj_referTo_sector_on_frequency ";

	protected static final String SECTOR_FREQ_TOKEN = "sector_on_frequency=\"";

	protected static final String RUN_TRAJ_REF_SECTOR_GEO_TAG = "<Rec_Run_Traj_referTo_sector_geo ";

	protected static final String REC_RUN_TRAJ_END_TAG = "</Rec_Run_Traj>"
			+ NEW_LINE;

	// tags for pilot orders
	protected static final String REC_PILOT_ORDER_TAG = "<Rec_Pilot_Order ";

	protected static final String ORDER_TYPE_TOKEN = "order_type=\"";

	protected static final String ORDER_TEXT_TOKEN = "order_text=\"";

	protected static final String PILOT_ORDER_REF_FLIGHT_TAG = "<Rec_Pilot_Order_referTo_callsign ";

	protected static final String PILOT_ORDER_REF_SECTOR_TAG = "<Rec_Pilot_Order_referTo_sector ";

	protected static final String PILOT_ORDER_REF_POSITION_TAG = "<Rec_Pilot_Order_referTo_position ";

	protected static final String PILOT_ORDER_REF_PWP_NAME_TAGE = "<Rec_Pilot_Order_referTo_pwp_name ";

	protected static final String REC_PILOT_ORDER_END_TAG = "</Rec_Pilot_Order>"
			+ NEW_LINE;

	// tags for TCAS resolution advisories
	private static final String REC_TCAS_RA_TAG = "<Rec_TCAS_RA ";

	private static final String RESOLUTION_TOKEN = "resolution=\"";

	private static final String ALTITUDE_TOKEN = "altitude=\"";

	private static final String SOURCE_TOKEN = "source=\"";

	private static final String ADVISORY_TYPE_TOKEN = "advisory_type=\"";

	private static final String INVOLVED_FLIGHT = "involved_flight=\"";

	private static final String REC_TCAS_RA_REF_CALLSIGN = "<Rec_TCAS_RA_referTo_callsign ";

	private static final String REC_TCAS_RA_REF_INVOLVED_FLIGHT = "<Rec_TCAS_RA_referTo_involved_flight ";

	private static final String REC_TCAS_RA_END_TAG = "</Rec_TCAS_RA>"
			+ NEW_LINE;

	/** End event value for TCAS. */
	private static final String TCAS_END_EVT = "END";

	/** Advisory event value for TCAS. */
	private static final String TCAS_ADVISORY_EVT = "ADVISORY";

	/** Start event value for TCAS. */
	private static final String TCAS_START_EVT = "START";

	// tags for aircraft conflict data

	protected static final String REC_CNF_TAG = "<Rec_Cnf_Pairs ";

	protected static final String N_CONFLICT_TOKEN = "n_conflict=\"";

	protected static final String CONFLICT_ORIGIN_TOKEN = "conflict_origin=\"";

	protected static final String START_CNF_TIME_TOKEN = "start_cnf_time=\"";

	protected static final String MIN_H_SEP_TOKEN = "min_h_sep=\"";

	protected static final String CNF_REF_FLIGHT1_TAG = "<Rec_Cnf_Pairs_referTo_flight1 ";

	protected static final String CNF_REF_FLIGHT2_TAG = "<Rec_Cnf_Pairs_referTo_flight2 ";

	protected static final String FLIGHT1_TOKEN = "flight1=\"";

	protected static final String FLIGHT2_TOKEN = "flight2=\"";

	protected static final String REC_CNF_END_TAG = "</Rec_Cnf_Pairs>"
			+ NEW_LINE;

	// tags for conflict pair geometry
	protected static final String CNF_PAIR_GEOM_TAG = "<Cnf_Pair_Geometry ";

	protected static final String CNF_PAIR_REF_CALLSIGN_TAG = "<Cnf_Pair_Geometry_referTo_callsign ";

	protected static final String N_OBS_CNFPAIR_GEO_TOKEN = "n_obs_cnfpair_geo=\"";

	protected static final String CPA_TIME_TOKEN = "cpa_time=\"";

	protected static final String START_LATITUDE_TOKEN = "start_latitude=\"";

	protected static final String START_LONGITUDE_TOKEN = "start_longitude=\"";

	protected static final String START_FLIGHT_LEVEL_TOKEN = "start_flightlevel=\"";

	protected static final String CPA_LATITUDE_TOKEN = "cpa_latitude=\"";

	protected static final String CPA_LONGITUDE_TOKEN = "cpa_longitude=\"";

	protected static final String CNF_PAIR_GEOM_END_TAG = "</Cnf_Pair_Geometry>"
			+ NEW_LINE;

	// tags for area proximity warning data

	protected static final String REC_AP_TAG = "<Rec_Cnf_AP ";

	protected static final String CNF_PROB_A_TOKEN = "conflict_proba\"";

	protected static final String CNF_SERIOUSNESS_TOKEN = "cnf_seriousness\"";

	protected static final String CNF_AP_FLIGHT_REF_TAG = "<Rec_Cnf_AP_referTo_flight ";

	protected static final String CNF_HOR_RELAT_TOKEN = "cnf_hor_relat\"";

	protected static final String CNF_ATT_RELAT_TOKEN = "cnf_att_relat\"";

	protected static final String DURATION_TOKEN = "duration\"";

	protected static final String AREA_NAME_TOKEN = "area_name=\"";

	protected static final String AREA_TYPE_TOKEN = "area_type=\"";

	protected static final String REC_AP_END_TAG = "</Rec_Cnf_AP>" + NEW_LINE;

	// tags for area proximity warning geometry

	protected static final String CNF_AP_GEOM_TAG = "<Cnf_Ap_Geometry ";

	protected static final String CNF_AP_REF_CALLSIGN_TAG = "<Cnf_Ap_Geometry_referTo_callsign ";

	protected static final String N_OBS_CNF_GEO_TOKEN = "n_obs_cnf_geo=\"";

	protected static final String END_LATITUDE_TOKEN = "end_latitude=\"";

	protected static final String END_LONGITUDE_TOKEN = "end_longitude=\"";

	protected static final String END_FLIGHT_LEVEL_TOKEN = "end_flightlevel=\"";

	protected static final String CNF_AP_GEOM_END_TAG = "</Cnf_Ap_Geometry>"
			+ NEW_LINE;

	// tags for CWP data

	protected static final String REC_CWP_TAG = "<Rec_CWP ";

	protected static final String CWP_NAME_TOKEN = "cwp_name=\"";

	protected static final String POSITION_TOKEN = "position=\"";

	protected static final String EVENT_TYPE_TOKEN = "event_type=\"";

	protected static final String TARGET_TOKEN = "target=\"";

	protected static final String PARAM1_TOKEN = "param1=\"";

	protected static final String PARAM2_TOKEN = "param2=\"";

	protected static final String CWP_REF_NAME_TAG = "<Rec_CWP_referTo_cwp_name ";

	protected static final String CWP_REF_POSITION_TAG = "<Rec_CWP_referTo_position ";

	protected static final String CWP_REF_SECTOR_TAG = "<Rec_CWP_referTo_sector ";

	protected static final String REC_CWP_END_TAG = "</Rec_CWP>" + NEW_LINE;

	// tags for training controls

	protected static final String REC_RUN_EVENT_TAG = "<Rec_Run_Event ";

	protected static final String NOBS_TOKEN = "n_obs=\"";

	protected static final String EVENT_NAME_TOKEN = "event_name=\"";

	protected static final String SPEED_VALUE_TOKEN = "speed_value=\"";

	protected static final String STCA = "STCA";

	protected static final String APW = "APW";

	/**
	 * Action codes that STCAEventListener passes to recordConflict: a creation event gives 0, each
	 * conflict in a ShortTermConflictsEvent gives 1, a destruction event gives 2.
	 */
	protected static final int CONFLICT_CREATION = 0;

	protected static final int CONFLICT_UPDATE = 1;

	protected static final int CONFLICT_DESTRUCTION = 2;

	/**
	 * Action codes that APWEventListener passes to recordAPW for created and deleted warnings.
	 */
	protected static final int APW_CREATION = 0;

	protected static final int APW_DESTRUCTION = 1;

	protected static final String ASSUME = "ASSUME";

	protected static final String TRANSFER = "TRANSFER";

	/**
	 * Together with FREEZE and UNFREEZE, these are the event names getTimeEventType returns for
	 * time-control states 0, 1 and 2.
	 */
	protected static final String START = "START";

	protected static final String FREEZE = "FREEZE";

	protected static final String UNFREEZE = "UNFREEZE";

	protected static final String SPEED_SETTING = "SPEED_SETTING";

	// object types

	protected static final String FLIGHT_TYPE = "Flight";

	protected static final String SECTOR_TYPE = "Sector";

	protected static final String CWP_TYPE = "Cwp";

	protected static final String CONTROL_TYPE = "Control";

	// counters for recorded messages

	protected int tracksCounter = 0;

	protected int stcaCounter = 0;

	protected int cnfPairGeoCounter = 0;

	protected int cnfAPWGeoCounter = 0;

	protected int ordersCounter = 0;

	protected int cwpCounter = 0;

	protected int timerCounter = 0;

	protected int apwCounter = 0;

	private int tcasCounter = 0;

	// most of these need to be initialised at simulation run-time

	protected Writer _writer;

	protected EntityManager _pilotedFlightManager;

	protected EntityManager _flightManager;

	protected PilotedFlightService _pilotedFlightService;

	protected TrackService _trackService;

	protected ShortTermConflictService _stcaService;

	protected CoordinationMonitorService _coordinationMonitorService;

	protected TimeService _timeService;

	protected RAService _raService;

	protected TimeManager _timeManager;

	protected EventScheduler _eventManager;

	protected Scenario database;

	protected DecimalFormat _decimalFormatter;

	/**
	 * Scratch buffer shared by all record methods. It is created in startRecording, so no record
	 * can be built before that call. The whole flow is single-threaded, with no locking anywhere.
	 */
	protected StringBuffer _buffer;

	/**
	 * Maps a sector frequency, boxed as a Double, to the sector name. When two sectors share a
	 * frequency, the one later in the sector manager overwrites the earlier one.
	 */
	protected Map _sectorFrequencies;

	/**
	 * The URL string given to initialise; stopRecording turns it back into a URL for
	 * post-processing.
	 */
	protected String filename;

	/**
	 * Airline codes already emitted in this recording; startRecording resets it, so each airline
	 * element appears at most once per file.
	 */
	private Set _airlinesWritten;

	/**
	 * DataRecorder constructor
	 */
	public DataRecorderDeprecated() {
		// A null writer means no file is open; writeFileHeader, outputXMLString and stopRecording
		// all check for this, so records are still built and counted but are then discarded.
		_writer = null;
	}

	/**
	 * Keeps references to the managers and services that the recorder is
	 * interested in.
	 */
	public void createDataRecorder(EntityManager pilotedFlightManager,
			EntityManager flightManager,
			PilotedFlightService pilotedFlightService,
			TrackService trackService, ShortTermConflictService stcaService,
			CoordinationMonitorService coordinationMonitorService,
			RAService raService, TimeService timeService,
			TimeManager timeManager, EventScheduler eventManager,
			boolean online, Scenario database, FlightService flightService) {
		// initialise the relevant ivars here

		_pilotedFlightManager = pilotedFlightManager;
		// Only stores references; nothing is registered here. The online and flightService
		// arguments are not kept. This call must come before initialise, which uses _stcaService,
		// _timeService, _raService, _eventManager and database.
		_flightManager = flightManager;
		_pilotedFlightService = pilotedFlightService;
		_trackService = trackService;
		_stcaService = stcaService;
		_coordinationMonitorService = coordinationMonitorService;
		_timeService = timeService;
		_raService = raService;
		_timeManager = timeManager;
		_eventManager = eventManager;
		this.database = database;

	}

	/**
	 * Called when a recording is started - callbacks are registered with the
	 * relevant Managers/Services and the state of the relevant entities is
	 * written to the STORIA XML file.
	 */
	public void initialise(EntityManager sectorManager, String fileName,
			String simulationName, String exercise) {
		// One listener instance receives the creation, destruction and bulk-update conflict events
		// and tells them apart with instanceof.
		STCAEventListener stcaListener = new STCAEventListener();
		_stcaService.registerForShortTermConflictCreationEvent(stcaListener);
		_stcaService.registerForShortTermConflictDestructionEvent(stcaListener);
		_stcaService.registerForShortTermConflictsEvent(stcaListener);

		// Proximity warnings come from the same service as conflicts but get a separate listener.
		APWEventListener apwListener = new APWEventListener();
		_stcaService.registerForAPWCreatedEvent(apwListener);
		_stcaService.registerForAPWDeletedEvent(apwListener);

		// record all coordination events
		_coordinationMonitorService
				.registerForAllHandoverMonitoringEvent(new HandoverEventListener());

		// record all timer controls
		_timeService.registerForTimeControlEvent(new TimeControlEventListener());

		_timeService
				.registerForTimeAcceleratedEvent(new TimeAcceleratedEventListener());

		// One listener handles the TCAS start, advisory and end events and labels each record
		// START, ADVISORY or END.
		EventListener tcasListener = new TCASEventListener();
		_raService.registerForTCASAdvisoryEvent(tcasListener);
		_raService.registerForTCASStartEvent(tcasListener);
		_raService.registerForTCASEndEvent(tcasListener);

		// record all CWP messages
		_eventManager.registerForEvent(ProcessCWPDataEvent.class.getName(),
				new ProcessCWPDataEventListener());

		// Hook for the subclass to set up track capture before any file content is written.
		initTrackRecording();

		// Pattern "0.00" with UK symbols keeps a point as the decimal separator whatever the
		// default locale is; 3.14159 formats as "3.14".
		_decimalFormatter = new DecimalFormat("0.00", new DecimalFormatSymbols(
				Locale.UK));

		_sectorFrequencies = new HashMap();
		// Looks sectors up by index from 0 to getEntityCount() - 1; an empty sector manager leaves
		// the map empty.
		for (int i = 0; i < sectorManager.getEntityCount(); i++) {
			Sector sec = (Sector) sectorManager.getEntity(i);
			_sectorFrequencies.put(new Double(sec.getFrequency()),
					sec.getName());
		}

		// all the xml data that requires the initial state of the simulation is
		// written to the file

		startRecording(fileName, simulationName, exercise);

		// Stored only after startRecording returns, so during startRecording the field still holds
		// any earlier value.
		filename = fileName;

		// When flight plans are created, we must record those too
		_eventManager.registerForEvent(InitialFlightPlanEvent.class.getName(),
				new IFPLListener());

	}

	protected abstract void initTrackRecording();

	protected void startRecording(String fileName, String simulationName,
			String exercise) {
		// With a null file name no writer is opened, and everything later built in the buffer is
		// thrown away by outputXMLString.
		if (fileName != null)
			initialiseFile(fileName);

		// A fresh buffer and airline set per recording, so nothing left over from an earlier
		// recording leaks into this file.
		_buffer = new StringBuffer(BUFFER_LENGTH);
		_airlinesWritten = new HashSet();
		// write file header
		writeFileHeader(fileName);
		// simulation tag
		writeSimulationHeader(simulationName);

		// at this point need to do dump of reference data, and then runtime
		// data - they both form part of the exercise structure

		// first we deal with reference data elements
		writeReferenceEnvironment();
		// now the exercise data
		writeExerciseHeader(exercise);

		// exercise elements

		// write out the airspace elements
		writeAirspaceEnvironment();

		// write out the traffic environement (flight plans)
		writeTrafficEnvironment();

		// write out the weather info
		writeMeteoEnvironment();

		// write exercise end tag
		_buffer.append(EXERCISE_END_TAG + NEW_LINE);

		// Sends out whatever is pending, including the traffic or weather closing tags, before
		// RunExercise opens; the RunExercise element stays open until stopRecording.
		outputXMLString();

		// run exercise elements

		writeRunExerciseHeader(exercise);

	}

	/**
	 * Opens the Exercise element. Its end tag is appended by startRecording after the airspace,
	 * traffic and weather sections.
	 */
	private void writeExerciseHeader(String exercise) {
		_buffer.append(EXERCISE_TAG);
		// write out the exercise name
		writeAttribute(EX_NAME_TOKEN, exercise);
		// start time of exercise
		writeAttribute(START_TIME_TOKEN, String.valueOf(TimeManager
				.toSecondsSinceMidnight(_timeManager.getStartDate().getTime())));

		// The projection origin of the scenario is written as raw Double.toString values, not
		// through the two-decimal formatter.
		writeAttribute(
				PROJECTION_CENTRE_LATITUDE_TOKEN,
				Double.toString(database.getProjector().getProjectionOrigin()
						.getLatitude()));
		writeAttribute(
				PROJECTION_CENTRE_LONGITUDE_TOKEN,
				Double.toString(database.getProjector().getProjectionOrigin()
						.getLongitude()));
		_buffer.append(GT_TOKEN);
		outputXMLString();

	}

	private void writeRunExerciseHeader(String exercise) {
		_buffer.append(RUN_EX_TAG);
		// write out the exercise name
		writeAttribute(EX_NAME_TOKEN, exercise);
		// start time of exercise
		writeAttribute(START_TIME_TOKEN, String.valueOf(TimeManager
				.toSecondsSinceMidnight(_timeManager.getStartDate().getTime())));

		// recording_date is wall-clock epoch seconds; 1700000000123 ms becomes 1700000000.
		// recording_time is the wall-clock time converted to seconds since midnight.
		writeAttribute(RECORDING_DATE_TOKEN,
				String.valueOf(System.currentTimeMillis() / 1000));
		writeAttribute(RECORDING_TIME_TOKEN, String.valueOf(TimeManager
				.toSecondsSinceMidnight(System.currentTimeMillis())));

		_buffer.append(GT_TOKEN);
		outputXMLString();

	}

	/**
	 * Flushed right away so the Simulation opening tag comes before the reference data that
	 * parsers write directly.
	 */
	private void writeSimulationHeader(String simulationName) {
		_buffer.append(SIMULATION_TAG);
		writeAttribute(SIMU_NAME_TOKEN, simulationName);
		_buffer.append(GT_TOKEN);
		outputXMLString();
	}

	/**
	 * Any IOException is only printed and leaves _writer null, so the run continues with recording
	 * silently disabled.
	 */
	protected void initialiseFile(String fileName) {
		try {
			// fileName must be a URL string; only its decoded path part is used as the local file,
			// and a malformed URL is an IOException, so it lands in the catch below.
			File file = URLConverter.toFile(new URL(fileName));

			// Creates missing parent directories so that opening the FileOutputStream does not
			// fail on a new output folder.
			if (!file.getParentFile().exists()) {
				file.getParentFile().mkdirs();
			}

			_writer = new STORIAWriter(new FileOutputStream(file), file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes directly instead of through outputXMLString, and builds nothing when no writer is
	 * open, so the buffer stays empty in that case.
	 */
	private void writeFileHeader(String fileName) {
		if (_writer != null) {
			_buffer.append(HEADER_TAG);
			_buffer.append(STORIA_TAG);
			// The name attribute holds the file name string exactly as passed in, which is the URL
			// form.
			writeAttribute(NAME_TOKEN, fileName);
			_buffer.append(XMLNS_TOKEN);
			_buffer.append(SCHEMA_PREAMBLE_TOKEN + SCHEMA_LOCATION + "\""
					+ GT_TOKEN);
			try {
				_writer.write(_buffer.toString());
			} catch (IOException e) {
				Reporter.Error(
						"Error writing xml: " + _buffer.toString(), e);
			}
			// Cleared even after a failed write, so the header is not repeated by the next flush.
			_buffer.delete(0, _buffer.length());
		}
	}

	/**
	 * The opening tag is flushed before the loops because the parsers write straight to _writer
	 * and would otherwise land ahead of it.
	 */
	protected void writeAirspaceEnvironment() {
		_buffer.append("<AirspaceEnv ");
		writeAttribute("airspace_env_name=\"", "airspace");
		writeAttribute("description=\"", "airspace");
		_buffer.append(GT_TOKEN);
		outputXMLString();

		// Entity types are written in a fixed order: fixes, sectors, restricted areas, airports,
		// routes.
		EntityManager manager = database.getEntityManager("FIX");
		FixParserImpl parser = new FixParserImpl();
		for (int i = 0; i < manager.getEntityCount(); i++) {
			Entity entity = manager.getEntity(i);
			parser.setEntity(entity);
			parser.write(_writer);
		}

		manager = database.getEntityManager("SECTOR");
		SectorParserImpl sectorParser = new SectorParserImpl();
		for (int i = 0; i < manager.getEntityCount(); i++) {
			Entity entity = manager.getEntity(i);
			sectorParser.setEntity(entity);
			sectorParser.write(_writer);
		}

		// Restricted areas are written with the sector parser, so they produce the same element
		// form as sectors.
		manager = database.getEntityManager("RESTRICTED_AREA");
		for (int i = 0; i < manager.getEntityCount(); i++) {
			Entity entity = manager.getEntity(i);
			sectorParser.setEntity(entity);
			sectorParser.write(_writer);
		}

		manager = database.getEntityManager("AIRPORT");
		AirportParserImpl airportParser = new AirportParserImpl();
		for (int i = 0; i < manager.getEntityCount(); i++) {
			Entity entity = manager.getEntity(i);
			airportParser.setEntity(entity);
			airportParser.write(_writer);
		}

		manager = database.getEntityManager("ROUTE");
		RouteParserImpl routeParser = new RouteParserImpl();
		for (int i = 0; i < manager.getEntityCount(); i++) {
			Entity entity = manager.getEntity(i);
			routeParser.setEntity(entity);
			routeParser.write(_writer);
		}

		// Left in the buffer, not flushed; it goes out with the TrafficEnv opening tag on the next
		// outputXMLString, which keeps it after all of the parser output.
		_buffer.append("</AirspaceEnv>" + NEW_LINE);
	}

	private void writeTrafficEnvironment() {
		_buffer.append("<TrafficEnv ");
		writeAttribute("traffic_env_name=\"", "traffic");
		writeAttribute("description=\"", "traffic");
		_buffer.append(GT_TOKEN);
		// This flush also sends the pending </AirspaceEnv>, so the two sections stay in order.
		outputXMLString();

		EntityManager manager = database.getEntityManager("FLIGHTPLAN");

		FlightParserImpl parser = new FlightParserImpl();
		Entity entity;
		for (int i = 0; i < manager.getEntityCount(); i++) {
			entity = manager.getEntity(i);
			parser.setEntity(entity);
			parser.write(_writer);
		}

		// Stays buffered until writeMeteoEnvironment flushes or, when there is no weather, until
		// the flush after the Exercise end tag in startRecording.
		_buffer.append("</TrafficEnv>" + NEW_LINE);
	}

	/**
	 * Writes nothing when the WEATHER manager is empty; otherwise it writes one empty MeteoEnv
	 * element.
	 */
	private void writeMeteoEnvironment() {
		EntityManager manager = database.getEntityManager("WEATHER");
		if (manager.getEntityCount() > 0) {
			_buffer.append("<MeteoEnv ");
			writeAttribute("meteo_env_name=\"", "meteo");
			writeAttribute("description=\"", "meteo");

			// Only the first weather entity and its first layer are used. Wind is sampled at point
			// (0, 0) at that layer's base altitude, at time 0.
			Weather meteo = (Weather) manager.getEntity(0);
			int base = meteo.getLayer(0).getBase();
			WeatherElements element = meteo.getMeteo(new Point4D(0.0, 0.0,
					base, 0.0));

			writeAttribute("default_wind_speed=\"",
					Double.toString(element.getWindSpeed()));
			// The wind direction is truncated to an int, so 271.9 is written as 271.
			writeAttribute("default_wind_heading=\"",
					Integer.toString((int) element.getWindDirection()));
			_buffer.append(CLOSE_TOKEN);

			outputXMLString();
		}

	}

	/**
	 * ReferenceEnv is written only when aircraft types exist. Airline elements follow it in every
	 * case.
	 */
	private void writeReferenceEnvironment() {

		EntityManager manager = database.getEntityManager("AIRCRAFT_TYPE");
		if (manager.getEntityCount() > 0) {
			_buffer.append(REF_ENV_TAG);
			writeAttribute(REF_ENV_NAME_TOKEN, "reference");
			_buffer.append(GT_TOKEN);
			outputXMLString();

			// A new parser per aircraft type; each writes directly to the file after the flushed
			// opening tag.
			for (int i = 0; i < manager.getEntityCount(); i++) {
				AircraftType type = (AircraftType) manager.getEntity(i);
				XmlEntityParser parser = new AircraftTypeParserImpl();
				parser.setEntity(type);
				parser.write(_writer);
			}

			// The end tag is appended only when the opening tag above was written.
			_buffer.append(REF_ENV_END_TAG);
			outputXMLString();
		}

		writeAirlineElements();
	}

	/**
	 * Returns early when there are no flight plans; otherwise it offers each plan's airline to
	 * writeAirlineElement, which drops repeats.
	 */
	private void writeAirlineElements() {
		EntityManager manager = database.getEntityManager("FLIGHTPLAN");
		int count = manager.getEntityCount();
		if (count == 0) {
			return;
		}

		FlightPlan fp;

		for (int i = 0; i < count; i++) {
			fp = (FlightPlan) manager.getEntity(i);
			writeAirlineElement(fp.getAirlineName());
		}

	}

	private void writeAirlineElement(String airlineName) {
		// Set.add returns false for a name already written, so with plans whose airlines are A, A,
		// UNKNOWN, B and null, only A and B produce elements.
		if (airlineName != null && !"UNKNOWN".equals(airlineName)
				&& _airlinesWritten.add(airlineName)) {
			_buffer.append("<Airline ");
			writeAttribute("airline_code=\"", airlineName);
			_buffer.append(CLOSE_TOKEN);
			outputXMLString();
		}

	}

	public void stopRecording() {
		// write STORIA footer

		if (_writer != null) {
			// write empty end tags
			_buffer.append(RUN_EX_END_TAG);
			// Closes RunExercise, Simulation and the root in reverse order of opening. Exercise
			// was already closed inside startRecording.
			_buffer.append(SIMU_END_TAG);
			_buffer.append(STORIA_END_TAG);

			// The final flush comes before close, so the pending end tags reach the file before
			// the stream shuts.
			try {
				outputXMLString();
				_writer.flush();
				_writer.close();
			} catch (IOException ioe) {
				Reporter.Error("Error closing writer", ioe);
			}

			// Runs only after the writer is closed, so the converter reads the complete file. Any
			// exception from it is only logged.
			if (POST_PROCESS) {
				EDEPSTORIAConverter converter = new EDEPSTORIAConverter();
				try {
					converter.organiseRunExerciseData(new URL(filename));
					
				} catch (Exception e) {	
					Reporter.Message(e.toString());
				}

			}
		}

		// The counts are logged even when no file was open, because the records were still built
		// and counted.
		Reporter.Message("Data Recording - " + tracksCounter
				+ " tracks recorded");
		Reporter.Message("Data Recording - " + stcaCounter
				+ " stca recorded");
		Reporter.Message("Data Recording - " + apwCounter
				+ " apw recorded ");
		Reporter.Message("Data Recording - " + ordersCounter
				+ " pilot orders recorded");
		Reporter.Message("Data Recording - " + cwpCounter
				+ " cwp messages recorded");
		Reporter.Message("Data Recording - " + timerCounter
				+ " timer events recorded");
	}

	protected abstract void recordTracks(double time);

	/**
	 * The time argument is not written; writeTimes reads the simulation clock and the wall clock
	 * at the moment of writing.
	 */
	protected void recordPilotOrder(Order pilotOrder, double time) {
		_buffer.append(REC_PILOT_ORDER_TAG);
		// Pre-increment, so the first pilot order is numbered 1.
		writeAttribute(N_OBS_TOKEN, Integer.toString(++ordersCounter));
		writeTimes();
		writeAttribute(ORDER_TYPE_TOKEN, pilotOrder.getOrderType());
		writeAttribute(ORDER_TEXT_TOKEN, pilotOrder.getOrderText());
		_buffer.append(GT_TOKEN);
		_buffer.append(PILOT_ORDER_REF_FLIGHT_TAG);
		writeAttribute(OBJECT_TYPE_TOKEN, FLIGHT_TYPE);
		writeAttribute(CALLSIGN_TOKEN, pilotOrder.getFlight().getCallsign());
		_buffer.append(CLOSE_TOKEN);
		_buffer.append(PILOT_ORDER_REF_SECTOR_TAG);
		writeAttribute(OBJECT_TYPE_TOKEN, SECTOR_TYPE);
		// The sector reference is always written with an empty sector value.
		writeAttribute(SECTOR_TOKEN, "");
		_buffer.append(CLOSE_TOKEN);
		_buffer.append(REC_PILOT_ORDER_END_TAG);
		outputXMLString();
	}

	protected abstract void recordConflict(ShortTermConflict stc, double time,
			int action);

	protected abstract void recordAPW(AreaProximityWarning apw, double time,
			int action);

	/**
	 * Writes a handover as a Rec_CWP element with the flight callsign as target. The exiting
	 * sector goes into the sector reference, the entry sector into param1, and the crossing level
	 * into param2.
	 */
	protected void recordCoordination(double time, String action,
			String callsign, String sector, String targetSector, int xfl) {

		_buffer.append(REC_CWP_TAG);
		writeAttribute(N_OBS_TOKEN, Integer.toString(++cwpCounter));
		writeTimes();
		writeAttribute(EVENT_TYPE_TOKEN, action);
		writeAttribute(TARGET_TOKEN, callsign);
		// param1 is left out when targetSector is null. HandoverEventListener passes the text
		// "NULL" instead, so records from that listener always carry it.
		if (targetSector != null)
			writeAttribute(PARAM1_TOKEN, targetSector);
		writeAttribute(PARAM2_TOKEN, Integer.toString(xfl));
		_buffer.append(GT_TOKEN);
		_buffer.append(CWP_REF_SECTOR_TAG);
		writeAttribute(OBJECT_TYPE_TOKEN, SECTOR_TYPE);
		writeAttribute(SECTOR_TOKEN, sector);
		_buffer.append(CLOSE_TOKEN);
		_buffer.append(REC_CWP_END_TAG);
		outputXMLString();

	}

	/**
	 * Each record shares the cwpCounter sequence with coordination records and links to the CWP
	 * name, the sector and the control position.
	 */
	protected void recordCWP(double time, String CWPName, String sectorName,
			String position, String eventType, String target, String param1,
			String param2) {

		_buffer.append(REC_CWP_TAG);
		writeAttribute(N_OBS_TOKEN, Integer.toString(++cwpCounter));
		writeTimes();
		writeAttribute(EVENT_TYPE_TOKEN, eventType);
		writeAttribute(TARGET_TOKEN, target);
		writeAttribute(PARAM1_TOKEN, param1);
		writeAttribute(PARAM2_TOKEN, param2);
		_buffer.append(GT_TOKEN);
		_buffer.append(CWP_REF_NAME_TAG);
		writeAttribute(OBJECT_TYPE_TOKEN, CWP_TYPE);
		writeAttribute(CWP_NAME_TOKEN, CWPName);
		_buffer.append(CLOSE_TOKEN);
		_buffer.append(CWP_REF_SECTOR_TAG);
		writeAttribute(OBJECT_TYPE_TOKEN, SECTOR_TYPE);
		writeAttribute(SECTOR_TOKEN, sectorName);
		_buffer.append(CLOSE_TOKEN);
		_buffer.append(CWP_REF_POSITION_TAG);
		writeAttribute(OBJECT_TYPE_TOKEN, CONTROL_TYPE);
		writeAttribute(POSITION_TOKEN, position);
		_buffer.append(CLOSE_TOKEN);
		_buffer.append(REC_CWP_END_TAG);
		outputXMLString();
	}

	/**
	 * The parser writes the plan straight to the file, inside the open RunExercise element. This
	 * is safe only because every record method leaves the buffer empty.
	 */
	private void recordFlightPlan(FlightPlan flightPlan) {
		FlightParserImpl parser = new FlightParserImpl();
		parser.setEntity(flightPlan);
		parser.write(_writer);
		// The airline of a plan that arrives at run time may add an Airline element here, after
		// the flight, when it was not seen in the initial traffic.
		writeAirlineElement(flightPlan.getAirlineName());
	}

	/**
	 * An empty Rec_Run_Event element with no children, numbered in the timerCounter sequence it
	 * shares with speed settings.
	 */
	protected void recordTimeControl(double time, String eventType) {
		_buffer.append(REC_RUN_EVENT_TAG);
		writeAttribute(N_OBS_TOKEN, Integer.toString(++timerCounter));
		writeAttribute(EVENT_NAME_TOKEN, eventType);
		writeTimes();
		_buffer.append(CLOSE_TOKEN);
		outputXMLString();
	}

	protected void recordTimeAcceleration(double time, double rate) {
		_buffer.append(REC_RUN_EVENT_TAG);
		writeAttribute(N_OBS_TOKEN, Integer.toString(++timerCounter));
		writeAttribute(EVENT_NAME_TOKEN, SPEED_SETTING);
		writeTimes();
		// The acceleration rate is written with Double.toString, so a rate of 2 appears as "2.0".
		writeAttribute(SPEED_VALUE_TOKEN, Double.toString(rate));
		_buffer.append(CLOSE_TOKEN);
		outputXMLString();
	}

	protected void writeTimes() {
		// reptime
		_buffer.append(REPTIME_TOKEN);
		// reptime is the simulation clock converted to seconds since midnight.
		_buffer.append(TimeManager.toSecondsSinceMidnight(_timeManager.getDate()));
		_buffer.append(CLOSE_ATTR_TOKEN);

		// simulator_time
		_buffer.append(SIMU_TIME_TOKEN);

		// Wall-clock seconds since midnight multiplied by 1000, so 10:00:05 gives 36005 and is
		// written as 36005000, always ending in three zeros.
		long simTime = TimeManager.toSecondsSinceMidnight(System
				.currentTimeMillis()) * 1000;

		_buffer.append(simTime);
		_buffer.append(CLOSE_ATTR_TOKEN);

	}

	/**
	 * The data is appended verbatim, with no XML escaping, and a null value appends the text
	 * "null" because of how StringBuffer.append treats null.
	 */
	protected void writeAttribute(String attributeName, String data) {
		_buffer.append(attributeName);
		_buffer.append(data);
		_buffer.append(CLOSE_ATTR_TOKEN);
	}

	/**
	 * Without a writer, or after a failed write, the content is still cleared, so it is dropped
	 * rather than retried on the next flush.
	 */
	protected void outputXMLString() {
		if (_writer != null) {
			try {
				_writer.write(_buffer.toString());

			} catch (IOException e) {
				Reporter.Error("Could not write xml: "
						+ _buffer.toString(), e);
			}
		}
		_buffer.delete(0, _buffer.length());
	}

	// maps the time control state to the recorded event name
	protected String getTimeEventType(int state) {
		// Maps time-control states 0, 1 and 2 to event names; any other state returns null, and
		// TimeControlEventListener then records nothing.
		switch (state) {
		case 0:
			return START;
		case 1:
			return FREEZE;
		case 2:
			return UNFREEZE;
		default:
			return null;
		}

	}

	/**
	 * Record a TCAS RA. <br>
	 * 
	 * The position is taken from the flight the advisory refers to.
	 * 
	 * @param advisory
	 *            the advisory to record.
	 * @param time
	 *            the event time
	 * @param type
	 *            END, ADVISORY or START
	 */
	protected void recordTCASAdvisory(TCASAdvisory advisory, double time,
			String type) {

		// The recorded position is that of the flight named by the advisory's callsign, not one
		// stored in the advisory itself.
		String callsign = advisory.getCallsign();

		// Looks the flight up by callsign in the flight manager given to createDataRecorder.
		Flight flight = (Flight) _flightManager.getEntity(callsign);

		// Converts the flight's projected x/y back to latitude and longitude through its
		// controller's projector, then formats both with ParsingUtilities.
		LatLongPosition pos = flight.getController().getProjector()
				.toLatLong(flight.getPosition().x, flight.getPosition().y);

		_buffer.append(REC_TCAS_RA_TAG);
		writeAttribute(N_OBS_TOKEN, Integer.toString(++tcasCounter));
		writeTimes();
		writeAttribute(LAT_TOKEN,
				ParsingUtilities.formatLatitudeStr(pos.getLatitudeStr()));
		writeAttribute(LONGI_TOKEN,
				ParsingUtilities.formatLongitudeStr(pos.getLongitudeStr()));

		writeAttribute(ALTITUDE_TOKEN, Integer.toString(advisory.getAltitude()));
		writeAttribute(RESOLUTION_TOKEN, advisory.getResolution());

		String source;

		// Source codes 0, 1 and 2 become "ACAS", "PWP" and "DATA FILE"; any other code is written
		// as "UNKNOWN".
		switch (advisory.getSource()) {
		case 0:
			source = "ACAS";
			break;
		case 1:
			source = "PWP";
			break;
		case 2:
			source = "DATA FILE";
			break;
		default:
			source = "UNKNOWN";
			break;
		}

		writeAttribute(SOURCE_TOKEN, source);

		writeAttribute(ADVISORY_TYPE_TOKEN, type);

		_buffer.append(GT_TOKEN);

		_buffer.append(REC_TCAS_RA_REF_CALLSIGN);
		writeAttribute(OBJECT_TYPE_TOKEN, FLIGHT_TYPE);
		writeAttribute(CALLSIGN_TOKEN, callsign);
		_buffer.append(CLOSE_TOKEN);

		// PRINT INVOLVED AIRCRAFTS

		List involvedAircraft = advisory.getInvolvedAircraft();

		// One referTo element per involved aircraft; each list item is cast to String as a
		// callsign. A null list writes none.
		if (involvedAircraft != null) {
			for (Iterator iterator = involvedAircraft.iterator(); iterator
					.hasNext();) {
				String aircraftCallsign = (String) iterator.next();

				_buffer.append(REC_TCAS_RA_REF_INVOLVED_FLIGHT);
				writeAttribute(OBJECT_TYPE_TOKEN, FLIGHT_TYPE);
				writeAttribute(INVOLVED_FLIGHT, aircraftCallsign);
				_buffer.append(CLOSE_TOKEN);
			}
		}

		_buffer.append(REC_TCAS_RA_END_TAG);
		outputXMLString();

	}

	/**
	 * Turns each event into a call to the subclass's recordTracks, using the event time.
	 */
	protected class StateVectorEventListener implements EventListener {

		@Override
		public void notify(EventObject e) throws RemoteException {
			recordTracks(e.getTime());
		}

	}

	protected class PilotOrderEventListener implements EventListener {

		@Override
		public void notify(EventObject e) throws RemoteException {
			// Casts without a check, so it must only be registered for PilotOrderExecutedEvent.
			PilotOrderExecutedEvent evt = (PilotOrderExecutedEvent) e;
			recordPilotOrder(evt.getOrder(), evt.getTime());
		}

	}

	protected class STCAEventListener implements EventListener {

		@Override

		public void notify(EventObject e) {
			// Creation and destruction events each write one record for their subject conflict.
			if (e instanceof ShortTermConflictCreationEvent) {
				ShortTermConflictCreationEvent evt = (ShortTermConflictCreationEvent) e;
				recordConflict((ShortTermConflict) evt.getSubject(),
						e.getTime(), CONFLICT_CREATION);
			}

			else if (e instanceof ShortTermConflictDestructionEvent) {
				ShortTermConflictDestructionEvent evt = (ShortTermConflictDestructionEvent) e;
				recordConflict((ShortTermConflict) evt.getSubject(),
						e.getTime(), CONFLICT_DESTRUCTION);
			}

			else if (e instanceof ShortTermConflictsEvent) {
				ShortTermConflictsEvent evt = (ShortTermConflictsEvent) e;

				// One update record per conflict carried by the bulk event; an event with zero
				// conflicts writes nothing.
				for (int i = 0; i < evt.getConflictCount(); i++) {
					ShortTermConflict conflict = evt.getConflict(i);
					recordConflict(conflict, e.getTime(), CONFLICT_UPDATE);
				}
			}
		}
	}

	protected class APWEventListener implements EventListener {

		@Override
		public void notify(EventObject e) {
			// Logs a message before and after each warning is recorded; any other event type logs
			// only the first message.
			Reporter.Message("APW RECORD ABOUT TO BE WRITTEN");

			if (e instanceof APWCreatedEvent) {
				APWCreatedEvent evt = (APWCreatedEvent) e;
				recordAPW(evt.getAreaProximityWarning(), e.getTime(),
						APW_CREATION);
				Reporter.Message("APW WRITTEN");
			}

			else if (e instanceof APWDeletedEvent) {
				APWDeletedEvent evt = (APWDeletedEvent) e;
				recordAPW(evt.getAreaProximityWarning(), e.getTime(),
						APW_DESTRUCTION);
				Reporter.Message("APW RECORD ABOUT TO BE WRITTEN");
			}
		}
	}

	protected class HandoverEventListener implements EventListener {
		// Record coordination events

		@Override

		public void notify(EventObject e) {
			// Casts the event without a check; the handover record supplies both the dialogue and
			// the flight identity.
			HandoverMonitoringRecord handoverRec = ((HandoverMonitoringEvent) e).handoverMonitoringRecord;
			HandoverDialogue hDialogue = handoverRec.handoverDialogue;
			// only dialogue states 3 and 5 are recorded
			if (hDialogue.getDialogue() == 3
					|| hDialogue.getDialogue() == 5) {
				// The dialogue value indexes HandoverDialogues.dialogueStrings to give the event
				// type. Missing exiting or entry units become the text "NULL".
				recordCoordination(
						e.getTime(),
						HandoverDialogues.dialogueStrings[hDialogue
								.getDialogue()],
						handoverRec.flightIdentity.getCallsign(),
						hDialogue.getExitingUnit() != null ? hDialogue
								.getExitingUnit().getName() : "NULL",
						hDialogue.getEntryUnit() != null ? hDialogue
								.getEntryUnit().getName() : "NULL",
						handoverRec.crossingXfl);
			}

		}
	}

	protected class TimeControlEventListener implements EventListener {
		@Override
		public void notify(EventObject e) {
			TimeControlEvent evt = (TimeControlEvent) e;
			int state = evt.getState();
			String eventType = getTimeEventType(state);
			// Unmapped states give a null event type and are skipped, so they use no timerCounter
			// number.
			if (eventType != null)
				recordTimeControl(evt.getTime(), eventType);
		}
	}

	protected class TimeAcceleratedEventListener implements EventListener {
		@Override

		public void notify(EventObject e) {
			// Passes the event time and the new rate; the speed record does not use the time
			// argument either.
			TimeAcceleratedEvent evt = (TimeAcceleratedEvent) e;
			recordTimeAcceleration(evt.getTime(), evt.getRate());
		}
	}

	// class to handle events generated when a CWP message is processed
	protected class ProcessCWPDataEventListener implements EventListener {
		@Override
		public void notify(EventObject e) {
			// Copies all eight fields of the event into one Rec_CWP record.
			ProcessCWPDataEvent evt = (ProcessCWPDataEvent) e;
			recordCWP(evt.getTime(), evt.getCWPName(), evt.getSectorName(),
					evt.getPosition(), evt.getEventType(), evt.getTarget(),
					evt.getParam1(), evt.getParam2());
		}
	}

	// Record flight plans
	private class IFPLListener implements EventListener {
		@Override

		public void notify(EventObject e) {
			// Flight plans created after recording starts are appended as they arrive; plans
			// present at start were already written by writeTrafficEnvironment.
			InitialFlightPlanEvent i = (InitialFlightPlanEvent) e;
			recordFlightPlan(i.getIFPL());
		}

	}

	/**
	 * TCAS listener.
	 */
	private class TCASEventListener implements EventListener {

		@Override
		public void notify(EventObject e) throws RemoteException {
			TCASAdvisory advisory = null;
			String type = null;
			// The start check stands on its own if; the advisory and end checks form an if-else
			// chain after it, so a later match would override both the advisory and the type.
			if (e instanceof TCASStartEvent) {
				advisory = ((TCASStartEvent) e).getAdvisory();
				type = TCAS_START_EVT;
			}
			if (e instanceof TCASAdvisoryEvent) {
				advisory = ((TCASAdvisoryEvent) e).getAdvisory();
				type = TCAS_ADVISORY_EVT;
			} else if (e instanceof TCASEndEvent) {
				advisory = ((TCASEndEvent) e).getAdvisory();
				type = TCAS_END_EVT;
			}

			// Called for every event this listener receives, with whatever advisory and type the
			// checks above selected.
			recordTCASAdvisory(advisory, e.getTime(), type);
		}

	}
}
