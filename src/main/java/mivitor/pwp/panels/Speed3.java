/*
 * Presents a grid with two order buttons for a pending speed event. A press turns the button label
 * into a transition code, wraps the held event in a ButtonPressedEvent and schedules it at once.
 * validate builds the buttons only once the panel is initialised. setValueChosenEvent passes on
 * only SpeedChosenEvent instances, which is what the cast in the listener relies on.
 */
package mivitor.pwp.panels;

import atc.pwp.ValueChosenEvent;
import atc.pwp.events.ButtonPressedEvent;
import atc.pwp.events.SpeedChosenEvent;

import torretec.utilities.Speed;

import mivitor.pwp.panels.buttons.OrderPanelButton;

import gsdk.aws.AwsButton;
import gsdk.aws.event.AwsActionAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.utilities.Reporter;

public class Speed3 extends OrderButtonGrid {

	
	private static final String NAME = "orders *  delay *combine AND*";

	private class ActionAdaptor extends AwsActionAdaptor {

		public void button1Action(AwsEvent e) {
			AwsButton b = (AwsButton) e.getWindow();
			int transition = ButtonPressedEvent.getTransitionName(b.getLabel());
			ButtonPressedEvent bpe = new ButtonPressedEvent(transition);
			// Transition 10 comes from the execute-coloured button at (1, 4). For it, the speed is
			// overwritten with a fixed Speed before dispatch, while the other button forwards the
			// event unchanged.
			if (transition == 10) {
				SpeedChosenEvent sce = (SpeedChosenEvent) getValueChosenEvent();
				sce.setSpeed(new Speed(-8070.0, 3));
				bpe.setValueChosenEvent(sce);
			} else
				bpe.setValueChosenEvent(getValueChosenEvent());
			eventScheduler.scheduleNow(bpe);
			// The pending event is dropped once it is handed to the scheduler, so it is held for
			// one press only.
			removeValueChosenEvent();
		}
	}

	public void validate() {
		if (isInitialised()) {
			super.validate();
			setTitle(NAME);
			setName(NAME);
			
			// Create the Action Listeners
			Speed3.ActionAdaptor actionAdaptor = new Speed3.ActionAdaptor();
			
			AwsButton b = new OrderPanelButton(
					ButtonPressedEvent.transitionNames[18]);
			b.addActionListener(actionAdaptor);
			addButton(b, 0, 0);

			b = new OrderPanelButton(
					ButtonPressedEvent.transitionNames[10]);
			b.setBackground(OrderPanelButton.EXECUTE_COLOUR);
			b.addActionListener(actionAdaptor);
			addButton(b, 1, 4);

		}
	}

	/**
	 * Events of any other type are reported through Reporter.Error and never passed to the
	 * superclass.
	 */
	public void setValueChosenEvent(ValueChosenEvent vce) {
		if (vce instanceof SpeedChosenEvent) 
			super.setValueChosenEvent(vce);
		else 
			Reporter.Error(Speed3.class.getName() + " "+ "Not a speed chosen event! " + vce);
		
	}
	
	
}
