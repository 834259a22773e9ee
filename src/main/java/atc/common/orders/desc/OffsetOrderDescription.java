package atc.common.orders.desc;

import torretec.utilities.Offset;

/**
 * Describes an Offset order
 *
 */
public class OffsetOrderDescription extends OrderDescription {

    /**
     * The offset to apply to the current position of the aircraft
     */
    public Offset offset;
}
