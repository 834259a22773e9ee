package test.atc.scriptedtest.assertion.air;

import atc.pm.entity.PilotedFlight;

/**
 * Checks if an aircraft has a certain heading.
 *
 */
public class AirActualHeadingAssertion extends AirAssertion {

    private String callsign;

    private int expectedHeading;

    /**
     * Creates a new AirActualHeadingAssertion.
     *
     * @param callsign The aircraft to check.
     * @param expectedHeading The heading expected.
     */
    public AirActualHeadingAssertion(String callsign, int expectedHeading) {

        super();

        this.expectedHeading = expectedHeading;
        this.callsign = callsign;

    }

    /**
     * Validates the assertion.
     */
    public void validate() {

        PilotedFlight flight = getFlight(callsign);

        if (flight != null) {

            // The actual heading is the flight's current bearing, not its clearance.
            // AirAssignedHeadingAssertion checks the assigned one.
            int actualHeading = flight.getHeading().getBearing();

            // Exact integer match, with no tolerance applied.
            assertEqual(expectedHeading, actualHeading, "Heading");

        } else {

            markFailed("Flight " + callsign + " not found");

        }

    }

}
