/*
 * Prepared level clearance description: the level and whether it is a climb.
 */
package atc.common.clearances.desc;

public class PreparedLevelClearanceDescription
extends PreparedClearanceDescription
{
    public int level;
    public boolean climb;
}
