/*
 * Checks that a destroyed level button keeps its label when its flight fires an AFL change event.
 */
package mivitor.pwp.fsp.buttons;

import atc.pm.entity.PilotedFlightImpl;

import junit.framework.TestCase;

/**
 * Flight events reaching a flight strip level button.
 */
public class LevelButtonTest extends TestCase {

    public void testDestroyedButtonNoLongerFollowsLevel() {
        PilotedFlightImpl flight = new PilotedFlightImpl();
        LevelButton button = new LevelButton(flight, null);
        button.destroy();

        // Set after destroy, so any change must come from the event.
        button.setLabel("OLD");
        flight.notifyChangeEvent("AFL");
        assertEquals("OLD", button.getLabel());
    }
}
