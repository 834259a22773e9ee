/*
 * Checks a flight's climb rate at a given time on its trajectory against an expected value, within
 * a tolerance. On each validate call the trajectory is taken from the ground flight's GROUND
 * system flight plan when the tag is GROUND, and from the piloted flight otherwise. The climb rate
 * at the test time is multiplied by 60 before the comparison.
 */
package test.atc.scriptedtest.assertion.pvt;

import gsdk.trajectory.Trajectory;

public class ClimbRateAtTimeOnTrajectoryAssertion extends PVTAssertion
{
    private static final int CONVERT_TO_MINUTES = 60;
    private String callsign;
    private double timeAtTestPoint;
    private double expectedClimRate;
    private Trajectory trajectory;

    /**
     * Same as the other constructor, but also passes pvtName to the base class.
     */
    public ClimbRateAtTimeOnTrajectoryAssertion(String pvtName, String callsign, double timeAtTestPoint, double expectedClimRate, double tolerance)
    {
        super(pvtName);
        this.callsign = callsign;
        this.timeAtTestPoint = timeAtTestPoint;
        this.expectedClimRate = expectedClimRate;
        useFlightTag("GROUND");
        setTolerance(tolerance);
    }

    public ClimbRateAtTimeOnTrajectoryAssertion(String callsign, double timeAtTestPoint, double expectedClimRate, double tolerance)
    {
        this.callsign = callsign;
        this.timeAtTestPoint = timeAtTestPoint;
        this.expectedClimRate = expectedClimRate;
        useFlightTag("GROUND");
        setTolerance(tolerance);
    }

    public void validate()
    {
        if (flightTag == "GROUND")
            trajectory = getGroundFlight(callsign) == null ? null
                    : getGroundFlight(callsign).getSystemFlightPlan("GROUND").getTrajectory();
        else
            trajectory = getPilotedFlight(callsign).getTrajectory();

        if (trajectory != null)
        {
            // For example, a cr of 25 at the test time gives 1500.
            double actualClimbRate = trajectory.getPosition(timeAtTestPoint).cr * CONVERT_TO_MINUTES;
            assertEqualsWithinTolerance(expectedClimRate, actualClimbRate, getTolerance(), "Climb Rate at time");
        }
        else
        {
            markFailed("Flight " + callsign + " not found");
        }
    }
}
