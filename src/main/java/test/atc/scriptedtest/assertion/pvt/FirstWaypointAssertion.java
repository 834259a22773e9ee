/*
 * Checks that the first waypoint of a flight's GROUND system flight plan trajectory has the
 * expected name. A missing flight, system flight plan or trajectory fails the assertion before any
 * name is read.
 */
package test.atc.scriptedtest.assertion.pvt;

import atc.fm.entity.Flight;

import gsdk.trajectory.Waypoint;

public class FirstWaypointAssertion extends PVTAssertion
{
    private String callsign;
    private String expectedWaypoint;

    public FirstWaypointAssertion(String callsign, String expectedWaypoint)
    {
        this.callsign = callsign;
        this.expectedWaypoint = expectedWaypoint;
        useFlightTag("GROUND");
    }

    public void validate()
    {
        Flight flight = getGroundFlight(callsign);
        if (flight != null)
        {
            if (flight.getSystemFlightPlan(flightTag) == null
                || flight.getSystemFlightPlan(flightTag).getTrajectory() == null)
            {
                // The message includes the flight tag, so a missing plan or trajectory can be told
                // apart from a missing flight.
                markFailed("No " + flightTag + " system flight plan trajectory for flight " + callsign);
                return;
            }
            Waypoint actualWaypoint = flight.getSystemFlightPlan(flightTag).getTrajectory().getFirstWaypoint();
            assertEqual(expectedWaypoint, actualWaypoint.getName(), "First waypoint for flight " + callsign);
        }
        else
        {
            markFailed("Flight " + callsign + " not found");
        }
    }
}
