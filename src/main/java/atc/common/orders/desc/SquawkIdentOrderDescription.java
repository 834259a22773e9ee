package atc.common.orders.desc;

/**
 * Describes an SquawkIdent order
 *
 */
public class SquawkIdentOrderDescription extends OrderDescription {
}
