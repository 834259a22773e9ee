/*
 * Prepared speed clearance description: the speed and whether it is given as Mach.
 */
package atc.common.clearances.desc;

import torretec.utilities.Speed;

public class PreparedSpeedClearanceDescription
extends PreparedClearanceDescription
{
    public Speed speed;
    public boolean mach;
}
