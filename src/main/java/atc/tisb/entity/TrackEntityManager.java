/*
 * Registers FusedFlight.TYPE_ID to FusedFlightImpl and finds flights by track number with a linear
 * scan, returning the first match or null; the cast assumes every managed entity is a FusedFlight.
 */
package atc.tisb.entity;

import gsdk.entity.EntityManager;
import gsdk.entity.IllegalCreationException;

public class TrackEntityManager extends EntityManager
{
    public TrackEntityManager()
    throws IllegalCreationException
    {
        setType(FusedFlight.TYPE_ID, FusedFlightImpl.class);
    }
    
    public FusedFlight getFlightByTrackNumber( int trackNumber )
    {
        final int entityCount = getEntityCount();
        for( int e = 0; e < entityCount; e++ )
        {
            FusedFlight flightReport = (FusedFlight)getEntity( e );
            if( flightReport.getTrackNumber() == trackNumber )
                return flightReport;
        }
        return null;
    }
}
