package atc.common.orders.desc;

import atc.common.utilities.FlightPointDescription;

import gsdk.entity.Reference;

import java.io.Serializable;

/**
 * Describes the common {@link atc.common.orders.Order} details.
 *
 */
public class OrderDescription implements Serializable {

    /**
     * The original callsign
     */
    public String callsign;
    
    /**
     * The point that the order should be first applied at
     */
    public FlightPointDescription applicationPointDescription;
 
    /**
     * The trajectory tag
     */
    public String trajectoryTag;
    
    /**
     * Reference to the COP originating this order
     */
    public Reference applicationCOP;
    
    /**
     * Reference to the source of the order
     */
    public Reference source;
}
