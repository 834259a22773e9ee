package test.atc.scriptedtest.assertion.air;

import atc.pm.entity.PilotedFlight;

/**
 * This assertion tests if an aircraft is instructed to climb at a given rate.
 */
public class AirAssignedClimbRateAssertion extends AirAssertion {

    private String callsign;

    private int expectedClimbRate;

    /**
     * Creates a new AirAssignedClimbRateAssertion for a given aircraft to climb at a given rate.
     *
     * @param callsign The aircraft to check.
     * @param expectedClimbRate The rate expected to be attained.
     */
    public AirAssignedClimbRateAssertion(String callsign, int expectedClimbRate) {

        super();

        this.expectedClimbRate = expectedClimbRate;
        this.callsign = callsign;
        // The default tolerance is zero, so the two-argument form requires an exact assigned rate.
        setTolerance(0.0);

    }

    /**
     * Creates a new AirAssignedClimbRateAssertion.
     *
     * @param callsign The aircraft to check.
     * @param expectedClimbRate The rate expected to be attained.
     * @param tolerance The tolerance used in the assertion.
     */
    public AirAssignedClimbRateAssertion(String callsign, int expectedClimbRate, double tolerance) {

        this(callsign, expectedClimbRate);
        // Set after delegation, because the delegated constructor resets the tolerance to zero.
        setTolerance(tolerance);

    }

    public void validate() {

        PilotedFlight flight = getFlight(callsign);

        if (flight != null) {

            // This checks the rate held in the clearance, meaning what was instructed, not what
            // the aircraft is flying yet.
            assertEqualsWithinTolerance(expectedClimbRate, flight.getClearance().getAssignedRateOfClimb(), getTolerance(), "climb rate");

        } else {

            markFailed("Flight " + callsign + " not found");

        }

    }
}
