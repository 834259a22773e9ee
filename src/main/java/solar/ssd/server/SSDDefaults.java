package solar.ssd.server;

/**
 * Names given to the SSD services when SSDControllerImpl creates them.
 */
public class SSDDefaults
{
	/** The TimeService name that we will use for our local time service. */
	public final static String TimeService 		= "SSD_TimeService";

	/** The name of our GravitySimService. */
	public final static String GravityService = "SSD_GravityService";
}
