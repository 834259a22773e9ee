package torretec.airspace.entity;

import torretec.utilities.Speed;

import gsdk.entity.Reference;

import java.util.List;

/**
 * Description of a SID. 
 */

public class SIDDescription extends ArrivalDepartureSegmentDescription
{
    // All the fixes associated with the SIDs.
    public ArrivalDepartureSegmentFixDescription[] sidElements = new ArrivalDepartureSegmentFixDescription[0];
    // The speed the aircraft is assumed to takeoff from the runway at the
    // start of the SID.
    public Speed takeoffSpeed;
    
    @SuppressWarnings("unchecked")
    public void write(List sidFixes) {
        // Rebuilds the array from scratch in list order. Every element must be an
        // ArrivalDepartureSegmentFix, or the cast throws ClassCastException.
        sidElements = new ArrivalDepartureSegmentFixDescription[sidFixes.size()];
        for (int i = 0; i < sidFixes.size(); i++){
            ArrivalDepartureSegmentFix adsfix = 
                (ArrivalDepartureSegmentFix) sidFixes.get(i);
            ArrivalDepartureSegmentFixDescription fixDesc = 
                new ArrivalDepartureSegmentFixDescription();
            // Stores a reference, which SID.create resolves back through the controller.
            fixDesc.fixReference = new Reference(adsfix.fix);
            fixDesc.targetFlightLevel = adsfix.flightLevel;
            fixDesc.targetSpeed = adsfix.speed;
            sidElements[i] = fixDesc;
        }
    }
  
}
