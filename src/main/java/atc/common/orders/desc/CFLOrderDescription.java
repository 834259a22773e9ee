package atc.common.orders.desc;

/**
 * Describes a CFL order
 *
 */
public class CFLOrderDescription extends OrderDescription {

	/**
	 * The level for the CFL order
	 */
	public int level;
	
	/**
	 * The climb rate from current level to requested level in rate of climb
	 */
	public int climbRate;
}
