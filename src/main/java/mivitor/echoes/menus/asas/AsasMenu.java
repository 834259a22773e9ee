/*
 * Shows a pop-up menu of four ASAS buttons (confirm, instruct, select, cancel) for one flight at
 * the cursor position. The constructor takes the local unit and role from the screen manager, and
 * addMenuButtons passes them to each button. validate subscribes to the flight's "AssignedAsas"
 * change event, so every clearance change recomputes which buttons are sensitive. Picking a button
 * sends that button's order, with or without datalink, and then destroys the menu; destroy drops
 * the subscription before the base teardown.
 */
package mivitor.echoes.menus.asas;

import atc.coordination.common.authority.Role;
import atc.fm.entity.Flight;

import torretec.airspace.entity.Unit;

import mivitor.echoes.menus.DatalinkMenu;
import mivitor.echoes.menus.buttons.DatalinkButtonListener;
import mivitor.screenmanager.ScreenManager;

import gsdk.aws.AwsButton;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.SubscriptionID;
import gsdk.scenario.Scenario;

import java.awt.Point;
import java.rmi.RemoteException;

public class AsasMenu extends DatalinkMenu {
	private static final String MENU_TITLE = "ASAS";

	public static final int CONFIRM = 0;

	public static final int INSTRUCT = 1;

	public static final int SELECT = 2;

	public static final int CANCEL = 3;

	private SubscriptionID asasClearanceSubscription;

	private Unit localUnit;

	private Role localRole;

	private ConfirmButton confirmButton;

	private InstructButton instructButton;

	private SelectButton selectButton;

	private CancelButton cancelButton;

	private Flight flight;

	public AsasMenu(Scenario scenario, Flight flight, Point cursorPosition) {
		super(scenario, flight, MENU_TITLE, cursorPosition.x, cursorPosition.y, false, false);

		// The buttonListener field initializer has already run once super() returns, so the
		// listener is non-null here.
		setButtonListener(buttonListener);
		ScreenManager sm = (ScreenManager) scenario.getApplicationContext().panelManager.getScreenManager();
		localUnit = sm.getUnit();
		localRole = sm.getRole();
		this.flight = flight;
	}

	@Override
	public void validate() {
		// Subscribing and computing sensitivity are skipped until the base menu reports it is
		// initialised.
		if (isInitialised()) {
			super.validate();

			asasClearanceSubscription = flight.registerForChangeEvent("AssignedAsas", asasClearanceListener);
			// Runs once straight after subscribing, so the buttons reflect the current clearance
			// before any change event arrives.
			updateButtonSensitivity();

			setDraggable(this);
			setModal(false);
		}
	}

	@Override
	public void destroy() {
		// The subscription must be removed before the base teardown, or later clearance changes
		// would still call updateButtonSensitivity on a destroyed menu.
		menuConnectivity.getFlightIdentity().unregisterForEvent(asasClearanceSubscription);
		super.destroy();
	}

	@Override
	protected void addMenuButtons() {
		addMenuButton(confirmButton = new ConfirmButton(flight, localUnit, localRole), false);
		addMenuButton(instructButton = new InstructButton(flight, localUnit, localRole), false);
		addMenuButton(selectButton = new SelectButton(flight, localUnit, localRole), false);
		addMenuButton(cancelButton = new CancelButton(flight, localUnit, localRole), false);
	}

	@Override
	protected void addUserHeader() {
	}

	@Override
	protected void addTrailerButtons() {
	}

	@Override
	protected void scrollUp() {
	}

	@Override
	protected void scrollDown() {
	}

	@Override
	protected boolean isDatalinkSuppressed(AwsButton button) {
		// The cast holds because addMenuButtons adds only AsasMenuButton subclasses.
		return !((AsasMenuButton) button).isDatalinkAllowed();
	}

	/**
	 * Sends the chosen button's order, passing whether the datalink variant was picked, then
	 * closes the menu.
	 */
	private DatalinkButtonListener buttonListener = new DatalinkButtonListener() {
		@Override
		public void notifyButtonSelected(AwsButton button, boolean isDatalink) {
			((AsasMenuButton) button).sendAsasOrder(isDatalink);
			AsasMenu.this.destroy();
		}

		@Override
		public void notifyClose() {
			AsasMenu.this.destroy();
		}
	};

	/**
	 * Every button recomputes its own sensitivity first, and only then is datalink activity reset,
	 * since several isDatalinkAllowed checks read isSensitive.
	 */
	private void updateButtonSensitivity() {
		confirmButton.updateSensitivity();
		instructButton.updateSensitivity();
		selectButton.updateSensitivity();
		cancelButton.updateSensitivity();

		resetDatalinkButtonActivity();
	}

	private EventListener asasClearanceListener = new EventListener() {
		@Override
		public void notify(EventObject e) throws RemoteException {
			updateButtonSensitivity();
		}
	};
}
