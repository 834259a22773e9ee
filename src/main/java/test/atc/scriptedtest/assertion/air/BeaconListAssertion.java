package test.atc.scriptedtest.assertion.air;

import java.util.ArrayList;

/**
 * Checks if a given list of beacons are in a aircraft's trajectory.
 *
 *
 */
public class BeaconListAssertion extends AirAssertion {

    /**
     * Creates a new BeaconListAssertion.
     *
     * @param callsign the callsign of the aircraft to test.
     * @param beaconNames an array of beacon names to look for in the trajectory.
     */
    public BeaconListAssertion(String callsign, String[] beaconNames) {

        super();
        // Gives this composite a fresh list before the child assertions are added.
        this.assertions = new ArrayList();

        for (int i = 0; i < beaconNames.length; i++) {

            String beaconName = beaconNames[i];

            // One child per beacon, so only presence is checked, not the order of beaconNames.
            addAssertion(new BeaconIsWaypointAssertion(callsign, beaconName));

        }

    }

}
