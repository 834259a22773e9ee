/*
 * Carries a monitored flight and its prepared clearance list as an event scheduled at the flight's
 * own time; it only holds data, and processing it does nothing.
 */
package atc.fpm.events;

import atc.common.clearances.PreparedClearanceList;
import atc.fpm.entity.MonitoredFlight;

import gsdk.events.EventObject;

public class PACListEvent
    extends EventObject
{
    private MonitoredFlight flight;

    private PreparedClearanceList pacList;

    public PACListEvent(MonitoredFlight flight, PreparedClearanceList pacList)
    {
        // The event time comes from the flight, so a null flight fails here.
        super(flight.getTime());
        this.flight = flight;
        this.pacList = pacList;
    }

    public MonitoredFlight getFlight()
    {
        return this.flight;
    }

    public PreparedClearanceList getPACList()
    {
        return this.pacList;
    }

    public void process()
    {
    }
}
