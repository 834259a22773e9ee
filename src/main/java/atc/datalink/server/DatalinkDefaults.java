package atc.datalink.server;

import atc.datalink.channels.DatalinkChannels;
import atc.datalink.channels.DatalinkChannelsImpl;
import atc.datalink.entity.DatalinkedGroundFlight;
import atc.datalink.entity.DatalinkedGroundFlightImpl;
import atc.datalink.entity.DatalinkedPilotedFlight;
import atc.datalink.entity.DatalinkedPilotedFlightImpl;
import atc.datalink.utilities.DatalinkClearanceStrings;
import atc.datalink.utilities.DatalinkClearanceStringsImpl;

import gsdk.resources.Resources;
import gsdk.utilities.ObjectFactory;

/**
 * This constants class contains constants used during operation of Datalink.
 */
public class DatalinkDefaults
{
	// resource headings
	private static final String DATALINK	= "DL";

	// service names
	public static final String GROUND_SERVICE 	= DATALINK + ".GND";
	/**
	 * Service names resolve to "DL.GND" and "DL.AIR".
	 */
	public static final String AIR_SERVICE 		= DATALINK + ".AIR";

	/**
	 * This is read once when the class initializes. Datalink stays off unless the "ENABLED"
	 * resource under "DL" says otherwise.
	 */
	public static final boolean DATALINK_ENABLED = Resources.getBoolean(DATALINK, "ENABLED", false);

	//------------------------------------------------------------------------------
	// Hard coded _required_ classes
	//------------------------------------------------------------------------------
	private static String DEFAULT_GROUND_PLUGIN
		= DatalinkedGroundFlightImpl.class.getName();

	/**
	 * Defaults come from class literals, so renaming an implementation class carries over here.
	 */
	private static String DEFAULT_PILOT_PLUGIN
		= DatalinkedPilotedFlightImpl.class.getName();

	private static String DEFAULT_CHANNELS
		= DatalinkChannelsImpl.class.getName();

	private static String DEFAULT_CLEARANCE_STRINGS
		= DatalinkClearanceStringsImpl.class.getName();

	//---------------------------------------------------------------------------------
	// Actual plugins used.
	//---------------------------------------------------------------------------------
	public static String GROUND_PLUGIN
		= Resources.getString("DATALINK", "GROUND_PLUGIN",
				DEFAULT_GROUND_PLUGIN);

	/**
	 * These four plugin names are read under the heading "DATALINK", not "DL" like the other
	 * settings. The fields are not final and may be reassigned.
	 */
	public static String PILOT_PLUGIN
		= Resources.getString("DATALINK", "PILOT_PLUGIN",
				DEFAULT_PILOT_PLUGIN);

	public static String CHANNELS
		= Resources.getString("DATALINK", "CHANNELS",
				DEFAULT_CHANNELS);

	public static String CLEARANCE_STRINGS
		= Resources.getString("DATALINK", "CLEARANCE_STRINGS",
				DEFAULT_CLEARANCE_STRINGS);

	/**
	 * Provide a Datalink plugin for the ground network.
	 * Classname is taken from resource location:
	 * GROUND_PLUGIN
	 */
	public static DatalinkedGroundFlight getGroundDatalink ()
	{
		// The class name is read on each call, so a reassigned GROUND_PLUGIN takes effect. The
		// cast throws if the class is not a DatalinkedGroundFlight.
		ObjectFactory factory = new ObjectFactory (GROUND_PLUGIN);
		return (DatalinkedGroundFlight)factory.createObject();
	}

	/**
	 * Provide a Datalink plugin for the pilot network.
	 * Classname is taken from resource location:
	 * PILOT_PLUGIN
	 */
	public static DatalinkedPilotedFlight getPilotDatalink ()
	{
		ObjectFactory factory = new ObjectFactory (PILOT_PLUGIN);
		return (DatalinkedPilotedFlight)factory.createObject();
	}

	// ATC message handling constants
	private static String ACM_AUTORESP_RESOURCE = "ACM_AUTOMATIC_RESPONSE_DELAY";
	private static double ACM_AUTORESP_DEFAULT = 10.0D;
	/**
	 * This is the delay in simulation time before the ACM auto-reply. The value 10.0 applies when
	 * the resource is absent.
	 */
	public static double ACM_AUTOMATIC_RESPONSE_DELAY
		= Resources.getReal(DATALINK, ACM_AUTORESP_RESOURCE, ACM_AUTORESP_DEFAULT);

	// ATC message handling constants
	private static String ACL_AUTORESP_RESOURCE = "ACL_AUTOMATIC_RESPONSE_DELAY";
	private static double ACL_AUTORESP_DEFAULT = 10.0D;
	/**
	 * Unlike these delays, the ACL timeouts below are cast to long, so a configured 59.9 becomes
	 * 59.
	 */
	public static double ACL_AUTOMATIC_RESPONSE_DELAY
		= Resources.getReal(DATALINK, ACL_AUTORESP_RESOURCE, ACL_AUTORESP_DEFAULT);

	// If client doesn't reply after ACL timeout, enter stdby/timeout condition.
	public static final long ACL_TIMEOUT	= (long)Resources.getReal (DATALINK, "ACL_TIMEOUT",60.0D);

	// After sending a STANDBY, timeout checks are extended by ACL_STDBY_TIMEOUT seconds.
	public static final long ACL_STDBY_TIMEOUT
		= (long)Resources.getReal(DATALINK, "ACL_STDBY_TIMEOUT", 120.0D);

	/**
	 * Datalink control mechanism
	 * Classname is taken from resource location:
	 * CHANNELS
	 */
	public static DatalinkChannels getDatalinkChannels ()
	{
		ObjectFactory factory = new ObjectFactory (CHANNELS);
		return (DatalinkChannels)factory.createObject();
	}

	/**
	 * Datalink user-defined string handler
	 * Classname is taken from resource location:
	 * CLEARANCE_STRINGS
	 */
	public static DatalinkClearanceStrings getClearanceStrings ()
	{
		ObjectFactory factory = new ObjectFactory (CLEARANCE_STRINGS);
		return (DatalinkClearanceStrings)factory.createObject();
	}

};
