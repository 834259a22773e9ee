package test.atc.scriptedtest.assertion.air;

import atc.pm.entity.PilotedFlight;

/**
 * Air Assertion used as an assertion that the aircraft is at the expected AFL.
 */
public class AirAFLAssertion extends AirAssertion {

    private String callsign;

    private int expectedFlightLevel;

    /**
     * Constructs a new assertion with the aircraft to check the AFL for
     * and the expected result.
     *
     * @param callsign The aircraft to check the AFL for.
     * @param expectedflightLevel The expected flight level to be attained.
     */
    public AirAFLAssertion(String callsign, int expectedflightLevel) {

        super();

        this.expectedFlightLevel = expectedflightLevel;
        this.callsign = callsign;

    }

    /**
     * Validates the assertion by checking the flight levels of the aircraft.
     */

    public void validate() {

        // The flight is looked up on each call, so the check sees its state at validation time
        // rather than at construction.
        PilotedFlight flight = getFlight(callsign);

        if (flight != null) {

            // AFL comes from the live kinematics, unlike AirCFLAssertion, which reads the
            // clearance. The value must match exactly.
            assertEqual(expectedFlightLevel, flight.getAircraftKinematics().getAFL(), "AFL");

        } else {

            markFailed("Flight " + callsign + " not found");

        }

    }

}
