/*
 * Checks the flight level at a given time on a flight's GROUND system flight plan trajectory,
 * found by dividing that position's z by 100. A missing flight, system flight plan or trajectory
 * fails the assertion.
 */
package test.atc.scriptedtest.assertion.pvt;

import atc.fm.entity.Flight;

public class FlightLevelAtTimeOnTrajectoryAssertion extends PVTAssertion
{
    private String callsign;
    private double timeAtTestPoint;
    private double expectedFlightLevel;

    private static final int NO_OF_FEET_PER_FLIGHT_LEVEL = 100;

    public FlightLevelAtTimeOnTrajectoryAssertion(String callsign,  double timeAtTestPoint, double expectedFlightLevel)
    {
        this.callsign = callsign;
        this.timeAtTestPoint = timeAtTestPoint;
        this.expectedFlightLevel = expectedFlightLevel;
        useFlightTag("GROUND");
    }

    public void validate()
    {
        Flight flight = getGroundFlight(callsign);

        if (flight != null)
        {
            if (flight.getSystemFlightPlan(flightTag) == null || flight.getSystemFlightPlan(flightTag).getTrajectory() == null)
            {
                markFailed("Flight " + callsign + " has no trajectory");
                return;
            }
            double actualFlightLevel = flight.getSystemFlightPlan(flightTag).getTrajectory().getPosition(timeAtTestPoint).z / NO_OF_FEET_PER_FLIGHT_LEVEL;
            // No tolerance is used, so the computed level must match exactly; for example, a z of
            // 35000 at the test time must be expected as 350.
            assertEqual(expectedFlightLevel, actualFlightLevel, "flight level at time on trajectory");
        }
        else
        {
            markFailed("Flight " + callsign + " not found");
        }
    }
}
