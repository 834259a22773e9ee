/*
 * Holds FPM settings read once from the FPM resource section when the class loads, with defaults
 * of conformance checking off, controller alert time 5 and pilot alert time 20.
 */
package atc.fpm;

import gsdk.resources.Resources;

public class FpmDefaults
{
    public static final String FPM = "FPM";
	public static final boolean conformanceChecking = Resources.getBoolean(FPM, "CONFORMANCE_CHECKING", false);
    public static final double CONTROLLER_CONFORMANCE_TIME = Resources.getReal(FPM, "CONFORMANCE.ALERT_TIME.CONTROLLER_RESPONSE", 5);
    public static final double PILOT_CONFORMANCE_TIME = Resources.getReal(FPM, "CONFORMANCE.ALERT_TIME.PILOT_RESPONSE", 20);
}
