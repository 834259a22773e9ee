/*
 * Turns piloted-flight state and STCA and area-proximity alerts into XML records for the
 * recording. recordTracks walks every piloted flight and writes one Rec_Run_Traj record per
 * tracked flight: its position, speeds, levels, attitude and links to sector and callsign.
 * recordConflict writes one Rec_Cnf_Pairs record per conflict, and recordAPW writes one Rec_Cnf_AP
 * record per warning. Every record is assembled in the inherited _buffer and passed on by
 * outputXMLString only once it is complete. Each record kind numbers its records with its own
 * inherited counter.
 */
package jalvador.storia.rec.server;

import atc.coordination.client.CoordinationMonitorService;
import atc.fm.client.FlightService;
import atc.fm.entity.FlightSTCA;
import atc.fpm.entity.MonitoredFlight;
import atc.ias.client.RAService;
import atc.ias.client.TrackService;
import atc.ias.entity.TrackSTCA;
import atc.pm.client.PilotedFlightService;
import atc.pm.entity.PilotedFlight;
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

/**
 * The buffer, formatter, counters, managers and services used below are all inherited from
 * DataRecorderDeprecated; this class only fills in the recording hooks.
 */
public class AircraftTrackRecorder extends DataRecorderDeprecated {
    /**
     * Forwards every argument unchanged to the superclass, which holds the managers and services
     * the record methods read.
     */
    public void createDataRecorder(EntityManager pilotedFlightManager, EntityManager flightManager,
                                   PilotedFlightService pilotedFlightService, TrackService trackService,
                                   ShortTermConflictService stcaService,
                                   CoordinationMonitorService coordinationMonitorService,
                                   RAService raService, TimeService timeService, TimeManager timeManager,
                                   EventScheduler eventManager, boolean online,
                                   Scenario database, FlightService flightService) {
        super.createDataRecorder(pilotedFlightManager, flightManager, pilotedFlightService, trackService,
                                 stcaService, coordinationMonitorService, raService, timeService, timeManager,
                                 eventManager, online, database, flightService);
    }

    protected void initTrackRecording() {
        _pilotedFlightService.registerForInitialFlightPlanEvent(null);
        // State vector and executed pilot order events go to listener objects created here, one
        // per event type.
        _pilotedFlightService.registerForStateVectorEvent(new StateVectorEventListener());
        _pilotedFlightService.registerForPilotOrderExecutedEvent(new PilotOrderEventListener());
    }

