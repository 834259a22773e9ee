/*
 * Holds the coordination server's service names, its own authority and its configuration values,
 * each read through Resources with a fallback default. Getters that take a context or unit name
 * look their key up under that name on every call, with a null context giving a null name. The
 * static final flags and delays are read once when the class is initialised, so later resource
 * changes do not reach them.
 */
package atc.coordination.server;

import atc.coordination.common.authority.AtcAuthority;

import gsdk.application.ApplicationContext;
import gsdk.resources.Resources;

public class CoordinationDefaults
{

    public static final String FLIGHT_SERVICE = "CS_FlightService";
    public static final String TIME_SERVICE = "CS_TimeService";
    public static final String AIRSPACE_SERVICE = "CS_AirspaceService";
    public static final String CONFLICT_SERVICE = "_ConflictSevice";

    /**
     * One shared authority instance named "CS_SERVER".
     */
    public static final AtcAuthority csAuthority = new AtcAuthority("CS_SERVER");

    public static boolean isAutomaticHandover(ApplicationContext context)
    {
        // A null context passes a null name to Resources instead of throwing, and the feature is
        // off unless configured.
        return Resources.getBoolean(context != null ? context.name : null,
                "COORDINATION.AUTOMATIC_HANDOVER", false);
    }

    public static boolean isAutomaticAcceptance(ApplicationContext context)
    {
        return Resources.getBoolean(context != null ? context.name : null,
                "COORDINATION.AUTOMATIC_ACCEPTANCE", false);
    }

    /**
     * Per-unit lookups: the unit name scopes the key, with defaults of 20.0 for the response
     * delay, -60.0 for the transfer delay and 60.0 for the assume delay.
     */
    public static final double getAutomaticResponseDelay(String unitName)
    {
        return Resources
                .getReal(unitName, "COORDINATION.AUTOMATIC_RESPONSE_DELAY", 20.0);
    }

    public static final double getAutomaticTransferDelay(String unitName)
    {
        return Resources.getReal(unitName, "COORDINATION.AUTOMATIC_TRANSFER_DELAY",
                -60.0);
    }

    public static final double getAutomaticAssumeDelay(String unitName)
    {
        return Resources.getReal(unitName, "COORDINATION.AUTOMATIC_ASSUME_DELAY",
                60.0);
    }

    /**
     * Release reminders are on by default, with a default delay of 0.0.
     */
    public static final boolean RELEASE_REMINDER = Resources.getBoolean(null,
            "COORDINATION.RELEASE_REMINDER", true);

    public static final double RELEASE_REMINDER_DELAY = Resources.getReal(null,
            "COORDINATION.RELEASE_REMINDER_DELAY", 0.0);

    /**
     * These constant names differ from their keys: NOTIFY_LOOKAHEAD reads
     * COORDINATION.ADVANCE_BOUNDARY_TIME (default 1800.0) and ACTIVATION_LOOKAHEAD reads
     * COORDINATION.ACTIVATION_TIME (default 600.0).
     */
    public static final double NOTIFY_LOOKAHEAD = Resources.getReal(null,
            "COORDINATION.ADVANCE_BOUNDARY_TIME", 1800.0);

    public static final double ACTIVATION_LOOKAHEAD = Resources.getReal(null,
            "COORDINATION.ACTIVATION_TIME", 600.0);

    /**
     * Auto-skip is off by default; its threshold defaults to 120.0.
     */
    public static final boolean AUTO_SKIP_ENABLED = Resources.getBoolean(null,
            "COORDINATION.AUTO_SKIP.ENABLED", false);

    public static final double AUTO_SKIP_THRESHOLD = Resources.getReal(null,
            "COORDINATION.AUTO_SKIP.THRESHOLD", 120.0);

    public static final boolean RAP_ENABLED = Resources.getBoolean(null, "COORDINATION.RAP_ENABLED", false);
    
    public static final boolean SERVER_AUTO_MESSAGES_DISABLED = Resources.getBoolean(null, "COORDINATION.SERVER_AUTO_MESSAGES_DISABLED", false);
    
    /**
     * Returns 1 when the key is unset, looked up under the context name like the other context
     * getters.
     */
    public static int getDefaultHandoverState(ApplicationContext context)
    {
        return Resources.getInteger(context != null ? context.name : null,
                "COORDINATION.DEFAULT_HANDOVER_STATE", 1);
    }

}
