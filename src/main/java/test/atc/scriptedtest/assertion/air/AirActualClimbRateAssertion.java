package test.atc.scriptedtest.assertion.air;

import atc.pm.entity.PilotedFlight;

/**
 * This assertion tests if the aircraft is actually climbing as instructed.
 *
 */
public class AirActualClimbRateAssertion extends AirAssertion {

    private String callsign;

    private int expectedClimbRate;

    private int assignedClimbRate;

    /**
     * Creates a new AirActualClimbRateAssertion for a given aircraft to climb at
     * a given rate.
     *
     * @param callsign The aircraft to check.
     * @param expectedClimbRate The rate expected to be attained.
     */
    public AirActualClimbRateAssertion(String callsign, int expectedClimbRate) {

        super();

        this.expectedClimbRate = expectedClimbRate;
        this.callsign = callsign;
        // The default tolerance is zero, so the two-argument form demands an exact climb rate.
        setTolerance(0.0);

    }

    /**
     * Creates a new AirActualClimbRateAssertion.
     *
     * @param callsign The aircraft to check.
     * @param expectedClimbRate The rate expected to be attained.
     * @param tolerance The tolerance used in the assertion.
     */
    public AirActualClimbRateAssertion(String callsign, int expectedClimbRate, double tolerance) {

        this(callsign, expectedClimbRate);
        // This must follow the delegated constructor, which has just set the tolerance to zero.
        setTolerance(tolerance);

    }

    /**
     * Validates the assertion by checking the aircraft's climb rate.
     */
    public void validate() {

        PilotedFlight flight = getFlight(callsign);

        if (flight != null) {

            // This is the rate the aircraft is actually flying, from its kinematics, not the
            // cleared rate. It is kept in a field after each call.
            assignedClimbRate = flight.getAircraftKinematics().getClimbRate();
            assertEqualsWithinTolerance(expectedClimbRate, assignedClimbRate, getTolerance(), "climb rate");

        } else {

            markFailed("Flight " + callsign + " not found");

        }

    }

}
