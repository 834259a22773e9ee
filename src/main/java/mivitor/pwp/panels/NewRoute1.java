/*
 * Shows three route buttons, offset left, offset right and rejoin route, each built with a
 * transition name. A press maps its transition onto the pending OffsetChosenEvent and schedules a
 * ButtonPressedEvent for the same transition. setValueChosenEvent stores only OffsetChosenEvent
 * instances, which keeps the cast in the handler valid.
 */
package mivitor.pwp.panels;

import atc.pwp.ValueChosenEvent;
import atc.pwp.events.ButtonPressedEvent;
import atc.pwp.events.OffsetChosenEvent;

import mivitor.pwp.panels.buttons.OrderPanelButton;

import gsdk.aws.event.AwsActionAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.utilities.Reporter;

public class NewRoute1 extends OrderButtonGrid 
{
	private static final String NAME="orders  *"; //This is spaces then a star character

	private class ActionAdaptor extends AwsActionAdaptor
	{
		public void button1Action(AwsEvent e)
		{
			OrderPanelButton b = (OrderPanelButton)e.getWindow();
			
			OffsetChosenEvent oce = (OffsetChosenEvent) getValueChosenEvent();
			// The transition number is recovered from the state transition name the button was
			// built with in validate().
			int transition = ButtonPressedEvent.getTransitionName(b.getStateTransition());
			switch (transition)
			{
				case 20:
					oce.setOffsetDirection(0);
					break;
				case 21:
					oce.setOffsetDirection(1);
					break;
				case 23:
					oce.setResume();
					break;
				// A transition other than 20, 21 or 23 sets direction -2.
				default:
					oce.setOffsetDirection(-2);
					break;
			}
			ButtonPressedEvent bpe = new ButtonPressedEvent(transition);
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
			
			setTitle("orders  *");
			setName("orders  *");
			
			NewRoute1.ActionAdaptor actionAdaptor = new NewRoute1.ActionAdaptor();
			
			// The three buttons share second grid index 0 and take first index 0, 1 and 2.
			OrderPanelButton b = new OrderPanelButton( ButtonPressedEvent.transitionNames[20],"OFFSET","LEFT");
			b.addActionListener(actionAdaptor);
			addButton(b,0,0);
			
			b = new OrderPanelButton( ButtonPressedEvent.transitionNames[21],"OFFSET","RIGHT"); 
			b.addActionListener(actionAdaptor);
			addButton(b,1,0);
			
			b = new OrderPanelButton( ButtonPressedEvent.transitionNames[23],"REJOIN","ROUTE"); 
			b.addActionListener(actionAdaptor);
			addButton(b,2,0);
		}
	}	

	public void setValueChosenEvent( ValueChosenEvent vce )
	{
		if ( vce instanceof OffsetChosenEvent )
		{
			super.setValueChosenEvent(vce);
		}
		else
		{
			// Any other event type is reported and not stored, so the panel keeps its previous
			// pending event.
			Reporter.Error("" + NewRoute1.class.getName() + " Not an offset chosen event! " + vce);
		}
	}	
}
