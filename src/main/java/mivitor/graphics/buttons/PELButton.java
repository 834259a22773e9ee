package mivitor.graphics.buttons;

import atc.coordination.client.flight.agreements.AgreementCoordination;
import atc.coordination.client.flight.handover.FlightHandover;
import atc.fm.entity.Flight;

import mivitor.graphics.buttons.listeners.AcLabelButtonListener;
import mivitor.graphics.label.FieldButton;
import mivitor.graphics.menus.FlightLevelMenu;
import mivitor.graphics.menus.PELMenu;

import gsdk.aws.event.AwsActionAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.widget.AwsWindow;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.utilities.ObjectFactory;

import java.rmi.RemoteException;

/**
 * This button is for the PEL.
 */
public class PELButton extends FieldButton {

	/** The PEL's associated flight. */
	protected Flight flight;

	/** Flag determining whether the PEL should always show the committed value. */
	private boolean showCommittedPelAlways = false;

	/** Type of the button. */
	public static final String BUTTON_NAME = "PEL";

	/** Resource name for the flight leg listener link. */
	public static final String FLIGHT_LEG_LISTENER_RESOURCE = "ACLABEL.FLIGHTLEG.LISTENER_CLASS";

	/**
	 * Constructs a new PEL button appearing on the given aircraft label for a given flight.
	 * @param parent the aircraft label on which this button will appear.
	 * @param flight the flight for which the PEL is to be displayed.
	 */
	public PELButton(AwsWindow parent, Flight flight) {
		// The parent's name is prefixed to "PEL", so buttons on differently named labels get
		// different names.
		super(parent, parent.getName() + BUTTON_NAME);
		this.flight = flight;

		// The label gets its first value before any listener is registered, so it never starts
		// empty.
		updatePel();

		// Both dialogue changes and committed PEL changes go through the same refresh.
		flight.registerForChangeEvent("PEL_DIALOGUE", pelListener);
		flight.registerForChangeEvent("PEL", pelListener);

	}

	@Override
	public void validate() {
		// Listeners are attached only once the button is initialised.
		if (isInitialised()) {
			super.validate();
			addButtonListeners();
		}
	}

	/**
	 * Adds action listeners to this button.
	 */
	protected void addButtonListeners() {
		addActionListener(pelActionListener);

		ObjectFactory listenerFactory = new ObjectFactory(flight.getComponentName(), FLIGHT_LEG_LISTENER_RESOURCE, null);

		// The extra listener is created only when the resource resolves to a class implementing
		// AcLabelButtonListener. Otherwise the button just has no extra listener.
		if (listenerFactory.isValid() && AcLabelButtonListener.class.isAssignableFrom(listenerFactory.getGenerator())) {
			AcLabelButtonListener listener = (AcLabelButtonListener) listenerFactory.createObject();

			// For standard aircraft labels, the PEL is associated with button 3.
			listener.initialise(this, 3, flight);
		}
	}

	/**
	 * Sets the flag so that the PEL button should always show the committed
	 * PEL, rather than switching between committed and pending depending on
	 * coordination state.
	 * 
	 * @param showCommittedPelAlways
	 *            true if the PEL button should always show the committed PEL.
	 */
	public void setShowCommittedPelAlways(boolean showCommittedPelAlways) {
		this.showCommittedPelAlways = showCommittedPelAlways;
		// An unmanaged button only stores the flag. The next updatePel call applies it.
		if (isManaged()) {
			updatePel();
		}
	}

	/**
	 * Find the appropriate text and set label to it (actually call the
	 * method of the base class).
	 */
	private EventListener pelListener = new EventListener() {
		public void notify(EventObject e) throws RemoteException {
			updatePel();
			// The label is reformatted after its text changes.
			requestFormat();
		}
	};

	/**
	 * Updates the PEL button.
	 */
	private void updatePel() {
		AgreementCoordination coordination = flight.getUnitCoordination();
		// The pending level is shown only when the flag is off and an open PEL dialogue is a
		// request. In every other case the committed PEL is shown.
		if (!showCommittedPelAlways && coordination.hasOpenPelDialogue() && coordination.getPelDialogue().isRequest()) {
			setLabel(Integer.toString(coordination.getPelDialogue().getFlightLevel()));
		} else {
			setLabel(Integer.toString(coordination.getPel()));
		}
	}

	/**
	 * This listens for button-1 clicks.
	 */
	public AwsActionAdaptor pelActionListener = new AwsActionAdaptor() {
		public void button1Action(AwsEvent e) {
			// Open the PEL menu
			FlightHandover unitHandover = flight.getHandover();
			AgreementCoordination coordination = flight.getUnitCoordination();
			// The menu opens only for inbound flights, and not while a locally initiated PEL
			// dialogue is open.
			if (!unitHandover.isInbound() || (coordination.hasOpenPelDialogue() && coordination.getPelDialogue().dialogueContext.isInitiatedLocally)) {
				return;
			}
			// The menu starts at the open dialogue's level if there is one, else at the committed
			// PEL. The same value is passed for both level arguments.
			int pel = coordination.hasOpenPelDialogue() ? coordination.getPelDialogue().getFlightLevel() : coordination.getPel();
			PELMenu pelMenu = new PELMenu(flight, pel, FlightLevelMenu.getAttitude(flight), pel, getCursorPosition());
			getDisplay().addWidget(pelMenu, "Menus");
			// The value picked in the menu reaches the button through fieldButtonListener.
			pelMenu.addValueChosenListener(fieldButtonListener);
		}
	};
}
