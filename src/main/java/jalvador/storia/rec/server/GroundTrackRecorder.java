/*
 * Serialises ground-side surveillance data into XML records held in the inherited `_buffer`: one
 * trajectory record per tracking flight, one conflict-pair record per short-term conflict, and one
 * area-proximity record per warning. Each record method builds its record in the same order. It
 * appends an opening element, writes attributes through `writeAttribute`, and closes it with
 * `GT_TOKEN`. It then appends child elements that refer to flights or sectors, appends the
 * matching end tag, and calls `outputXMLString`. Record numbers come from inherited counters that
 * are pre-incremented, so numbering runs across every call rather than restarting per record.
 * Flights are resolved by callsign through the inherited `_flightManager`.
 */
package jalvador.storia.rec.server;

import atc.coordination.client.CoordinationMonitorService;
import atc.fm.client.FlightService;
import atc.fm.entity.Flight;
import atc.fm.entity.FlightSTCA;
import atc.fpm.entity.MonitoredFlight;
import atc.ias.client.RAService;
import atc.ias.client.TrackService;
import atc.ias.entity.TrackSTCA;
import atc.pm.client.PilotedFlightService;
import atc.stca.client.ShortTermConflictService;
import atc.stca.entity.AreaProximityWarning;
import atc.stca.entity.ShortTermConflict;

import torretec.ifpl.entity.FlightPlan;
import torretec.ts.client.TimeService;

import eec.storia.xml.parser.ParsingUtilities;

import gsdk.entity.EntityManager;
import gsdk.events.EventScheduler;
import gsdk.geometry.LatLongPosition;
import gsdk.scenario.Scenario;
import gsdk.utilities.TimeManager;

public class GroundTrackRecorder extends DataRecorderDeprecated
{

	/**
	 * Forwards every argument unchanged to the superclass, which stores the managers and services
	 * that the record methods below read (`_flightManager`, `_trackService`, `_timeManager`).
	 */
	@Override
	public void createDataRecorder(EntityManager pilotedFlightManager,
			EntityManager flightManager, PilotedFlightService pilotedFlightService, 
			TrackService trackService, ShortTermConflictService stcaService,
			CoordinationMonitorService coordinationMonitorService,
			RAService raService,
			TimeService timeService, TimeManager timeManager, EventScheduler eventManager, 
			boolean online, Scenario database, 
			FlightService flightService) {
		super.createDataRecorder(pilotedFlightManager,
				flightManager,
				pilotedFlightService,
				trackService,
				stcaService,
				coordinationMonitorService,
				raService,
				timeService,
				timeManager,
				eventManager,
				online,
				database,
				flightService);
		
	}

	@Override
	protected void initTrackRecording() {
		// Subscribes a `StateVectorEventListener` to track-update events on the track service that
		// the superclass stored during `createDataRecorder`, so that call must come first.
		_trackService.registerForTrackUpdateEvent(new StateVectorEventListener());

	}

