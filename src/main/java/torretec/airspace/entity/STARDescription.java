/*
 * Holds the serialisable form of a STAR's fixes. write rebuilds the array from a list of STARFix
 * objects, keeping their order, and stores each fix as a Reference along with its target level,
 * speed and approach phase.
 */
package torretec.airspace.entity;

import gsdk.entity.Reference;

import java.util.List;

/**
 * Description of a STAR. 
 */

public class STARDescription extends ArrivalDepartureSegmentDescription
{
    // All the fixes associated with the STARs.
    public STARFixDescription[] starElements = new STARFixDescription[0];
    
    @SuppressWarnings("unchecked")
    public void write(List starFixes){
        // The array is replaced, not appended to, so an empty list leaves it empty.
        starElements = new STARFixDescription[starFixes.size()];
        for (int i =0; i< starFixes.size(); i++){
            // Each element is cast to STARFix, so the list must hold only STAR fixes.
            STARFix starFix = (STARFix) starFixes.get(i);
            STARFixDescription fixDesc = new STARFixDescription();
            fixDesc.fixReference = new Reference(starFix.fix);
            fixDesc.targetFlightLevel = starFix.flightLevel;
            fixDesc.targetSpeed = starFix.speed;
            fixDesc.approachPhase = starFix.approachPhase;
            starElements[i] = fixDesc;
        }
    }
    
}
