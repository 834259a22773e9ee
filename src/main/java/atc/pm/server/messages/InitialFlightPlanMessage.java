package atc.pm.server.messages;

import torretec.ifpl.entity.FlightPlanDescription;

import gsdk.middleware.events.ExternalEvent;

/**
 * InitialFlightPlanMessage.java This event can be used to represent an IFPL.
 */
public class InitialFlightPlanMessage extends ExternalEvent
{
    private FlightPlanDescription ifpl;
    private String callsign;

    /**
     * The constructor of the class. Stores the callsign and the IFPL.
     */
    public InitialFlightPlanMessage(final String aCallsign, final FlightPlanDescription anIfpl, final double aTimeNow)
    {
        // The callsign is stored separately, not read from the IFPL, so the two are only as
        // consistent as the caller makes them.
        super(aTimeNow);
        this.callsign = aCallsign;
        this.ifpl = anIfpl;
    }

    /** Returns the IFPL. */
    public FlightPlanDescription getIFPL()
    {
        return ifpl;
    }

    /**
     * Returns the callsign of the aircraft to which the IFPL refers
     * 
     * @return the callsign
     */
    public String getCallsign()
    {
        return callsign;
    }
}
