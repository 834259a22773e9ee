package torretec.ifpl.server;

import torretec.ifpl.entity.FlightPlanDescription;

import gsdk.middleware.events.ExternalEvent;

/**
 * Flight plan message event; used to communicate flight plan events to all flight plan subscribers.
 */
public class FlightPlanMessage extends ExternalEvent
{
    private FlightPlanDescription flightPlanDescription;

    /**
     * entryTime goes to ExternalEvent. The description is stored by reference as given, not
     * copied.
     */
    public FlightPlanMessage(FlightPlanDescription plan, double entryTime)
    {
        super(entryTime);
        this.flightPlanDescription = plan;
    }

    public FlightPlanDescription getFlightPlanDescription()
    {
        return flightPlanDescription;
    }
}
