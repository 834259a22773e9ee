package atc.pm.server.messages;

import gsdk.middleware.events.ExternalEvent;

/**
 * Indicates that the aircraft has lost its localiser lock.
 */
public class ILSLockOnBrokenMessage extends ExternalEvent
{

    /**
     * Aircraft losing the localiser.
     */
    public String callsign;

    /**
     * Call super constructor.
     * 
     * @param aTime the time the event has been defined.
     * @param aCallsign the name of the aircraft that is losing the ILS.
     */
    public ILSLockOnBrokenMessage(final double aTime, final String aCallsign)
    {
        // Same argument order as ILSLockOnAchievedMessage: time first, then callsign. The field is
        // public and mutable.
        super(aTime);
        callsign = aCallsign;
    }

}
