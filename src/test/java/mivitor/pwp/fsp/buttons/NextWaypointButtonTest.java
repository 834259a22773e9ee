/*
 * Checks that a destroyed next waypoint button, built with a null second argument, keeps its label
 * when its flight reports a passed beacon.
 */
package mivitor.pwp.fsp.buttons;

import atc.pm.entity.PilotedFlightImpl;

import junit.framework.TestCase;

/**
 * Flight events reaching a flight strip next waypoint button.
 */
public class NextWaypointButtonTest extends TestCase {

    public void testDestroyedButtonNoLongerFollowsBeacons() {
        PilotedFlightImpl flight = new PilotedFlightImpl();
        NextWaypointButton button = new NextWaypointButton(flight, null);
        button.destroy();

        // Set after destroy, so only the event could change it.
        button.setLabel("OLD");
        flight.notifyChangeEvent("BEACON_PASSED");
        assertEquals("OLD", button.getLabel());
    }
}
