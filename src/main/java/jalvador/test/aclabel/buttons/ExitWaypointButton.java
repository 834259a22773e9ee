package jalvador.test.aclabel.buttons;

import atc.fm.entity.Flight;
import atc.fm.server.FMDefaults;

import mivitor.echoes.menus.DatalinkDirectMenu;
import mivitor.graphics.buttons.listeners.AcLabelButtonListener;
import mivitor.graphics.label.FieldButton;
import mivitor.screenmanager.trajectorymodification.FlightModifier;

import gsdk.aws.event.AwsActionAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.widget.AwsWindow;
import gsdk.entity.EntityChangeEvent;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.SubscriptionID;
import gsdk.resources.Resources;
import gsdk.utilities.ObjectFactory;

import java.rmi.RemoteException;

/**
 * Allow users to change the waypoint where aircraft leaves sector by clicking
 * the field. The allowed waypoints are provided in a menu, which appears after
 * clicking.
 * 
 * Note that this button is sensitive even when no exitWaypoints exist.
 */
public class ExitWaypointButton extends FieldButton {

	private Flight flight;

	private FlightModifier flightModifier;

	/**
	 * Subscriptions made on the flight in validate, released in destroy.
	 */
	private SubscriptionID datalinkSubscription;
	private SubscriptionID handoverSubscription;
	private SubscriptionID modificationSubscription;
	private SubscriptionID exitCopSubscription;

	private static final String NULL_COP_NAME = FMDefaults.COP_ANONYMOUS_NAME;

	private static final boolean showWhenNoCop = Resources.getBoolean(
	        "ACLABEL", "EXIT_WAYPOINT_BUTTON.SHOW_FOR_NULL_COP", false);
	
	private static final String BUTTON_NAME="ACL.EXPT";
	/**
	 * Class constructor
	 * 
	 * @param parent
	 * @param flight
	 */
	public ExitWaypointButton(AwsWindow parent, Flight flight) {
	        super(parent, BUTTON_NAME);

		this.flight = flight;

		setExitCopName(flight.getUnitCoordination().getExitCopName());
	}

	/**
	 * Register for change events on the flight and set button listeners.
	 */
	@Override
	public void validate() {
		if (isInitialised()) {
			super.validate();

		    flightModifier = (FlightModifier)
			        getDisplay().getContext().getPlugin(FlightModifier.class, null);

			// register for changes in datalink state, handover state,
			// modification status and exit cop of the flight.
			if (flight.isDatalinkEquipped()) {
				// Datalink state changes are followed only for datalink-equipped flights.
				datalinkSubscription = flight.registerForChangeEvent(
						"DatalinkState",
						updateListener);
			}
			handoverSubscription = flight.registerForChangeEvent(
					"HANDOVER_STATE", updateListener);
			modificationSubscription = flight.registerForChangeEvent(
					"ModificationStatus",
					modificationListener);

		    exitCopSubscription = flight.registerForChangeEvent(
		            "EXIT_COP",
		            exitCOPListener);

			// canEdit is false when no FlightModifier plugin is available, which blocks orders
			// whenever a working trajectory exists.
			canEdit = (flightModifier != null && flightModifier
					.canEdit(flight));
			setSensitivity();

			addButtonListeners();
		}
	}

	/**
	 * unregister from all events
	 */
	@Override
	public void destroy() {
		// A subscription stays null when validate ran before initialisation, or, for the
		// datalink one, when the flight is not datalink equipped.
		if (datalinkSubscription != null) {
			flight.unregisterForEvent(datalinkSubscription);
		}
		if (handoverSubscription != null) {
			flight.unregisterForEvent(handoverSubscription);
		}
		if (modificationSubscription != null) {
			flight.unregisterForEvent(modificationSubscription);
		}
		if (exitCopSubscription != null) {
			flight.unregisterForEvent(exitCopSubscription);
		}
		super.destroy();
	}

