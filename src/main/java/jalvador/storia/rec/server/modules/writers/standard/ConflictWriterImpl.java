/*
 * Writes pairwise conflict records and area proximity warning records into the replay through the
 * xmlWriter, context and timeMgr that initialise stores, so initialise must run before either
 * record method. Positions are converted to latitude and longitude with context.projector, and
 * times become seconds since midnight through the time manager. Each record opens a parent
 * element, nests geometry and flight-reference children inside it, then closes the parent.
 * Subclasses supply two counters: the pair observation counter numbers each parent record, and the
 * geometry counter numbers each geometry child.
 */
package jalvador.storia.rec.server.modules.writers.standard;

import atc.stca.entity.AreaProximityWarning;

import torretec.utilities.FlightLevels;

import eec.storia.xml.parser.ParsingUtilities;

import jalvador.storia.rec.server.modules.writers.ConflictWriter;

import gsdk.geometry.LatLongPosition;
import gsdk.geometry.Position;
import gsdk.utilities.TimeManager;

/**
 * Implementation for providing methods required to write serialised xml 
 * containing conflicts of the STORIA Simulation
 */
public abstract class ConflictWriterImpl extends AbstractXmlWriter implements ConflictWriter
{
  // Elements for Stca recordings in replay files
  private static final String REC_CNF_PAIRS = "Rec_Cnf_Pairs";
  /**
   * Element names; the referTo elements are self-closed children that name the flight a record or
   * geometry belongs to.
   */
  private static final String CNF_PAIR_GEOMETRY = "Cnf_Pair_Geometry";
  private static final String REC_CNF_AP = "Rec_Cnf_AP";
  private static final String CNF_AP_GEOMETRY = "Cnf_Ap_Geometry";
  private static final String CNF_PAIR_GEOMETRY_REFERTO_CALLSIGN = "Cnf_Pair_Geometry_referTo_callsign";
  private static final String REC_CNF_PAIRS_REFERTO_FLIGHT1 = "Rec_Cnf_Pairs_referTo_flight1";
  private static final String REC_CNF_PAIRS_REFERTO_FLIGHT2 = "Rec_Cnf_Pairs_referTo_flight2";
  private static final String REC_CNF_AP_REFERTO_FLIGHT = "Rec_Cnf_AP_referTo_flight";
  /**
   * Attribute names written on the conflict and geometry elements.
   */
  private static final String START_CNF_TIME_ATTR = "start_cnf_time";
  private static final String N_CONFLICT_ATTR = "n_conflict";
  private static final String CONFLICT_ORIGIN_ATTR = "conflict_origin";
  private static final String CONFLICT_PROBABILITY_ATTR = "Conflict_proba";
  private static final String MIN_H_SEP_ATTR = "min_h_sep";
  private static final String N_OBS_CNFPAIR_GEO_ATTR = "n_obs_cnfpair_geo";
  private static final String CPA_TIME_ATTR = "cpa_time";
  private static final String START_LATITUDE_ATTR = "start_latitude";
  private static final String START_LONGITUDE_ATTR = "start_longitude";
  private static final String START_FLIGHTLEVEL_ATTR = "start_flightlevel";
  private static final String END_LATITUDE_ATTR = "end_latitude";
  private static final String END_LONGITUDE_ATTR = "end_longitude";
  private static final String END_FLIGHTLEVEL_ATTR = "end_flightlevel";
  private static final String CPA_LATITUDE_ATTR = "cpa_latitude";
  private static final String CPA_LONGITUDE_ATTR = "cpa_longitude";
  private static final String CPA_FLIGHTLEVEL_ATTR = "cpa_flightlevel";
  private static final String FLIGHT1_ATTR = "flight1";
  private static final String FLIGHT2_ATTR = "flight2";
  private static final String FLIGHT_ATTR = "flight";
  private static final String AREA_NAME_ATTR = "area_name";
  private static final String AREA_TYPE_ATTR = "area_type";
  private static final String N_OBS_CNF_GEO_ATTR = "n_obs_cnf_geo";

