package mivitor.graphics.buttons;

import atc.fm.entity.Flight;

import mivitor.graphics.flightleg.TransientFlightLegOpener;
import mivitor.graphics.label.FieldButton;
import mivitor.graphics.label.ValueChosenEvent;
import mivitor.graphics.label.ValueChosenListener;
import mivitor.graphics.menus.HandoverChosenEvent;
import mivitor.graphics.menus.HandoverMenu;

import gsdk.aws.event.AwsActionAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.widget.AwsWindow;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.resources.Resources;

/**
 * The button that appears on the tag, from which one changes the sector.
 */
public abstract class SectorButton extends FieldButton {

	/** Flight associated with the label. */
	protected Flight flight;
	
	/** Resource name for turning on display of the flight leg on assume. */
	private static final String FLIGHT_LEG_RESOURCE = "ACLABEL.FLIGHTLEG.SHOW_ON_ASSUME";
	
	/**	Resource name for flight leg period on assume. */
	private static final String FLIGHT_LEG_PERIOD_RESOURCE = "ACLABEL.FLIGHTLEG.SHOW_ON_ASSUME.PERIOD";

	/**
	 * Flag indicating whether we want to show the flight leg on assumption (and
	 * for how long).
	 */
	private boolean showFlightLegOnAssume = false;

	/** Period for flight leg display on assume. */
	private double flightLegDuration = 0;

	/**
	 * The constructor registers listeners to keep this button up-to-date with
	 * the local context.
	 *
	 * @param parent the aircraft label which contains the button.
	 * @param buttonName button name
	 * @param flight	flight associated with the aircraft label containing this button
	 */
	public SectorButton(AwsWindow parent, String buttonName, Flight flight) {
		super(parent, buttonName);

		this.flight = flight;

		// The flag is read from the flight's component resources and defaults to off.
		showFlightLegOnAssume = Resources.getBoolean(flight.getComponentName(), FLIGHT_LEG_RESOURCE, false);

		if (showFlightLegOnAssume) {
			// The period is read only when the feature is on: 5.0 unless configured, otherwise it
			// stays 0.
			flightLegDuration = Resources.getReal(flight.getComponentName(), FLIGHT_LEG_PERIOD_RESOURCE, 5.0);
		}
	}

	/**
	 * Register listeners for the handover state, handover unit and assumed
	 * unit.
	 */
	public void validate() {
		// updateLabel is abstract. Calling it here rather than in the constructor means the
		// subclass's own fields are already set.
		if (isInitialised()) {

			super.validate();

			flight.registerForChangeEvent("HANDOVER_STATE", handoverListener);
			flight.registerForChangeEvent("HANDOVER_UNIT", handoverListener);
			flight.registerForChangeEvent("ASSUMED_UNIT", handoverListener);

			// The label is set after the listeners are registered, so it reflects the current
			// handover state.
			updateLabel();

			addButtonListeners();
		}
	}

	/**
	 * Add the button's listeners.
	 */
	protected void addButtonListeners() {
		addActionListener(new SectorButtonActionAdaptor());

		if (showFlightLegOnAssume) {
			// The assume listener is added only when showing the flight leg on assume is enabled.
			addValueChosenListener(assumeListener);
		}
	}

	/**
	 * Update label to reflect the current handover state.
	 * (Abstracted because the behaviour of the button label depends on the type
	 * of label - ACs versus FDLs versus CFLs)
	 */
	protected abstract void updateLabel();

	/**
	 * Inner class dealing with button interactions.
	 */
	protected class SectorButtonActionAdaptor extends AwsActionAdaptor {
		/**
		 * @param e
		 *            the aws event to respond to.
		 */
		public void button1Action(AwsEvent e) {
			// No handover menu is offered while unit coordination is in progress.
			if (flight.getUnitCoordination().isCoordinating()) {
				return;
			}

			HandoverMenu hm = new HandoverMenu(flight, getCursorPosition());

			getDisplay().addWidget(hm, "Menus");

			// The choice made in the handover menu is reported through fieldButtonListener.
			hm.addValueChosenListener(fieldButtonListener);
		}
	}

	/**
	 * Our handover listener.
	 * To be updated if/when we assume, advance and surrender
	 */
	private EventListener handoverListener = new EventListener() {
		public void notify(EventObject e) {
			updateLabel();

			requestFormat();
		}
	};

	/**
	 * Listening to interactions with the assume entry in the menu and
	 * displaying the flight leg when relevant.
	 */
	private ValueChosenListener assumeListener = new ValueChosenListener() {
		public void valueChosen(ValueChosenEvent valueChosenEvent) {

			// Request 3 is the assume entry of the handover menu.
			if (valueChosenEvent instanceof HandoverChosenEvent && ((HandoverChosenEvent) valueChosenEvent).getRequest() == 3) {
				// The flight leg stays open for flightLegDuration, the resource period read in the
				// constructor.
				TransientFlightLegOpener flegOpener = new TransientFlightLegOpener(SectorButton.this, 2, flight, flightLegDuration);

				flegOpener.open();
			}
		}
	};
}
