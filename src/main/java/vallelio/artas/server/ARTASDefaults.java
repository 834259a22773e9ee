package vallelio.artas.server;

import torretec.airspace.entity.TrackSource;

import gsdk.resources.ResourceIterator;
import gsdk.resources.Resources;
import gsdk.utilities.Reporter;

import java.util.Hashtable;

public class ARTASDefaults {

    public static final String ARTAS = "ARTAS";
    
    /////////////////////
    // Enriching settings
    /////////////////////
    
    private static final String GENERATE_ENRICHMENT_KEY = "GENERATE_ENRICHMENT_REPORT";
    /**
     * The per-source key wins, e.g. "SRZ.GENERATE_ENRICHMENT_REPORT" for source SRZ; otherwise the
     * ARTAS-wide key is used, defaulting to false. The same pattern holds for the other per-source
     * getters below.
     */
    public static final boolean getEnrichReports(String trackSource) {
        return Resources.getBoolean(ARTAS, trackSource + "." + GENERATE_ENRICHMENT_KEY,
                Resources.getBoolean(ARTAS, GENERATE_ENRICHMENT_KEY, false));
    }
    
    private static final String ENRICHMENT_FREQUENCY_KEY = "ENRICH_EVERY_REPORT";
    public static final boolean getEnrichmentFrequency(String trackSource) {
        return Resources.getBoolean(ARTAS, trackSource + "." + ENRICHMENT_FREQUENCY_KEY,
                Resources.getBoolean(ARTAS, ENRICHMENT_FREQUENCY_KEY, false));
    }
    
    private static final String DSID_SAC_KEY = "DSID_SAC";
    /**
     * No final default here: the ARTAS-wide value is always read first as the fallback argument,
     * even when the per-source key exists, so a missing global key is handled however the
     * two-argument Resources.getInteger handles it.
     */
    public static final int getDsidSac(String trackSource) {
        return Resources.getInteger(ARTAS, trackSource + "." + DSID_SAC_KEY,
                Resources.getInteger(ARTAS, DSID_SAC_KEY));
    }
    
    private static final String DSID_SIC_KEY = "DSID_SIC";
    public static final int getDsidSic(String trackSource) {
        return Resources.getInteger(ARTAS, trackSource + "." + DSID_SIC_KEY,
                Resources.getInteger(ARTAS, DSID_SIC_KEY));
    }
    
    private static final String USER_NUMBER_KEY = "USER_NUMBER";
    public static final int getUserNumber(String trackSource) {
        return Resources.getInteger(ARTAS, trackSource + "." + USER_NUMBER_KEY,
                Resources.getInteger(ARTAS, USER_NUMBER_KEY));
    }
    
    private static final String CENTER_KEY = "CENTER";
    /**
     * Centre and position fall back to 0 when neither the per-source nor the ARTAS-wide key is
     * set.
     */
    public static final int getCenter(String trackSource) {
        return Resources.getInteger(ARTAS, trackSource + "." + CENTER_KEY,
                Resources.getInteger(ARTAS, CENTER_KEY, 0));
    }
    
    private static final String POSITION_KEY = "POSITION";
    public static final int getPosition(String trackSource) {
        return Resources.getInteger(ARTAS, trackSource + "." + POSITION_KEY,
                Resources.getInteger(ARTAS, POSITION_KEY, 0));
    }
    
    /**
     * If set, send messages/errors to reporter
     */
    private static final String DEBUG_MESSAGES_KEY = "DEBUG_MESSAGES";
    /**
     * Read once when the class loads; resource changes made afterwards are not picked up. The same
     * holds for the static settings below.
     */
    public static final boolean debugMessages = Resources.getBoolean(ARTAS, DEBUG_MESSAGES_KEY, false);

    /**
     * State vector distribution interval
     */
    public static final int STATE_VECTOR_DISTRIBUTION_INTERVAL = 1;
    
