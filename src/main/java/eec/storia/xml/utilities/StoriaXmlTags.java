/*
 * Holds the fixed strings for a STORIA XML vocabulary as public constants: element names,
 * attribute names and a few literal values. The class has no state or methods, so the only rule is
 * to keep the values aligned with the XML they describe. Several constants share one value, so
 * changing one leaves the others as they are.
 */
package eec.storia.xml.utilities;

/**
 * Every member is a public static final String set from a literal, which makes it a compile-time
 * constant that Java copies into each class using it. After changing a value, recompile those
 * classes as well as this one, or they keep the old string.
 */
public class StoriaXmlTags {
  // Tags that are used in the definition
  public static final String REFERENCE_ENV = "ReferenceEnv";
  public static final String ATCCENTRE = "AtcCentre" ;

  public static final String AIRSPACE_ENV_NAME_TOKEN = "airspace_env_name" ;
  public static final String DESCRIPTION_TOKEN = "description";

  public static final String START_DATE_TOKEN = "start_date" ;
  public static final String END_DATE_TOKEN = "end_date" ;
  public static final String END_TIME_TOKEN="end_time" ;

  /**
   * The names do not follow the case of the values: this TOKEN holds a mixed-case string, and the
   * TAG constants below hold capitalised element names. Always copy the exact spelling from the
   * XML.
   */
  public static final String RUN_TRAJ_NAME_TOKEN = "Rec_Run_Traj" ;
  public static final String REP_TIME_TOKEN = "reptime" ;
  public static final String SIMULATOR_TIME_TOKEN = "simulator_time" ;
  public static final String PREP_EXERCISE_NAME_TOKEN = "prep_exercise_name" ;

  public static final String AIRCRAFT_PERFORMANCE_TOKEN = "ac_perf_version" ;

  public static final String SIMULATION_TAG = "Simulation" ;
  public static final String SIM_NAME_TOKEN = "simulation_name" ;
  public static final String EXERCISE_TAG = "Exercise" ;
  public static final String RUN_EXERCISE_TAG = "RunExercise";

  public static final String EXERCISE_NAME_TOKEN = "exercise_name" ;


  public static final String POINT_TAG = "Point" ;

  /**
   * These three hold literal field values, not element or attribute names, so compare them against
   * text content, not tag names.
   */
  public static final String EQUIPPED = "EQUIPPED" ;
  public static final String NO = "NO" ;
  public static final String NON_EQUIPPED = "NON_EQUIPPED" ;

  public static final String ORDER_NUMBER_TAG = "order_num" ;


  public static final String CALLSIGN_TOKEN = "callsign" ;
  public static final String TYPE_TOKEN = "flight_type" ;
  public static final String ETD_TOKEN = "etd" ;
  public static final String START_TIME_TOKEN = "start_time" ;
  public static final String ENTRY_LEVEL="entry_level" ;
  public static final String GOTO_LEVEL="goto_level" ;
  public static final String RFL_TOKEN = "rfl" ;
  public static final String WAKE_CAT_TOKEN="wake_turbulence_cat" ;
  public static final String SSR_CODE_TOKEN = "ssr_code" ;
  public static final String SSR_MODE_TOKEN = "ssr_mode" ;
  public static final String RULES_TOKEN = "flight_rules" ;

  /**
   * Each reference tag here joins an owning element, "_referTo_" and a field name. The matching
   * TOKEN constant holds that field name alone, for example "adep" for the departure reference.
   */
  public static final String ADEP_REF_TAG = "Flight_referTo_adep" ;
  public static final String ADES_REF_TAG = "Flight_referTo_ades" ;

  public static final String ADEP_TOKEN = "adep" ;
  public static final String ADES_TOKEN = "ades" ;

  public static final String ACR_TYPE_TAG = "Flight_referTo_aircraft_type" ;
  public static final String ACR_TYPE_TOKEN = "aircraft_type" ;

  /**
   * AIRLINE_TAG further down holds this same string, so the two are interchangeable today but
   * change independently.
   */
  public static final String AIRLINE_REF_TAG = "Flight_referTo_airline_name" ;
  public static final String AIRLINE_TOKEN = "airline_name" ;

