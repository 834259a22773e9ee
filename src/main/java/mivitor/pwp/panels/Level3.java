/*
 * Offers only the execute button for a LevelChosenEvent; a press schedules a button press event
 * for the transition named by its label, carrying the panel's event, and then removes the event
 * from the panel.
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
 * This panel simply allows the user to execute only.
 *
 */
public class Level3 extends OrderButtonGrid {
	private static final String NAME = "level";

	private class ActionAdaptor extends AwsActionAdaptor {
		public void button1Action(AwsEvent e) {
			AwsButton b = (AwsButton) e.getWindow();
			int transition = ButtonPressedEvent.getTransitionName(b.getLabel());
			ButtonPressedEvent bpe = new ButtonPressedEvent(transition);
			bpe.setValueChosenEvent(getValueChosenEvent());
			eventScheduler.scheduleNow(bpe);
			// removeValueChosenEvent runs after the event is attached, so the scheduled press
			// still carries it.
			removeValueChosenEvent();
		}
	}

	public void validate() {
		if (isInitialised()) {
			super.validate();
			setTitle(NAME);
			setName(NAME);
			ActionAdaptor actionAdaptor = new ActionAdaptor();
			AwsButton b = new OrderPanelButton(ButtonPressedEvent.transitionNames[10]);
			b.setBackground(OrderPanelButton.EXECUTE_COLOUR);
			b.addActionListener(actionAdaptor);
			addButton(b, 1, 4);
		}
	}

	public void setValueChosenEvent(ValueChosenEvent vce) {
		// Only a LevelChosenEvent is stored; anything else is reported and ignored.
		if (vce instanceof LevelChosenEvent)
			super.setValueChosenEvent(vce);
		else
			Reporter.Error(Level3.class.getName() + " Not a level chosen event! " + vce);
	}
}
