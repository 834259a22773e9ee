package test.atc.scriptedtest.assertion.pvt;

import atc.fm.entity.Flight;

import gsdk.trajectory.Waypoint;

/**
 * Test assertion which checks the bearing of a flight at a waypoint.
 *
 */
public class BearingAtWaypointAssertion extends PVTAssertion
{
    private String callsign;
    private String waypoint;
    private double expectedBearing;

    /**
     * Creates a new assertion which checks the bearing of a flight at a waypoint.
     *
     * @param callsign The flight's callsign.
     * @param waypoint The waypoint name.
     * @param expectedBearing The expected bearing.
     * @param tolerance The tolerance for the assertion.
     */
    public BearingAtWaypointAssertion(String callsign, String waypoint, double expectedBearing, double tolerance)
    {
        this.callsign = callsign;
        this.waypoint = waypoint;
        this.expectedBearing = expectedBearing;
        // validate reads the system flight plan named by flightTag, so this selects the "GROUND"
        // plan.
        this.useFlightTag("GROUND");

        setTolerance(tolerance);
    }

    /**
     * Validate the assertion.
     */
    public void validate()
    {
        Flight flight = getGroundFlight(callsign);

        if (flight != null)
        {
            Waypoint point = flight.getSystemFlightPlan(flightTag).getTrajectory().getWaypoint(waypoint);
            if (point == null)
            {
                markFailed("Flight " + callsign + " waypoint " + waypoint + " not found");
                return;
            }
            double actualBearing = point.getBearing();

            // The tolerance is absolute, in the same units as the stored bearing.
            assertEqualsWithinTolerance(expectedBearing, actualBearing, getTolerance(), "bearing for flight" + flight.getName());
        }
        else
        {
            markFailed("Flight " + callsign + " not found");
        }
    }
}
