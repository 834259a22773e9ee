/*
 * Checks that a destroyed flight strip callsign button no longer reacts to the flight's
 * transponder events. The label is set after destroy so that any late update would be seen.
 */
package mivitor.pwp.fsp.buttons;

import atc.pm.entity.PilotedFlightImpl;

import junit.framework.TestCase;

/**
 * Flight events reaching a flight strip callsign button.
 */
public class CallsignButtonTest extends TestCase {

    public void testDestroyedButtonNoLongerFollowsTransponder() {
        PilotedFlightImpl flight = new PilotedFlightImpl();
        CallsignButton button = new CallsignButton(flight, null);
        button.destroy();

        button.setLabel("OLD");
        flight.notifyChangeEvent("TransponderActivated");
        // The label is still OLD, so the TransponderActivated event did not reach the destroyed
        // button.
        assertEquals("OLD", button.getLabel());
    }
}
