/*
 * Lays out two mirrored sets of turn-angle buttons, 5 to 45 in steps of five, around inert LEFT
 * and RIGHT markers. A press parses the button label as the angle and sets the direction on the
 * pending TurnChosenEvent: 0 for the left set, 1 for the right set. It then schedules a
 * ButtonPressedEvent with transition 2 carrying the event and removes it from the panel. The two
 * listeners differ only in that direction value.
 */
package mivitor.pwp.panels;

import atc.pwp.events.ButtonPressedEvent;
import atc.pwp.events.TurnChosenEvent;

import mivitor.pwp.panels.buttons.OrderPanelButton;

import gsdk.aws.AwsButton;
import gsdk.aws.event.AwsActionAdaptor;
import gsdk.aws.event.AwsEvent;

public class TurnDataEntry1 extends DataEntry{
	
	private static final String NAME = "angle";
	
	/**
	 * Both listeners cast the pending event directly, so a press expects a TurnChosenEvent to be
	 * held.
	 */
	private class LeftHandActionAdaptor extends AwsActionAdaptor {
		
		public void button1Action(AwsEvent e){
			AwsButton b = (AwsButton)e.getWindow();
			String buttonSelected = b.getLabel();
			TurnChosenEvent tce = (TurnChosenEvent)getValueChosenEvent();
			// Every angle label is a plain integer, so parseInt gives the angle directly; for
			// example, the button "35" sets an angle of 35.
			tce.setTurnAngle(Integer.parseInt(buttonSelected));
			// left turn
			tce.setTurnDirection(0);
			ButtonPressedEvent bpe = new ButtonPressedEvent(2);
			bpe.setValueChosenEvent(tce);
			eventScheduler.scheduleNow(bpe);
			// Removing the event after scheduling ties one pending turn to one press.
			removeValueChosenEvent();
		}
	}
	private class RightHandActionAdaptor extends AwsActionAdaptor {
		
		public void button1Action(AwsEvent e){
			AwsButton b = (AwsButton)e.getWindow();
			String buttonSelected = b.getLabel();
			TurnChosenEvent tce = (TurnChosenEvent)getValueChosenEvent();
			tce.setTurnAngle(Integer.parseInt(buttonSelected));
			// right turn
			tce.setTurnDirection(1);
			ButtonPressedEvent bpe = new ButtonPressedEvent(2);
			bpe.setValueChosenEvent(tce);
			eventScheduler.scheduleNow(bpe);
			removeValueChosenEvent();
		}
	}
	public void validate() {
		if (isInitialised()) {
			super.validate();
			setTitle(NAME);
			setName(NAME);
			LeftHandActionAdaptor leftHandActionAdaptor = new LeftHandActionAdaptor();
			RightHandActionAdaptor rightHandActionAdaptor = new RightHandActionAdaptor();
			
			
			// The left angles form an L: at first index 0, second indices 0 to 3 hold 20, 15, 10
			// and 5; at second index 0, first indices 1 to 5 hold 25 to 45.
			AwsButton b = new OrderPanelButton("20");
			b.addActionListener(leftHandActionAdaptor);
			addButton(b,0,0);
			
			b = new OrderPanelButton("15");
			b.addActionListener(leftHandActionAdaptor);
			addButton(b,0,1);
			
			b = new OrderPanelButton("10");
			b.addActionListener(leftHandActionAdaptor);
			addButton(b,0,2);
			

			b = new OrderPanelButton("5");
			b.addActionListener(leftHandActionAdaptor);
			addButton(b,0,3);

			
			b = new OrderPanelButton("25");
			b.addActionListener(leftHandActionAdaptor);
			addButton(b,1,0);
			
			b = new OrderPanelButton("30");
			b.addActionListener(leftHandActionAdaptor);
			addButton(b,2,0);
			
			b = new OrderPanelButton("35");
			b.addActionListener(leftHandActionAdaptor);
			addButton(b,3,0);
			
			
			b = new OrderPanelButton("40");
			b.addActionListener(leftHandActionAdaptor);
			addButton(b,4,0);

			b = new OrderPanelButton("45");
			b.addActionListener(leftHandActionAdaptor);
			addButton(b,5,0);
			

			// The markers are insensitive and get no listener, so pressing them sends nothing;
			// LEFT sits at (2, 2), inside the L of left angles.
			b = new OrderPanelButton("LEFT");
			b.setSensitive(false);
			b.setBackground(OrderPanelButton.UNSELECTABLE);
			addButton(b,2,2);
			
			// The right set mirrors the left across the second index: 20 to 5 at (0, 9) down to
			// (0, 6), and 25 to 45 at first indices 1 to 5 in column 9, each bound to the
			// right-hand listener.
			b = new OrderPanelButton("20");
			b.addActionListener(rightHandActionAdaptor);
			addButton(b,0,9);
			
			b = new OrderPanelButton("15");
			b.addActionListener(rightHandActionAdaptor);
			addButton(b,0,8);
			
			b = new OrderPanelButton("10");
			b.addActionListener(rightHandActionAdaptor);
			addButton(b,0,7);
			

			b = new OrderPanelButton("5");
			b.addActionListener(rightHandActionAdaptor);
			addButton(b,0,6);

			
			b = new OrderPanelButton("25");
			b.addActionListener(rightHandActionAdaptor);
			addButton(b,1,9);
			
			b = new OrderPanelButton("30");
			b.addActionListener(rightHandActionAdaptor);
			addButton(b,2,9);
			
			b = new OrderPanelButton("35");
			b.addActionListener(rightHandActionAdaptor);
			addButton(b,3,9);
			
			
			b = new OrderPanelButton("40");
			b.addActionListener(rightHandActionAdaptor);
			addButton(b,4,9);

			b = new OrderPanelButton("45");
			b.addActionListener(rightHandActionAdaptor);
			addButton(b,5,9);
			
			// RIGHT sits at (2, 7), the mirror of LEFT at (2, 2).
			b = new OrderPanelButton("RIGHT");
			b.setSensitive(false);
			b.setBackground(OrderPanelButton.UNSELECTABLE);
			addButton(b,2,7);
		}
	}

}
