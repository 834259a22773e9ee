package mivitor.graphics.buttons;

import atc.fm.entity.Flight;

import torretec.ifpl.entity.FlightPlan;

import mivitor.graphics.label.FieldButton;

import gsdk.aws.widget.AwsWindow;
import gsdk.events.EventListener;
import gsdk.events.EventObject;

/**
 * This button is for putting the Vortex code of a given flight into an aircraft
 * label.
 */
public final class VortexCategoryButton extends FieldButton {

	/**
	 * The name of the button affects which resources it uses.
	 */
	private static final String BUTTON_NAME = "ACL.W";

	/** internal reference to the flight with which this button is associated */
	private Flight flight;

	/**
	 * Private inner class to handle events when the IFPL is sent.
	 */
	private class IFPLReceiver implements EventListener {
		/**
		 * Add the new vortex category to the button's label.
		 * 
		 * @param e
		 *            the event object which we receive when we are notified that
		 *            the IFPL has been sent.
		 */
		public void notify(EventObject e) {
			// This assumes the initial plan is set by the time INITIAL_PLAN_UPDATE fires. It has
			// no null check, unlike the constructor.
			String vortexCategory = flight.getInitialFlightPlan().getWakeTurbulenceCategory();
			setLabel(getVortexLabel(vortexCategory));
		}
	}

	/**
	 * Construct a new button which displays the flight's vortex category.
	 * 
	 * @param parent
	 *            the aircraft label which contains the button.
	 * @param flight
	 *            the flight to which this button refers.
	 */
	public VortexCategoryButton(AwsWindow parent, Flight flight) {
		super(parent, BUTTON_NAME);

		this.flight = flight;

		FlightPlan plan = flight.getInitialFlightPlan();
		// With a plan present, the category is shown once and no listener is registered.
		if (plan != null) {
			String vortexCategory = plan.getWakeTurbulenceCategory();
			setLabel(getVortexLabel(vortexCategory));
		} else {
			flight.registerForChangeEvent("INITIAL_PLAN_UPDATE", new IFPLReceiver());
			// "NoVor" stays until the initial plan update event arrives.
			setLabel("NoVor");
		}

		// Specifically insensitive =>
		// => vortex category is not for BaseAircraftLabels.
		setSensitive(false);
	}

	/**
	 * Given a vortex code returns the label for the vortex button.
	 * 
	 * @param vortexCategory
	 *            the vortex code.
	 * @return the label for the vortex button.
	 */
	public String getVortexLabel(String vortexCategory) {
		// "UNKNOWN" maps to "w". Any other category gives its first character, so "MEDIUM" becomes
		// "M". The category must be non-null and non-empty.
		return vortexCategory.equals("UNKNOWN") ? "w" : vortexCategory.substring(0, 1);
	}
}
