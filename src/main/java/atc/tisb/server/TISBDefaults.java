/*
 * Holds TISB configuration read through Resources, mostly in the TISB category and a few values in
 * ARTAS. Static fields are read once when the class loads. The per-cockpit methods build keys of
 * the form cockpit.KEY and read them on every call.
 */
package atc.tisb.server;

import gsdk.resources.ResourceIterator;
import gsdk.resources.Resources;
import gsdk.utilities.ObjectFactory;

import java.text.DecimalFormat;

public class TISBDefaults
{
	// Constants for resource categories.... -----------------------------------------
	public static final String TISBTAG = "TISB";
	
	public static final String ARTASTAG = "ARTAS";
	// Timer Service...
	
	public static final String TIME_SERVICE = "TISB_TimeService";

	//Set boolean - TISB Generation of Cat62 Reports
	private static final String TISB_REPORT_CAT62 = "DEBUG_REPORT_CAT62";
	public static boolean tisbReportCat62 = Resources.getBoolean(TISBTAG, TISB_REPORT_CAT62, false);
	
	private static final String TRACK_REPORT_UPDATES_KEY = "USE_TRACK_REPORT_UPDATES";
	public static boolean trackReportUpdate = Resources.getBoolean(TISBTAG, TRACK_REPORT_UPDATES_KEY, false);
	
	public static final String DEBUG_OFF_RESOURCE = "OFF";
	public static final String DEBUG_VERBOSE_RESOURCE = "VERBOSE";
	
	private static final String GENERATE_TRACK_REPORT_DEBUG_RESOURCE = "GENERATE_TRACK_REPORT_DEBUG";
	/**
	 * Upper-cased, so a configured "verbose" matches DEBUG_VERBOSE_RESOURCE.
	 */
	public static final String debugGenerateFR = Resources.getString(TISBTAG, GENERATE_TRACK_REPORT_DEBUG_RESOURCE, 
			DEBUG_OFF_RESOURCE).toUpperCase();
	
	
	public static final String REPLACEMENT_CALLSIGN = "*TRC_";
	
	/**
	 * Pads to at least three digits, so 7 formats as "007".
	 */
	public static final DecimalFormat numFormat = new DecimalFormat("000");
		
	// UDP Details...
	
	private static final String UDP_ENABLED_KEY = "UDP.ENABLED";
	public static boolean udpConnect = Resources.getBoolean(TISBTAG, UDP_ENABLED_KEY);
	
		
	private static final String CONNECTION_KEY = "CONNECTIONS";

	public static ResourceIterator getConnections(String cockpit) {

		// For cockpit "BAW123" the key is "BAW123.CONNECTIONS".
		String resourceKey = cockpit + "." + CONNECTION_KEY;

		return Resources.getIterator(TISBTAG, resourceKey);
	}

	private static final String MESSAGE_TYPE_KEY = "UDP.MESSAGE_TYPE";
	
	public static String messageType = Resources.getString(TISBTAG, MESSAGE_TYPE_KEY, "");
	
	private static final String READ_SIZE_KEY = "UDP.READ_SIZE";
	
	private static final int READ_SIZE_DEFAULT = 4096;
	
	/**
	 * Falls back to 4096 when the key is absent.
	 */
	public static int readSize = Resources.getInteger(TISBTAG, READ_SIZE_KEY, READ_SIZE_DEFAULT);
	
	public static final String FILTER_MESSAGES= "FILTER_ON_SERVICE_VOLUME";
	
	public static final String TISB_SERVICE_VOLUMES = "SERVICE_VOLUMES";
	
	public static boolean filterOnServiceVolumes(String cockpit) {
		// Defaults to false, so cockpits without this key receive every report.
		return Resources.getBoolean(TISBTAG, cockpit + "." + FILTER_MESSAGES, false);
	}
	
	public static ResourceIterator getServiceVolumes(String cockpit) {
		
		String key = cockpit + "." + TISB_SERVICE_VOLUMES;
		
		return Resources.getIterator(TISBTAG, key);
	}
	
	public static String LIVE_CONNECTOR_RESOURCE = "LIVE_CONNECTOR_TYPE";
	private static String DEFAULT_LIVE_CONNECTOR = "";
	
	private static String liveConnectorType = Resources.getString(TISBTAG, LIVE_CONNECTOR_RESOURCE, DEFAULT_LIVE_CONNECTOR);

	/**
	 * An empty configured type gives null. Otherwise a new connector instance of the configured
	 * class is created on each call.
	 */
	public static LiveTISBConnector getLiveConnector() {
		
		String connectorType = liveConnectorType;
		
		if (connectorType.equals("")) { return null;}
		
		ObjectFactory factory = new ObjectFactory(connectorType);
		
		return (LiveTISBConnector)factory.createObject();
	}
	private static final int DEFAULT_TISB_INTERVAL = 1;
	
	private static final String TISB_INTERVAL_KEY = "BUFFER_INTERVAL";
	
	/**
	 * Falls back to 1 and is passed as the interval of the controller's first time service.
	 */
	public static final int tisbUpdateInterval = Resources.getInteger(TISBTAG, TISB_INTERVAL_KEY, DEFAULT_TISB_INTERVAL);
	
	//Track Controller Constants
	private static final String UPDATE_RATE = "UPDATE_RATE";
	/**
	 * ARTAS update rate, 5 by default. The missed-track staleout below defaults to 1.
	 */
	public static int artasUpdateRate = Resources.getInteger(ARTASTAG, UPDATE_RATE, 5);
	
	private static final String MISSED_TRACK_STALEOUT = "MISSED_TRACK_STALEOUT";
	public static int artasMissedTrackStaleout = Resources.getInteger(ARTASTAG, MISSED_TRACK_STALEOUT, 1);
}