    /**
     * If this tag is set, StateVectors will show more debug information, i.e.
     * the Identifier of the CAT062 they were based on.
     */
    private static final String STATE_VECTOR_DEBUG = "STATE_VECTOR_DEBUG";
    public static boolean stateVectorDebug = Resources.getBoolean(ARTAS, STATE_VECTOR_DEBUG, false);
    
    /**
     * Specify an update rate to be forced on all incoming CAT62 data
     */
    private static final String UPDATE_RATE = "UPDATE_RATE";
    public static int artasUpdateRate = Resources.getInteger(ARTAS, UPDATE_RATE, 5);
    
    /**
     * Staleout setting for tracks whose updates are missed
     */
    private static final String MISSED_TRACK_STALEOUT = "MISSED_TRACK_STALEOUT";
    public static int artasMissedTrackStaleout = Resources.getInteger(ARTAS, MISSED_TRACK_STALEOUT, 1);

    /**
     * Display information to add to track labels for uncorrelated tracks
     */
    public static final String UNCORRELATED_INDICATOR = "*";

    /**
     * Character to seperate line 1 and line 2 information on label
     */
    public static final String DISPLAY_NAME_SEPERATOR = "_";

    /**
     * Default track display name when none found
     */
    public static final String DEFAULT_DISPLAY_NAME = "----";

    /**
     * Debug report types - these can be defined for every ARTAS source, but
     * need not be. ARTAS is used as default, individual sources override this.
     */
    
    private static final String ARTAS_REPORT_CAT62 = "DEBUG_REPORT_CAT62";
    public static final boolean getDebugCat62(String trackSource) {
        return Resources.getBoolean(ARTAS, trackSource + "." + ARTAS_REPORT_CAT62, 
                Resources.getBoolean(ARTAS, ARTAS_REPORT_CAT62, false));
    }
    
    private static final String ARTAS_REPORT_CAT32 = "DEBUG_REPORT_CAT32";
    public static final boolean getDebugCat32(String trackSource) {
        return Resources.getBoolean(ARTAS, trackSource + "." + ARTAS_REPORT_CAT32, 
                Resources.getBoolean(ARTAS, ARTAS_REPORT_CAT32, false));
    }
    
    private static final String ARTAS_REPORT_CAT21 = "DEBUG_REPORT_CAT21";
    public static final boolean getDebugCat21(String trackSource) {
        return Resources.getBoolean(ARTAS, trackSource + "." + ARTAS_REPORT_CAT21, 
                Resources.getBoolean(ARTAS, ARTAS_REPORT_CAT21, false));
    }
    
    /**
     * These keys define whether to filter out messages for a certain channel, 
     * which have just ARTAS units in them.
     * The key is built from the CWP designation and the source.
     */
    private static final String ARTAS_FILTERING_KEY = "FILTER_ON_ARTAS_UNITS";
    /**
     * The per-source key includes the CWP, e.g. "SRZ.CWP1.FILTER_ON_ARTAS_UNITS"; the fallback is
     * the plain ARTAS-wide key, which knows neither source nor CWP, and defaults to false.
     */
    public static final boolean getFilterOnArtas(String channelCWP, String trackSource) {
        return Resources.getBoolean(ARTAS, trackSource + "." +  channelCWP + "."
                + ARTAS_FILTERING_KEY, (Resources.getBoolean(ARTAS, ARTAS_FILTERING_KEY, false)));
    }

    /**
     * These tags control the Artas Geographical filter which can be applied on
     * a source-by-source basis by stipulating a Geographical Filter resource
     * e.g. SRZ.GEOGRAPHICAL_FILTER for an SRZ source. Look up of the Resource
     * name is done via the source name.
     */
    private static final String GEOGRAPHICAL_FILTER = "GEOGRAPHICAL_FILTER";
    private static final String GEOGRAPHICAL_FILTER_ERROR = "Problem with Geographical filter definition, "
            + "should be ARTAS.GEOGRAPHICAL_FILTER "
            + "( x (double), y (double), radius (double) )";
    
