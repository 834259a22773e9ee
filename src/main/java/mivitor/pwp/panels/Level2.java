/*
 * Lets the user choose level-and-rate or execute for a LevelChosenEvent; each press schedules a
 * button press event carrying the panel's event, with the transition read from the button's state
 * transition.
 */
package mivitor.pwp.panels;

import atc.pwp.ValueChosenEvent;
import atc.pwp.events.ButtonPressedEvent;
import atc.pwp.events.LevelChosenEvent;

import mivitor.pwp.panels.buttons.OrderPanelButton;

import gsdk.aws.AwsButton;
import gsdk.aws.event.AwsActionAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.utilities.Reporter;

/**
 * This panel offers the level-and-rate choice and execute.
 *
 */
public class Level2 extends OrderButtonGrid {
	private static final String NAME = "level";

	private class ActionAdaptor extends AwsActionAdaptor {
		public void button1Action(AwsEvent e) {
			OrderPanelButton b = (OrderPanelButton) e.getWindow();
			// The transition comes from getStateTransition, not from the label as in the other
			// panels; the cast holds because both buttons added in validate are OrderPanelButton
			// instances.
			int transition = ButtonPressedEvent.getTransitionName(b.getStateTransition());
			ButtonPressedEvent bpe = new ButtonPressedEvent(transition);
			bpe.setValueChosenEvent(getValueChosenEvent());
			eventScheduler.scheduleNow(bpe);
			removeValueChosenEvent();
		}
	}

	public void validate() {
		if (isInitialised()) {
			super.validate();
			setTitle(NAME);
			setName(NAME);
			ActionAdaptor actionAdaptor = new ActionAdaptor();
			AwsButton b = new OrderPanelButton(ButtonPressedEvent.transitionNames[26], "AND", "RATE");
			b.addActionListener(actionAdaptor);
			addButton(b, 2, 2);
			b = new OrderPanelButton(ButtonPressedEvent.transitionNames[10]);
			// Execute sits at row 1 column 4 in its own colour, the same place Level3 uses.
			b.setBackground(OrderPanelButton.EXECUTE_COLOUR);
			b.addActionListener(actionAdaptor);
			addButton(b, 1, 4);
		}
	}

	public void setValueChosenEvent(ValueChosenEvent vce) {
		if (vce instanceof LevelChosenEvent)
			super.setValueChosenEvent(vce);
		else
			Reporter.Error(Level2.class.getName() + " Not a level chosen event! " + vce);
	}
}
