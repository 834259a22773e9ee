package atc.common.orders.desc;

/**
 * Describes an KillFlight order for a Dynamic flight
 *
 */
public class KillFlightOrderDescription extends OrderDescription {
}
