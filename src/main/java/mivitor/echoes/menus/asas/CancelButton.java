/*
 * Withdraws a flight's ASAS clearance. The button is active when the flight is assumed and holds
 * an ASAS clearance, or when the AsasManager plugin reports an own clearance for the flight.
 * Datalink is allowed only once a target has been given. Sending can uplink a cancelled copy of
 * the clearance, and it always executes an order that carries a null clearance.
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
import mivitor.screenmanager.asas.AsasManager;

class CancelButton extends AsasMenuButton implements MenuButtonActivityListener {
	private static final String label = "CANCEL";

	private AsasManager asasManager;

	private AsasTargetGivenResponseListener targetUplinkListener;

	public CancelButton(Flight flight, Unit unit, Role role) {
		super(flight, unit, role);
		setAutoFit(false);
		setLabel(label);
		setActivityListener(this);
		targetUplinkListener = new AsasTargetGivenResponseListener(flightService, flight, unit);
	}

	@Override
	public void validate() {
		if (isInitialised()) {
			super.validate();
			// isActive reads asasManager, so it relies on validate having run first.
			asasManager = (AsasManager) getDisplay().getContext().getPlugin(AsasManager.class, null);
		}
	}

	@Override
	public boolean isDatalinkAllowed() {
		// Datalink needs a given target, because only then is there something on the aircraft to
		// cancel; the same check also ensures that createAsasClearance below has a clearance to
		// clone.
		if (isSensitive() && flight.getHandover().isAssumed() && flight.getClearance().hasAsasClearance()
				&& flight.getClearance().getAsasClearance().isAsasTargetGiven()) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void sendAsasOrder(boolean isDatalink) {
		if (isDatalink) {
			AsasClearance asasClearance = createAsasClearance();
			asasClearance.setAsasClearanceCancelled(true);

			// The uplinked clearance is a fresh ground clearance that holds only the cancelled
			// ASAS part.
			Clearance clearance = new GroundClearanceImpl();
			clearance.setFlight(flight);
			clearance.setAsasClearance(asasClearance);

			flight.getGroundDatalink().uplinkClearance(clearance, targetUplinkListener);
		}

		// Runs whether or not datalink was used, so the ground order is sent every time.
		AsasOrder asasOrder = createAsasOrder(null);

		flightService.executeOrder(asasOrder, null);
	}

	@Override
	public boolean isActive() {
		if ((flight.getHandover().isAssumed() && flight.getClearance().hasAsasClearance())
				|| asasManager.hasOwnAsasClearance(flight)) {
			return true;
		} else {
			return false;
		}
	}
}
