/*
 * Marks an ASAS instruction as given; it works only as a ground order and never over datalink. The
 * button is active only after the target is confirmed, before any instruction is given, and while
 * there is no conformance alert. Once its order has set instructionGiven, ConfirmButton takes over
 * the instruction confirmation.
 */
package mivitor.echoes.menus.asas;

import atc.common.asas.clearance.AsasClearance;
import atc.common.asas.clearance.AsasOrder;
import atc.coordination.common.authority.Role;
import atc.fm.entity.Flight;

import torretec.airspace.entity.Unit;

import mivitor.echoes.menus.buttons.MenuButtonActivityListener;

class InstructButton extends AsasMenuButton implements MenuButtonActivityListener {
	private static final String label = "INSTRUCT";

	public InstructButton(Flight flight, Unit unit, Role role) {
		super(flight, unit, role);
		setAutoFit(false);
		setLabel(label);
		setActivityListener(this);
	}

	@Override
	public boolean isDatalinkAllowed() {
		return false;
	}

	@Override
	public void sendAsasOrder(boolean isDatalink) {
		AsasClearance asasClearance = createAsasClearance();

		asasClearance.setAsasInstructionGiven(true);

		AsasOrder asasOrder = createAsasOrder(asasClearance);

		flightService.executeOrder(asasOrder, null);
	}

	@Override
	public boolean isActive() {
		AsasClearance asasClearance = flight.getClearance().getAsasClearance();
		// Any of these conditions failing disables the button, and instructionGiven in particular
		// stops a second instruction from being issued.
		if (flight.getHandover().isAssumed() && asasClearance != null && asasClearance.isAsasTargetConfirmed()
				&& !asasClearance.isAsasInstructionGiven() && !flight.getMonitoredAsas().hasConformanceAlert()) {
			return true;
		} else {
			return false;
		}
	}
}
