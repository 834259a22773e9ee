/*
 * Prepared offset clearance description: the offset amount and whether it is left.
 */
package atc.common.clearances.desc;

public class PreparedOffsetClearanceDescription
extends PreparedClearanceDescription
{
    public int offset;
    public boolean left;
}
