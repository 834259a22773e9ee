package atc.mtcd.server;

import atc.mtcd.client.entity.flight.ConflictRiskSetterImpl;
import atc.mtcd.entity.Conflict;

import gsdk.application.ApplicationContext;
import gsdk.resources.Resources;
import gsdk.utilities.Reporter;

/**
 * This class manages the defaults for mtcd tunable parameters.
 * No modifications should be made to these variables directly - all calls should be made via the get... calls.
 */
public class MTCDDefaults
{	
	private static final String MTCD="MTCD";		// initial portion of MTCD Resource string
	
	private static final double DEFAULT_LOOK_AHEAD = 1200;
	private static final double DEFAULT_ID_DOWNTIME = 30; // 30 secs
	
	/**
	 * Read once at class load; later resource changes do not affect these two switches.
	 */
	public static final boolean RISK_MODE_ENABLED = Resources.getBoolean(MTCD, "RISK.ENABLED", false);
	
	public static final boolean MTCD_SERVER_ENABLED = Resources.getBoolean(MTCD, "ENABLED", true);

	// 5 minutes
	private static final double DEFAULT_CONFLICT_TIME_HORIZON = 300;

	/**
	 * Check whether the MTCD service is enabled for the given application (context).
	 * Defaults to true, unless the Resource being queried or the global MTCD switch is set to false
	 */
	public static boolean isMtcdServiceEnabled(String contextName) {

		// Check the global switch
		if (!MTCD_SERVER_ENABLED)	return false;
		
		// Check the context resource
		return Resources.getBoolean(contextName, "MTCD.ENABLED", true);
	}
	
	public static double getUpdateInterval(String contextName) {
		// 5 seconds
		return Resources.getReal(contextName, "UPDATE_INTERVAL", 5);
	}
	
	public static double getSeparationThreshold(String contextName) {
		return Resources.getReal(contextName, "SEPARATION_THRESHOLD", 5);
	}
	
	public static double getRiskUpperVerticalSeparation() {
		return Resources.getReal(MTCD, "RISK_UPPER_VERTICAL_SEPARATION_THRESHOLD", 30);
	}

	public static double getRiskLowerVerticalSeparation() {
		return Resources.getReal(MTCD, "RISK_LOWER_VERTICAL_SEPARATION_THRESHOLD", 30);
	}
	
	/**
	 * A null context falls back to the global MTCD resource group, with 180 as the default.
	 */
	public static double getUnitExitMargin(String contextName) {
		return Resources.getReal(contextName != null ? contextName : MTCD, "FILTER.UNIT_EXIT_MARGIN", 180);	
	}
	
	public static double getUnitEntryMargin(String contextName) {
		return Resources.getReal(contextName != null ? contextName : MTCD, "FILTER.UNIT_ENTRY_MARGIN", 180);	
	}
	
	public static boolean isUsingExtendedRisk() {
		// Extended risk also needs risk mode; USE_EXTENDED_RISK alone has no effect.
		return RISK_MODE_ENABLED && Resources.getBoolean(MTCD, "USE_EXTENDED_RISK", false);
	}

	// Identify airspace conflicts ?
	public static boolean includeAirspaceConflicts(String contextName) {
		return Resources.getBoolean(contextName, "INCLUDE_AIRSPACE_CONFLICTS", false);
	}

	public static double getConflictIdDownTime(String contextName) {
		return Resources.getReal(contextName, "CONFLICT_ID_DOWNTIME", DEFAULT_ID_DOWNTIME);
	}

	public static double getManualProbeDisplayDelay() {
		return Resources.getReal(MTCD, "MANUALPROBE_DISPLAY_TIME", 3);
	}

	public static double getLookAheadTime(String contextName) {
		return Resources.getReal(contextName, "LOOKAHEAD_TIME", DEFAULT_LOOK_AHEAD);
	}

	/**
	 * No fallback is given here, unlike the other getters; an unset key is left to
	 * Resources.getReal.
	 */
	public static double getManualProbeLookAheadTime(String contextName) {
		return Resources.getReal(contextName, "MANUALPROBE_LOOKAHEAD_TIME");
	}

	// Ground
	public static String getConflictTrajectoryTag(String contextName) {
		// Contexts without TRAJECTORY_TAG use the GROUND trajectory tag.
		return Resources.getString(contextName, "TRAJECTORY_TAG", "GROUND");
	}

	public static double getConflictTimeHorizon() {
		return Resources.getReal(MTCD, "TIME_HORIZON", DEFAULT_CONFLICT_TIME_HORIZON);
	}

	/**
	 * Off by default; the 300-second horizon is a separate setting read from the global MTCD
	 * group.
	 */
	public static boolean useConflictTimeHorizon() {
		return Resources.getBoolean(MTCD, "USE_TIME_HORIZON", false);
	}

	/**
	 * Return the class that represents a conflict
	 */
	public static Class getConflictClass(String contextName) {
		// Any failure to load the named class, not only a missing one, is reported and yields Conflict.
		String className = Resources.getString(contextName, "CONFLICT.CLASS", null);
		if (className != null) {
			try {
				return Class.forName(className);
			} catch (Exception e) {
				Reporter.Error("MTCDDefaults: cannot load Conflict class - " + className + " : " + e);
				// fall back to the default conflict class
			}
		}
		return Conflict.class;
	}

	/**
	 * return the class to find the Conflict risk value (e.g. for particular airspace type)
	 */
	public static Class getConflictRiskSetterClass(ApplicationContext context) {
		// Only ClassNotFoundException is caught; it is reported before falling back to
		// ConflictRiskSetterImpl.
		String className = Resources.getString(context.name, "CONFLICT.RISK_SETTER.CLASS", null);
		if (className != null) {
			try {
				return Class.forName(className);
			} catch (ClassNotFoundException cnfe) {
				Reporter.Error("MTCDDefaults: no such ConflictRiskSetter - " + className);
			}
		}
		return ConflictRiskSetterImpl.class;
	}
}
