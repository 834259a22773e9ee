package atc.common.orders.desc;

/**
 * Describes a Reset order for a flight
 *
 */
public class ResetOrderDescription extends OrderDescription {

	/**
	 * The Parent order cancelled
	 */
	public OrderDescription pac;
}
