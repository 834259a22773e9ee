package atc.common.orders.desc;

import torretec.airspace.entity.SID;

/**
 * Describes an SID order
 *
 */
public class SIDOrderDescription extends OrderDescription {
	
	/**
	 * Holds the SID object itself rather than a Reference to it.
	 */
	public SID sid;
}
