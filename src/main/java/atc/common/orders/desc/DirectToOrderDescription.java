package atc.common.orders.desc;

import atc.common.utilities.FlightPointDescription;

/**
 * Describes an DirectTo order for a flight
 *
 */
public class DirectToOrderDescription extends OrderDescription {

	/**
	 * The flight point
	 */
	public FlightPointDescription flightPointDescription;
}
