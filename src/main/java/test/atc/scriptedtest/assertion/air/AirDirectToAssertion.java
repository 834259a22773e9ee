package test.atc.scriptedtest.assertion.air;

import atc.pm.entity.PilotedFlight;

/**
 * This assertion tests if an aircraft has been directed to a given beacon.
 *
 */
public class AirDirectToAssertion extends AirAssertion {

    private String callsign;

    private String expectedBeaconName;


    /**
     * Creates a new AirDirectToAssertion for a given aircraft
     * using a given beacon as a waypoint.
     *
     * @param callsign The aircraft to check.
     * @param expectedBeaconName The next waypoint beacon to check for.
     */
    public AirDirectToAssertion(String callsign, String expectedBeaconName) {

        super();

        this.expectedBeaconName = expectedBeaconName;
        this.callsign = callsign;

    }


    /**
     * Validates the assertion by checking the next waypoint on a flights
     * trajectory.
     */
    public void validate() {

        PilotedFlight flight = getFlight(callsign);

        if (flight != null) {

            // Only the next waypoint counts, so a beacon later on the route does not satisfy this.
            // BeaconIsWaypointAssertion checks the whole remaining route.
            assertEqual(expectedBeaconName, flight.getTrajectory().getNextWaypointName(),
                    "Flight " + callsign + " direct to ");

        } else {

            markFailed("Flight " + callsign + " not found");

        }

    }


}
