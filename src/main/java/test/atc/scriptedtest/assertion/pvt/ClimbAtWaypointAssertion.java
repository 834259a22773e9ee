/*
 * Checks whether a flight's GROUND trajectory is climbing, descending or level at a named
 * waypoint, from the sign of the waypoint's climb rate. The expected state is the string ASCEND,
 * DESCEND or LEVEL; any other value matches no branch, so nothing is compared.
 */
package test.atc.scriptedtest.assertion.pvt;

import gsdk.trajectory.Waypoint;

public class ClimbAtWaypointAssertion extends PVTAssertion
{
    private static final double ZERO_CLIMB_RATE = 0.0;
    private String callsign;
    private String beaconName;
    private String climbType;

    public ClimbAtWaypointAssertion(String callsign, String beaconName, String climbType)
    {
        this.callsign = callsign;
        this.beaconName = beaconName;
        this.climbType = climbType;
        useFlightTag("GROUND");
    }

    public void validate()
    {
        Waypoint waypoint = getWaypointFromTrajectory(callsign, beaconName);

        if (waypoint != null)
        {
            double climbRate = waypoint.getClimbRate();

            if ("ASCEND".equals(climbType))
            {
                assertGreaterThan(climbRate, ZERO_CLIMB_RATE, "Flight " + callsign + "flight ascending");
            }

            if ("DESCEND".equals(climbType))
            {
                // Zero is passed first here, while the ASCEND case passes the rate first, so the
                // same greater-than check needs a negative rate here and a positive one there.
                assertGreaterThan(ZERO_CLIMB_RATE, climbRate, "Flight " + callsign + "flight descending");
            }

            if ("LEVEL".equals(climbType))
            {
                // LEVEL needs the rate to be exactly 0.0, with no tolerance.
                assertEqual(ZERO_CLIMB_RATE, climbRate, "Flight " + callsign + "flight descending");
            }

        }
        else
        {
            markFailed("Flight " + callsign + " at waypoint " + beaconName + " not found");
        }
    }
}
