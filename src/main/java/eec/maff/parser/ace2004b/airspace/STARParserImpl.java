/*
 * Reads a STAR record, either into a StarModel under parse option 2 or into an arrival/departure
 * segment entity otherwise, passing the STAR_POINTS key to the inherited readIdentInfo and
 * readFixes. resolveReferences() runs only after the base class has resolved, and then links the
 * segment to its airport and runway. Each fix is then added as a STARFix that carries its altitude
 * and the approach phase at the same index. A fix with no matching phase, or a reference that does
 * not resolve, leaves the segment unresolved.
 */
package eec.maff.parser.ace2004b.airspace;

import torretec.airspace.entity.Airport;
import torretec.airspace.entity.ArrivalDepartureSegment;
import torretec.airspace.entity.Fix;
import torretec.airspace.entity.Runway;
import torretec.airspace.entity.STARFix;

import eec.maff.parser.airspace.STARParser;

import selleVia.vo.StarModel;

import gsdk.entity.EntityController;
import gsdk.entity.Reference;
import gsdk.utilities.Reporter;

public class STARParserImpl extends ArrivalDepartureSegmentParser implements STARParser {

    /*
     * (non-Javadoc)
     * 
     * @see eec.maff.parser.airspace.STARParser#read()
     */
    @Override
    public void read() {
        switch (parseOption) {
            case 2:
                // Under option 2, the new StarModel becomes both the inherited model and
                // parsedObject before the shared readers fill it.
                model = new StarModel();
                parsedObject = model;
                break;
            default:
                break;
        }

        readIdentInfo("STAR_POINTS");
        readFixes("STAR_POINTS");
    }

    /*
     * (non-Javadoc)
     * 
     * @see eec.maff.parser.airspace.STARParser#resolveReferences()
     */
    @Override
    public boolean resolveReferences() {
        // Nothing is linked until the base class resolves; until then its current resolved value
        // is returned unchanged.
        if (!super.resolveReferences())
            return resolved;

        // A NullPointerException raised while linking, for example from a null airport or runway
        // reference, is reported and marks the result as unresolved.
        try {
            switch (parseOption) {
                case 2:
                    resolved = true;
                    break;
                default: {
                    ArrivalDepartureSegment arrivalDepartureSegment = (ArrivalDepartureSegment) getEntity();
                    EntityController controller = arrivalDepartureSegment.getController();
                    Airport airport = (Airport) airportReference.resolve(controller);
                    if (airport != null) {
                        arrivalDepartureSegment.setAirport(airport);
                    } else {
                        resolved = false;
                    }
                    Runway runway = (Runway) runwayReference.resolve(controller);
                    if (runway != null) {
                        arrivalDepartureSegment.setRunway(runway);
                    } else {
                        resolved = false;
                    }
                    for (int i = 0; i < fixReferences.size(); i++) {
                        Reference tempFixReference = (Reference) fixReferences.get(i);
                        Fix tempFix = (Fix) tempFixReference.resolve(controller);
                        if (tempFix != null) {
                            Integer flightLevel = (Integer) correspondingAltitudes.get(i);
                            // Fix i takes altitude i, and takes phase i when
                            // associatedApproachPhase has at least i+1 entries. With 3 fixes and 2
                            // phases, the third fix is reported and not added.
                            if (associatedApproachPhase.size() > i) {
                                STARFix starFix = new STARFix(tempFix, flightLevel, null,
                                        (String) associatedApproachPhase.get(i));
                                arrivalDepartureSegment.addArrivalDepartureSegmentFix(starFix);
                            } else {
                                Reporter.Warning("Missing associated approach phase for STAR Fix");
                                resolved = false;
                            }
                        } else {
                            resolved = false;
                        }
                    }
                    break;
                }
            }
        } catch (NullPointerException e) {
            Reporter.Warning("Error resolving references for STAR entity");
            e.printStackTrace();
            resolved = false;
        }

        return resolved;
    }
}
