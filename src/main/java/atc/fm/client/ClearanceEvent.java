/*
 * Wraps a flight and its clearance as an event stamped with the flight's time. It exposes the
 * names of the clearance's direct-to and rejoin points, each null when that point is absent, and
 * process does nothing.
 */
package atc.fm.client;

import atc.common.utilities.FlightPoint;
import atc.fm.entity.Clearance;
import atc.fm.entity.Flight;

import gsdk.events.EventObject;

public class ClearanceEvent extends EventObject
{
    private Flight        flight;
    private Clearance     clearance;


    public ClearanceEvent(Flight flight, Clearance sharingData)
    {
        // The flight must be non-null, since its time is read here to become the event's
        // timestamp.
        super(flight.getTime());

        this.flight = flight;
        this.clearance = sharingData;
    }


    public Flight getFlight()
    {
        return flight;
    }

    public Clearance getClearance()
    {
        return clearance;
    }



    public String getDirectFixName()
    {
        FlightPoint directPoint = clearance.getDirectTo();

        if ( directPoint != null )
            return directPoint.getName();
        else
            return null;
    }



    public String getRejoinFixName()
    {
        FlightPoint rejoinPoint = clearance.getRejoinPoint();

        if ( rejoinPoint != null )
            return rejoinPoint.getName();
        else
            return null;
    }



    public void process()
    {
    }
}
