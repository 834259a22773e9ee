/*
 * Event that carries a flight plan callsign, with its entry time handed to the ExternalEvent
 * superclass.
 */
package torretec.ifpl.server;

import gsdk.middleware.events.ExternalEvent;

public class FlightPlanDeleteMessage extends ExternalEvent
{
    private String callsign;

    public FlightPlanDeleteMessage(String callsign, double entryTime)
    {
        super(entryTime);
        this.callsign = callsign;
    }

    public String getCallsign()
    {
        return callsign;
    }
}
