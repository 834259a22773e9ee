package gsdk.utilities;

import gsdk.resources.Resources;

/** General global constants and static functions used to help deal with flight level altitudes */
public class FlightLevelUtilities
{
    /** Conversion of flight level to feet: flight level*100 = altitude in feet */
    public static final double FLIGHTLEVEL_TO_FEET=100.0;
    
    
    /** altitude spacing normally */
    public static final int SINGLE_SPACING = 1000;
    public static final int HALF_SPACING = 500;
    public static final int SINGLE_SPACING_LEVEL = 10;
    
    /** altitude spacing at or above ALTITUDE_SPACING_THRESHOLD */
    public static final int DOUBLE_SPACING = 2000;
    public static final int DOUBLE_SPACING_LEVEL = 20;
    
    private static final int STANDARD_LEVEL = 290;
    private static final int RVSM_LEVEL = 410;
    /**
     * Read once when the class loads. Afterwards only setUsingRVSMMode changes it.
     */
    private static boolean usingRVSM = Resources.getBoolean(null, "ATC.RVSM", true);  
    
    /**
     * FL410 under RVSM. Otherwise ATC.LAST_VALID_LOWER_LEVEL is used, defaulting to 290. The next
     * two fields derive from this one and are kept consistent only by setUsingRVSMMode.
     */
    protected static int LAST_VALID_LOWER_LEVEL = FlightLevelUtilities.usingRVSM ? RVSM_LEVEL : Resources.getInteger(null, "ATC.LAST_VALID_LOWER_LEVEL", STANDARD_LEVEL);
    /**
     * Two levels above the lower limit, for example 430 with RVSM or 310 by default.
     */
    public static int FIRST_VALID_UPPER_LEVEL = LAST_VALID_LOWER_LEVEL + DOUBLE_SPACING_LEVEL;
    /**
     * In feet, for example (410 + 10) * 100 = 42000 with RVSM, or 30000 by default.
     */
    public static double ALTITUDE_SPACING_THRESHOLD = (LAST_VALID_LOWER_LEVEL + 10)* FLIGHTLEVEL_TO_FEET;
    
    /* Returns the nearest possible flight level for the altitude given
     * @param altitude the altitude in feet
     * @return the nearest flight level possible to assign on the given altitude
     */
    public static int getNearestLevel(double altitude)
    {
        int returnLevel;
        // Adding 0.5 before the int cast rounds non-negative altitudes to the nearest foot.
        int testAltitude = (int) (altitude + 0.5);
        if(testAltitude >= ALTITUDE_SPACING_THRESHOLD)
        {
            // Each 2000 ft band maps to the level at its middle. For example, 42000 to 43999 ft
            // gives FL430 and 44000 ft gives FL450.
            returnLevel = (testAltitude/DOUBLE_SPACING)*DOUBLE_SPACING_LEVEL + SINGLE_SPACING_LEVEL;
        }
        else
        {
            // Adding 500 before integer division rounds to the nearest 1000 ft, so 29499 ft gives
            // FL290 and 29500 ft gives FL300.
            returnLevel = ((testAltitude + HALF_SPACING)/SINGLE_SPACING) * SINGLE_SPACING_LEVEL;
        }
        
        return returnLevel;
    }
    
    public static boolean isRVSM()
    {
        return usingRVSM;
    }
    
    /**
     * Recomputes the derived fields in dependency order: lower level, then upper level, then
     * threshold.
     */
    public static void setUsingRVSMMode(boolean useRVSM)
    {
        usingRVSM = useRVSM;
        LAST_VALID_LOWER_LEVEL = usingRVSM ? RVSM_LEVEL : Resources.getInteger(null, "ATC.LAST_VALID_LOWER_LEVEL", STANDARD_LEVEL);
        FIRST_VALID_UPPER_LEVEL = LAST_VALID_LOWER_LEVEL + DOUBLE_SPACING_LEVEL;
        ALTITUDE_SPACING_THRESHOLD = (LAST_VALID_LOWER_LEVEL + 10)* FLIGHTLEVEL_TO_FEET;
        // store the new setting in the ATC.RVSM property
        Resources.addProperty("ATC.RVSM", useRVSM);         
    }
}
