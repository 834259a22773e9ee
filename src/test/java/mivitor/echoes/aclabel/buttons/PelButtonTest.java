/*
 * Checks that a destroyed PelButton no longer follows PEL events: its label, set to OLD after
 * destroy, must survive both change events. The flight and the panel share one MockContext, and
 * the button sits on a Labels layer.
 */
package mivitor.echoes.aclabel.buttons;

import atc.fm.server.FlightImpl;

import gsdk.application.ApplicationContext;
import gsdk.aws.container.AwsLabel;
import gsdk.aws.panel.AwsPanelImpl;

import junit.framework.TestCase;

import test.gsdk.unit.helper.MockContext;

/**
 * Flight events reaching a PEL button.
 */
public class PelButtonTest extends TestCase
{
	public void testDestroyedButtonNoLongerFollowsPel()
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
		PelButton button = new PelButton(new AwsLabel(null, "LABEL"), flight);
		panel.addLayer("Labels").addWidget(button);
		button.destroy();

		button.setLabel("OLD");
		flight.notifyChangeEvent("PEL");
		// PEL and PEL_DIALOGUE are both sent, so a subscription to either one left behind would
		// change the label.
		flight.notifyChangeEvent("PEL_DIALOGUE");
		assertEquals("OLD", button.getLabel());
	}
}
