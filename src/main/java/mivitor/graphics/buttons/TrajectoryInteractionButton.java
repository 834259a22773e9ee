package mivitor.graphics.buttons;

import atc.common.orders.DirectToOrder;
import atc.common.orders.Order;
import atc.coordination.client.CoordinationService;
import atc.coordination.client.dialogues.UnitRouteDialogue;
import atc.fm.client.GroundOrderRequestEvent;
import atc.fm.entity.Flight;

import mivitor.graphics.dl.colourfunctions.DatalinkColour;
import mivitor.graphics.flightleg.flightlegmanager.FlightLegManager;
import mivitor.graphics.label.FieldButton;
import mivitor.graphics.menus.RouteCoordinationMenu;
import mivitor.screenmanager.ScreenManager;
import mivitor.screenmanager.displays.PvdManager;
import mivitor.screenmanager.trajectorymodification.FlightModifier;

import gsdk.aws.container.AwsLabel;
import gsdk.aws.event.AwsButtonAdaptor;
import gsdk.aws.event.AwsDestructionListener;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.layer.AwsLayerManager;
import gsdk.aws.widget.AwsWidget;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.SubscriptionID;

import java.rmi.RemoteException;

/**
 * Button used for triggering the modification of a flight's trajectory.
 * 
 */
public class TrajectoryInteractionButton extends FieldButton {

	/** Button label. */
	private static final String LABEL = "TRAJ";

	/** The flight for which the button appears. */
	private Flight flight;

	/** Screen manager for the CWP. */
	private ScreenManager cwpScreenManager;

	/** Flight modifier plugin. */
	private FlightModifier flightModifier;

	/** Menu pop-up. */
	private RouteCoordinationMenu menu;

	/** Object used for displaying a colour on the border of the button. */
	private DatalinkColour flightColour;

	/** Events subscription manager ID. */
	private SubscriptionID datalinkStatusSubscription;

	/**
	 * Construct a button for modifying the trajectory of the given flight.
	 * 
	 * @param parentLabel
	 *            The label on which the button appears.
	 * @param flight
	 *            The flight for which the button appears.
	 * 
	 */
	public TrajectoryInteractionButton(AwsLabel parentLabel, Flight flight) {
		super(parentLabel, "ACL.TII");
		this.flight = flight;

		// The border colour comes from DatalinkColour and is refreshed by datalinkListener.
		flightColour = new DatalinkColour(flight, 256);
		setBorderColour(flightColour.getColour());
		
		// Route dialogue changes may close an open menu and always reformat the button.
		flight.registerForChangeEvent("ROUTE_DIALOGUE", proposalListener);
		// Ground order requests go through the flight's event manager rather than a named change
		// event.
		flight.getEventManager().registerForEvent(GroundOrderRequestEvent.class.getName(), orderListener);
	}

	/**
	 * Look up the screen manager and flight modifier, register for datalink
	 * changes and add the button listener.
	 */
	public void validate() {
		if (isInitialised()) {
			super.validate();

			// The screen manager and flight modifier are looked up at validation from the display,
			// not in the constructor.
			cwpScreenManager = (ScreenManager) getDisplay().getPanelManager().getScreenManager();
			// The flight modifier may come back null, so the button-3 handler checks it before
			// use.
			flightModifier = (FlightModifier) getDisplay().getContext().getPlugin(FlightModifier.class, null);
			// Only datalink-equipped flights subscribe, which leaves the subscription null
			// otherwise.
			if (flight.isDatalinkEquipped()) {
				datalinkStatusSubscription = flight.registerForChangeEvent("DatalinkState", datalinkListener);
			}

			setLabel(LABEL);
			addButtonListener(coordinationMenuListener);
		}
	};

	/**
	 * Unsubscribe from datalink change events too.
	 */
	public void destroy() {
		// The subscription is null when the flight has no datalink or the button was never
		// validated.
		if (datalinkStatusSubscription != null) {
			flight.unregisterForEvent(datalinkStatusSubscription);			
		}
		
		// The datalink subscription is dropped before the widget itself is destroyed.
		super.destroy();
	}

