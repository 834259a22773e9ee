package torretec.airspace.entity;

import torretec.utilities.Speed;

import gsdk.entity.EntityDescription;
import gsdk.entity.Reference;

/***
 *Describes an entry on the ArrivalDepartureSegment fix list
 */
public class ArrivalDepartureSegmentFixDescription extends EntityDescription
{
    /**
     * Fields mirror the fix, flight level and speed held by ArrivalDepartureSegmentFix.
     */
    public Reference fixReference;
    public int targetFlightLevel; 
    public Speed targetSpeed;
}
