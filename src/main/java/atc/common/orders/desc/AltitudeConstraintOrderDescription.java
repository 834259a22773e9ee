package atc.common.orders.desc;

/**
 * Describes an Altitude Order
 *
 */
public class AltitudeConstraintOrderDescription extends OrderDescription {

	/**
	 * The flight level for the altitude order
	 */
	public int flightLevel;
}
