package atc.fm.server;

import atc.fm.entity.Clearance;

import gsdk.resources.Resources;
import gsdk.utilities.ObjectFactory;

/** This static class provides some default values used within the Flight Manager.
  *
  * These values might be tuned by the user to define some preferences.
  */
public class FMDefaults {
	///// Service names /////

	/** the key used to define the FlightManager service. */
	private static final String FM = "FM";

	/** the service name of the AirspaceService on the FlightManager. */
	public static final String AIRSPACE_SERVICE = "FM_AirspaceService";

	/** the service name of the TimeService on the FlightManager. */
	public static final String TIME_SERVICE = "FM_TimeService";

	/** the service name of the TrackService on the FlightManager. */
	public static final String TRACK_SERVICE = "FM_TrackService";

	/** the service name of the IFPLService on the FlightManager. */
	public static final String IFPL_SERVICE = "FM_IFPLService";

	/** the service name of the TrajectoryService on the FlightManager. */
	public static final String TRAJECTORY_SERVICE="FM_TrajectoryService";

	/** the key used to define the plugins used by FlightManager. */
	public static final String CONSTRAINT_MANAGER="FM.CONSTRAINT_MANAGER";
	/**
	 * Full key names, prefix included; the matching DEFAULT_ class names below are the plugins'
	 * defaults.
	 */
	public static final String TRAJECTORY_PROCESSOR="FM.TRAJECTORY_PROCESSOR";

	///// Default behaviour /////

	/** Defines if the SID and STARs are used by default when creating trajectories. */
	public static final boolean
		AUTOMATIC_SID_AND_STAR=Resources.getBoolean(null,"AUTOMATIC_SID_AND_STAR",true);

	///// XFL Management //////

	/** this key defines which xfl model to be used on flight manager. */
	public static final String XFL_MODEL_TOKEN="XFL_MODEL";

	/** this resource defined if the level published by the airports are used. */
	public static final String USE_LOA_LEVELS_TOKEN = XFL_MODEL_TOKEN + ".USE_LOA_LEVELS";

	/** the value for the exit FL model. */
	public static final String EDEP_XFL="EDEP";

	/** the value for the TOC/TOD FL model. */
	public static final String TOCBOD_XFL="TOCBOD";

	/** Defines the XFL model used by default..
	  *
	  * Possible values:
	  *		- <b>EDEP</b>: uses initial XFL
	  *		- <b>TOCBOD</b>: compute the XFL based on ToC (climb phase) and BoD (descend phase).<br>
	  */
	public static final String XFL_MODEL_TYPE=
		Resources.getString(FM,XFL_MODEL_TOKEN,TOCBOD_XFL);

	/** Defines if the published levels are used when available. */
	public static final boolean USE_LOA_LEVELS_IF_AVAILABLE=
		Resources.getBoolean(FM,USE_LOA_LEVELS_TOKEN,true);


	///// COP options /////////////////////////////

	/** Radius used to compute the time elapsed outside a centre. */
	public static final double COP_BORDER_THRESHOLD=Resources.getReal(FM,"COP_BORDER_THRESHOLD",27780.0);

	/** Name to use for the unnamed Cops. */
	public static final String COP_ANONYMOUS_NAME=Resources.getString(FM,"COP_ANONYMOUS_NAME","BDY");


	///// Plugins /////////////////////////////////

	/** Plugin class to be used as Constraint Manager.
	  *
	  * It can be set via the {@link #CONSTRAINT_MANAGER} resource.
	  */
	public static final String DEFAULT_CONSTRAINT_MANAGER=ConstraintManagerImpl.class.getName();

	/** Plugin class to be used as Trajectory Processor.
	  *
	  * It can be set via the {@link #TRAJECTORY_PROCESSOR} resource.
	  */
	public static final String DEFAULT_TRAJECTORY_PROCESSOR=TrajectoryProcessorImpl.class.getName();


	///// Initial Flight Plan /////