  /**
   * Values for the conflict_origin attribute; recordApw always writes APW_VALUE, while
   * recordConflict writes whatever origin string the caller passes.
   */
  public static final String STCA_VALUE = "STCA";				  // Enumerated value for stca conflict type
  public static final String APW_VALUE = "APW";                   // Enumerated value for apw conflict type

  /** This method is called when a stca conflict is created, or updated in the STCA Server */
  public void recordConflict(int eventType, String conflictOriginValue,
      int id, double distanceMetres, double timeOfClosestApproach, double conflictProbability,
      Position start_pos1, Position start_pos2, Position p1_cpa_pos, Position p2_cpa_pos, 
      String acReferenceId1, String acReferenceId2, boolean pair_first, String param1, String param2, String param3)
  {
    // Each Position is projected through context.projector into latitude and longitude; the start
    // positions feed the start_* attributes and the closest-approach positions feed the cpa_*
    // attributes.
    LatLongPosition p1_start_lat = new LatLongPosition(start_pos1, context.projector);
    LatLongPosition p2_start_lat = new LatLongPosition(start_pos2, context.projector);

    LatLongPosition p1_cpa_lat = new LatLongPosition(p1_cpa_pos, context.projector);
    LatLongPosition p2_cpa_lat = new LatLongPosition(p2_cpa_pos, context.projector);

    // Names and values pair up by position. The event name (eventTypeStrings[eventType]) lands
    // under "param1", and param1..param3 land under "param2".."param4". n_obs draws from the pair
    // observation counter, while the two Cnf_Pair_Geometry elements each take a value from the
    // geometry counter. The element is left open (false) so the geometry and flight references nest inside; it
    // is closed at the end of the method.
    xmlWriter.appendElement(REC_CNF_PAIRS, new String[] 
      {START_CNF_TIME_ATTR, "n_obs", "reptime", "simulator_time",
        N_CONFLICT_ATTR, CONFLICT_ORIGIN_ATTR, CONFLICT_PROBABILITY_ATTR, MIN_H_SEP_ATTR,
        "param1", "param2", "param3", "param4"
    }, 
    new String[]
      {
        (pair_first && eventType != CONFLICT_CREATION) ? null:
          // if first write only for creation don't write it
          String.valueOf(TimeManager.toSecondsSinceMidnight(timeMgr.getSimDate(start_pos1.t).getTime())), 
          String.valueOf(getNextCnfPairObsCounter()),
          getReportingTime(), getSimulationTime(), String.valueOf(id), conflictOriginValue,
          String.valueOf(conflictProbability), decimalFormatter.format(distanceMetres), 
          eventTypeStrings[eventType], param1, param2, param3
      }, false);
    // The flight-2 geometry is written before the flight-1 geometry, so of the two geometry
    // counter values drawn per call, flight 2 takes the first. It stays open so its callsign
    // reference nests inside. When pair_first is true and the event is an update or destruction,
    // the start coordinates are passed as null. cpa_time converts timeOfClosestApproach through
    // timeMgr.getSimDate to seconds since midnight, and the flight level is the nearest level to
    // the closest-approach altitude.
    xmlWriter.appendElement(CNF_PAIR_GEOMETRY, new String[] 
      {N_OBS_CNFPAIR_GEO_ATTR, START_LATITUDE_ATTR, START_LONGITUDE_ATTR, CPA_TIME_ATTR, 
        CPA_LATITUDE_ATTR, CPA_LONGITUDE_ATTR, CPA_FLIGHTLEVEL_ATTR
    }, 
    new String[]
      {
        Integer.toString(getNextCnfPairGeometryObsCounter()),
        (pair_first && eventType != CONFLICT_CREATION) ? null:
          // if first write only for creation don't write it
          ParsingUtilities.formatLatitudeStr(p2_start_lat.getLatitudeStr()),
          (pair_first && eventType != CONFLICT_CREATION) ? null:
            // if first write only for creation don't write it
            ParsingUtilities.formatLongitudeStr(p2_start_lat.getLongitudeStr()),
            String.valueOf(TimeManager.toSecondsSinceMidnight(timeMgr.getSimDate(timeOfClosestApproach).getTime())), 
            ParsingUtilities.formatLatitudeStr(p2_cpa_lat.getLatitudeStr()),
            ParsingUtilities.formatLongitudeStr(p2_cpa_lat.getLongitudeStr()),
            Integer.toString(FlightLevels.getNearestLevel(p2_cpa_pos.z))
      }, false);
    // Self-closed (true) reference naming the flight whose geometry this is; it must come before
    // the geometry is closed to stay inside it.
    xmlWriter.appendElement(CNF_PAIR_GEOMETRY_REFERTO_CALLSIGN, new String[] {"object_type", "callsign"},
        new String[]{"Flight", acReferenceId2}, true);
    // Closes the flight-2 geometry so that the flight-1 geometry becomes its sibling rather than
    // its child.
    xmlWriter.appendCloseElement(CNF_PAIR_GEOMETRY);

    // Geometry for flight 1. The start coordinates follow the same rule as the flight-2 block.
    xmlWriter.appendElement(CNF_PAIR_GEOMETRY, new String[] 
      {N_OBS_CNFPAIR_GEO_ATTR, START_LATITUDE_ATTR, START_LONGITUDE_ATTR, CPA_TIME_ATTR, 
        CPA_LATITUDE_ATTR, CPA_LONGITUDE_ATTR, CPA_FLIGHTLEVEL_ATTR
    }, 
    new String[]
      {
        Integer.toString(getNextCnfPairGeometryObsCounter()),
        (pair_first && eventType != CONFLICT_CREATION) ? null : ParsingUtilities.formatLatitudeStr(p1_start_lat.getLatitudeStr()),
            (pair_first && eventType != CONFLICT_CREATION) ? null : ParsingUtilities.formatLongitudeStr(p1_start_lat.getLongitudeStr()),
                String.valueOf(TimeManager.toSecondsSinceMidnight(timeMgr.getSimDate(timeOfClosestApproach).getTime())), 
                ParsingUtilities.formatLatitudeStr(p1_cpa_lat.getLatitudeStr()),
                ParsingUtilities.formatLongitudeStr(p1_cpa_lat.getLongitudeStr()),
                Integer.toString(FlightLevels.getNearestLevel(p1_cpa_pos.z))
      }, false);
    xmlWriter.appendElement(CNF_PAIR_GEOMETRY_REFERTO_CALLSIGN, new String[] {"object_type", "callsign"},
        new String[]{"Flight", acReferenceId1}, true);
    xmlWriter.appendCloseElement(CNF_PAIR_GEOMETRY);

    // Both flight references come after the two geometries, flight 2 before flight 1, as
    // self-closed children of Rec_Cnf_Pairs.
    xmlWriter.appendElement(REC_CNF_PAIRS_REFERTO_FLIGHT2, new String[] {"object_type", FLIGHT2_ATTR},
        new String[]{"Flight", acReferenceId2}, true);
    xmlWriter.appendElement(REC_CNF_PAIRS_REFERTO_FLIGHT1, new String[] {"object_type", FLIGHT1_ATTR},
        new String[]{"Flight", acReferenceId1}, true);
    // Closes the parent opened at the start; without it, the next record written would nest inside
    // this conflict.
    xmlWriter.appendCloseElement(REC_CNF_PAIRS);
  }

