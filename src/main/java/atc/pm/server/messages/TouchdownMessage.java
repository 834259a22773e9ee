package atc.pm.server.messages;

import gsdk.geometry.Position;
import gsdk.middleware.events.ExternalEvent;

/**
 * TouchdownMessage.java This message indicates that an aircraft has landed.
 */
public class TouchdownMessage extends ExternalEvent
{
    /** The aircraft callsign.* */
    private String aircraftCallsign;

    /** The position in space the aircraft landed.* */
    private Position landingPosition;

    public TouchdownMessage(final double aTimeNow, final String aCallsign, final Position aLandingPosition)
    {
        // Time is the first argument here, before the callsign. The landing position is kept by
        // reference.
        super(aTimeNow);
        aircraftCallsign = aCallsign;
        landingPosition = aLandingPosition;
    }

    public String getAircraftCallsign()
    {
        return aircraftCallsign;
    }

    public Position getLandingPosition()
    {
        return landingPosition;
    }
}
