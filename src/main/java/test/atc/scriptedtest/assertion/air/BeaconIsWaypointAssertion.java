package test.atc.scriptedtest.assertion.air;

import atc.pm.entity.PilotedFlight;

/**
 * Checks if a beacon is among the remaining waypoints of the aircraft's trajectory.
 *
 *
 */
public class BeaconIsWaypointAssertion extends AirAssertion {

    private String callsign;

    private String expectedBeacon;

    /**
     * Creates a new BeaconIsWaypointAssertion.
     *
     * @param callsign The aircraft to check.
     * @param expectedBeaconName The beacon to look for.
     */
    public BeaconIsWaypointAssertion(String callsign, String expectedBeaconName) {

        super();
        this.callsign = callsign;
        this.expectedBeacon = expectedBeaconName;

    }

    public void validate() {

        PilotedFlight flight = getFlight(callsign);

        if (flight != null) {

            // Only remaining waypoints are searched, so a beacon already passed fails. contains()
            // matches by waypoint name through WaypointList.
            assertEqual(true, WaypointHelper.getRemainingWaypoints(flight).contains(expectedBeacon),
                "Beacon list contains " + expectedBeacon);

        } else {

            markFailed("Flight " + callsign + " not found");

        }

    }

}
