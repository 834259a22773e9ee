package atc.pm.server.messages;

import gsdk.middleware.events.ExternalEvent;

/**
 * This event indicates that an aircraft has intercepted an Instrument Landing System (ILS).
 */
public class ILSLockOnAchievedMessage extends ExternalEvent
{

    /**
     * Aircraft intercepting the localiser.
     */
    public String callsign;

    /**
     * Call super constructor.
     * 
     * @param aTime the time the ILS has been intercepted.
     * @param aCallsign the name of the aircraft that is intercepting the ILS.
     */
    public ILSLockOnAchievedMessage(final double aTime, final String aCallsign)
    {
        // Time comes before the callsign here, the reverse of most other messages in this package.
        super(aTime);
        callsign = aCallsign;
    }

}
