package mivitor.pwp.panels;

import atc.pwp.ValueChosenEvent;
import atc.pwp.events.ButtonPressedEvent;
import atc.pwp.events.RAChosenEvent;

import mivitor.pwp.panels.buttons.OrderPanelButton;

import gsdk.aws.AwsButton;
import gsdk.aws.event.AwsActionAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.utilities.Reporter;

/**
 * Resolution Advisory panel 2.
 */
public class RA2 extends OrderButtonGrid
{

	private static final String NAME = "RA 2";

	private class ActionAdaptor extends AwsActionAdaptor
	{
		/**
		 * The held event is forwarded once and then cleared, so a second press before a new event
		 * is set sends null.
		 */
		public void button1Action(AwsEvent e)
		{
			OrderPanelButton b = (OrderPanelButton) e.getWindow();


			// The transition is looked up from the button's state transition name, not from its
			// label.
			int transition = ButtonPressedEvent.getTransitionName(b.getStateTransition());

			ButtonPressedEvent bpe = new ButtonPressedEvent(transition);

			bpe.setValueChosenEvent(getValueChosenEvent());


			eventScheduler.scheduleNow(bpe);

			removeValueChosenEvent();
		}
	}


	/**
	 * Initialise the panel. Create the buttons and grid
	 * within the superclass.
	 */
	public void validate()
	{
		if(isInitialised())
		{
			super.validate();

			setTitle(NAME);

			setName(NAME);

			ActionAdaptor actionAdaptor = new ActionAdaptor();

			AwsButton b;

			b = new OrderPanelButton(ButtonPressedEvent.transitionNames[39], "INVOLVED", "AIRCRAFT");
			b.addActionListener(actionAdaptor);
			// Buttons are placed without the header row offset, using the grid's own row
			// addressing.
			this.addButton(b, 2 , 2);

			b = new OrderPanelButton(ButtonPressedEvent.transitionNames[10]);
			b.setBackground(OrderPanelButton.EXECUTE_COLOUR);
			b.addActionListener(actionAdaptor);
			this.addButton(b, 1 , 4);
		}
	}

	/**
	 * Sets the ValueChosenEvent associated with the panel.
	 * This event is forwarded to the remainder of the
	 * PWP system.
	 * @param vce the ValueChosenEvent to set
	 */
	public void setValueChosenEvent(ValueChosenEvent vce)
	{
		// Any other event, including null, is reported and ignored, and the previously held event
		// stays in place.
		if(vce instanceof RAChosenEvent)
			super.setValueChosenEvent(vce);
		else
		    Reporter.Error(RA2.class.getName()+" Not an RA chosen event! "+vce);
	}

}
