package atc.common.orders.desc;

import torretec.utilities.Speed;

/**
 * Describes an SpeedOrder order 
 *
 */
public class SpeedOrderDescription extends OrderDescription {

	/**
	 * The Speed for the order
	 */
	public Speed speed;
}
