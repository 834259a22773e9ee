/*
 * Turns levels, speeds and waypoint attribute flags into display strings. It uses two static
 * DecimalFormat instances set up in a static initialiser: one rounds to whole numbers and the
 * other is fixed at two decimals. Sentinel inputs for level, CAS and Mach give an empty string.
 */
package atc.common.utilities;

import gsdk.trajectory.Waypoint;

import java.text.DecimalFormat;

/**
 * Utility class to format flight level data into string components.
 *
 */
public class DataFormatter
{
    /**
     * No parameter constructor initialises DecimalFormat instances 
     */
    public DataFormatter()
    {
        // Reapplies the static block's settings to the shared formatters; the values are the same,
        // so creating instances changes nothing.
        noDPformatter.setMaximumFractionDigits(0);
        
        twoDPformatter.setMaximumFractionDigits(2);
        twoDPformatter.setMinimumFractionDigits(2);
        
    }
    
    private static DecimalFormat noDPformatter = new DecimalFormat();
    private static DecimalFormat twoDPformatter = new DecimalFormat();

    static
    {
        noDPformatter.setMaximumFractionDigits(0);
        twoDPformatter.setMaximumFractionDigits(2);
        twoDPformatter.setMinimumFractionDigits(2);
    }

    /**
     * Format the passed flight level as either FLxxx or xxxx fts.
     */
    public static String formatFL(double fl)
    {
        String result;
        // True only for whole hundreds. For example, 35000 gives 35000 == 35000 and so FL350,
        // while 35050 gives 35000 and falls through to 35050 fts. Fractions are dropped, so 350.5
        // prints 350 fts.
        if((((int)fl)/100*100) == fl)
        {
            result = "FL" + ((int)fl)/100;
        }
        else 
        {
            result = ((int)fl) + " fts";
        }
        return result;
        
    }
    
    public static String formatWaypointAttributes(Waypoint waypoint)
    {
        StringBuffer result = new StringBuffer();
               
        // Each set attribute bit appends its label and a space in this fixed order, so a waypoint
        // with bits 2 and 8 set yields TOC TOD.
        if (waypoint.isAttribute(1)) 
        {
            result.append("BOC" + " ");                        
        } 
        if (waypoint.isAttribute(4))
        {
            result.append("BOD" + " ");                        
        }
        if (waypoint.isAttribute(8192))
        {
            result.append("CCL" + " ");
        } 
        if (waypoint.isAttribute(4096)) 
        {
            result.append("CCR"+ " ");                        
        }
        if (waypoint.isAttribute(16384))
        {
            result.append("CDL"+ " ");                        
        } 
        if (waypoint.isAttribute(2048)) 
        {
            result.append("CROSS"+ " ");                        
        }
        if (waypoint.isAttribute(128)) 
        {
            result.append("EOA"+ " ");                        
        }
        if (waypoint.isAttribute(512)) 
        {
            result.append("EOD"+ " ");                        
        }
        if (waypoint.isAttribute(32))
        {
            result.append("EOT"+ " ");                        
        } 
        if (waypoint.isAttribute(1024)) 
        {
            result.append("OVERFLY"+ " ");                        
        }
        if (waypoint.isAttribute(64)) 
        {
            result.append("SOA"+ " ");                        
        }
        if (waypoint.isAttribute(256)) 
        {
            result.append("SOD"+ " ");                        
        }
        if (waypoint.isAttribute(16))
        {
            result.append("SOT"+ " ");                        
        } 
        if (waypoint.isAttribute(2)) 
        {
            result.append("TOC"+ " ");                        
        }
        if (waypoint.isAttribute(8)) 
        {
            result.append("TOD"+ " ");                        
        }
        if (result.length()>0) {
            // Drops the trailing space; with no attributes set, the result stays empty.
            result.setLength(result.length()-1);
        }
           
        return result.toString();
    }

	/**
	 *Format a flight level as a string. 
	 */
	public static String getFLString(int fl)
	{
	    // -675 is treated as no level and shown blank.
	    if (fl == -675)
	        return "";
	    
		return Integer.toString(fl);
	}
	
    /**
     * Format a CAS as a string. 
     */
    public static String getCASString(double cas)
    {
        // This sentinel CAS is shown blank.
        if (cas == -9090.0)
            return "";
        
        // Rounds to a whole number with default-locale grouping; for example, 250.6 gives 251.
        return noDPformatter.format(cas);
    }
    
    /**
     * Format a Mach number as a string. 
     */
    public static String getMachString(double mach)
    {
        // This sentinel Mach is shown blank.
        if (mach == -9099.0)
            return "";
        
        // Always two decimals: 0.8 gives 0.80 and 0.786 gives 0.79.
        return twoDPformatter.format(mach);
    }
}
