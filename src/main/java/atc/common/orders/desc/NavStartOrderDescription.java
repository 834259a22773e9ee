package atc.common.orders.desc;

/**
 * Describes a NavStart order for a flight.
 *
 */
public class NavStartOrderDescription extends OrderDescription 
{
    /**
     * The type of the nav start order
     */
    public int navStartType;
	
	/**
	 * The nav start delay
	 */
	public double navStartDelay;
}
