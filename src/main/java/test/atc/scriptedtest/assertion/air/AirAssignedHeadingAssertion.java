package test.atc.scriptedtest.assertion.air;

import atc.pm.entity.PilotedFlight;

/**
 * This assertion tests if an aircraft has a heading assigned.
 *
 */
public class AirAssignedHeadingAssertion extends AirAssertion {

    private String callsign;

    private int expectedHeading;

    /**
     * Creates a new AirAssignedHeadingAssertion.
     *
     * @param callsign The aircraft to check.
     * @param expectedHeading The heading that is assigned.
     */
    public AirAssignedHeadingAssertion(String callsign, int expectedHeading) {

        super();

        this.expectedHeading = expectedHeading;
        this.callsign = callsign;

    }

    /**
     * Validates the assertion by checking the clearance of the aircraft.
     */
    public void validate() {

        PilotedFlight flight = getFlight(callsign);

        if (flight != null) {

            // The heading comes from the clearance and can differ from the current bearing checked
            // by AirActualHeadingAssertion. Exact match.
            assertEqual(expectedHeading, flight.getClearance().getAssignedHeading(),
                    "assigned heading");

        } else {

            markFailed("Flight " + callsign + " not found");

        }

    }

}
