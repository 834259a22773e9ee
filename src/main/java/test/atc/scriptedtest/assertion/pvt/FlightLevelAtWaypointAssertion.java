/*
 * Checks the flight level at a named waypoint of a flight's GROUND trajectory: the waypoint's z
 * divided by 100 must equal the expected level, for example a z of 24000 for flight level 240.
 */
package test.atc.scriptedtest.assertion.pvt;

import gsdk.trajectory.Waypoint;

public class FlightLevelAtWaypointAssertion extends PVTAssertion
{
    private String callsign;
    private String beaconName;
    private int expectedFL;

    private static final int NO_OF_FEET_PER_FLIGHT_LEVEL = 100;

    public FlightLevelAtWaypointAssertion(String callsign, String beaconName, int expectedFL)
    {
        this.callsign = callsign;
        this.beaconName = beaconName;
        this.expectedFL = expectedFL;
        useFlightTag("GROUND");
    }

    public void validate()
    {
        Waypoint waypoint = getWaypointFromTrajectory(callsign, beaconName);

        if (waypoint != null)
        {
            assertEqual(expectedFL, waypoint.getZ() / NO_OF_FEET_PER_FLIGHT_LEVEL, "Flight " + callsign + " at waypoint "  + beaconName + " flight level ");
        }
        else
        {
            // A null waypoint from getWaypointFromTrajectory is reported with this
            // flight-not-found message.
            markFailed("Flight " + callsign + " not found");
        }
    }
}
