package atc.common.orders.desc;

/**
 * Describes an SSRCode order for a Flight
 *
 */
public class SSRCodeOrderDescription extends OrderDescription {

	/**
	 * The SSRCode to be set
	 */
	public int ssrCode;
}
