package atc.pm.server;

import atc.ias.entity.dap.additional.DAPAdditionalGenerator;
import atc.pm.entity.PilotClearance;
import atc.pm.entity.PilotConstraintManager;

import torretec.ifpl.entity.AdsbEquipmentEnum;
import torretec.ifpl.entity.FlightPlan;

import gsdk.application.ApplicationContext;
import gsdk.resources.ResourceIterator;
import gsdk.resources.Resources;
import gsdk.utilities.ObjectFactory;

public class PMDefaults
{
    public static final String PM = "PM";           // The PM server name
    public static final String TRAJECTORY_SERVICE = "PM_TrajectoryService"; // Name of the PM service for trajectory generation
    public static final String ILS_SERVICE = "PM_ILSService"; // Name of PM service for ILS generation
    public static final String TIME_SERVICE = "PM_TimeService"; // Name of the PM time service
    public static final String AIRSPACE_SERVICE = "PM_AirspaceService"; // Name of the PM airspace service

    /**
     * Declared above MinimumTimeTickInterval because that field reads it during class
     * initialisation.
     */
    protected static final double minimumStateVectorInterval = Resources.getReal(PM, "MINIMUM_STATE_VECTOR_INTERVAL", 6.0); // 6 second min StateVector interval requested

    public static final boolean EXCLUDE_FIXES_BEHIND = Resources.getBoolean("PM", "EXCLUDE_FIXES_BEHIND", false); // whether to exclude fixes that cannot be reached after diverting
    /**
     * Configured in degrees and held in radians; the default 90 becomes PI/2, about 1.5708.
     */
    public static final double RESUME_ANGLE = Resources.getReal(null, "RESUME_ANGLE", 90.0) * (Math.PI / 180.0); // the angle up to which fixes can be chosen to resume own navigation towards

    // Determines whether an early climb happens at every rollout fix in a STAR that is above the minimum rest altitude.
    // False means the default behaviour where it only happens at the first rollout fix in the STAR that is above the minimum rest altitude.
    public static final boolean EARLY_CLIMB_ACROSS_MULTIPLE_POINTS = Resources.getBoolean(null, "EARLY_CLIMB_ACROSS_MULTIPLE_POINTS", true);

    // If true, then automatic S&T will be generated, else no S&T will be generated.
    public static final boolean AUTOMATIC_SID_AND_STAR = Resources.getBoolean(null, "AUTOMATIC_SID_AND_STAR", true);

    public static final double minimumDAPUpdateInterval = Resources.getReal(PM, "MINIMUM_DAP_UPDATE_INTERVAL", 6.0); // The minimum DAP update
    /**
     * Smaller of the two intervals, so a tick never falls later than either update is due; for
     * example a DAP interval of 6.0 and a state vector interval of 4.0 give 4.0.
     */
    public static final double MinimumTimeTickInterval = Math.min(minimumDAPUpdateInterval, minimumStateVectorInterval); // The smaller of the DAP and StateVector intervals

    // Default TCAS Issued RA delay in which pilot will respond.
    public static final double TCAS_RA_DELAY = Resources.getReal(PM, "TCAS_RA_DELAY", 6.0);

    // Time duration for IDENT mode
    public static final double SQUAWK_IDENT_DURATION = Resources.getReal(PM, "SQUAWK_IDENT_DURATION", 20.0);

    // Default PWP parameters
    public static final String PWP = "PWP";
    public static final String DEFAULTS = "DEFAULTS";
    /**
     * One iterator shared by every SectorFrequencyTable; assignDefaultPWPs reads from it until
     * isEmpty() is true.
     */
    public static final ResourceIterator pwps = Resources.getIterator(PWP, DEFAULTS);

    // whether ADS-B messages are emitted
    public static final String ADSB_GEN_TAG = "GENERATE_ADSB";
    public static final boolean generateADSBReports = Resources.getBoolean(PM, ADSB_GEN_TAG, false);

    // debug control settings for ADSB
    public static final String RECEIVED_ADSB_DEBUG_RESOURCE = "RECEIVED_ADSB_DEBUG";
    public static final String GENERATE_ADSB_DEBUG_RESOURCE = "GENERATE_ADSB_DEBUG";
    public static final String DEBUG_OFF_RESOURCE = "OFF";
    public static final String DEBUG_VERBOSE_RESOURCE = "VERBOSE";

    public static final String DEFAULT_CONSTRAINT_MANAGER = PilotConstraintManagerImpl.class.getName();

    // DAP Additional
    private static final String DAP_ADD_GENERATOR_CLASS = Resources.getString("PM", "DAP_GENERATOR.CLASS", null);
    /**
     * Built once at class load; gets null as the class name when DAP_GENERATOR.CLASS is not
     * configured.
     */
    public static final DAPAdditionalGenerator dapAdditionalGenerator = DAPAdditionalGenerator.getDAPAdditionalGenerator(DAP_ADD_GENERATOR_CLASS);

