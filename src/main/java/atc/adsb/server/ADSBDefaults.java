package atc.adsb.server;

import gsdk.resources.ResourceIterator;
import gsdk.resources.Resources;
import gsdk.utilities.ObjectFactory;

/**
 * GENESYS project This class is used to find the default settings for the
 * ADSB server.
 * 
 * 
 */


public class ADSBDefaults {

    public final static String ADSBTAG = "ADSB";

    /**
     * Scenario component ID for the timer service used for updating the ADSB
     * server
     */
    public final static String TIME_SERVICE = "ADSBTimeService";

    // if this resource is set to true this server will receive the generated
    // reports and send them out to the connected cockpits
    private final static String ADSB_REPORT_UPDATES_KEY = "USE_ADSB_REPORT_UPDATES";
    /**
     * All these values are read once at class load. When this is false, ADSBControllerImpl never
     * registers ADSBReportDistributor.
     */
    public static boolean adsbReportUpdate = Resources.getBoolean(ADSBTAG, ADSB_REPORT_UPDATES_KEY, false);

    private final static String UDP_FORWARDING_CAT244_KEY = "UDP.FORWARDING_CAT244";
    public static boolean udpForwardingCat244 = Resources.getBoolean(ADSBTAG, UDP_FORWARDING_CAT244_KEY, false);

    private final static String UDP_FORWARDING_CAT244_DEBUG_KEY = "UDP.FORWARDING_CAT244_DEBUG";
    public static boolean udpForwardingCat244Debug = Resources.getBoolean(ADSBTAG, UDP_FORWARDING_CAT244_DEBUG_KEY, false);

    private final static String UDP_FORWARDING_CAT244_CONNECTIONS_KEY = "UDP.FORWARDING_CAT244_CONNECTIONS";
    public static ResourceIterator udp244ForwardChannels = Resources.getIterator(ADSBTAG, UDP_FORWARDING_CAT244_CONNECTIONS_KEY);

    private final static String UDP_FORWARDING_CAT21_KEY = "UDP.FORWARDING_CAT21";
    public static boolean udpForwardingCat21 = Resources.getBoolean(ADSBTAG, UDP_FORWARDING_CAT21_KEY, false);

    private final static String UDP_FORWARDING_CAT21_DEBUG_KEY = "UDP.FORWARDING_CAT21_DEBUG";
    public static boolean udpForwardingCat21Debug = Resources.getBoolean(ADSBTAG, UDP_FORWARDING_CAT21_DEBUG_KEY, false);

    private final static String UDP_FORWARDING_CAT21_CONNECTIONS_KEY = "UDP.FORWARDING_CAT21_CONNECTIONS";
    public static ResourceIterator udp21ForwardChannels = Resources.getIterator(ADSBTAG, UDP_FORWARDING_CAT21_CONNECTIONS_KEY);

    // These keys define presence of a UDP host of ADSB messages to this server
    private final static String UDP_ENABLED_KEY = "SMART.UDP.ENABLED";
    /**
     * Unlike the other flags, no default is given. When this is false, ADSBUDPManager.connect
     * opens no connections.
     */
    public static boolean connectUDP = Resources.getBoolean(ADSBTAG, UDP_ENABLED_KEY);

    private final static String CONNECTION_KEY = "SMART.UDP.CONNECTIONS";
    /**
     * Each element is a list in this order: channel name, local port, host port, host name,
     * multicast flag.
     */
    public static ResourceIterator udpConnections = Resources.getIterator(ADSBTAG, CONNECTION_KEY);
    
    private final static String MESSAGE_TYPE_KEY = "UDP.MESSAGE_TYPE";
    /**
     * Passed as the message type to every UDPConnection; empty unless set.
     */
    public static String messageType = Resources.getString(ADSBTAG, MESSAGE_TYPE_KEY, "");

    private final static String READ_SIZE_KEY = "UDP.READ_SIZE";
    private final static int READ_SIZE_DEFAULT = 4096;
    /**
     * Read buffer size per connection, 4096 unless set.
     */
    public static int readSize = Resources.getInteger(ADSBTAG, READ_SIZE_KEY, READ_SIZE_DEFAULT);

    public static String LIVE_CONNECTOR_RESOURCE = "LIVE_CONNECTOR_TYPE";
    private static String DEFAULT_LIVE_CONNECTOR = "";
    /**
     * Empty means no live connector. Otherwise it names a class that must implement
     * LiveADSBConnector.
     */
    private static String liveConnectorType = Resources.getString(ADSBTAG, LIVE_CONNECTOR_RESOURCE, DEFAULT_LIVE_CONNECTOR);


    /**
     * Creates the live connector named in the resources, or returns null if
     * none is configured
     */
    public static LiveADSBConnector getLiveConnector() {
        // A new connector instance is created on every call.
        String connectorType = liveConnectorType;
        if (connectorType.equals("")) {
            return null;
        } else {
            ObjectFactory factory = new ObjectFactory(connectorType);
            return (LiveADSBConnector) factory.createObject();
        }
    }

    /** ADSB update interval keys */
    private static final int DEFAULT_ADSB_INTERVAL = 1;
    private static final String ADSB_INTERVAL_KEY = "BUFFER_INTERVAL";
    /**
     * Interval for the ADSB time service, 1 unless set.
     */
    public static final int adsbUpdateInterval = Resources.getInteger(ADSBTAG, ADSB_INTERVAL_KEY, DEFAULT_ADSB_INTERVAL);

}
