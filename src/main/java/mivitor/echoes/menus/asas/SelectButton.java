/*
 * Selects an ASAS target for an assumed flight. The button is active while the flight's ASAS
 * clearance has no target given. Sending always executes a ground order that marks the target as
 * given. When datalink was picked, it first uplinks a separately cloned clearance carrying the
 * same flag, and the shared response listener handles the reply.
 */
package mivitor.echoes.menus.asas;

import atc.common.asas.clearance.AsasClearance;
import atc.common.asas.clearance.AsasOrder;
import atc.common.asas.dl.AsasTargetGivenResponseListener;
import atc.coordination.common.authority.Role;
import atc.fm.entity.Clearance;
import atc.fm.entity.Flight;
import atc.fm.entity.GroundClearanceImpl;

import torretec.airspace.entity.Unit;

import mivitor.echoes.menus.buttons.MenuButtonActivityListener;

class SelectButton extends AsasMenuButton implements MenuButtonActivityListener {
	private static final String label = "SELECT";

	private AsasTargetGivenResponseListener targetUplinkListener;

	public SelectButton(Flight flight, Unit unit, Role role) {
		super(flight, unit, role);
		setAutoFit(false);
		setLabel(label);
		setActivityListener(this);
		targetUplinkListener = new AsasTargetGivenResponseListener(flightService, flight, unit);
	}

	@Override
	public boolean isDatalinkAllowed() {
		// Unlike CancelButton, no existing target is needed, only sensitivity and an assumed
		// flight.
		if (isSensitive() && flight.getHandover().isAssumed()) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void sendAsasOrder(boolean isDatalink) {
		// The uplink is sent before the FM order, and both are built from their own clones of the
		// clearance.
		if (isDatalink) {
			uplinkOrder();
		}

		sendFmOrder();
	}

	@Override
	public boolean isActive() {
		AsasClearance asasClearance = flight.getClearance().getAsasClearance();
		// Once a target is given, the button goes inactive until the clearance loses that flag.
		if (flight.getHandover().isAssumed() && asasClearance != null && !asasClearance.isAsasTargetGiven()) {
			return true;
		} else {
			return false;
		}
	}

	private void sendFmOrder() {
		AsasOrder asasOrder = createAsasOrder(createAsasClearance());

		// The flag is set on the clearance held by the order after the order has been built,
		// rather than on the clone beforehand.
		asasOrder.getAsasClearance().setAsasTargetGiven(true);

		flightService.executeOrder(asasOrder, null);
	}

	private void uplinkOrder() {
		AsasClearance asasClearance = createAsasClearance();
		asasClearance.setAsasTargetGiven(true);

		Clearance clearance = new GroundClearanceImpl();
		clearance.setFlight(flight);
		clearance.setAsasClearance(asasClearance);

		flight.getGroundDatalink().uplinkClearance(clearance, targetUplinkListener);
	}
}
