package mivitor.graphics.buttons;

import atc.coordination.client.flight.agreements.AgreementCoordination;
import atc.coordination.client.flight.handover.FlightHandover;
import atc.fm.entity.Flight;

import mivitor.graphics.label.FieldButton;
import mivitor.graphics.menus.XFLMenu;

import gsdk.aws.event.AwsActionAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.widget.AwsWindow;
import gsdk.events.EventListener;
import gsdk.events.EventObject;

/**
 * This button is for the XFL.
 */
public class XFLButton extends FieldButton {

	/** Flight associated with the label this button resides on. */
	protected Flight flight;

	/** Flag determining whether the button should always show the committed value. */
	private boolean showCommittedXflAlways = false;

	/** Type of the button. */
	private static final String BUTTON_NAME = "ACL.XFL";

	/**
	 * Constructor for the button.
	 * @param parent		the aircraft label on which this button will sit.
	 * @param flight		the flight for which this button is dealing.
	 */
	public XFLButton(AwsWindow parent, Flight flight) {
		// The name is fixed, not prefixed with the parent's name as in PELButton and RFLButton.
		super(parent, BUTTON_NAME);
		this.flight = flight;

		// The label gets its first value before any listener is registered.
		updateXfl();

		flight.registerForChangeEvent("XFL_DIALOGUE", xflListener);
		flight.registerForChangeEvent("XFL", xflListener);

		// The action listener is added here in the constructor, not on validation.
		addActionListener(xflActionListener);
	}

	/**
	 * Sets the flag so that the XFL button will always show the committed
	 * XFL, rather than switching between committed and pending depending on
	 * coordination state.
	 * @param showCommittedXflAlways		true if the XFL button should always show the committed XFL.
	 */
	public void setShowCommittedXflAlways(boolean showCommittedXflAlways) {
		this.showCommittedXflAlways = showCommittedXflAlways;
		// An unmanaged button only stores the flag. The next updateXfl call applies it.
		if (isManaged()) {
			updateXfl();
		}
	}

	/**
	 * Listening to XFL updates or dialogue requests.
	 */
	private EventListener xflListener = new EventListener() {
		public void notify(EventObject e) {
			updateXfl();
			requestFormat();
		}
	};

	/**
	 * Updates the XFL button.
	 */
	private void updateXfl() {
		AgreementCoordination coordination = flight.getUnitCoordination();
		// The pending level is shown only when the flag is off and an open XFL dialogue is a
		// request. Otherwise the committed XFL is shown.
		if (!showCommittedXflAlways && coordination.hasOpenXflDialogue() && coordination.getXflDialogue().isRequest()) {
			setLabel(Integer.toString(coordination.getXflDialogue().getFlightLevel()));
		} else {
			setLabel(Integer.toString(coordination.getXfl()));
		}
	}

	/**
	 * Open the XFL menu with the given initial XFL.
	 * @param initialXfl		the XFL to set initially on the XFL menu.
	 */
	protected void openXflMenu(int initialXfl) {
		// Subclasses can open the menu with a different starting level through this method.
		XFLMenu xflMenu = new XFLMenu(flight, initialXfl, getCursorPosition());
		getDisplay().addWidget(xflMenu, "Menus");
		xflMenu.addValueChosenListener(fieldButtonListener);
	}

	/**
	 * Listen for button-1 clicks, and to pop up an XFL menu.
	 */
	private AwsActionAdaptor xflActionListener = new AwsActionAdaptor() {
		public void button1Action(AwsEvent e) {
			FlightHandover handover = flight.getHandover();
			AgreementCoordination coordination = flight.getUnitCoordination();
			// The menu is refused while a locally initiated XFL dialogue is open, or when the
			// flight is neither assumed nor advanced.
			if ((coordination.hasOpenXflDialogue() && coordination.getXflDialogue().dialogueContext.isInitiatedLocally) || (!handover.isAssumed() && !handover.isAdvanced()))   {
				return;
			}
			// The menu starts at the open dialogue's level if there is one, else at the committed
			// XFL.
			int xfl = coordination.hasOpenXflDialogue() ? coordination.getXflDialogue().getFlightLevel() : coordination.getXfl();

			openXflMenu(xfl);
		}
	};
}
