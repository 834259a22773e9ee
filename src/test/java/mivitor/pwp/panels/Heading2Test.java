/*
 * Checks that the second heading page, once placed on a panel layer, holds order buttons turning
 * left and right at positions (0,0) and (1,0).
 */
package mivitor.pwp.panels;

import mivitor.pwp.panels.buttons.OrderPanelButton;

import gsdk.aws.panel.AwsPanelImpl;

import junit.framework.TestCase;

/**
 * Buttons on the second heading page.
 */
public class Heading2Test extends TestCase
{
    public void testTurnButtonsAreOnThePage()
    {
        Heading2 page = new Heading2();
        // The page goes onto a layer of a new panel before its buttons are read.
        new AwsPanelImpl().addLayer("Panels").addWidget(page);

        assertEquals("TURNINGLEFT", ((OrderPanelButton) page.getButton(0, 0)).getStateTransition());
        assertEquals("TURNINGRIGHT", ((OrderPanelButton) page.getButton(1, 0)).getStateTransition());
    }
}
