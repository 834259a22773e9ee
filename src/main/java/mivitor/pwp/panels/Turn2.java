/*
 * Shows a single execute-coloured button for a pending turn event. When it is pressed, its label
 * is mapped to a transition code, the held TurnChosenEvent is attached to a ButtonPressedEvent,
 * the event is scheduled immediately and then dropped from the panel. setValueChosenEvent accepts
 * only TurnChosenEvent instances and reports any other through Reporter.Error.
 */
package mivitor.pwp.panels;

import atc.pwp.ValueChosenEvent;
import atc.pwp.events.ButtonPressedEvent;
import atc.pwp.events.TurnChosenEvent;

import mivitor.pwp.panels.buttons.OrderPanelButton;

import gsdk.aws.AwsButton;
import gsdk.aws.event.AwsActionAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.utilities.Reporter;

public class Turn2 extends OrderButtonGrid {

	
	private static final String NAME = "turn 2";

	private class ActionAdaptor extends AwsActionAdaptor {

		public void button1Action(AwsEvent e) {
			AwsButton b = (AwsButton) e.getWindow();
			// The transition is looked up from the label, which is transitionNames[10], rather
			// than fixed here, so changing the button label changes what is sent.
			int transition = ButtonPressedEvent.getTransitionName(b.getLabel());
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
			
			// Create the Action Listeners
			Turn2.ActionAdaptor actionAdaptor = new Turn2.ActionAdaptor();
			
			AwsButton b = new OrderPanelButton(
					ButtonPressedEvent.transitionNames[10]);
			b.setBackground(OrderPanelButton.EXECUTE_COLOUR);
			b.addActionListener(actionAdaptor);
			addButton(b, 1, 4);

		}
	}

	public void setValueChosenEvent(ValueChosenEvent vce) {
		// Rejected events are not passed to the superclass.
		if (vce instanceof TurnChosenEvent) 
			super.setValueChosenEvent(vce);
		else 
			Reporter.Error(Turn2.class.getName() + " "+ "Not a turn chosen event! " + vce);
		
	}
	
	
}