    /**
     * Returns null when the source has no GEOGRAPHICAL_FILTER resource, or when x, y or radius is
     * missing or not numeric. The resource sits under the source's own name, e.g.
     * SRZ.GEOGRAPHICAL_FILTER, not under ARTAS.
     */
    public static final GeographicalFilter getGeographicalFilter(TrackSource trackSource) {
        if (!Resources.exists(trackSource.getName(), GEOGRAPHICAL_FILTER)) {
            return null;
        }
        ResourceIterator riGeoFilter = Resources.getIterator(
                trackSource.getName(), GEOGRAPHICAL_FILTER);
        // Each of the three values may be written as an integer or a double; both are read with
        // nextDoubleElement.
        if (!riGeoFilter.isDoubleNext() && !riGeoFilter.isIntegerNext()) {
            Reporter.Error(GEOGRAPHICAL_FILTER_ERROR);
            return null;
        }
        double x = riGeoFilter.nextDoubleElement();
        if (!riGeoFilter.isDoubleNext() && !riGeoFilter.isIntegerNext()) {
            Reporter.Error(GEOGRAPHICAL_FILTER_ERROR);
            return null;
        }
        double y = riGeoFilter.nextDoubleElement();
        if (!riGeoFilter.isDoubleNext() && !riGeoFilter.isIntegerNext()) {
            Reporter.Error(GEOGRAPHICAL_FILTER_ERROR);
            return null;
        }
        double r = riGeoFilter.nextDoubleElement();
        // Coordinates are interpreted through the projector of the source's own manager.
        return new GeographicalFilter(x, y, r, trackSource.getManager().getProjector());

    }

    private static String CAT32_TRANSMIT_CHANNELS = "CAT32_TRANSMIT_CHANNELS";
    private static String DEFAULT_CAT32_CHANNEL = "ARTAS_CAT32";
    private static String CAT32_RESOURCE_ERROR =
            "Error with Cat-32 channel resource definition, should be " +
            "in pairs of corresponding cat62/32 channels eg ((cat62a, cat32a)," +
            "(cat62b,cat32b)...)";
    /**
     * Filled once, on the first getCat32Channel call, and never reloaded, so later resource
     * changes are not seen.
     */
    private static Hashtable cat32Channels = null;


    /**
     * Look up the Cat-32 channel for an incoming channel in the resource
     * settings, reading them on first request
     */
    public static String getCat32Channel(String incomingChannel) {
        // First pass?
        if (cat32Channels==null) {
            cat32Channels = new Hashtable();

            ResourceIterator riCat32s = Resources.getIterator("ARTAS",
                    CAT32_TRANSMIT_CHANNELS);
            // A setting that does not start with a list is reported but not fatal; the map stays
            // empty and every lookup falls back to the default channel.
            if (!riCat32s.isListNext()) {
                Reporter.Error(CAT32_RESOURCE_ERROR);
            }
            while (!riCat32s.isEmpty() && riCat32s.isListNext()) {
                ResourceIterator riChannelPair = riCat32s.nextListElement();
                String cat62Channel = null;
                String cat32Channel = null;
                // A pair with a missing or non-string half is reported and dropped; only pairs
                // with both names are stored, and a repeated cat62 name keeps its last pair.
                if (!riChannelPair.isStringNext()) {
                    Reporter.Error(CAT32_RESOURCE_ERROR);
                }
                else {
                    cat62Channel = riChannelPair.nextStringElement();
                }
                if (!riChannelPair.isStringNext()) {
                    Reporter.Error(CAT32_RESOURCE_ERROR);
                }
                else {
                    cat32Channel = riChannelPair.nextStringElement();
                }
                if (cat62Channel != null && cat32Channel != null) {
                    cat32Channels.put(cat62Channel, cat32Channel);
                }
            }
        }
        // Look up channel
        String returnChannel = (String) cat32Channels.get(incomingChannel);
        // Unmapped channels, and every channel when no pairs were stored, go to the default
        // ARTAS_CAT32 channel.
        if (returnChannel == null) {
            return DEFAULT_CAT32_CHANNEL;
        }
        else {
            return returnChannel;
        }
    }
}
