package atc.pwp;

import atc.common.asas.clearance.AsasInstruction;
import atc.common.entity.TCASAdvisory;
import atc.common.utilities.AlternateRoute;
import atc.common.utilities.FlightPoint;
import atc.fm.entity.Clearance;
import atc.pm.entity.PilotedFlight;

import torretec.airspace.entity.Fix;
import torretec.utilities.Offset;
import torretec.utilities.Speed;

/**
 * A list of methods  that can be called by the PWP.
 */
public interface PWPListener {
	/** 
	* Sent when heading chosen
	* @param pilotedFlight - the flight the order is to be given to
	* @param heading - the heading chosen
	*/
  public void headingChosen (PilotedFlight pilotedFlight, int heading);

	/** 
	* Sent when heading chosen
	* @param pilotedFlight - the flight the order is to be given to
	* @param heading - the heading chosen
	* @param turnDirection - the direction of the turn
	*/
  public void headingChosen (PilotedFlight pilotedFlight, int heading, int turnDirection);

	/** 
	* Sent when direct to chosen
	* @param pilotedFlight - the flight the order is to be given to
	* @param target - the navaid that the flight is to go to.
	*/
  public void directToChosen (PilotedFlight pilotedFlight, FlightPoint target);

	/** 
	* Sent when frequency chosen
	* @param pilotedFlight - the flight the order is to be given to
	* @param frequency - the frequency to switch to.
	*/
  public void transferChosen (PilotedFlight pilotedFlight, double frequency);

	/**
	* Sent when a cleared flight level is chosen.
	* @param pilotedFlight - the flight the order is to be given to
	* @param level - the level chosen
	* @param rate - the rate of climb/descent
	*/
  public void cflChosen (PilotedFlight pilotedFlight, int level, int rate);

	/**
	 * Sent when a speed is chosen. pilotedFlight is the flight the order is to be given to, and
	 * speed is the speed chosen.
	 */
	public void speedChosen (PilotedFlight pilotedFlight, Speed speed);
   
	/**
	 * Sent when an offset is selected
	 *
	 * @param pilotedFlight The flight to send the offset order to
	 * @param offset The selected offset
	 */
	public void offsetChosen (PilotedFlight pilotedFlight, Offset offset);

  /**
   * user has clicked the button on the PWP to send a downlink ACM message
   */
  public void transmitAcmDownlink (PilotedFlight pilotedFlight);

  /**
   * user has clicked the button on the PWP to send a downlink ACL accept/reject message
   */
  public void transmitAclDownlink (PilotedFlight pilotedFlight, Clearance clearance, String response, int instrId);

	/** 
	* Send when intercept chosen
	* @param pilotedFlight flight for which ILS is to be intercepted
	*/
  public void interceptChosen (PilotedFlight pilotedFlight);

  /**
  * Send when hold chosen
  * @param pilotedFlight flight to placed on hold
  * @param hold navaid that flight is to hold over
  * @param timeing minutes for which flight is to hold
  */
  public void holdChosen (PilotedFlight pilotedFlight, Fix hold, int timeing);

  /**
  * Send when TCAS incident command received
  * @param pilotedFlight flight to apply command to
  * @param commanded order to be given
  */
  public void advisoryChosen (PilotedFlight pilotedFlight, TCASAdvisory commanded);

	/**
	 * Send when Alternate Route Selected
	 * @param pilotedFlight - flight receiving new route
	 * @param route - selected route
	 */
	public void routeChosen (PilotedFlight pilotedFlight, AlternateRoute route);

	/**
	 * Send when a means of climbing/descending is chosen
	 * @param pilotedFlight - flight that is being climbed/descended
	 * @param ROC - Rate Of Climb/Descend
	 */
	public void climbDescendChosen (PilotedFlight pilotedFlight, String ROC);

	/**
	 * Send when to command an ASAS Application (MERGE, REMAIN BEHIND, etc)
	 * @param pilotedFlight - flight to receive ASAS command
	 * @param callsign - callsign of target aircraft
	 * @param instruction - asas command
	 */
	public void asasOrderChosen (PilotedFlight pilotedFlight, String callsign, AsasInstruction instruction);

  /**
   * Send when a command for instant emergency landing
   * @param pilotedFlight - flight to receive command
   */
  public void killChosen (PilotedFlight pilotedFlight);

  /**
   * Send when a command to IDENT a target is chosen
   * @param pilotedFlight - flight to receive command
   */
  public void squawkIdentChosen (PilotedFlight pilotedFlight);

  /**
   * Send when to XPDR number is selected
   * @param pilotedFlight - flight to receive command
   * @param squawkDigits - digits of the ssr code for target
   */
  public void ssrCodeChosen (PilotedFlight pilotedFlight, int[] squawkDigits);

  /**
   * Send when the SSR mode is switched
   * @param pilotedFlight - flight to receive command
   * @param modeOn (true == ON)
   */
  public void ssrModeChosen (PilotedFlight pilotedFlight, boolean modeOn);

  /**
   * Send when the transponder is switched
   * @param pilotedFlight - flight to receive command
   * @param transponderOn (true == ON)
   */
  public void transponderModeChosen (PilotedFlight pilotedFlight, boolean transponderOn);
}
