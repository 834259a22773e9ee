/*
 * Holds converter settings read once from the CFMU resources at class load, falling back to the
 * given defaults, and the dimension labels that flight plan cleaning compares against.
 */
package eec.cfmu.converter;

import gsdk.resources.Resources;

public class Defaults {
    
    public static final boolean GENERATE_UNITS = Resources.getBoolean("CFMU", 
            "GENERATE_UNITS", true);
    
    /**
     * When true, flight plans matching a configured airport pair are dropped instead of kept.
     */
    public static final boolean EXCLUDE_PAIRS = Resources.getBoolean("CFMU", 
    		"EXCLUDE_PAIRS", false);
    
    public static final boolean GENERATE_AIRSPACE = Resources.getBoolean("CFMU", 
    		"GENERATE_AIRSPACE", true);
    
    public static final boolean GENERATE_TRAFFIC = Resources.getBoolean("CFMU", 
    		"GENERATE_TRAFFIC", true);

    
    /**
     * For "2D" plans, control point times are cleared and flight levels reset; "3D" only clears
     * times.
     */
    public static final String D2 = "2D";
    public static final String D3 = "3D";
    public static final String D4 = "4D";
    
    public static final String[] DIMENSIONS = { D2, D3, D4 };
}
