/*
 * Extends the shared arrival/departure segment parsing so that each fix also carries an approach
 * phase. Every fix-details read appends one normalised phase to associatedApproachPhase.
 * resolveReferences() pairs entry i of that list with entry i of fixReferences when building
 * STARFix objects, so the two lists must grow in step. write() emits the same layout with a PHASE
 * keyword after each fix, and skips STARs without a runway.
 */
package torretec.airspace.parser.standard;

import torretec.airspace.entity.ArrivalDepartureSegment;
import torretec.airspace.entity.Fix;
import torretec.airspace.entity.STAR;
import torretec.airspace.entity.STARFix;
import torretec.utilities.Utilities;

import gsdk.entity.EntityController;
import gsdk.utilities.Reporter;

import java.io.IOException;
import java.io.StreamTokenizer;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

public class STARParser extends ArrivalDepartureSegmentParser
{
    protected static final String APPROACH_PHASE_TOKEN = "PHASE";

    /**
     * Parallel to fixReferences: one phase per fix details read, in the same order.
     */
    protected List associatedApproachPhase = new ArrayList();

    protected FixDetails readFixDetails(StreamTokenizer tokenStream)
    {
        FixDetails fixDetails = super.readFixDetails(tokenStream);

        // The PHASE keyword and its value follow the fields the base class reads for each fix.
        String approachPhase = getApproachPhase(Utilities.readString(
                tokenStream, APPROACH_PHASE_TOKEN),
                fixDetails.fix.getEntityName());
        associatedApproachPhase.add(approachPhase);

        return fixDetails;
    }
    
    private String getApproachPhase(String phase, String fixName)
    {
        // Matching ignores case, and "intermediary" is accepted for INTERMEDIATE, so "Final" gives
        // "FINAL" and "Intermediary" gives "INTERMEDIATE". Any other value is reported and stored
        // as "UNKNOWN" rather than stopping the read.
        if (phase.equalsIgnoreCase("INITIAL")) {
            return "INITIAL";
        } else if (phase.equalsIgnoreCase("INTERMEDIATE")
                || phase.equalsIgnoreCase("intermediary")) {
            return "INTERMEDIATE";
        } else if (phase.equalsIgnoreCase("FINAL")) {
            return "FINAL";
        } else {
            Reporter.Error("Wrong approach type for fix "
                    + fixName + " in STAR " + getEntity().getName());
            return "UNKNOWN";
        }
    }

    public boolean resolveReferences()
    {
        if (!super.resolveReferences()) {
            return resolved;
        }

        ArrivalDepartureSegment arrivalDepartureSegment = (ArrivalDepartureSegment) getEntity();
        EntityController controller = arrivalDepartureSegment.getController();

        for (int i = 0; i < fixReferences.size(); i++) {
            FixDetails fixDetails = (FixDetails) fixReferences.get(i);
            Fix tempFix = (Fix) fixDetails.fix.resolve(controller);
            // An unresolved fix is skipped and marks the STAR unresolved. Indexing by i still
            // keeps each later fix paired with its own phase.
            if (tempFix != null) {
                STARFix starFix = new STARFix(tempFix,
                        fixDetails.flightlevel, fixDetails.speed,
                        (String) associatedApproachPhase.get(i));
                arrivalDepartureSegment.addArrivalDepartureSegmentFix(starFix);
            } else {
                resolved = false;
            }
        }

        return resolved;
    }

    public void write(Writer writer)
    {
        ArrivalDepartureSegment segment = (ArrivalDepartureSegment) entity;
        if (segment.getRunway() == null) {
            Reporter.Warning("Null runway reference: Unable to write STAR "
                    + entity.getName());
            return;
        }

        super.write(writer);
        STAR star = (STAR) entity;
        try {

            writer.write(" ");
            writer.write(getProcedureDetails() + "\n");
            // Unlike the SID layout, COMPRISING and END are written without indentation, and each
            // fix line with a single tab.
            writer.write("COMPRISING\n");

            List fixes = star.getArrivalDepartureSegmentFixes();
            for (int i = 0; i < fixes.size(); i++) {
                STARFix fix = (STARFix) fixes.get(i);
                writer.write("\t");
                writer.write(getFixDetails(fix));
                writer.write(" " + APPROACH_PHASE_TOKEN + " "
                        + fix.getApproachPhase() + "\n");
            }
            writer.write("END\n");

        } catch (IOException e) {
            Reporter.Message("[WRITE] Unable to write STAR "
                    + entity.getName());
        }
    }
}
