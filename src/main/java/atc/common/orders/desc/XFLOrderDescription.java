package atc.common.orders.desc;

import gsdk.entity.Reference;

/**
 * Describes an XFL order
 *
 */
public class XFLOrderDescription extends OrderDescription {
	
    public Reference entryUnitRef;
    
    public String copName;

	/**
	 * The level for the XFL order
	 */
	public int level;
	
	/**
	 * The role as an int; 0 when the order had no role.
	 */
	public int role;
}
