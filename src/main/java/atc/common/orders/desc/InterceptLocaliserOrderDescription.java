package atc.common.orders.desc;

/**
 * Describes an InterceptLocaliser order for a flight.
 * 
 */
public class InterceptLocaliserOrderDescription extends OrderDescription {
}
