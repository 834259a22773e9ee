package mivitor.pwp.panels;

import atc.pwp.ValueChosenEvent;
import atc.pwp.events.ButtonPressedEvent;

import mivitor.pwp.panels.buttons.OrderPanelButton;

import gsdk.aws.AwsButton;
import gsdk.aws.event.AwsActionAdaptor;
import gsdk.aws.event.AwsEvent;

/**
 * Panel with EXECUTE and other buttons.
 *
 */

public class Execution extends OrderButtonGrid {

	/** Name of the panel */
	private static final String NAME = " ";

	/**
	 * ActionAdaptor.
	 */
	private class ActionAdaptor extends AwsActionAdaptor {
		public void button1Action(AwsEvent e) {
			AwsButton b = (AwsButton) e.getWindow();
			
			// Get the value chosen event before scheduling the
			// button pressed event
			ValueChosenEvent vce = getValueChosenEvent();
			// The transition is looked up from the button label, so the label must be a transition
			// name.
			int transition = ButtonPressedEvent.getTransitionName(b.getLabel());
			// Create a new ButtonPressedEvent
			ButtonPressedEvent bpe = new ButtonPressedEvent(transition);

			// The event read before scheduling travels with the press; the panel's copy is removed
			// afterwards.
			bpe.setValueChosenEvent(vce);

			// Schedule it
			eventScheduler.scheduleNow(bpe);

			// Remove the VCE
			removeValueChosenEvent();

		} //button1Action
	} //ActionAdaptor

	/**
	 * Update panel information after all component variables have been set.
	 */
	public void validate() {

		if (isInitialised()) {

			// Base class validate method always called before validating
			super.validate();

			// Set name of panel
			setTitle(NAME);
			setName(NAME);

			// Create an action adaptor
			ActionAdaptor actionAdaptor = new ActionAdaptor();

			// Execute button
			int row = 1;
			// The Execute button takes the same cell and colour as on Direct2.
			int col = 4;
			OrderPanelButton b = new OrderPanelButton(ButtonPressedEvent.
				transitionNames[10]);
			b.setBackground(OrderPanelButton.EXECUTE_COLOUR);
			b.addActionListener(actionAdaptor);
			addButton(b, row, col);

		} //isInitialised()
	} //validate

	/**
	 * Sets the value chosen event on the panel.
	 */
	public void setValueChosenEvent(ValueChosenEvent vce) {
		// Unlike Direct2, any event type is accepted.
		super.setValueChosenEvent(vce);
	} //setValueChosenEvent

} // Execution
