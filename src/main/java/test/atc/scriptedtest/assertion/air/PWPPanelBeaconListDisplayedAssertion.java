package test.atc.scriptedtest.assertion.air;

import java.util.ArrayList;

/**
 * Checks if a given list of beacons is displayed in the PWP panel for an aircraft.
 *
 *
 */
public class PWPPanelBeaconListDisplayedAssertion extends PWPAssertion {

    /**
     * Creates a new test to check if a series of beacons are displayed in the pwp control panel.
     *
     * @param callsign the callsign of the aircraft to test.
     * @param beaconNames an array of beacon names to look for in the panel.
     */
    public PWPPanelBeaconListDisplayedAssertion(String callsign, String[] beaconNames) {

        super();
        // Starts a fresh list of child assertions for this composite.
        this.assertions = new ArrayList();

        for (int i = 0; i < beaconNames.length; i++) {

            String beaconName = beaconNames[i];

            // One display check per name, so the order of beaconNames is not verified.
            addAssertion(new PWPPanelBeaconDisplayedAssertion(callsign, beaconName));

        }

    }

}
