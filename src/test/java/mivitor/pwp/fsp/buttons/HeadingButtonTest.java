/*
 * Checks that a destroyed heading button, built with a null second argument, keeps its label when
 * its flight reports a heading change.
 */
package mivitor.pwp.fsp.buttons;

import atc.pm.entity.PilotedFlightImpl;

import junit.framework.TestCase;

/**
 * Flight events reaching a flight strip heading button.
 */
public class HeadingButtonTest extends TestCase {

    public void testDestroyedButtonNoLongerFollowsHeading() {
        PilotedFlightImpl flight = new PilotedFlightImpl();
        HeadingButton button = new HeadingButton(flight, null);
        button.destroy();

        // The test fails if the event still changes this label.
        button.setLabel("OLD");
        flight.notifyChangeEvent("HEADING_CHANGED");
        assertEquals("OLD", button.getLabel());
    }
}
