package test.atc.scriptedtest.assertion.air;

import atc.pm.entity.PilotedFlight;

/**
 * This assertion tests if an aircraft has a CFL assigned.
 *
 */
public class AirCFLAssertion extends AirAssertion {

    private String callsign;

    private int expectedFlightLevel;

    /**
     * Creates a new AirCFLAssertion.
     *
     * @param callsign The aircraft to check.
     * @param expectedflightLevel The flight level that is expected.
     */
    public AirCFLAssertion(String callsign, int expectedflightLevel) {

        super();

        this.expectedFlightLevel = expectedflightLevel;
        this.callsign = callsign;

    }

    public void validate() {

        PilotedFlight flight = getFlight(callsign);

        if (flight != null) {

            // This is the cleared level, not the attained level that AirAFLAssertion checks. Exact
            // match, and the callsign in the message tells failing flights apart.
            assertEqual(expectedFlightLevel, flight.getClearance().getCFL(),
                    "CFL for flight " + callsign);

        } else {

            markFailed("Flight " + callsign + " not found");

        }

    }

}