	@Override
	protected void recordTracks(double time) {

		// Walks every entity in the flight manager by index on each call, rereading the count on
		// each pass; the `time` argument is not used for track records.
		for (int i = 0; i < _flightManager.getEntityCount(); i++) {
			Flight flight = (Flight) _flightManager.getEntity(i);
			// Only flights that report tracking produce a record; the others add nothing to the
			// buffer. The position is held in projected x/y and is turned into latitude/longitude
			// by the flight's controller projector. `n_obs` is pre-incremented, so the first
			// trajectory record is numbered 1.
			if (flight.isTracking()) {
				LatLongPosition pos = flight.getController().getProjector().toLatLong(flight.getPosition().x,
						flight.getPosition().y);
	
				// recworld_XML_start_tag
				_buffer.append("<Rec_Run_Traj ");
	
				// n_obs
				writeAttribute("n_obs=\"",Integer.toString(++tracksCounter));

				// latitude
				writeAttribute("latitude=\"",ParsingUtilities.formatLatitudeStr(pos.getLatitudeStr()));
	
				// longitude
				writeAttribute("longitude=\"",ParsingUtilities.formatLongitudeStr(pos.getLongitudeStr()));

				writeTimes();

				// HDG
				if (flight.getTrack() != null) {
					// With a track present, the heading is written as an integer bearing.
					writeAttribute("heading=\"",Integer.toString(flight.getHeading().getBearing()));
				} else {
					// Without a track, the flight is logged to standard output and the heading is
					// written as the literal "000".
					System.out.println("flight " + flight.getCallsign() + " heading null - lat = "
							+ pos.getLatitudeStr() + " long = " + pos.getLongitudeStr());
					writeAttribute("heading=\"","000");
				}
	
				// SPEED
				writeAttribute("speed=\"",_decimalFormatter.format(flight.getTrack().getAircraftKinematics().getGroundSpeed()));
				// GROUND SPEED
				writeAttribute("groundSpeed=\"",_decimalFormatter.format(flight.getTrack().getAircraftKinematics().getGroundSpeed()));		
	
				// falls back to the actual flight level when no CFL is set
				int cfl;
				// Example: a clearance with no CFL and an actual flight level of 350 writes
				// cfl="350"; with a CFL of 310 it writes cfl="310" whatever the AFL is.
				if (flight.getClearance().hasCFL()) {
					cfl = flight.getClearance().getCFL();
				} else {
					cfl = flight.getTrack().getAircraftKinematics().getAFL();
				}
				// CFL
				writeAttribute("cfl=\"",Integer.toString(cfl));
				// AFL
				writeAttribute("afl=\"",Integer.toString(flight.getTrack().getAircraftKinematics().getAFL()));
				// RATE_OF_CLIMB_DESCNT
				writeAttribute("rate_of_climb_descnt=\"",Integer.toString(flight.getTrack().getAircraftKinematics()
						.getClimbRate()));
				// ATTITUDE: 1 climbing, 2 level, 3 descending
				int attitude;
				// The climb rate's sign selects the code: a rate of 500 gives 1, -300 gives 3, and
				// exactly 0 gives 2.
				if (flight.getTrack().getAircraftKinematics().getClimbRate() > 0) {
					attitude = 1;
				} else if (flight.getTrack().getAircraftKinematics().getClimbRate() < 0) {
					attitude = 3;
				} else {
					attitude = 2;
				}
				writeAttribute("attitude=\"",Integer.toString(attitude));
	
				// ACTIVITY
				writeAttribute("activity=\"",Integer.toString(0));
	
				// ssrcode
				FlightPlan ifpl = ((Flight) _flightManager.getEntity(flight.getCallsign())).getInitialFlightPlan();
				// The flight is looked up again by its callsign to reach its initial flight plan,
				// whose SSR code string is written as-is.
				writeAttribute("ssrcode=\"",ifpl.getSsrCodeString());
	
				// end tag
				_buffer.append(GT_TOKEN);
	
				// ---------------------------------------------------------
				// Link 1 to link to flight
				_buffer.append("<Rec_Run_Traj_referTo_callsign ");
	
				// Object Identifier
				writeAttribute("object_type=\"","Flight");
	
				// callsign
				writeAttribute("callsign=\"",flight.getCallsign());
	
				// end tag
				_buffer.append(CLOSE_TOKEN);
	
				// The same manager entry is cast here to `MonitoredFlight`, so each flight stored
				// in the manager must be both a `Flight` and a `MonitoredFlight`, or this cast
				// throws.
				MonitoredFlight monitoredFlight = (MonitoredFlight) _flightManager.getEntity(flight.getCallsign());
	
				// ---------------------------------------------------------
				// Link 2 to link to last sector crossing
				if (monitoredFlight.getLastSectorCrossing() != null) {
					// The sector link is written only when the flight has a last sector crossing;
					// it names that crossing's destination sector.
					_buffer.append("<Rec_Run_Traj_referTo_sector_geo ");
	
					// Object Identifier
					writeAttribute("object_type=\"","Sector");
	
					// sector
					writeAttribute("sector_geo=\"",monitoredFlight.getLastSectorCrossing().getToSector().getName());
	
					// end tag
					_buffer.append(CLOSE_TOKEN);
				}
	
				// Closes the trajectory record after its child links, then hands the assembled
				// buffer to `outputXMLString`; one output call is made per tracking flight.
				_buffer.append(REC_RUN_TRAJ_END_TAG);
				outputXMLString();
			}

		}

	}