	/**
	 * Button listener, showing the route coordination menu or resetting a
	 * rejected route dialogue.
	 */
	private AwsButtonAdaptor coordinationMenuListener = new AwsButtonAdaptor() {

		@Override
		public void button1Released(AwsEvent e) {
			// Only accept clicks if the menu isn't already open
			if (menu == null) {
				// If we have a remotely initiated route coordination dialogue, show the route
				// coordination menu.
				final UnitRouteDialogue routeDialogue = flight.getRouteCoordination().getOngoingRouteDialogue();
				// Only a remotely initiated ongoing route dialogue opens the menu. A locally
				// initiated one is ignored here.
				if (routeDialogue != null && routeDialogue.dialogueContext.isInitiatedRemotely) {
					final AwsLayerManager layerManager = getDisplay().getLayerManager();
					menu = new RouteCoordinationMenu(flight, layerManager.getCursorPosition());
	
					getDisplay().addWidget(menu,"Menus");
					// Clearing the menu reference on destruction lets a later click open a new
					// menu.
					menu.addDestructionListener(menuDestructionListener);
				}
			}
		}

		@Override
		public void button3Released(AwsEvent e) {
			// Attempt to reset the flight-modification-rejected state if this flight was involved.
			if ((flightModifier != null) && flight.getRouteCoordination().hasRejectedRouteDialogue() && flight.getRouteCoordination().getRouteDialogue().dialogueContext.isInitiatedLocally) {
				// The dialogue is reset first, then the working trajectory is closed, then the
				// STANDARD flight leg, and the button is reformatted last.
				flight.getRouteCoordination().resetRouteDialogue();
				flightModifier.closeWorkingTrajectory(flight, false);
				PvdManager pvdManager = (PvdManager) cwpScreenManager.getPlugin(PvdManager.class.getName());
				FlightLegManager flegCommand = pvdManager.getFlightLegManager();
				flegCommand.closeFlightLeg("STANDARD", flight);				
				requestFormat();
			}
		}
	};

	/**
	 * Listen to ground order requests.
	 */
	private EventListener orderListener = new EventListener() {

		public void notify(EventObject e) throws RemoteException {
			// Every event registered under GroundOrderRequestEvent's class name is cast to that
			// type.
			GroundOrderRequestEvent reqEvent = (GroundOrderRequestEvent) e;
			Order order = reqEvent.getOrder();
			// The order must apply to this flight and be a direct-to order.
			// Only this kind of orders interrupt route dialogue coordination
			if ((order.getFlight() == flight) && (order instanceof DirectToOrder)) {
				// Get the coordination service so we can report the interrupted negotiation.
				CoordinationService coordinationService = (CoordinationService) flight.getComponentContext().database.getService(CoordinationService.class.getName());
				// Report any ongoing route coordination as interrupted.
				coordinationService.notifyFlightModificationInterruption(flight);
			}
		}
	};

	/**
	 * Close the menu when the route dialogue has ended and reformat the button.
	 */
	private EventListener proposalListener = new EventListener() {

		public void notify(EventObject e) throws RemoteException {
			// If we've got a menu open but no route coordination any longer, it must have been
			// closed remotely.
			if ((menu != null) && !flight.getRouteCoordination().hasOngoingRouteDialogue()) {
				// Destroying the menu fires menuDestructionListener, which clears the reference.
				menu.destroy();
			}
			
			requestFormat();
		}
	};

	/**
	 * Set the reference to the menu to null when it is destroyed.
	 */
	private AwsDestructionListener menuDestructionListener = new AwsDestructionListener() {

		public void notifyDestruction(AwsWidget w) {
			menu = null;
		}
	};

	/**
	 * Handle changes in the datalink status.
	 */
	protected EventListener datalinkListener = new EventListener() {
		public void notify(EventObject e) throws RemoteException {
			setBorderColour(flightColour.getColour());
			// The border is drawn only when a ground datalink exists and has a clearance dialogue
			// for the same value given to DatalinkColour.
			setBorder(flight.getGroundDatalink() != null && flight.getGroundDatalink().hasClearanceDialogue(256));
			requestFormat();
		}
	};
}
