/*
 * Reads a SID record, either into a SidModel under parse option 2 or into an arrival/departure
 * segment entity otherwise. read() passes the SID_POINTS key to the inherited readIdentInfo and
 * readFixes, which fill the inherited reference lists. resolveReferences() runs only after the
 * base class has resolved, and then links the segment to its airport, its runway and each fix with
 * its altitude. A reference that is missing or does not resolve sets resolved to false, but the
 * remaining links are still made.
 */
package eec.maff.parser.ace2004b.airspace;

import torretec.airspace.entity.Airport;
import torretec.airspace.entity.ArrivalDepartureSegment;
import torretec.airspace.entity.ArrivalDepartureSegmentFix;
import torretec.airspace.entity.Fix;
import torretec.airspace.entity.Runway;

import eec.maff.parser.airspace.SIDParser;

import selleVia.vo.SidModel;

import gsdk.entity.EntityController;
import gsdk.entity.Reference;

public class SIDParserImpl extends ArrivalDepartureSegmentParser implements SIDParser {
    /*
     * (non-Javadoc)
     * 
     * @see eec.maff.parser.airspace.SIDParser#read()
     */
    @Override
    public void read() {
        // Under option 2, the new SidModel becomes both the inherited model and parsedObject
        // before the shared readers fill it.
        switch (parseOption) {
            case 2:
                model = new SidModel();
                parsedObject = model;
                break;
            default:
                break;
        }

        readIdentInfo("SID_POINTS");
        readFixes("SID_POINTS");
    }

    /*
     * (non-Javadoc)
     * 
     * @see eec.maff.parser.airspace.SIDParser#resolveReferences()
     */
    @Override
    public boolean resolveReferences() {
        // Nothing is linked until the base class resolves; until then its current resolved value
        // is returned unchanged.
        if (!super.resolveReferences())
            return resolved;

        switch (parseOption) {
            case 2:
                resolved = true;
                break;
            default: {
                ArrivalDepartureSegment arrivalDepartureSegment = (ArrivalDepartureSegment) getEntity();
                EntityController controller = arrivalDepartureSegment.getController();
                // A null or unresolvable airport or runway reference marks the segment unresolved
                // but does not stop the fixes from being linked.
                if (airportReference != null) {
                    Airport airport = (Airport) airportReference.resolve(controller);
                    if (airport != null) {
                        arrivalDepartureSegment.setAirport(airport);
                    } else {
                        resolved = false;
                    }
                } else {
                    resolved = false;
                }
                if (runwayReference != null) {
                    Runway runway = (Runway) runwayReference.resolve(controller);
                    if (runway != null) {
                        arrivalDepartureSegment.setRunway(runway);
                    } else {
                        resolved = false;
                    }
                } else {
                    resolved = false;
                }
                // Fix i is paired with altitude i in correspondingAltitudes and added with a null
                // third argument. A fix that does not resolve is skipped, and the others keep
                // their order.
                for (int i = 0; i < fixReferences.size(); i++) {
                    Reference tempFixReference = (Reference) fixReferences.get(i);
                    Fix tempFix = (Fix) tempFixReference.resolve(controller);
                    if (tempFix != null) {
                        Integer flightLevel = (Integer) correspondingAltitudes.get(i);
                        ArrivalDepartureSegmentFix adsFix = new ArrivalDepartureSegmentFix(tempFix,
                                flightLevel, null);
                        arrivalDepartureSegment.addArrivalDepartureSegmentFix(adsFix);
                    } else {
                        resolved = false;
                    }
                }
                break;
            }
        }

        return resolved;
    }
}
