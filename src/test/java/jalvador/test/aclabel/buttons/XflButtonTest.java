/*
 * Checks that a destroyed XflButton keeps its label when its flight raises XFL events. The button
 * sits on a Labels layer of a panel, and the panel and the flight share one MockContext.
 */
package jalvador.test.aclabel.buttons;

import atc.fm.server.FlightImpl;

import gsdk.application.ApplicationContext;
import gsdk.aws.container.AwsLabel;
import gsdk.aws.panel.AwsPanelImpl;

import junit.framework.TestCase;

import test.gsdk.unit.helper.MockContext;

/**
 * Flight events reaching an XFL button.
 */
public class XflButtonTest extends TestCase
{
	public void testDestroyedButtonNoLongerFollowsXfl()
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
		XflButton button = new XflButton(new AwsLabel(null, "LABEL"), flight);
		panel.addLayer("Labels").addWidget(button);
		button.destroy();

		// Set after destroy, so only a listener left behind could change it.
		button.setLabel("OLD");
		flight.notifyChangeEvent("XFL");
		// Both the XFL and XFL_DIALOGUE events are sent, so a subscription to either one left
		// behind would change the label.
		flight.notifyChangeEvent("XFL_DIALOGUE");
		assertEquals("OLD", button.getLabel());
	}
}
