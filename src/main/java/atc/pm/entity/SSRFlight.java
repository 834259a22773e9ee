package atc.pm.entity;

import atc.ias.entity.AircraftKinematics;
import atc.ias.entity.dap.DAP;

import torretec.utilities.SSRMode;

/**
 * The String constants name flight attributes. Most equal their own names, but
 * TRANSPONDER_ACTIVATED and TRANSPONDER_DEACTIVATED map to "TransponderActivated" and
 * "TransponderDeactivated".
 */
public interface SSRFlight {

	public static final String AFL = "AFL";
	public static final String ClimbRate = "ClimbRate";
	public static final String SquawkingIdent = "SquawkingIdent";
	public static final String SSRCode = "SSRCode";
	public static final String Mode = "Mode";
	public static final String TRANSPONDER_ACTIVATED = "TransponderActivated";
	public static final String TRANSPONDER_DEACTIVATED = "TransponderDeactivated";
	public static final String DAPReport = "DAPReport";

	/**
	* @return the DAP data of the pilot
	*/
	public DAP getDAP();

	/**
	 * Pairs with getDAP(); hasDAP() reports whether the pilot will report DAP data.
	 */
	public void setDAP(DAP dap);

	/**
	 * @return true if the pilot is willing to report DAP data
	 */
	public boolean hasDAP();

	/**
	* @return the AircraftKinematics object for the given pilot
	*/
	public AircraftKinematics getAircraftKinematics();

	/**
	 * Returns true if the pilot has not "released" the aircraft, the
	 * altitude is above ground level and the piloted flight has not hit
	 * the ground, crashed, etc.
	 * 
	 * @return
	 */
	public boolean isActive();

	/**
	 * Sets whether the flight is currently squawking ident on its transponder.
	 * 
	 * @param squawkingIdent
	 */public void setSquawkingIdent(boolean squawkingIdent);
	/**
	 * Returns the ident state last passed to setSquawkingIdent().
	 */
	public boolean isSquawkingIdent();

	/**
	 * Sets the Mode A code for this airplane.
	 *
	 * @param ssrCode - the new Mode A code.
	 */
	public void setSSRCode(int ssrCode);

	/*
	 * Used by Pilot components to define the Transponder mode setting of this Aircraft.
	 */
	public void setSSRMode(SSRMode ssrMode);

	/**
	 * @return the SSR mode
	 */
	public SSRMode getSSRMode();

	/**
	 * returns the last-set value of the Mode A code.
	 * If setSSRCode() was never called, this will return 0;
	 * @return
	 */
	public int getSSRCode();
	
	
	/**
	 * Used by pilot components to specify whether the transponder is on or off.
	 * 
	 * @param transponderOn
	 */
	public void setTransponderOn(boolean transponderOn);
	
	/**
	 * Returns the transponder state last given by the pilot components through setTransponderOn().
	 */
	public boolean isTransponderOn();

}