	/**
	 * Writes one conflict-pair record. When `eventType` is 0, it also writes a start time and
	 * start positions; any other value omits them. `flight1` and `flight2` are the conflict's two
	 * tracks and supply only callsigns until they are resolved in the flight manager.
	 */
	@Override
	protected void recordConflict(ShortTermConflict conflict, double time, int eventType) {

		TrackSTCA flight1 = conflict.getTrack1();
		TrackSTCA flight2 = conflict.getTrack2();

		_buffer.append("<Rec_Cnf_Pairs ");

		// Start time
		if (eventType == 0) {
			// The start time is the time manager's current date, written as seconds since
			// midnight.
			writeAttribute("start_cnf_time=\"",String.valueOf(TimeManager.toSecondsSinceMidnight(_timeManager.getDate())));
		}

		// n_obs
		writeAttribute("n_obs=\"",Integer.toString(++stcaCounter));

		writeTimes();

		// n_conflict
		writeAttribute("n_conflict=\"",Integer.toString(conflict.getStcaId()));
		writeAttribute("conflict_origin=\"","STCA");

		// min_h_sep
		writeAttribute("min_h_sep=\"",_decimalFormatter.format(conflict.getClosestApproach()));

		_buffer.append(GT_TOKEN);

		// A geometry block is written for `flight2` first and then for `flight1`, each only when
		// its callsign resolves in the flight manager. Each block increments `cnfPairGeoCounter`,
		// so a pair with both flights known takes two consecutive numbers, for example 7 and 8.
		if (_flightManager.getEntity(flight2.getCallsign()) != null) {
			_buffer.append("<Cnf_Pair_Geometry ");

			// n_obs_cnfpair_geo
			writeAttribute("n_obs_cnfpair_geo=\"",Integer.toString(++cnfPairGeoCounter));

			// cpa time
			long cpaTime = TimeManager.toSecondsSinceMidnight(_timeManager.getSimDate(conflict.getSTCATime())
					.getTime());
			// The CPA time is the conflict's STCA time mapped to a simulation date and written as
			// seconds since midnight.
			writeAttribute("cpa_time=\"",String.valueOf(cpaTime));

			Flight flight = (Flight) _flightManager.getEntity(flight2.getCallsign());
			
			// start_Latitude
			// start_Longitude
			if (eventType == 0) {
				// The start position is the flight's planned position at the recording `time`,
				// projected to latitude/longitude.
				LatLongPosition pos = new LatLongPosition(flight.getPlannedPosition(time),
						flight.getController().getProjector());
				writeAttribute("start_latitude=\"",ParsingUtilities.formatLatitudeStr(pos.getLatitudeStr()));// lat
				writeAttribute("start_longitude=\"",ParsingUtilities.formatLongitudeStr(pos.getLongitudeStr()));
			}

			// cpa_Latitude
			// cpa_Longitude
			{
				// The CPA position is the planned position at the conflict's STCA time, not the
				// current position.
				LatLongPosition pos = new LatLongPosition(flight.getPlannedPosition(conflict.getSTCATime()),
						flight.getController().getProjector());
				writeAttribute("cpa_latitude=\"",ParsingUtilities.formatLatitudeStr(pos.getLatitudeStr()));// lat
				writeAttribute("cpa_longitude=\"",ParsingUtilities.formatLongitudeStr(pos.getLongitudeStr()));

			}

			_buffer.append(GT_TOKEN);

			_buffer.append("<Cnf_Pair_Geometry_referTo_callsign ");

			// Object Identifier
			writeAttribute("object_type=\"","Flight");

			// callsign
			writeAttribute("callsign=\"",flight2.getCallsign());

			// end tag
			_buffer.append(CLOSE_TOKEN);

			_buffer.append(CNF_PAIR_GEOM_END_TAG);
		}

		// Mirrors the `flight2` block for `flight1`, with the same counter, times and positions.
		if (_flightManager.getEntity(flight1.getCallsign()) != null) {

			_buffer.append("<Cnf_Pair_Geometry ");

			// n_obs_cnfpair_geo
			writeAttribute("n_obs_cnfpair_geo=\"",Integer.toString(++cnfPairGeoCounter));

			// cpa time
			long cpaTime = TimeManager.toSecondsSinceMidnight(_timeManager.getSimDate(conflict.getSTCATime())
					.getTime());
			writeAttribute("cpa_time=\"",String.valueOf(cpaTime));

			Flight flight = (Flight) _flightManager.getEntity(flight1.getCallsign());

			// start_Latitude
			// start_Longitude
			if (eventType == 0) {
				LatLongPosition pos = new LatLongPosition(flight.getPlannedPosition(time),
						flight.getController().getProjector());
				writeAttribute("start_latitude=\"",ParsingUtilities.formatLatitudeStr(pos.getLatitudeStr()));// lat
				writeAttribute("start_longitude=\"",ParsingUtilities.formatLongitudeStr(pos.getLongitudeStr()));
			}

			// cpa_Latitude
			// cpa_Longitude
			{
				LatLongPosition pos = new LatLongPosition(flight.getPlannedPosition(conflict.getSTCATime()),
						flight.getController().getProjector());
				writeAttribute("cpa_latitude=\"",ParsingUtilities.formatLatitudeStr(pos.getLatitudeStr()));// lat
				writeAttribute("cpa_longitude=\"",ParsingUtilities.formatLongitudeStr(pos.getLongitudeStr()));
			}

			_buffer.append(GT_TOKEN);

			_buffer.append("<Cnf_Pair_Geometry_referTo_callsign ");

			// Object Identifier
			writeAttribute("object_type=\"","Flight");

			// callsign
			writeAttribute("callsign=\"",flight1.getCallsign());

			// end tag
			_buffer.append(CLOSE_TOKEN);

			_buffer.append(CNF_PAIR_GEOM_END_TAG);
		}
		
		// ---------------------------------------------------------
		// Link 1 to link to link to flight 2
		_buffer.append("<Rec_Cnf_Pairs_referTo_flight2 ");

		// Object Identifier
		writeAttribute("object_type=\"","Flight");

		// flight
		writeAttribute("flight2=\"",flight2.getCallsign());

		// end tag
		_buffer.append(CLOSE_TOKEN);

		// ---------------------------------------------------------
		// Link 2 to link to link to flight 1
		_buffer.append("<Rec_Cnf_Pairs_referTo_flight1 ");

		// Object Identifier
		writeAttribute("object_type=\"","Flight");

		// flight
		writeAttribute("flight1=\"",flight1.getCallsign());

		// end tag
		_buffer.append(CLOSE_TOKEN);

		// The two flight links above are written whether or not either flight was found in the
		// manager; this line ends the conflict record.
		_buffer.append(REC_CNF_END_TAG);

		outputXMLString();

	}

