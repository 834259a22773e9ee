package mivitor.graphics.buttons;

import atc.fm.entity.Flight;

import torretec.utilities.FlightLevels;

import mivitor.graphics.label.FieldButton;

import gsdk.aws.widget.AwsWindow;

/**
 * The flight's RFL. We assume that this is on every label in the system, which
 * may not be the case for custom ACLs.
 */
public class RFLButton extends FieldButton {

	/**
	 * The name of the button associates it with a resource.
	 */
	public static final String BUTTON_NAME = "-RFL";

	/**
	 * Constructor for looking up the RFL and putting it in the label.
	 * 
	 * @param parent
	 *            the aircraft label on which this button sits.
	 * @param flight
	 *            the flight for which the RFL should be set in this button.
	 */
	public RFLButton(AwsWindow parent, Flight flight) {
		// The name is the parent's name plus "-RFL", so each label's button resolves its own
		// resources.
		super(parent, parent.getName() + BUTTON_NAME);

		// The RFL is read once here. No listener is registered, so later plan changes do not reach
		// the label.
		if (flight.getInitialFlightPlan() != null) {
			int rfl = flight.getInitialFlightPlan().getRFL();
			setLabel(FlightLevels.toFlightLevelAsString(rfl));
		}
	}
}
