/*
 * Checks that a beacon name appears among a flight's remaining valid beacon names; an unknown
 * callsign fails the assertion instead of throwing.
 */
package test.atc.scriptedtest.assertion.air;

import atc.pm.entity.PilotedFlight;

public class PWPPanelBeaconDisplayedAssertion extends PWPAssertion {

    private String callsign;

    private String expectedBeacon;

    public PWPPanelBeaconDisplayedAssertion(String callsign, String expectedBeaconName) {

        super();
        this.callsign = callsign;
        this.expectedBeacon = expectedBeaconName;

    }

    public void validate() {

       // The flight is looked up on each validate call, so the check sees the flight's state when
       // it runs, not when it was built.
       PilotedFlight flight = getFlight(callsign);

       if (flight != null) {

           assertContains(expectedBeacon, flight.getRemainingValidBeaconNames(),
                   "Flight " + callsign + " PWP Panel Beacon Display");

       } else {

           markFailed("Flight " + callsign + " not found");

       }

   }

}