  public static final String FLIGHT_PATH_REF_TAG = "Flight_referTo_flightpath";
  public static final String FLIGHT_PATH_TOKEN = "flightpath" ;
  public static final String FLIGHT_PATH_TAG = "FlightPath" ;
  public static final String FLIGHT_PATH_NAME_TOKEN = "flight_path_name" ;
  public static final String SID_REF_TOKEN = "FlightPath_referTo_sid_name" ;
  public static final String STAR_REF_TOKEN = "FlightPath_referTo_star_name" ;
  public static final String SID_NAME_TOKEN = "sid_name" ;
  public static final String STAR_NAME_TOKEN = "star_name" ;

  public static final String FLIGHT_PATH_SECTION_TOKEN = "FlightPathSection";
  public static final String FLIGHT_P_SECTION_REF_TOKEN = "FlightPathSection_referTo_section_name" ;


  /**
   * This has the same value as POINT_TAG above. Both match the same "Point" name, and either may
   * be changed on its own.
   */
  public static final String POINT_TOKEN = "Point" ;
  public static final String RB_TOKEN = "RangeBearing" ;
  public static final String AIRWAY_TOKEN = "Airway" ;
  public static final String AIRPORT_TOKEN = "Airport" ;

  public static final String EQUIPMENT_TAG = "Equipment" ;
  public static final String DATALINK_TOKEN = "datalink_equipment" ;
  public static final String RVSM_EQUIPMENT_TOKEN = "rvsm_status" ;
  /**
   * TAS and MACH are plain value strings placed beside SPEED_DOMAIN_TOKEN and SPEED_VALUE_TOKEN,
   * unlike the surrounding name constants.
   */
  public static final String TAS = "TAS" ;
  public static final String MACH = "MACH" ;
  public static final String SPEED_DOMAIN_TOKEN = "speed_domain" ;
  public static final String SPEED_VALUE_TOKEN = "speed_value" ;

  public static final String AIRSPACE_ENV_TAG = "AirspaceEnv" ;

  public static final String START_CNF_TOKEN = "start_cnf_time" ;
  public static final String AIRCRAFT_MODEL_TOKEN = "aircraft_model" ;

  public static final String MODEL_TOKEN = "model" ;
  public static final String ACRMODEL_TAG = "AcrModel" ;

  public static final String AC_NAME_TOKEN = "aircraft_name" ;
  public static final String AC_TAG = "Aircraft" ;
  public static final String AC_REFER_TO_MODEL_TAG = "Aircraft_referTo_model" ;

  /**
   * This duplicates the value of AIRLINE_REF_TAG, so a lookup by either name finds the same
   * element.
   */
  public static final String AIRLINE_TAG = "Flight_referTo_airline_name" ;

  /**
   * These are literal area-kind values in upper case. Compare them against content exactly, since
   * String.equals is case-sensitive.
   */
  public static final String CIVIL_CONTROLLED_AREA = "CIVIL" ;
  public static final String MILITARY_CONTROLLED_AREA = "MILITARY" ;

  public static final String ON_CWP_TOKEN = "display_on_cwp" ;
  public static final String POINT_NAME_TOKEN = "point_name" ;
  public static final String POINT_TYPE_TOKEN = "point_type" ;
  public static final String POINT_LOCATION_TOKEN = "point_location";

  public static final String AIRPORT_NAME_TOKEN = "airport_name" ;
  public static final String RUNWAY_TOKEN = "Runway" ;
  public static final String RWY_NAME_TOKEN = "runway_name" ;
  public static final String AIRPORT_LOCATION_TOKEN = "Airport_referTo_point_location" ;

   /**
    * This line is indented one space further than its neighbours. That has no effect on the
    * constant.
    */
   public static final String SECTOR_ID_TOKEN = "sector_id" ;
  public static final String SECTOR_REF_TAG = "OpenSector_referTo_sector" ;
  public static final String SECTOR_TOKEN = "sector" ;
  public static final String VOLUME_REF_TAG  = "OpenSector_referTo_volume" ;
  public static final String VOLUME_NAME_TOKEN = "volume" ;
  public static final String SECTOR_TAG = "Sector" ;
  public static final String SECTOR_NAME_TOKEN = "sector_name" ;
  public static final String FREQUENCY_TOKEN = "frequency" ;
  public static final String CONTROL_KIND_TOKEN = "control_kind" ;

  public static final String LAT_TOKEN = "latitude" ;
  public static final String LONG_TOKEN = "longitude" ;

  /**
   * Unlike the others, this value is a prefix ending in an underscore rather than a complete name.
   * It has to be joined with a suffix before it names anything.
   */
  public static final String TEMP_POINT_PREFIX = "ZZZZZ_";

 }
