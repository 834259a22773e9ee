/*
 * Carries a Deviation's state as public fields: Deviation.writeDescription fills them and create
 * and updateState read them back. The flight is held as a Reference that create resolves; the
 * defaults are null, zero and false.
 */
package atc.fpm.entity;

import gsdk.entity.EntityDescription;
import gsdk.entity.Reference;
import gsdk.geometry.Position;

public class DeviationDescription extends EntityDescription {
    public Reference flight = null;
    public gsdk.geometry.Position plannedPosition = null;
    public gsdk.geometry.Position trackPosition = null;

    /**
     * Holds Deviation's bit flags, for example 3 for lateral plus vertical.
     */
    public int status = 0;

    public double verticalDeviation = 0.0;
    public double lateralDeviation = 0.0;
    public double longitudinalDeviation = 0.0;
    public int verticalClearanceDeviation = 0;

    public double climbRate = 0.0;
    public double timeSinceVerticalClearance = 0.0;
    public boolean levelBust = false;

    @Override
    public String toString() {
        return name + ": v=" + this.verticalDeviation + " l=" + this.lateralDeviation + " t=" + this.longitudinalDeviation + " vc=" + this.verticalClearanceDeviation + " cr=" + this.climbRate + " tvc=" + this.timeSinceVerticalClearance + " bust=" + this.levelBust + " status=" + this.status;
    }
}
