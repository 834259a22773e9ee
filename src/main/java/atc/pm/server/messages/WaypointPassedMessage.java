package atc.pm.server.messages;

import gsdk.middleware.events.ExternalEvent;

/**
 * This event indicates that an aircraft has passed a new waypoint.
 */
public class WaypointPassedMessage extends ExternalEvent
{

    /**
     * The index of the waypoint just passed.
     */
    private int waypoint;

    /**
     * The name of the aircraft sending this message.
     */
    private String callsign;

    /**
     * Init the waypoint and call super constructor.
     * 
     * @param aCallsign the aircraft identifier.
     * @param anIndex the waypoint index just passed.
     * @param aTimeNow the time the waypoint was passed.
     */
    public WaypointPassedMessage(final String aCallsign, final int anIndex, final double aTimeNow)
    {
        super(aTimeNow);
        callsign = aCallsign;
        // The waypoint is an index, not a name. The constructor takes the callsign first and the
        // time last, and the index is stored unchecked.
        waypoint = anIndex;
    }

    /**
     * The index of the waypoint just passed.
     * 
     * @return the waypoint index.
     */
    public int getPassedWaypoint()
    {
        return waypoint;
    }

    /**
     * Returns the callsign of the sending aircraft.
     * 
     * @return the aircraft callsign.
     */
    public String getCallsign()
    {
        return callsign;
    }

}
