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
 * Resolution Advisory panel 3.
 */
public class RA3 extends OrderButtonGrid
{

	private static final String NAME = "RA 3";

	/**
	 * ActionAdaptor for the buttons in this grid.
	 */
	private class ActionAdaptor extends AwsActionAdaptor
	{
		public void button1Action(AwsEvent e)
		{
			AwsButton b = (AwsButton) e.getWindow();
			// The transition is looked up from the button label, so the label must match a
			// transition name.
			int transition = ButtonPressedEvent.getTransitionName(b.getLabel());

			ButtonPressedEvent bpe = new ButtonPressedEvent(transition);

			bpe.setValueChosenEvent(getValueChosenEvent());

			eventScheduler.scheduleNow(bpe);

			// Cleared after scheduling, so a repeated press forwards null.
			removeValueChosenEvent();
		}
	}


	/**
	 * Initialise the panel. Process the button grid within the
	 * super class.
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

			b = new OrderPanelButton(ButtonPressedEvent.transitionNames[10]);
			b.setBackground(OrderPanelButton.EXECUTE_COLOUR);
			b.addActionListener(actionAdaptor);
			// The execute button uses the same position as in RA2.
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
		// A non-RA or null event is only reported, and the earlier event is kept.
		if(vce instanceof RAChosenEvent)
			super.setValueChosenEvent(vce);
		else
		    Reporter.Error(RA3.class.getName()+" Not an RA chosen event! "+vce);
	}

}
