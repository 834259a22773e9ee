/*
 * Checks that a destroyed ETA button keeps its label when its flight reports a passed beacon.
 */
package mivitor.pwp.fsp.buttons;

import atc.pm.entity.PilotedFlightImpl;

import junit.framework.TestCase;

/**
 * Flight events reaching a flight strip ETA button.
 */
public class ETAButtonTest extends TestCase {

    public void testDestroyedButtonNoLongerFollowsBeacons() {
        PilotedFlightImpl flight = new PilotedFlightImpl();
        ETAButton button = new ETAButton(flight);
        button.destroy();

        // Set after destroy, so only the event could change it.
        button.setLabel("OLD");
        flight.notifyChangeEvent("BEACON_PASSED");
        assertEquals("OLD", button.getLabel());
    }
}
