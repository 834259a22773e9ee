/*
 * Checks that two flights climb at matching rates over the altitude band they share. The band runs
 * from the higher of the two trajectories' minimum altitudes to the lower of their maximums and is
 * split into ten steps. Walking up the first trajectory, each waypoint that rises above the
 * current test altitude is compared with the first waypoint of the second trajectory above that
 * altitude. Both trajectories are fetched by the same flight-tag rule, and a missing one fails the
 * assertion.
 */
package test.atc.scriptedtest.assertion.pvt;

import gsdk.trajectory.Trajectory;
import gsdk.trajectory.Waypoint;

public class ClimbRateComparisonOnTrajectoryAssertion extends PVTAssertion
{
    /**
     * The tolerance is relative: it is multiplied by the first flight's climb rate at each
     * comparison, so 0.03 allows a 3 percent difference.
     */
    private static final double TOLERANCE_FOR_CLIMB_RATE_COMPARISON = 0.03;
    private static final double NO_OF_POINTS_ON_TRAJECTORY_TO_TEST = 10.0;
    private String callsignOne;
    private String callsignTwo;

    public ClimbRateComparisonOnTrajectoryAssertion(String callsignOne, String callsignTwo)
    {
        this.callsignOne = callsignOne;
        this.callsignTwo = callsignTwo;
        useFlightTag("GROUND");
        setTolerance(TOLERANCE_FOR_CLIMB_RATE_COMPARISON);
    }

    public void validate()
    {
        Trajectory trajectoryOne = getTrajectory(callsignOne);
        Trajectory trajectoryTwo = getTrajectory(callsignTwo);

        if (trajectoryOne != null && trajectoryTwo != null)
        {
            // Marked passed first so that the isValid check below only turns false after a
            // comparison fails; if no pair of waypoints is ever compared, the assertion stays
            // passed.
            markPassed();
            double startAltitude = getStartAltitude(trajectoryOne, trajectoryTwo);
            double endAltitude = getEndAltitude(trajectoryOne, trajectoryTwo);
            // For example, minimums of 1000 and 2000 and maximums of 30000 and 35000 give a band
            // from 2000 to 30000 and a step of 2800.
            double testInterval = (endAltitude - startAltitude) / NO_OF_POINTS_ON_TRAJECTORY_TO_TEST;
            double testAltitude = startAltitude;
            for (int i = 0; i < trajectoryOne.getSize(); i++)
            {
                Waypoint waypointOne = trajectoryOne.getWaypoint(i);
                double altitudeOne = waypointOne.getPosition().z;
                if (altitudeOne > startAltitude && altitudeOne <= endAltitude)
                {
                    if (altitudeOne > testAltitude)
                    {
                        for (int j = 0; j < trajectoryTwo.getSize(); j++)
                        {
                            Waypoint waypointTwo = trajectoryTwo.getWaypoint(j);
                            double altitudeTwo = waypointTwo.getPosition().z;

                            if (altitudeTwo > testAltitude)
                            {
                                // With a first climb rate of 2000, the allowed difference is 60,
                                // so a second rate of 1950 passes and 1930 fails.
                                assertEqualsWithinTolerance(waypointOne.getClimbRate(),
                                                            waypointTwo.getClimbRate(),
                                                            waypointOne.getClimbRate() * getTolerance(),
                                                            "Climb rates should be equal");
                                // The test altitude only advances when a match is found in the
                                // second trajectory; otherwise the next waypoint of the first
                                // trajectory is tried against the same altitude.
                                testAltitude = testAltitude + testInterval;
                                break;
                            }
                        }
                    }

                    //As soon as the assertion fails exit the for loops as there is no need to test any other way points.
                    if (!isValid())
                        break;
                }
            }
        }
        else
        {
            markFailed("Flights " + callsignOne + " or " + callsignTwo + " not found");
        }
    }

    private Trajectory getTrajectory(String callsign)
    {
        if (flightTag == "GROUND")
            return getGroundFlight(callsign) == null ? null
                    : getGroundFlight(callsign).getSystemFlightPlan("GROUND").getTrajectory();
        else
            return getPilotedFlight(callsign).getTrajectory();
    }

    /**
     * Picks the higher of the two minimum altitudes, so the band starts where both trajectories
     * have data.
     */
    private double getStartAltitude(Trajectory trajectoryOne, Trajectory trajectoryTwo)
    {
        if (trajectoryOne.getAltitudeRange().getMinimum() >= trajectoryTwo.getAltitudeRange().getMinimum())
            return trajectoryOne.getAltitudeRange().getMinimum();
        return trajectoryTwo.getAltitudeRange().getMinimum();
    }

    /**
     * Picks the lower of the two maximum altitudes, so the band ends where both trajectories still
     * have data.
     */
    private double getEndAltitude(Trajectory trajectoryOne, Trajectory trajectoryTwo)
    {
        if (trajectoryOne.getAltitudeRange().getMaximum() <= trajectoryTwo.getAltitudeRange().getMaximum())
            return trajectoryOne.getAltitudeRange().getMaximum();
        return trajectoryTwo.getAltitudeRange().getMaximum();
    }
}
