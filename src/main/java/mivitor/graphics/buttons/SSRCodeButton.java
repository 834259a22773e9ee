package mivitor.graphics.buttons;

import atc.fm.entity.Flight;

import torretec.ifpl.entity.FlightPlan;

import mivitor.graphics.label.FieldButton;

import gsdk.aws.widget.AwsWindow;
import gsdk.events.EventListener;
import gsdk.events.EventObject;

/**
 * This button is for putting the SSR code of a given flight into an aircraft
 * label.
 */
public final class SSRCodeButton extends FieldButton {

	/**
	 * The name of the button affects which resources it uses.
	 */
	private static final String BUTTON_NAME = "ACL.SSRC";

	/** internal reference to the flight with which this button is associated */
	private Flight flight;

	/**
	 * Private inner class to handle events when the IFPL is sent and controller
	 * assigns a new SSR code.
	 */
	private class IFPLReceiver implements EventListener {
		/**
		 * Add the new SSR code to the button's label.
		 * 
		 * @param e
		 *            the event object which we receive when we are notified that
		 *            the IFPL has been sent.
		 */
		public void notify(EventObject e) {
			FlightPlan plan = flight.getInitialFlightPlan();
			// The update event may fire while the plan is still null. In that case the "NoSSR"
			// label stays.
			if (plan != null) {
				setLabel(plan.getSsrCodeString());
			}
		}
	}

	/**
	 * Construct a new button which displays the flight's SSR code.
	 * 
	 * @param parent
	 *            the aircraft label which contains the button.
	 * @param flight
	 *            the flight to which this button refers.
	 */
	public SSRCodeButton(AwsWindow parent, Flight flight) {
		super(parent, BUTTON_NAME);
		this.flight = flight;
		// With a plan present, the code is shown once and no listener is registered.
		FlightPlan plan = flight.getInitialFlightPlan();
		if (plan != null) {
			setLabel(plan.getSsrCodeString());
		} else {
			// This listener is registered only when the flight has no initial plan yet.
			flight.registerForChangeEvent("INITIAL_PLAN_UPDATE",
				new IFPLReceiver());
			setLabel("NoSSR");
		}

		// Specifically insensitive =>
		// => SSR is not for BaseAircraftLabels.
		setSensitive(false);
	}
}
