/*
 * Carries an arrival/departure segment's airport and runway as references; write fills them by
 * name with a type id, and if the runway is null it logs a warning and leaves that reference
 * unset.
 */
package torretec.airspace.entity;

import gsdk.entity.EntityDescription;
import gsdk.entity.Reference;
import gsdk.utilities.Reporter;

public class ArrivalDepartureSegmentDescription extends EntityDescription
{
    public Reference runway;
    public Reference airport;
    
    public void write(Airport airport, Runway runway)
    {
        this.airport = new Reference(airport.getName(), Airport.TYPE_ID);
        if (runway == null)
            Reporter.Warning("Null runway reference writing SID/STAR "+name.entityName);
        else
            this.runway = new Reference(runway.getName(), "RUNWAY");
    }
}
