package atc.common.orders.desc;

/**
 * Describes an ChangeFrequency order for a flight
 *
 */
public class ChangeFrequencyOrderDescription extends OrderDescription {

	/**
	 * The frequency to change to
	 */
	public double frequency;
}