	/** Defines the default trajectory to fly.
	  *
	  * Possible values:
	  * <ul>
	  * 	<li>GROUND (calculated using the groundTrajectorySupplier)</li>
	  * 	<li>AIRCRAFT (calculated using the aircraftTrajectorySupplier)</li>
	  * </ul>
	  */
	public static final String requiredTrajectory=
		Resources.getString(null,"IAS.TRAJECTORY_TO_FLY","AIRCRAFT");

	/**	Defines if the flight is in automatic CFL mode or not:
	  * when the trajectory to be flown is the ground one, a LOE is followed
	  */
	public static final boolean automaticCFLMode=requiredTrajectory.equals("GROUND");


	///// Generated Trajectory /////

	/** Defines if the military flight plans are taken into account. */
	public static final boolean includeMilitaryFlightPlans = Resources.getBoolean(null, "FM.INCLUDE_MILITARY");

	/** Defines if the trajectories should be re-calculated on a longitudinal deviation. */
	public static final boolean recalcOnLongDev=Resources.getBoolean(null,"FM.RECALC_ON_LONG_DEV", true);

	/** Defines if the trajectories should be re-calculated on a vertical deviation. */
	public static final boolean recalcOnVerticalDev=Resources.getBoolean(null,"FM.RECALC_ON_VERTICAL_DEV", false);

	/** Lateral deviation threshold. */
	public static final double LATERAL_THRESHOLD=0.5;

	/** Default longitudinal deviation threshold.
	  *
	  * It defines the maximum deviation that is not corrected.
	  */
	public static final double LONGITUDINAL_THRESHOLD_DEFAULT=10.0;

	/** Default vertical deviation threshold.
	  *
	  * It defines the maximum deviation that is not corrected.
	  */
	public static final double VERTICAL_THRESHOLD_DEFAULT=300.0;

	/** Resource key defining the clearance plugin class. */
	private static final String FM_CLEARANCE_RESOURCE = "CLEARANCE_PLUGIN";

	/**
	 * Class name held as a string, so it is only resolved when getClearancePlugin runs; it must
	 * name a Clearance implementation.
	 */
	private static final String DEFAULT_FM_CLEARANCE = "atc.fm.entity.GroundClearanceImpl";

	/** Gets a new Clearance instance of the configured plugin class.
	 * @return Clearance A new Clearance instance
	 */
	public static Clearance getClearancePlugin() {
		// Every call looks up the resource again and asks a fresh factory for an object.
		ObjectFactory clearanceFactory = new ObjectFactory();
		String clearanceClassName = Resources.getString(FM, FM_CLEARANCE_RESOURCE, DEFAULT_FM_CLEARANCE);
		clearanceFactory.setClass(clearanceClassName);
		// The cast throws ClassCastException if the configured class does not implement Clearance.
		Clearance clearancePlugin = (Clearance)clearanceFactory.createObject();
		return clearancePlugin;
	}

	/** Defines whether flight is removed from the simulation at en-route exit or not.
	  *
	  * This might be used for speeding up simulations in which the user is
	  * interested in verifying that the flight is entering the sector under
	  * control.
	  */
	private static String DELETE_FLIGHTS = "DELETE_FLIGHTS";
	/**
	 * Unlike the static final values above, which are read once when FMDefaults is initialised,
	 * this is read on every call, so a later resource change still takes effect. Default true.
	 */
	public static boolean getDeleteFlights() {
		return Resources.getBoolean(FM, DELETE_FLIGHTS, true);
	}
	
	/**
	 * Read per call from the FM resources, falling back to VERTICAL_THRESHOLD_DEFAULT (300.0) when
	 * RECALC.VERTICAL_THRESHOLD is not set.
	 */
	public static double getRecalcVerticalThreshold() {
		return Resources.getReal(FM, "RECALC.VERTICAL_THRESHOLD", VERTICAL_THRESHOLD_DEFAULT);
	}
	
	/**
	 * Same as above for the longitudinal threshold, falling back to 10.0.
	 */
	public static double getRecalcLongitudinalThreshold() {
		return Resources.getReal(FM, "RECALC.LONGITUDINAL_THRESHOLD", LONGITUDINAL_THRESHOLD_DEFAULT);
	}

} // FMDefaults
