package selleVia.util.io;

/**
 * List of all the constant parameters to read in the STORIA config file
 */
public class ConfigParameters {

	/** SCHEMA_NAME = STORIA xml schema location */
	public static final String SCHEMA_NAME = "SCHEMA_NAME" ;
	
	/** MAFF_DIRECTORY = path to the directory containing all MAFF xml files */
	public static final String MAFF_DIRECTORY = "MAFF_DIRECTORY" ;

	/** BADA_REPOSITORY = path to the BADA repository */
	public static final String BADA_REPOSITORY = "BADA_REPOSITORY" ;

	/** RECORDING = Boolean : if true, a REC file containing all ACE events is going to be written during the run. */
	public static final String RECORDING = "RECORDING" ;

	/** SIMULATION_NAME = name of the simulation that is about to be run */
	public static final String SIMULATION_NAME = "SIMULATION_NAME" ;

	/** EXERCISE_NAME = name of the first exercise of the simulation */
	public static final String EXERCISE_NAME = "EXERCISE_NAME" ;

	/** REPLAY_FILE = name of the REC file (if replay mode) */
	public static final String REPLAY_FILE = "REPLAY_FILE" ;
	
	/** MAX_NUM_FLIGHTS = maximum number of flights to be exchanged per L2P_STATUS */
	public static final String MAX_NUM_FLIGHTS = "MAX_NUM_FLIGHTS" ;
	
	/** MAX_CONTROLLERS = maximum number of ATCO in one airspace */
	public static final String MAX_CONTROLLERS = "MAX_CONTROLLERS" ;
	
	/** RADAR_SCAN_PERIOD = time interval for DH */
	public static final String RADAR_SCAN_PERIOD = "RADAR_SCAN_PERIOD" ;

}
