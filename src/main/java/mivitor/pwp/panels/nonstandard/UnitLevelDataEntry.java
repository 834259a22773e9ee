/*
 * Offers one button per units digit from 1 to 9 for a level. A press replaces the units digit of
 * the pending level-chosen event's level with the pressed digit, schedules a button-pressed event
 * carrying that event, then removes the pending event.
 */
package mivitor.pwp.panels.nonstandard;

import atc.pwp.events.ButtonPressedEvent;
import atc.pwp.events.LevelChosenEvent;

import mivitor.pwp.panels.DataEntry;
import mivitor.pwp.panels.buttons.OrderPanelButton;

import gsdk.aws.AwsButton;
import gsdk.aws.event.AwsActionAdaptor;
import gsdk.aws.event.AwsEvent;

/**
 * Data entry dialogue for choosing the units digit of a level.
 */
public class UnitLevelDataEntry extends DataEntry {
	private static final String NAME = "level";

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
			LevelChosenEvent lce = (LevelChosenEvent) getValueChosenEvent();
			// Truncates to the tens before adding the digit, so level 347 with button 5 gives 340
			// + 5 = 345.
			int temp = (lce.getLevel() / 10) * 10;
			lce.setLevel(temp + Integer.parseInt(buttonSelected));
			bpe = new ButtonPressedEvent(37);
			bpe.setValueChosenEvent(lce);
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
			setName(NAME + "LVL2");
			ActionAdaptor actionAdaptor = new ActionAdaptor();
			// No 0 button is made, and each digit is also its column.
			for (int digit = 1; digit <= 9; digit++) {
				AwsButton b = new OrderPanelButton(Integer.toString(digit));
				b.addActionListener(actionAdaptor);
				addButton(b, 1, digit); // ans = 1 -> 9
			}
		}
	}
}
