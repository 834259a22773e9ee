package atc.common.orders.desc;

/**
 * Describes an Transponder order for a flight
 *
 */
public class TransponderOrderDescription extends OrderDescription {

	/**
	 * True if the transponder is on, or false if off.
	 */
	public boolean transponderOn;
}
