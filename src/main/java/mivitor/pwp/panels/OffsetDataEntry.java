/*
 * Shows offset magnitude buttons 2, 3, 5, 8 and 10. A press parses the label into the pending
 * OffsetChosenEvent, schedules it on a ButtonPressedEvent with transition 22, and then removes the
 * pending event.
 */
package mivitor.pwp.panels;

import atc.pwp.events.ButtonPressedEvent;
import atc.pwp.events.OffsetChosenEvent;

import mivitor.pwp.panels.buttons.OrderPanelButton;

import gsdk.aws.AwsButton;
import gsdk.aws.event.AwsActionAdaptor;
import gsdk.aws.event.AwsEvent;

public class OffsetDataEntry extends DataEntry 
{
	private static final String NAME = "offset";

	private class ActionAdaptor extends AwsActionAdaptor
	{
		public void button1Action(AwsEvent e)
		{
			AwsButton b = (AwsButton)e.getWindow();
			String buttonSelected = b.getLabel();
			OffsetChosenEvent oce = (OffsetChosenEvent) getValueChosenEvent();
			// Labels are plain integers, so the magnitude is always one of 2, 3, 5, 8 or 10.
			oce.setOffsetMagnitude(Integer.parseInt (buttonSelected));

			ButtonPressedEvent bpe = new ButtonPressedEvent(22);
			bpe.setValueChosenEvent(oce);
			eventScheduler.scheduleNow(bpe);
			removeValueChosenEvent();
	    }
	}

	public void validate()
	{	
		if ( isInitialised() )
		{
			super.validate();
			setTitle(NAME);
	
			ActionAdaptor actionAdaptor = new ActionAdaptor();
			// All five buttons share first grid index 0 and take second index 0 to 4.
			AwsButton b = new OrderPanelButton ("2");
			b.addActionListener(actionAdaptor);	
			addButton(b, 0, 0);
	
			b = new OrderPanelButton ("3");
			b.addActionListener(actionAdaptor);	
			addButton(b, 0, 1);
			
			b = new OrderPanelButton ("5");
			b.addActionListener(actionAdaptor);	
			addButton(b, 0, 2);
			
			b = new OrderPanelButton ("8");
			b.addActionListener(actionAdaptor);	
			addButton(b, 0, 3);
			
			b = new OrderPanelButton ("10");
			b.addActionListener(actionAdaptor);	
			addButton(b, 0, 4);
		}
	}
}
