package atc.common.orders.desc;

/**
 * Describes a climb/descend order
 */
public class ClimbDescendOrderDescription extends OrderDescription {

	/**
	 * The flight level for the order
	 */
	public int level;
	
	/**
	 * The ROC/ROD for the order
	 */
	public int climbRate;
	
	/**
	 * Resume flag for the order
	 */
	public boolean resume;
}
