/*
 * Loads the pseudo-pilot panel resources, builds the STD state machine for the panel named
 * PWPHMIPANELS.STD, and checks that both turn buttons are accepted as transitions from the second
 * heading data-entry state.
 */
package atc.pwp.server;

import atc.pwp.events.ButtonPressedEvent;

import gsdk.resources.Resources;

import java.util.Arrays;

import junit.framework.TestCase;

/**
 * Transitions of the pseudo-pilot order panels.
 */
public class PanelSTDTest extends TestCase
{
    public void testTurnButtonsKeepTheSecondHeadingPage()
    {
        Resources.initialise("ralmeno/resources/common/pwp_panels.gsdk");
        PanelSTD std = new PanelSTD("PWPHMIPANELS.STD", new ButtonPressedEvent());
        int heading2 = Arrays.asList(std.getStateNames()).indexOf("Heading2__HeadingDataEntry1");

        assertTrue(std.isValidTransition(heading2, ButtonPressedEvent.TURNING_LEFT));
        assertTrue(std.isValidTransition(heading2, ButtonPressedEvent.TURNING_RIGHT));
    }
}
