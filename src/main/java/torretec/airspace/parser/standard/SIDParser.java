/*
 * Extends the shared arrival/departure segment parsing with SID resolution and output.
 * resolveReferences() takes the fix details parsed by the base class and resolves each fix through
 * the SID's controller. It adds each one to the SID as an ArrivalDepartureSegmentFix carrying its
 * flight level and speed, and also sets the takeoff speed when one was read. write() refuses to
 * output a SID without a runway; otherwise it writes the base part, the procedure details, and a
 * tab-indented COMPRISING list ended by END.
 */
package torretec.airspace.parser.standard;

import torretec.airspace.entity.ArrivalDepartureSegment;
import torretec.airspace.entity.ArrivalDepartureSegmentFix;
import torretec.airspace.entity.Fix;
import torretec.airspace.entity.SID;
import torretec.utilities.Speed;

import gsdk.entity.EntityController;
import gsdk.utilities.Reporter;

import java.io.IOException;
import java.io.Writer;
import java.util.List;

public class SIDParser extends ArrivalDepartureSegmentParser
{
    public boolean resolveReferences()
    {
        if (!super.resolveReferences()) {
            return resolved;
        }

        SID sid = (SID) getEntity();
        if (hasTakeoffSpeed) {
            // Set only when the base parser saw a takeoff speed; otherwise the SID keeps the speed
            // it already has.
            sid.setTakeoffSpeed(new Speed(takeoffSpeed, 0));
        }
        EntityController controller = sid.getController();

        for (int i = 0; i < fixReferences.size(); i++) {
            FixDetails fixDetails = (FixDetails) fixReferences.get(i);
            // An unresolved fix is left out and marks the SID unresolved, but later fixes are
            // still added. The true value itself comes from the base class, since nothing here
            // sets it.
            Fix fix = (Fix) fixDetails.fix.resolve(controller);
            if (fix != null) {
                ArrivalDepartureSegmentFix adsFix = new ArrivalDepartureSegmentFix(
                        fix, fixDetails.flightlevel, fixDetails.speed);
                sid.addArrivalDepartureSegmentFix(adsFix);
            } else {
                resolved = false;
            }
        }

        return resolved;
    }

    public void write(Writer writer)
    {
        ArrivalDepartureSegment segment = (ArrivalDepartureSegment) entity;
        // Checked before super.write(), so nothing at all is written for a SID without a runway.
        if (segment.getRunway() == null) {
            Reporter.Warning("Null runway reference: Unable to write SID "
                    + entity.getName());
            return;
        }

        super.write(writer);

        SID sid = (SID) entity;
        try {

            writer.write(" ");
            writer.write(getProcedureDetails());
            writer.write("\n\tCOMPRISING\n");

            List fixes = sid.getArrivalDepartureSegmentFixes();
            for (int i = 0; i < fixes.size(); i++) {
                ArrivalDepartureSegmentFix fix = (ArrivalDepartureSegmentFix) fixes
                        .get(i);
                writer.write("\t\t");
                writer.write(getFixDetails(fix));
                writer.write("\n");
            }
            writer.write("\tEND\n");
        } catch (IOException e) {
            Reporter.Message("[WRITE] Unable to write SID "
                    + entity.getName());
        }
    }
}
