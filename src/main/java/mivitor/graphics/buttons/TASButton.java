package mivitor.graphics.buttons;

import atc.fm.entity.Flight;
import atc.ias.entity.Track;

import mivitor.graphics.label.FieldButton;

import gsdk.aws.event.AwsActionAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.widget.AwsWindow;
import gsdk.events.EventListener;
import gsdk.events.EventObject;

import java.text.DecimalFormat;

/**
 * The button that appears on the tag, showing the flight's TAS.
 */
public class TASButton extends FieldButton {
	// INTERNAL CLASSES

	/**
	 * Strategy of what we do when the TAS changes.
	 */
	private class TASChanger implements EventListener {
		// INTERNAL FIELDS

		/**
		 * The flight for which we are changing the TAS.
		 */
		private Flight _flight;

		/**
		 * The tas for this particular flight.
		 */
		private double tas;

		// INTERNAL METHODS

		/**
		 * Set up a listener for a particular flight.
		 *
		 * @param flight
		 *            the flight of interest.
		 */
		public TASChanger(Flight flight) {
			this._flight = flight;

			// The starting TAS is cached so that notify relabels only on a real change.
			tas = this._flight.getTrack().getAircraftKinematics().getTAS();
		}

		/**
		 * Method called by the event stuff.
		 *
		 * @param e
		 *            the value changed event.
		 */
		public void notify(EventObject e) {
			double newTAS = this._flight.getTrack().getAircraftKinematics().getTAS();

			// The comparison is exact: an event carrying an identical TAS leaves the label
			// untouched.
			if (newTAS != tas) {
				// The shown value is TAS divided by ten with no fraction digits. For example, 452
				// becomes 45.2, which is shown as "45".
				setLabel(decimalFormat.format(newTAS / 10.0));
				tas = newTAS;
			}
		}
	}

	/**
	 * On a button click, do nothing.
	 */
	public class TASActionAdaptor extends AwsActionAdaptor {
		/**
		 * Do nothing.
		 * @param e the event to respond to.
		 */
		public void button1Action(AwsEvent e) {
			// Do nothing
		}
	}

	// CONSTANTS

	/** The name of the button affects which resources it uses. */
	public static final String BUTTON_NAME = "ACL.GSPD";

	/** The decimal format for reporting the TAS. */
	private static final DecimalFormat decimalFormat = new DecimalFormat("##");

	// INTERNAL FIELDS

	/**
	 * The flight with which the button is associated.
	 */
	private Flight flight;

	// EXTERNAL METHODS

	/**
	 * The constructor registers one event listener for the flight.
	 *
	 * @param parent
	 *            the aircraft label which contains the button.
	 * @param flight
	 *            the flight on which we are based.
	 */
	public TASButton(AwsWindow parent, Flight flight) {
		super(parent, BUTTON_NAME);

		this.flight = flight;

		Track track = flight.getTrack();

		// Without a track, the label is left unset and no TAS listener is registered.
		if (track != null) {
			double tas = flight.getTrack().getAircraftKinematics().getTAS();

			setLabel(decimalFormat.format(tas / 10.0));

			// The listener is registered only for flights that had a track at construction.
			this.flight.registerForChangeEvent("TAS", new TASChanger(flight));
		}
	}
}
