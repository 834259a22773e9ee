/*
 * Constants for pilot-preferences reports: the id string, and an enable flag that needs both ADS-B
 * report generation and the DAP.PILOT_PREFERENCES resource.
 */
package atc.common.pilotpreferences;

import atc.pm.server.PMDefaults;

import gsdk.resources.Resources;

public class PilotPreferencesDefaults
{
    public static final String PILOT_PREFERENCES = "PILOT_PREFERENCES";
    
    /**
     * Whether pilot preferences reports are enabled.
     */
    public static final boolean pilotPreferencesEnabled = PMDefaults.generateADSBReports &&
    	Resources.getBoolean("PM", "DAP.PILOT_PREFERENCES",false);
}
