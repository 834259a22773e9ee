package atc.common.orders.desc;

/**
 * Describes an SSRMode order for a flight
 *
 */
public class SSRModeOrderDescription extends OrderDescription {

	/**
	 * True if SSR Mode C is on, or false if off.
	 */
	public boolean modeCOn;
}
