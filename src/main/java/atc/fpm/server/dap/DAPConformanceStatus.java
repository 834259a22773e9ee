package atc.fpm.server.dap;

import atc.fpm.FpmDefaults;

/**
 * <p>	This class keeps track of whether a selected value conforms to
 * 		a reference value. While the values differ, an alert is raised
 * 		once the permitted delay since the reference time has elapsed.</p>
 * 
 * <p>	Such a mechanism allows FPM to signal a pilot if his DAP state
 * 		is not "conforming" to the DAP state requested by the controller.</p>
 * 
 */
public class DAPConformanceStatus
{
	/**
	 * Constant for the permitted delay for pilot conformance.
	 */
	public final static int PILOT_CONFORMANCE      = 0;

	/**
	 * Constant for the permitted delay for controller to perform
	 * a clearance.
	 */
	public final static int CONTROLLER_CONFORMANCE = 1;

	/**
	 * Default waiting delay before triggering an alarm, for elapsed seconds in simulation.
	 * Index 0 is the permitted delay for Pilot response, index 1
	 * is the delay for controller response.
	 */
	private final static double[] permittedDelay = {	FpmDefaults.PILOT_CONFORMANCE_TIME,
														FpmDefaults.CONTROLLER_CONFORMANCE_TIME};

	///////////////////////////
	//		ATTRIBUTES		 //
	///////////////////////////

	/**
	 * Time in simulation at witch we started the current test.
	 * (Refreshed each time on test is successfully passed)
	 */
	private double tReference;

	/**
	 * <p>'true' if the alert has been triggered.
	 * Cleared when conformance is reached.</p>
	 */
	private boolean hasAlert;

	/**
	 * <p>'true' when the test is succeeded (and at start); 'false' otherwise</p>
	 */
	private boolean isConforming = true;

	///////////////////////////
	//			INIT		 //
	///////////////////////////

	/**
	 * @param tRef	Initial reference time in elapsed seconds.
	 */
	public DAPConformanceStatus(double tRef)
	{
		tReference = tRef;
		hasAlert = false;
	}

	///////////////////////////
	//      IMPLEMENTATION	 //
	///////////////////////////

	public void setConforming(double timeNow)
	{
		// Reaching conformance clears the alert and restarts the delay from now.
		hasAlert = false;
		tReference = timeNow;
		isConforming = true;
	}

	/**
	 * Raises the alert only when more than the permitted delay has passed since the reference
	 * time. The reference then moves to now, so the next alert needs another full delay. For
	 * example, with reference 100 and delay 30, there is no alert at 130, but there is one at
	 * 130.5 and the reference becomes 130.5. conformanceKind indexes permittedDelay, so it must be
	 * 0 or 1.
	 */
	public boolean setNotConforming(double timeNow, int conformanceKind)
	{
		if(isAlertTriggered(timeNow, conformanceKind))
		{
			hasAlert = true;
			tReference = timeNow;
		}

		isConforming = false;
		return hasAlert;
	}

	///////////////////////////
	//      QUERIES	 //
	///////////////////////////

	/**
	 * @return 'true' when the test is succeeded.
	 */
	public boolean isConforming()
	{
		return isConforming;
	}

	/**
	 * Restarts the delay before the next alert.
	 */
	public void resetAlert(double timeNow)
	{
		// Only moves the reference time; hasAlert stays as it was.
		tReference = timeNow;
	}

	/**
	 * Indicates whether the alert has been triggered due to a
	 * long delay in conformance detection.
	 *
	 * @return 'true' if an alert has been triggered since the last
	 * successful test or since the start of simulation.
	 */
	public boolean hasAlert()
	{
		return hasAlert;
	}

	/**
	 * This method checks elapsed time since last reference time.
	 */
	protected boolean isAlertTriggered(double timeNow, int conformanceKind)
	{
		// 1) Check elapsed time.
		if(timeNow - tReference > permittedDelay[conformanceKind])
			return true;

		return false;
	}
}
