package jalvador.test.aclabel.buttons;

import atc.datalink.server.DatalinkDefaults;
import atc.fm.entity.Flight;

import mivitor.graphics.colourfunctions.LabelColour;
import mivitor.graphics.dl.menus.DatalinkHandoverMenu;

import gsdk.aws.event.AwsActionAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.widget.AwsWindow;
import gsdk.entity.EntityChangeEvent;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.SubscriptionID;

/**
 * Next sector field with a datalink handover menu.
 */
public class NextSectorButton extends mivitor.graphics.buttons.NextSectorButton {

	/**
	 * private subscription field to store which event has been subscribed to.
	 */
	private SubscriptionID acmSubscription;

	private SubscriptionID handoverSubscription;

	/**
	 * The constructor for NextSectorButton
	 *
	 * @param parent
	 *            the parent widget
	 * @param flight
	 *            the flight
	 */
	public NextSectorButton(AwsWindow parent, Flight flight) {
		super(parent, flight);

	}

	/**
	 * Register for change events on datalink and handover state.
	 */
	@Override
	public void validate() {
		if (isInitialised()) {
			super.validate();

			if (DatalinkDefaults.DATALINK_ENABLED) {
				acmSubscription = flight.registerForChangeEvent(
						"DatalinkState", acmStateListener);
			}

			// Handover changes use the same listener, so the border is cleared or set again on
			// transfer even when datalink is disabled.
			handoverSubscription = flight.registerForChangeEvent(
					"HANDOVER_STATE",
					acmStateListener);
		}
	}

	/**
	 * unregister from all events
	 */
	@Override
	public void destroy() {
		// The datalink subscription exists only when datalink is enabled, and neither exists if
		// validate ran before initialisation.
		if (acmSubscription != null) {
			flight.unregisterForEvent(acmSubscription);
		}

		if (handoverSubscription != null) {
			flight.unregisterForEvent(handoverSubscription);
		}
		super.destroy();
	}

	/**
	 * Brings up the datalink handover menu when the left mouse button clicked.
	 */
	protected AwsActionAdaptor sectorActionAdaptor = new AwsActionAdaptor() {

		@Override
		public void button1Action(AwsEvent e) {
			DatalinkHandoverMenu hm = new DatalinkHandoverMenu(
					flight, getCursorPosition());
			getDisplay().addWidget(hm, "Menus");
			hm.addValueChosenListener(fieldButtonListener);
		}

	};

	/**
	 * Borders the button while the datalink transfer dialogue of a
	 * transferred out flight is in state 2.
	 */
	private EventListener acmStateListener = new EventListener() {

		public void notify(EventObject e) {
			EntityChangeEvent ECE = (EntityChangeEvent) e;
			Flight flight = (Flight) ECE.getSubject();

			int acmHandoverState = flight.getGroundDatalink()
					.getTransferDialaogueState();
			// The border is shown only for a transferred-out, datalink-equipped flight whose
			// transfer dialogue is in state 2. Any other combination removes it.
			if (flight.getHandover().isTransferredOut()
					&& flight.isDatalinkEquipped()
					&& acmHandoverState == 2) {
				setBorderColour(LabelColour.getTrackDataBlockColour(flight));
				setBorder(true);
			} else
				setBorder(false);
		}

	};

	/**
	 * Adds the click listener that brings up the handover menu.
	 */
	protected void setSectorButtonActionAdapter() {
		addActionListener(sectorActionAdaptor);
	}

}
