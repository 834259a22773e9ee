/*
 * Checks that an ExitWaypointButton detaches from its flight on destroy: after destroy, a label
 * set to OLD must survive an EXIT_COP change event. The flight and the panel share one
 * MockContext.
 */
package mivitor.echoes.aclabel.buttons;

import atc.fm.server.FlightImpl;

import gsdk.application.ApplicationContext;
import gsdk.aws.panel.AwsPanelImpl;

import junit.framework.TestCase;

import test.gsdk.unit.helper.MockContext;

/**
 * Flight events reaching an exit waypoint button.
 */
public class ExitWaypointButtonTest extends TestCase
{
	public void testDestroyedButtonNoLongerFollowsExitCop()
	{
		final MockContext context = new MockContext();
		FlightImpl flight = new FlightImpl() {
			public ApplicationContext getComponentContext() {
				return context;
			}
		};
		AwsPanelImpl panel = new AwsPanelImpl() {
			public ApplicationContext getContext() {
				return context;
			}
		};
		ExitWaypointButton button = new ExitWaypointButton(null, flight);
		panel.addLayer("Labels").addWidget(button);
		button.destroy();

		// Set after destroy, so only a listener left attached could replace it.
		button.setLabel("OLD");
		flight.notifyChangeEvent("EXIT_COP");
		assertEquals("OLD", button.getLabel());
	}
}
