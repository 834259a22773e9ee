package atc.common.orders.desc;

import gsdk.entity.Reference;

/**
 * Describes an Hold order for a Hold entity
 */
public class HoldOrderDescription extends OrderDescription {

    /**
     * Reference to the hold entity.
     */
    public Reference hold;

    /**
     * Flying time around hold. In Minutes
     */
    public int duration;
}