    /**
     * Default values for the delaying of pilot orders.
     */
    public static final boolean PWP_PILOT_ORDERS_DELAYED = Resources.getBoolean(null, "PM.PWP_DELAY_ORDERS", false);
    /**
     * The delay mean and spread both default to 0.0 when not configured.
     */
    public static final double PWP_ORDER_DELAY_MEAN = Resources.getReal(null, "PM.PWP_ORDERS.DELAY.MEAN", 0.0D);
    public static final double PWP_ORDER_DELAY_SPREAD = Resources.getReal(null, "PM.PWP_ORDERS.DELAY.SPREAD", 0.0D);

    public static final boolean HCWP_PILOT_ORDERS_DELAYED = Resources.getBoolean(null, "PM.HCWP_DELAY_ORDERS", false);
    public static final double HCWP_ORDER_DELAY_MEAN = Resources.getReal(null, "PM.HCWP_ORDERS.DELAY.MEAN", 0.0D);
    public static final double HCWP_ORDER_DELAY_SPREAD = Resources.getReal(null, "PM.HCWP_ORDERS.DELAY.SPREAD", 0.0D);

    public static final String SSRCODE_UNLAWFUL_INTERFERENCE = "7500";
    public static final String SSRCODE_NO_COMMUNICATIONS = "7600";
    public static final String SSRCODE_LIFEGUARD_MEDICAL = "7711";
    public static final String SSRCODE_GENERAL_EMERGENCY = "7700";

    // Clearance Plugin
    private static final String PM_CLEARANCE_RESOURCE = "CLEARANCE_PLUGIN";
    private static final String DEFAULT_PM_CLEARANCE = "atc.pm.entity.PilotClearanceImpl";

    /**
     * Keeps no state; every member of this class is static.
     */
    public PMDefaults(String name)
    {
    }
    /**
     * True only when ADS-B generation is switched on, the flight plan is non-null and its
     * equipment is not NON_EQUIPPED; a null flight plan gives false.
     */
    public static boolean isAdsbEmissionEnabled(FlightPlan fplan)
    {
      boolean enabled = false;
      if(generateADSBReports && (fplan != null) && (fplan.getAdsbEquipment() != AdsbEquipmentEnum.NON_EQUIPPED))
        enabled = true;

      return enabled;
    }

    /**
    *
    * When received ADSB is ON, then display verbose messages else no debug
    */

    public static String getDebugReceivedADSB(ApplicationContext context)
    {
        // Looked up under the application's own name, defaulting to OFF; upper-cased so a
        // configured "verbose" compares equal to DEBUG_VERBOSE_RESOURCE. The context must be
        // non-null.
        return(Resources.getString(context.name, RECEIVED_ADSB_DEBUG_RESOURCE, DEBUG_OFF_RESOURCE).toUpperCase());
    }

    /**
    *
    * When emitted ADSB is ON, then display verbose messages else no debug
    */

    public static String getDebugGenerateADSB(ApplicationContext context)
    {
        // Same rules as getDebugReceivedADSB, for the emitted-ADS-B setting.
        return(Resources.getString(context.name, GENERATE_ADSB_DEBUG_RESOURCE, DEBUG_OFF_RESOURCE).toUpperCase());
    }

    /**
     *
     * This will provide a Constraint Manager which is utilized in providing a control point
     * where there's a need to control the constraint enforcement on the PM
     *
     * If there's a desire to utilize a different ConstraintManager then add the following
     * to your resource file:
     *
     * PM.CONSTRAINT_MANAGER=org.example.ExampleConstraintManagerImpl
     *
     */
    public static PilotConstraintManager getPilotConstraintManager()
    {
        // A new instance on every call, of the class named by PM.CONSTRAINT_MANAGER, else
        // PilotConstraintManagerImpl; the cast throws ClassCastException if the configured class
        // is not a PilotConstraintManager.
        ObjectFactory constraintManagerFactory = new ObjectFactory("PM.CONSTRAINT_MANAGER", DEFAULT_CONSTRAINT_MANAGER);
        return (PilotConstraintManager)constraintManagerFactory.createObject();
    }

    /**
     * Creates a new Clearance plugin for PM.
     * @return A new PilotClearance Object which can be used for Clearance checks
     */
    public static PilotClearance getClearancePlugin()
    {
        ObjectFactory clearanceFactory = new ObjectFactory();

        // A new plugin on every call, of the configured CLEARANCE_PLUGIN class, else
        // PilotClearanceImpl; the cast fails if that class is not a PilotClearance.
        String clearanceClassName = Resources.getString(PM, PM_CLEARANCE_RESOURCE, DEFAULT_PM_CLEARANCE);
        clearanceFactory.setClass(clearanceClassName);

        PilotClearance clearancePlugin = (PilotClearance)clearanceFactory.createObject();
        return clearancePlugin;
    }

}
