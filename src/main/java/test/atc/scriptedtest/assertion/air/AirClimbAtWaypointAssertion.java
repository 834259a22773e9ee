package test.atc.scriptedtest.assertion.air;

import atc.pm.entity.PilotedFlight;

/**
 * This assertion tests if an aircraft is:
 * <UL>
 *  <LI> Ascending
 *  <LI> Descending
 *  <LI> Levelling Out
 *  </LI>
 * at a given point in time.
 *
 *
 */
public class AirClimbAtWaypointAssertion extends AirAssertion {

    private static final double ZERO_CLIMB_RATE = 0.0;

    private String callsign;

    private String beaconName;

    private String climbType;

    private double timeAtTestPoint;


    /**
     * Create a new AirClimbAtWaypointAssertion.
     *
     * @param callsign The aircraft to test.
     * @param timeAtTestPoint The time at which the assertion is to be checked.
     * @param climbPattern The type of climbing expected.
     */
    public AirClimbAtWaypointAssertion(String callsign, double timeAtTestPoint, String climbPattern) {

        // Java calls AirAssertion() implicitly here, so the PM controller requirement still
        // applies.
        this.callsign = callsign;
        this.climbType = climbPattern;
        this.timeAtTestPoint = timeAtTestPoint;

    }

    /**
     * Validates this assertion.
     */
    public void validate() {

        PilotedFlight flight = getFlight(callsign);

        if (flight != null) {

            // The climb rate is sampled from the trajectory at timeAtTestPoint, not read from the
            // current kinematics.
            double climbRate = flight.getTrajectory().getPosition(timeAtTestPoint).cr;

            // Patterns match exactly and case-sensitively. Any other value, including null, runs
            // no check.
            if ("ASCEND".equals(climbType)) {

                assertGreaterThan(climbRate, ZERO_CLIMB_RATE, "Flight " + callsign +
                        "flight ascending");

            }

            if ("DESCEND".equals(climbType)) {

                // The arguments are swapped, so this passes only for a negative climb rate.
                assertGreaterThan(ZERO_CLIMB_RATE, climbRate, "Flight " + callsign +
                        "flight descending");

            }

            if ("LEVEL".equals(climbType)) {

                assertEqual(ZERO_CLIMB_RATE, climbRate, "Flight " + callsign +
                        "flight descending");

            }

        } else {

            markFailed("Flight " + callsign + " at waypoint " + beaconName + " not found");

        }

    }

}