	/**
	 * Writes one area-proximity record for a single warned flight. `eventType` 0 adds start data
	 * and 1 adds end data to the geometry block.
	 */
	@Override
	protected void recordAPW(AreaProximityWarning warning, double time, int eventType) {

		FlightSTCA flight = warning.getFlight();

		_buffer.append("<Rec_Cnf_AP ");

		// n_obs
		writeAttribute("n_obs=\"",Integer.toString(++apwCounter));

		writeTimes();

		// n_conflict
		writeAttribute("n_conflict=\"",Integer.toString(warning.getN_apw()));
		writeAttribute("conflict_origin=\"","APW");

		if (eventType == 0) {
			writeAttribute("start_cnf_time=\"",String.valueOf(TimeManager.toSecondsSinceMidnight(_timeManager.getDate())));
		}

		// The area name is written, and `area_type` holds the fully qualified Java class name of
		// the restricted area object.
		writeAttribute("area_name=\"",warning.getRestrictedArea().getName());
		writeAttribute("area_type=\"",warning.getRestrictedArea().getClass().getName());

		_buffer.append(GT_TOKEN);

		// ---------------------------------------------------------
		// Link 1 to link to cnf_ap_geometry
		if (_flightManager.getEntity(flight.getCallsign()) != null) {
			// The geometry element and the flight link are written only when the flight is found
			// in the manager.
			_buffer.append("<Cnf_Ap_Geometry ");

			// n_obs_cnf_geo
			writeAttribute("n_obs_cnf_geo=\"",Integer.toString(++cnfAPWGeoCounter));

			Flight warnedFlight = (Flight) _flightManager.getEntity(flight.getCallsign());

			// `eventType` 0 writes the start position and flight level. The flight level is taken
			// from `getCFL` directly, with none of the AFL fallback used in `recordTracks`.
			if (eventType == 0) {
				LatLongPosition pos = new LatLongPosition(warnedFlight.getPlannedPosition(time),
						warnedFlight.getController().getProjector());
				writeAttribute("start_latitude=\"", ParsingUtilities.formatLatitudeStr(pos.getLatitudeStr()));
				writeAttribute("start_longitude=\"", ParsingUtilities.formatLongitudeStr(pos.getLongitudeStr()));
				writeAttribute("start_flightlevel=\"",Integer.toString(warnedFlight.getClearance().getCFL()));
			}

			// `eventType` 1 writes the same fields with `end_` names. Any value other than 0 or 1
			// leaves the geometry element with only its counter.
			if (eventType == 1) {
				LatLongPosition pos = new LatLongPosition(warnedFlight.getPlannedPosition(time),
						warnedFlight.getController().getProjector());
				writeAttribute("end_latitude=\"", ParsingUtilities.formatLatitudeStr(pos.getLatitudeStr()));
				writeAttribute("end_longitude=\"",ParsingUtilities.formatLongitudeStr(pos.getLongitudeStr()));
				writeAttribute("end_flightlevel=\"",Integer.toString(warnedFlight.getClearance().getCFL()));
			}

			_buffer.append(GT_TOKEN);

			_buffer.append(CNF_AP_GEOM_END_TAG);

			// ---------------------------------------------------------
			// Link 2 to link to flight
			_buffer.append("<Rec_Cnf_AP_referTo_flight ");

			// Object Identifier
			writeAttribute("object_type=\"","Flight");

			// callsign
			writeAttribute("flight=\"",flight.getCallsign());

			// end tag
			_buffer.append(CLOSE_TOKEN);
		}

		// Closes the area-proximity record; when the flight is not in the manager, the record
		// carries no geometry and no flight link.
		_buffer.append(REC_AP_END_TAG);

		outputXMLString();
	}

}
