/*
 * Checks that a flight did not reach the constraint position at a named waypoint of its GROUND
 * trajectory: both x and y of the waypoint's position must differ from those of its constraint
 * position. The flight, its system flight plan, the trajectory and the waypoint are checked for
 * null in that order, each with its own failure message and no further checks.
 */
package test.atc.scriptedtest.assertion.pvt;

import atc.fm.entity.Flight;

import gsdk.trajectory.Waypoint;

public class ConstraintNotAchievedAssertion extends PVTAssertion
{
    private String callsign;
    private String waypoint;

    public ConstraintNotAchievedAssertion(String callsign, String waypoint)
    {
        this.callsign = callsign;
        this.waypoint = waypoint;
        useFlightTag("GROUND");
    }

    public void validate()
    {
        Flight flight = getGroundFlight(callsign);
        if (flight != null)
        {
            if (flight.getSystemFlightPlan(flightTag) != null)
            {
                if (flight.getSystemFlightPlan(flightTag).getTrajectory() != null)
                {
                    Waypoint point = flight.getSystemFlightPlan(flightTag).getTrajectory().getWaypoint(waypoint);
                    if (point == null)
                    {
                        markFailed("Flight " + callsign + " waypoint " + waypoint + " not found");
                        return;
                    }

                    // The two coordinates are asserted separately and compared exactly, so a match
                    // on x or y alone is reported as the constraint being achieved.
                    assertNotEqual(point.getCstrPosition().x, point.getPosition().x, "Flight " + flight.getName() + " constraint achieved ");
                    assertNotEqual(point.getCstrPosition().y, point.getPosition().y, "Flight " + flight.getName() + " constraint achieved ");
                }
                else
                {
                    markFailed("Flight " + callsign + " trajectory not found");
                }
            }
            else
            {
                markFailed("Flight " + callsign + " system flight plan not found");
            }
        }
        else
        {
            markFailed("Flight " + callsign + " not found");
        }
    }
}