    /**
     * Flights are visited by index over the manager's current entity count, so the order of
     * records follows the manager's order. Each flight's record is built and output inside its own
     * try block, so one failing flight does not stop the rest.
     */
    protected void recordTracks(double time) {
        for (int i = 0; i < _pilotedFlightManager.getEntityCount(); i++) {
            PilotedFlight flight = (PilotedFlight)_pilotedFlightManager.getEntity(i);
            try {
                // This check comes before the counter is incremented, so flights that are not
                // tracking write nothing and use up no n_obs number.
                if (!flight.isTracking())
                    continue;
    
                // The flight's x/y position is in the controller projector's plane and is
                // converted here to latitude and longitude, so the record holds geographic
                // coordinates.
                LatLongPosition pos = flight.getController().getProjector().toLatLong(
                    flight.getPosition().x, flight.getPosition().y
                );
    
                _buffer.append("<Rec_Run_Traj ");
                // Pre-increment, so the first record gets n_obs 1. If a later step throws, the
                // number is already used, so numbering can have gaps.
                writeAttribute("n_obs=\"", Integer.toString(++tracksCounter));
                writeAttribute("latitude=\"", ParsingUtilities.formatLatitudeStr(pos.getLatitudeStr()));
                writeAttribute("longitude=\"", ParsingUtilities.formatLongitudeStr(pos.getLongitudeStr()));
    
                writeTimes();
    
                // With no heading the record still gets a heading attribute, set to "000", and the
                // callsign and position are printed to stdout.
                if (flight.getHeading() != null) {
                    writeAttribute("heading=\"", Integer.toString(flight.getHeading().getBearing()));
                }
                else {
                    // no heading available: log it and record a default heading
                    System.out.println("flight " + flight.getCallsign() +
                                       " heading null - lat = " + pos.getLatitudeStr() +
                                       " long = " + pos.getLongitudeStr());
                    writeAttribute("heading=\"", "000");
                }
                writeAttribute("speed=\"", _decimalFormatter.format(flight.getAircraftKinematics().getGroundSpeed()));
                writeAttribute("groundSpeed=\"", _decimalFormatter.format(flight.getAircraftKinematics().getGroundSpeed()));
                writeAttribute("mach=\"", _decimalFormatter.format(flight.getMachSpeed()));
    
                // TAS goes through String.valueOf rather than _decimalFormatter, so its text
                // follows Java's default formatting for the returned type.
                writeAttribute("tas=\"", String.valueOf(flight.getAircraftKinematics().getTAS()));
                int cfl;
                // Without a cleared level, cfl falls back to the actual level. For example, a
                // flight at AFL 350 with no CFL writes cfl 350 and afl 350.
                if (flight.getClearance().hasCFL())
                    cfl = flight.getClearance().getCFL();
                else
                    cfl = flight.getAircraftKinematics().getAFL();
    
                writeAttribute("cfl=\"", Integer.toString(cfl));
                writeAttribute("afl=\"", Integer.toString(flight.getAircraftKinematics().getAFL()));
                // The rfl attribute is left out entirely when getRFL returns -675.
                if (flight.getRFL() != -675) {
                    writeAttribute("rfl=\"", Integer.toString(flight.getRFL()));
                }
                writeAttribute("rate_of_turn=\"", _decimalFormatter.format(flight.getRateOfTurn()));
                writeAttribute("rate_of_climb_descnt=\"", Integer.toString(flight.getAircraftKinematics().getClimbRate()));
    
                // attitude derived from the sign of the climb rate
                int attitude;
                // For example, a climb rate of 1500 gives attitude 1, -800 gives 3 and 0 gives 2.
                if (flight.getAircraftKinematics().getClimbRate() > 0)
                    attitude = 1;
                else if (flight.getAircraftKinematics().getClimbRate() < 0)
                    attitude = 3;
                else
                    attitude = 2;
    
                writeAttribute("attitude=\"", Integer.toString(attitude));
                // Activity is written as a constant 0 for every flight.
                writeAttribute("activity=\"", Integer.toString(0));
                FlightPlan ifpl = flight.getInitialFlightPlan();
                // The SSR code is written only when the flight has an initial flight plan and that
                // plan has a code string.
                if (ifpl != null && ifpl.getSsrCodeString() != null) {
                    writeAttribute("ssrcode=\"", ifpl.getSsrCodeString());
                }
                // The attribute list ends here. The referTo child elements follow, and
                // REC_RUN_TRAJ_END_TAG closes the record.
                _buffer.append(GT_TOKEN);
    
                // A frequency of -1 skips the sector-on-frequency child.
                if (flight.getFrequency() != -1d) {
                    _buffer.append("<Rec_Run_Traj_referTo_sector_on_frequency ");
                    writeAttribute("object_type=\"", "Sector");
                    // The frequency map is keyed by Double, so the frequency is boxed before
                    // lookup. A frequency with no entry passes null as the value.
                    writeAttribute("sector_on_frequency=\"", (String)_sectorFrequencies.get(new Double(flight.getFrequency())));
                    _buffer.append(CLOSE_TOKEN);
                }
    
                _buffer.append("<Rec_Run_Traj_referTo_callsign ");
                writeAttribute("object_type=\"", "Flight");
                writeAttribute("callsign=\"", flight.getCallsign());
                _buffer.append(CLOSE_TOKEN);
    
                // The geographic sector comes from the flight manager's entity with the same
                // callsign. It is written only when that entity exists and has a last sector
                // crossing; the name used is that crossing's destination sector.
                MonitoredFlight monitoredFlight = (MonitoredFlight)_flightManager.getEntity(flight.getCallsign());
                if (monitoredFlight != null && monitoredFlight.getLastSectorCrossing() != null) {
                    _buffer.append("<Rec_Run_Traj_referTo_sector_geo ");
                    writeAttribute("object_type=\"", "Sector");
                    writeAttribute("sector_geo=\"", monitoredFlight.getLastSectorCrossing().getToSector().getName());
                    _buffer.append(CLOSE_TOKEN);
                }
                _buffer.append(REC_RUN_TRAJ_END_TAG);
    
                // Output happens once per flight, after the whole record, children and end tag
                // included, is in the buffer.
                outputXMLString();
            }
            catch (Exception e) {
                // Clearing the buffer throws away the half-built record, so the next flight starts
                // from an empty buffer. The loop then goes on with the next flight.
                _buffer.delete(0, _buffer.length());
                System.out.println("\n\nError in AircraftTrackRecorder for flight " + flight.getCallsign() + "!\n\n");
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds one conflict-pair record. eventType 0 also adds the start time and start positions,
     * taken from each piloted flight's trajectory at time.
     */
    protected void recordConflict(ShortTermConflict conflict, double time, int eventType) {
        // store info common to both flights

        TrackSTCA track1 = conflict.getTrack1();
        TrackSTCA track2 = conflict.getTrack2();

        _buffer.append("<Rec_Cnf_Pairs ");
        if (eventType == 0) {
            // The start time is the time manager's current date, given in seconds since midnight.
            writeAttribute("start_cnf_time=\"", String.valueOf(TimeManager.toSecondsSinceMidnight(_timeManager.getDate())));
        }
        // stcaCounter numbers conflict records apart from track records. n_conflict carries the
        // STCA id, so repeated records of one conflict share n_conflict but get different n_obs.
        writeAttribute("n_obs=\"", Integer.toString(++stcaCounter));
        writeTimes();
        writeAttribute("n_conflict=\"", Integer.toString(conflict.getStcaId()));
        writeAttribute("conflict_origin=\"", "STCA");
        writeAttribute("min_h_sep=\"", _decimalFormatter.format(conflict.getClosestApproach()));
        _buffer.append(GT_TOKEN);

        // geometry is only written for tracks that are piloted flights

        if (_pilotedFlightManager.getEntity(track2.getCallsign()) != null) {
            // A geometry block is written first for track2, then for track1, each only when that
            // callsign is a piloted flight. cnfPairGeoCounter increments per block, so a pair with
            // two piloted flights uses two numbers.
            _buffer.append("<Cnf_Pair_Geometry ");
            writeAttribute("n_obs_cnfpair_geo=\"", Integer.toString(++cnfPairGeoCounter));
            // The CPA time is the conflict's STCA time, mapped to a simulation date and given in
            // seconds since midnight.
            long cpaTime = TimeManager.toSecondsSinceMidnight(_timeManager.getSimDate(conflict.getSTCATime()).getTime());
            writeAttribute("cpa_time=\"", String.valueOf(cpaTime));
            PilotedFlight flight = (PilotedFlight)_pilotedFlightManager.getEntity(track2.getCallsign());
            if (eventType == 0) {
                LatLongPosition pos = new LatLongPosition(flight.getTrajectory().getPosition(time), flight.getController().getProjector());
                writeAttribute("start_latitude=\"", ParsingUtilities.formatLatitudeStr(pos.getLatitudeStr()));
                writeAttribute("start_longitude=\"", ParsingUtilities.formatLongitudeStr(pos.getLongitudeStr()));
            }
            // The CPA position is the flight's trajectory evaluated at the STCA time, not its
            // current position.
            LatLongPosition pos = new LatLongPosition(
                flight.getTrajectory().getPosition(conflict.getSTCATime()), flight.getController().getProjector()
            );

            writeAttribute("cpa_latitude=\"", ParsingUtilities.formatLatitudeStr(pos.getLatitudeStr()));
            writeAttribute("cpa_longitude=\"", ParsingUtilities.formatLongitudeStr(pos.getLongitudeStr()));
            _buffer.append(GT_TOKEN);
            _buffer.append("<Cnf_Pair_Geometry_referTo_callsign ");
            writeAttribute("object_type=\"", "Flight");
            writeAttribute("callsign=\"", track2.getCallsign());
            _buffer.append(CLOSE_TOKEN);
            _buffer.append(CNF_PAIR_GEOM_END_TAG);
        }

        // Same geometry as above, for track1.
        if (_pilotedFlightManager.getEntity(track1.getCallsign()) != null) {
            _buffer.append("<Cnf_Pair_Geometry ");
            writeAttribute("n_obs_cnfpair_geo=\"", Integer.toString(++cnfPairGeoCounter));
            long cpaTime = TimeManager.toSecondsSinceMidnight(_timeManager.getSimDate(conflict.getSTCATime()).getTime());
            writeAttribute("cpa_time=\"", String.valueOf(cpaTime));
            PilotedFlight flight = (PilotedFlight)_pilotedFlightManager.getEntity(track1.getCallsign());
            if (eventType == 0) {
                LatLongPosition pos = new LatLongPosition(
                    flight.getTrajectory().getPosition(time), flight.getController().getProjector()
                );
                writeAttribute("start_latitude=\"", ParsingUtilities.formatLatitudeStr(pos.getLatitudeStr()));
                writeAttribute("start_longitude=\"", ParsingUtilities.formatLongitudeStr(pos.getLongitudeStr()));
            }
            LatLongPosition pos = new LatLongPosition(flight.getTrajectory().getPosition(conflict.getSTCATime()), flight.getController().getProjector());
            writeAttribute("cpa_latitude=\"", ParsingUtilities.formatLatitudeStr(pos.getLatitudeStr()));
            writeAttribute("cpa_longitude=\"", ParsingUtilities.formatLongitudeStr(pos.getLongitudeStr()));
            _buffer.append(GT_TOKEN);
            _buffer.append("<Cnf_Pair_Geometry_referTo_callsign ");
            writeAttribute("object_type=\"", "Flight");
            writeAttribute("callsign=\"", track1.getCallsign());
            _buffer.append(CLOSE_TOKEN);
            _buffer.append(CNF_PAIR_GEOM_END_TAG);
        }

        // The flight references are written in a fixed order, flight2 before flight1.
        _buffer.append("<Rec_Cnf_Pairs_referTo_flight2 ");
        writeAttribute("object_type=\"", "Flight");
        writeAttribute("flight2=\"", track2.getCallsign());
        _buffer.append(CLOSE_TOKEN);

        _buffer.append("<Rec_Cnf_Pairs_referTo_flight1 ");
        writeAttribute("object_type=\"", "Flight");
        writeAttribute("flight1=\"", track1.getCallsign());
        _buffer.append(CLOSE_TOKEN);

        _buffer.append(REC_CNF_END_TAG);
        outputXMLString();
    }

    /**
     * Builds one area-proximity record. Its geometry child appears only when the warned flight is
     * a piloted flight.
     */
    protected void recordAPW(AreaProximityWarning warning, double time, int eventType) {
        FlightSTCA flight = warning.getFlight();

        _buffer.append("<Rec_Cnf_AP ");
        // apwCounter numbers these records apart from the track and conflict records, and
        // cnfAPWGeoCounter numbers their geometry blocks.
        writeAttribute("n_obs=\"", Integer.toString(++apwCounter));
        writeTimes();
        writeAttribute("n_conflict=\"", Integer.toString(warning.getN_apw()));
        writeAttribute("conflict_origin=\"", "APW");

        if (eventType == 0) {
            writeAttribute("start_cnf_time=\"", String.valueOf(TimeManager.toSecondsSinceMidnight(_timeManager.getDate())));
        }

        writeAttribute("area_name=\"", warning.getRestrictedArea().getName());

        // The area type is the fully qualified Java class name of the restricted-area object.
        writeAttribute("area_type=\"", warning.getRestrictedArea().getClass().getName());
        _buffer.append(GT_TOKEN);

        // geometry is only written when the flight is a piloted flight

        if (_pilotedFlightManager.getEntity(flight.getCallsign()) != null) {
            _buffer.append("<Cnf_Ap_Geometry ");
            writeAttribute("n_obs_cnf_geo=\"", Integer.toString(++cnfAPWGeoCounter));
            PilotedFlight pilotedFlight = (PilotedFlight)_pilotedFlightManager.getEntity(flight.getCallsign());
            // eventType 0 writes start_* values and eventType 1 writes end_* values, both from the
            // trajectory at time. Any other value leaves the geometry block with only its counter.
            if (eventType == 0) {
                LatLongPosition pos = new LatLongPosition(
                    pilotedFlight.getTrajectory().getPosition(time), pilotedFlight.getController().getProjector()
                );
                writeAttribute("start_latitude=\"", ParsingUtilities.formatLatitudeStr(pos.getLatitudeStr()));
                writeAttribute("start_longitude=\"", ParsingUtilities.formatLongitudeStr(pos.getLongitudeStr()));
                // The flight level written is the cleared level, not the actual level.
                writeAttribute("start_flightlevel=\"", Integer.toString(pilotedFlight.getClearance().getCFL()));
            }
            if (eventType == 1) {
                LatLongPosition pos = new LatLongPosition(
                    pilotedFlight.getTrajectory().getPosition(time), pilotedFlight.getController().getProjector()
                );
                writeAttribute("end_latitude=\"", ParsingUtilities.formatLatitudeStr(pos.getLatitudeStr()));
                writeAttribute("end_longitude=\"", ParsingUtilities.formatLongitudeStr(pos.getLongitudeStr()));
                writeAttribute("end_flightlevel=\"", Integer.toString(pilotedFlight.getClearance().getCFL()));
            }
            _buffer.append(GT_TOKEN);
            _buffer.append(CNF_AP_GEOM_END_TAG);
        }

        _buffer.append("<Rec_Cnf_AP_referTo_flight ");
        writeAttribute("object_type=\"", "Flight");
        writeAttribute("flight=\"", flight.getCallsign());
        _buffer.append(CLOSE_TOKEN);
        _buffer.append(REC_AP_END_TAG);
        outputXMLString();
    }
}
