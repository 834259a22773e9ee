package jalvador.test.aclabel.buttons;

import atc.coordination.client.dialogues.UnitFlightLevelDialogue;
import atc.fm.entity.Flight;

import mivitor.graphics.colourfunctions.LabelColour;
import mivitor.graphics.label.FieldButton;
import mivitor.graphics.menus.XFLMenu;

import gsdk.aws.event.AwsActionAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.widget.AwsWindow;
import gsdk.entity.EntityChangeEvent;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.SubscriptionID;

import java.awt.Color;
import java.awt.Graphics;
import java.rmi.RemoteException;

/**
 * <p>
 * Display the Exit Flight Level for the flight.
 * </p>
 */
public class XflButton extends FieldButton {

	public static final String BUTTON_NAME = ".PEL";

	private Flight flight;

	// Are we currently dealing with an incoming coordination
	private boolean incomingCoordination = false;

	/**
	 * Subscriptions made on the flight in validate, released in destroy.
	 */
	private SubscriptionID xflDialogueSubscription;
	private SubscriptionID xflSubscription;

	/**
	 * Class Constructor.
	 * 
	 * @param parent
	 *            the parent widget
	 * @param flight
	 */
	public XflButton(AwsWindow parent, Flight flight) {
		// The name is prefixed with the parent widget's name, so a parent named "ACL" gives
		// "ACL.PEL".
		super(parent, parent.getName() + BUTTON_NAME);
		this.flight = flight;
		setLabel(Integer.toString(flight.getUnitCoordination().getXfl()));
	}

	/**
	 * Register for change events on XFL and XFL dialogue and set button
	 * listeners.
	 */
	@Override
	public void validate() {
		if (isInitialised()) {
			super.validate();

			// register listener for proposals
			xflDialogueSubscription = flight.registerForChangeEvent("XFL_DIALOGUE",
					xflProposalListener);

			// register listener for confirmed XFL
			xflSubscription = flight.registerForChangeEvent("XFL",
					xflListener);

			// Bring up the Exit Flight Level Menu upon pressing left
			// mouse button
			addActionListener(xflActionAdaptor);
		}
	}

	/**
	 * Unregisters from the flight events
	 */
	@Override
	public void destroy() {
		// The subscriptions stay null when validate ran before initialisation.
		if (xflDialogueSubscription != null) {
			flight.unregisterForEvent(xflDialogueSubscription);
		}
		if (xflSubscription != null) {
			flight.unregisterForEvent(xflSubscription);
		}
		super.destroy();
	}

	/**
	 * provide proper drawing scheme for XFL coordination proposal background
	 */
	public void drawBackground(Graphics g, int sx, int sy, int width,
			int height) {
		// An incoming proposal fills the whole field with the coordination colour instead of the
		// normal background.
		if (incomingCoordination) {
			g.setColor(LabelColour.COORDINATION_COLOUR);
			g.fillRect(sx, sy, width, height);
		} else
			super.drawBackground(g, sx, sy, width, height);

	}

	/**
	 * provide proper dynamic XFL coloring for FieldButtons
	 */
	public Color getForeground() {
		// During an incoming proposal the text takes the track data block colour to stand out
		// against the coordination background.
		return (incomingCoordination ? LabelColour
				.getTrackDataBlockColour(flight) : super.getForeground());
	}

	/**
	 * When the Exit Flight Level on the label is pressed, a menu appears to
	 * allow the user to order or propose the exit flight level to another unit.
	 */
	public AwsActionAdaptor xflActionAdaptor = new AwsActionAdaptor() {
		public void button1Action(AwsEvent e) {
			XFLMenu xflMenu;
			xflMenu = new XFLMenu(flight, flight
					.getUnitCoordination().getXfl(), getCursorPosition());
			getDisplay().addWidget(xflMenu,
					"Menus");

			// Assign listener to button
			xflMenu.addValueChosenListener(fieldButtonListener);

		}
	};

	/**
	 * Event Listener to reset displayed exit flight level on confirmation
	 */
	private EventListener xflListener = new EventListener() {
		public void notify(EventObject e) throws RemoteException {
			EntityChangeEvent ECE = (EntityChangeEvent) e;
			Flight flight = (Flight) ECE.getSubject();

			// reset the flag
			incomingCoordination = false;

			setLabel(Integer.toString(flight.getUnitCoordination()
					.getXfl()));
			requestFormat();
		}
	};

	/**
	 * Event that handles display coloring for proposals
	 */
	private EventListener xflProposalListener = new EventListener() {
		public void notify(EventObject e) {
			EntityChangeEvent ECE = (EntityChangeEvent) e;
			Flight flight = (Flight) ECE.getSubject();
			UnitFlightLevelDialogue xflDialogue;

			// The flag is cleared first, so a closed dialogue or a locally initiated one returns
			// the field to normal colours.
			incomingCoordination = false;
			setLabel(Integer.toString(flight.getUnitCoordination().getXfl()));

			if (flight.getUnitCoordination().hasOpenXflDialogue()) {
				xflDialogue = flight.getUnitCoordination()
						.getXflDialogue();

				// get the remote flag from the associated dialogue context
				incomingCoordination = xflDialogue.dialogueContext.isInitiatedRemotely;

				// if it's an incoming proposal update the label
				if (incomingCoordination) {
					setLabel(Integer.toString(xflDialogue
							.getFlightLevel()));
				}
			}
			requestFormat();
		}
	};
}
