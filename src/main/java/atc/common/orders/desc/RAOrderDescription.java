package atc.common.orders.desc;

import atc.common.entity.TCASAdvisory;

/**
 * Describes an RA order
 *
 */
public class RAOrderDescription extends OrderDescription {
    
    /**
     * The TCASAdvisory.
     */
    public TCASAdvisory advisory;
    
    /**
     * End advisory.
     */
    public boolean endAdvisory;
    
}
