package torretec.airspace.server;

import gsdk.resources.Resources;

/**
 * ASPDefaults is a class to store default values.
 */
public class ASPDefaults {

	/** resource section name */
	private static final String ASP = "ASP";

	/** marker ladder length */
	public static final double LADDER_LENGTH = 8.0;

	/** marker ladder division length */
	public static final int LADDER_DIVISION_LENGTH = 2;

	/** middle marker position */
	public static final double MIDDLE_MARKER_POSITION = 8.0;

	/** outer marker position */
	public static final double OUTER_MARKER_POSITION = 13.0;

	/** lockon width */
	public static final double LOCKON_WIDTH = 1.0;

	/** lockon height */
	public static final double LOCKON_HEIGHT = 3000.0;

	/** how long before the final approach fix the speed should be reduced */
	public static final int REDUCED_SPEED_DISTANCE = 4;

	/** final approach speed */
	public static final double FINAL_APPROACH_SPEED = 150.0;

	/** Default Inbound delay */
	public static final double INBOUND_DELAY = Resources.getReal(null,
			"COORDINATION.ACTIVATION_TIME", 600.0);

	
	/** ACC Track Source to use */
    private static String ACC_TRACK_SOURCE = "ACC_TRACK_SOURCE";
    private static String DEFAULT_ACC_TRACK_SOURCE="DEFAULT";

    /**
     * Read once at class initialisation from the ASP section, falling back to "DEFAULT". Later
     * resource changes are not seen.
     */
    private static String AccTrackSource=Resources.getString(ASP, ACC_TRACK_SOURCE,DEFAULT_ACC_TRACK_SOURCE);
    
    /**
     * ASPDatabase creates a track source under this name at startup.
     */
    public static String getAccTrackSource() {
        return AccTrackSource;
    }

}
