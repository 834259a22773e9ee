package atc.common.orders.desc;

import atc.common.utilities.FlightPointDescription;

/**
 * Describes an Heading order
 *
 */
public class HeadingOrderDescription extends OrderDescription {

	/**
	 * The bearing to be flown
	 */
	public int bearing;

	/**
	 * The distance to be flown
	 */
	public double distance;

	/**
	 * The type of heading order
	 */
	public int headingType;

	/**
	 * The description of the point that the aircraft is required to fly towards
	 */
	public FlightPointDescription targetDescription;

	/**
	 * The description of the point that the aircraft is required to rejoin
	 */
	public FlightPointDescription rejoinDescription;

	/**
	 * The direction of turn
	 */
	public int turnDirection = -2;

}
