/*
 * Confirms the current ASAS step of an assumed flight; it works only as a ground order and never
 * over datalink. The button is active when a given target or a given instruction still awaits
 * confirmation, or when a given target has a conformance alert. Sending confirms the first pending
 * stage on a clone of the clearance and executes it as an order.
 */
package mivitor.echoes.menus.asas;

import atc.common.asas.clearance.AsasClearance;
import atc.common.asas.clearance.AsasOrder;
import atc.common.asas.clearance.monitoring.MonitoredAsas;
import atc.coordination.common.authority.Role;
import atc.fm.entity.Flight;

import torretec.airspace.entity.Unit;

import mivitor.echoes.menus.buttons.MenuButtonActivityListener;

class ConfirmButton extends AsasMenuButton implements MenuButtonActivityListener {
	private static final String label = "CONFIRM";

	public ConfirmButton(Flight flight, Unit unit, Role role) {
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

		// On a conformance alert, the target is marked confirmed. If the monitor has no target, or
		// the clearance's target callsign differs from the callsign in the pilot report, the
		// instruction stage is also wiped, so it must be given again.
		if (flight.getMonitoredAsas().hasConformanceAlert()) {	// Non-conformance confirmation
			MonitoredAsas monitoredAsas = flight.getMonitoredAsas();
			asasClearance.setAsasTargetConfirmed(true);
			if (!monitoredAsas.hasTarget() || !asasClearance.getAsasTargetCallsign().equals(monitoredAsas.getPilotAsasReport().asasTargetCallsign)) {
				asasClearance.setAsasTargetConfirmed(true);
				asasClearance.setAsasInstructionGiven(false);
				asasClearance.setAsasInstructionConfirmed(false);
				asasClearance.setAsasInstruction(null);
			}
		} else if (!asasClearance.isAsasTargetConfirmed()) {	// ASAS target confirmation
			asasClearance.setAsasTargetConfirmed(true);
		} else if (!asasClearance.isAsasInstructionConfirmed()) {	// ASAS instruction confirmation
			asasClearance.setAsasInstructionConfirmed(true);
		}

		// The order is sent even when no branch changed anything.
		AsasOrder asasOrder = createAsasOrder(asasClearance);

		flightService.executeOrder(asasOrder, null);
	}

	@Override
	public boolean isActive() {
		AsasClearance asasClearance = flight.getClearance().getAsasClearance();
		// The three cases match the three branches of sendAsasOrder, and all of them require an
		// assumed flight with an ASAS clearance.
		if (flight.getHandover().isAssumed() && asasClearance != null
				&& ((asasClearance.isAsasTargetGiven() && !asasClearance.isAsasTargetConfirmed())
						|| (asasClearance.isAsasInstructionGiven() && !asasClearance.isAsasInstructionConfirmed())
						|| (asasClearance.isAsasTargetGiven() && (flight.getMonitoredAsas().hasConformanceAlert())))) {
			return true;
		} else {
			return false;
		}
	}
}