	/**
	 * Shows the exit cop name, or the anonymous cop name or a blank label
	 * when there is none.
	 * 
	 * @param exitCopName
	 */
	private void setExitCopName(String exitCopName) {
		if (exitCopName != null) {
			setLabel(exitCopName);
		} else {
			// The anonymous COP name shows only when the resource is set. The default of false
			// leaves a blank label.
			setLabel(showWhenNoCop ? NULL_COP_NAME : "");
		}
	}

	/**
	 * Set sensitivity of exit waypoint button depending on the handover state
	 */
	private void setSensitivity() {
		// The button is sensitive only for assumed or inbound flights, and the listeners
		// re-evaluate this on handover, datalink and modification changes.
		setSensitive(flight.getHandover().isAssumed()
				|| flight.getHandover().isInbound());
	}

	/**
	 * @return true if orders on the flight are allowed
	 */
	private boolean ordersAllowed() {
		// Orders are refused when there is a working trajectory this flight modifier cannot edit,
		// or when there is no exit COP. The button stays sensitive anyway, so in those cases a
		// click does nothing.
		if ((flight.getRouteModification().hasWorkingTrajectory() && !canEdit)
				|| (flight.getUnitCoordination().getExitCopName() == null)) {
			return false;
		}
		return true;
	}

	/**
	 * Registered with the flight for notification on changes to exit COP
	 */
	private EventListener exitCOPListener = new EventListener() {

		public void notify(EventObject e) {

			EntityChangeEvent ECE = (EntityChangeEvent) e;
			// This uses the event's subject flight rather than the field.
			Flight flight = (Flight) ECE.getSubject();

			setExitCopName(flight.getUnitCoordination().getExitCopName());
			requestUpdate();
		}
	};

	/**
	 * Brings up a direct menu when the left mouse button clicked.
	 */
	private AwsActionAdaptor exitWaypointActionAdaptor = new AwsActionAdaptor() {

		@Override
		public void button1Action(AwsEvent e) {

			if (ordersAllowed()) {
				DatalinkDirectMenu directMenu = new DatalinkDirectMenu(
						getDisplay().getScenario(), flight,
						getCursorPosition());
				getDisplay()
						.addWidget(directMenu,
								"Menus");
				directMenu.addValueChosenListener(fieldButtonListener);
			}
		}
	};

	/**
	 * Adds the click listener and any configured flight leg listener.
	 */
	protected void addButtonListeners() {
		addActionListener(exitWaypointActionAdaptor);
		// add in the dynamic listeners that enable the flight leg to be changed
		String contextName = flight.getComponentName();
		ObjectFactory listenerFactory = new ObjectFactory(contextName,
		        FLIGHT_LEG_LISTENER_RESOURCE, null);
		// The listener class comes from a resource. It is attached only when configured and when
		// it implements AcLabelButtonListener; otherwise nothing is added.
		if (listenerFactory.isValid()
				&& AcLabelButtonListener.class
						.isAssignableFrom(listenerFactory.getGenerator())) {
			AcLabelButtonListener listener = (AcLabelButtonListener) listenerFactory
					.createObject();
			listener.initialise(this,
					4, flight);
		}
	}

	/**
	 * whether the flight may be edited, used while setting
	 * button-sensitivity
	 */
	private boolean canEdit;

	private EventListener updateListener = new EventListener() {

		public void notify(EventObject e) throws RemoteException {
			setSensitivity();
		}
	};

	private EventListener modificationListener = new EventListener() {

		public void notify(EventObject e) throws RemoteException {
			EntityChangeEvent ece = (EntityChangeEvent) e;
			// canEdit is recomputed on each modification status change because ordersAllowed reads
			// it at click time.
			canEdit = (flightModifier != null && flightModifier
					.canEdit((Flight) ece.getSubject()));
			setSensitivity();
		}
	};

	public static final String FLIGHT_LEG_LISTENER_RESOURCE="ACLABEL.FLIGHTLEG.LISTENER_CLASS";

}
