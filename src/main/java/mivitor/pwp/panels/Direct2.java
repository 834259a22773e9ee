package mivitor.pwp.panels;

import atc.pwp.ValueChosenEvent;
import atc.pwp.events.ButtonPressedEvent;
import atc.pwp.events.DirectToChosenEvent;

import mivitor.pwp.panels.buttons.OrderPanelButton;

import gsdk.aws.AwsButton;
import gsdk.aws.event.AwsActionAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.utilities.Reporter;

/**
 * Defines the buttons for the direct point order, second panel for
 * choosing delay, concatenation and revert options.
 *
 */

public class Direct2 extends OrderButtonGrid {

	/** Name */
	private static final String NAME = "*   delay * combine AND * comb AND THEN";

	/**
	 * ActionAdaptor.
	 */
	private class ActionAdaptor extends AwsActionAdaptor {
		public void button1Action(AwsEvent e) {
			AwsButton b = (AwsButton) e.getWindow();

			// The transition is looked up from the button label, so every button here must be
			// labelled with a transition name.
			int transition = ButtonPressedEvent.getTransitionName(b.getLabel());
			// Create a new ButtonPressedEvent
			ButtonPressedEvent bpe = new ButtonPressedEvent(transition);

			// Get the ValueChosenEvent and set on the bpe
			bpe.setValueChosenEvent(getValueChosenEvent());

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
			// Title and name are both set from NAME, so the name matches the title bar.
			setName(NAME);

			// Create an action adaptor
			ActionAdaptor actionAdaptor = new ActionAdaptor();

			// Execute button
			int row = 1;
			int col = 4;
			AwsButton b = new OrderPanelButton(ButtonPressedEvent.transitionNames[10]);
			b.setBackground(OrderPanelButton.EXECUTE_COLOUR);
			// The only button is Execute, labelled transitionNames[10].
			b.addActionListener(actionAdaptor);
			addButton(b, row, col);

		} //isInitialised()
	} //validate

	/**
	 * Accepts only direct to chosen events; anything else is reported
	 * as an error.
	 */
	public void setValueChosenEvent(ValueChosenEvent vce) {
		// Any other event is reported and not stored, leaving the previously held event in place.
		if (vce instanceof DirectToChosenEvent) {
			super.setValueChosenEvent(vce);
		} else {
			Reporter.Error("Direct2: Not a direct to chosen event! "+vce);
		}
	} // setValueChosenEvent
} // Direct2
