package atc.common.orders.desc;

/**
 * Describes an TCONS order for a Flight
 */
public class TimeConstraintOrderDescription extends OrderDescription {

    /**
     * The time for the order
     */
    public double time;
}
