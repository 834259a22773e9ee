package mivitor.pwp.panels.nonstandard;

import atc.pwp.events.ButtonPressedEvent;
import atc.pwp.events.HeadingChosenEvent;

import mivitor.pwp.panels.DataEntry;
import mivitor.pwp.panels.buttons.OrderPanelButton;

import gsdk.aws.AwsButton;
import gsdk.aws.event.AwsActionAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.resources.Resources;

/**
 * Data entry dialogue for choosing the units digit of a heading.
 */
public class UnitHeadingDataEntry extends DataEntry {
	private static final String NAME = "heading";
	/** Step between the unit digits offered for selection. */
	private static final int HEADING_INTERVAL = Resources.getInteger("PWP", "HEADING_SELECTION", 5);

	/**
	 * The inner class undertaking the responses to button selection in this
	 * container
	 */
	private class ActionAdaptor extends AwsActionAdaptor {
		/**
		 * {@inheritDoc}
		 */
		@Override
		public void button1Action(AwsEvent e) {
			AwsButton b = (AwsButton) e.getWindow();
			String buttonSelected = b.getLabel();
			ButtonPressedEvent bpe = null;
			HeadingChosenEvent hce = (HeadingChosenEvent) getValueChosenEvent();
			// This replaces the units digit: a heading of 237 and a press of 5 give 235.
			int temp = (hce.getHeading() / 10) * 10;
			hce.setHeading(temp + Integer.parseInt(buttonSelected));
			bpe = new ButtonPressedEvent(36);
			bpe.setValueChosenEvent(hce);
			eventScheduler.scheduleNow(bpe);
			removeValueChosenEvent();
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void validate() {
		if (isInitialised()) {
			super.validate();
			setTitle(NAME);
			setName(NAME + "HDE2");
			ActionAdaptor actionAdaptor = new ActionAdaptor();
			// With the default interval of 5 only 0 and 5 are offered. The interval must be
			// positive for this loop to end.
			for (int heading = 0; heading <= 9; heading += HEADING_INTERVAL) {
				AwsButton b = new OrderPanelButton(Integer.toString(heading));
				b.addActionListener(actionAdaptor);
				addButton(b, 1, heading); // column equals the digit
			}
		}
	}
}