  /**
   * Writes one Rec_Cnf_AP record for a warning on a single flight. The position is projected and
   * rounded to a flight level once, then used for whichever geometry attributes the event selects.
   */
  public void recordApw(int eventType, AreaProximityWarning apw, Position apw_position, String ac_reference_id)
  {
    LatLongPosition latLong = new LatLongPosition(apw_position, context.projector);
    // The altitude is reduced to the nearest flight level before it is written.
    int apwFlightLevel = FlightLevels.getNearestLevel(apw_position.z);

    // The parent is left open so the geometry and flight reference nest inside. reptime and
    // simulator_time are computed the same way as getReportingTime and getSimulationTime.
    // start_cnf_time is filled only for APW_CREATION and is null otherwise. area_type is the fully
    // qualified class name of the restricted area object, and n_obs draws from the same counter as
    // pair conflicts.
    xmlWriter.appendElement(REC_CNF_AP, new String[] 
      {"n_obs", "reptime", "simulator_time",
        N_CONFLICT_ATTR, CONFLICT_ORIGIN_ATTR, START_CNF_TIME_ATTR, AREA_NAME_ATTR, AREA_TYPE_ATTR
    }, 
    new String[]
      {
        Integer.toString(getNextCnfPairObsCounter()),
        String.valueOf(TimeManager.toSecondsSinceMidnight(timeMgr.getDate())),
        String.valueOf(TimeManager.toSecondsSinceMidnight(System.currentTimeMillis())*1000L), 
        Integer.toString(apw.getN_apw()), APW_VALUE, eventType == APW_CREATION ?
            String.valueOf(TimeManager.toSecondsSinceMidnight(timeMgr.getDate())) : null,
            apw.getRestrictedArea().getName(), apw.getRestrictedArea().getClass().getName()
      }, false);
    /* Write the geometry only for creation (start_*) and destruction (end_*) of apw's
     */
    String start_latitude = null;
    // Despite the start_ names, these hold the attribute names for the event: a creation writes
    // start_latitude, start_longitude and start_flightlevel, while a destruction writes the end_
    // ones with the same position values.
    String start_longitude = null;
    String start_flightlevel = null;

    // For example, APW_DESTRUCTION (1) skips this branch and takes the next, so the geometry
    // carries end_latitude, end_longitude and end_flightlevel.
    if (eventType == APW_CREATION)
    {
      start_latitude = START_LATITUDE_ATTR;
      start_longitude = START_LONGITUDE_ATTR;
      start_flightlevel = START_FLIGHTLEVEL_ATTR;
    }
    else if (eventType == APW_DESTRUCTION)
    {
      start_latitude = END_LATITUDE_ATTR;
      start_longitude = END_LONGITUDE_ATTR;
      start_flightlevel = END_FLIGHTLEVEL_ATTR;
    }
    
    // Any event type other than APW_CREATION or APW_DESTRUCTION leaves the name null, so no
    // geometry element is written and no geometry counter value is drawn.
    if (start_latitude != null)
    {
      // The geometry element has no children, so it is self-closed (true) rather than left open.
      xmlWriter.appendElement(CNF_AP_GEOMETRY, new String[] 
          {N_OBS_CNF_GEO_ATTR, start_latitude, start_longitude, 
          start_flightlevel
          }, 
          new String[]
              {
              Integer.toString(getNextCnfPairGeometryObsCounter()),
              ParsingUtilities.formatLatitudeStr(latLong.getLatitudeStr()),
              ParsingUtilities.formatLongitudeStr(latLong.getLongitudeStr()),
                  Integer.toString(apwFlightLevel)
              }, true);
    }
    // The flight reference follows the optional geometry and is self-closed inside Rec_Cnf_AP.
    xmlWriter.appendElement(REC_CNF_AP_REFERTO_FLIGHT, new String[] {"object_type", FLIGHT_ATTR},
        new String[]{"Flight", ac_reference_id}, true);
    // Closes the record opened above, keeping later records from nesting inside it.
    xmlWriter.appendCloseElement(REC_CNF_AP);
  }

  /**
   * @return the next observation counter
   */
  protected abstract int getNextCnfPairObsCounter();

  /**
   * @return the next geo observation counter
   */
  protected abstract int getNextCnfPairGeometryObsCounter();
}
