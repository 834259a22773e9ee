/*
 * Base class shared by the four ASAS buttons. It holds the flight, unit and role, and looks up the
 * scenario's FlightService. It also provides two helpers: one copies the flight's current ASAS
 * clearance and stamps it with the local source, and the other wraps a clearance in an order
 * tagged "GROUND".
 */
package mivitor.echoes.menus.asas;

import atc.common.asas.clearance.AsasClearance;
import atc.common.asas.clearance.AsasOrder;
import atc.coordination.common.authority.Role;
import atc.fm.client.FlightService;
import atc.fm.entity.Flight;

import torretec.airspace.entity.Unit;

import mivitor.echoes.menus.buttons.MenuButton;

public abstract class AsasMenuButton extends MenuButton {
	protected Flight flight;

	protected Unit unit;

	protected Role role;

	protected FlightService flightService;

	public AsasMenuButton(Flight flight, Unit unit, Role role) {
		super(512);
		this.flight = flight;
		this.unit = unit;
		this.role = role;
		this.flightService = (FlightService) flight.getEntityContext().getScenario().getService(
				FlightService.class.getName());
	}

	public abstract boolean isDatalinkAllowed();

	public abstract void sendAsasOrder(boolean isDatalink);

	protected AsasClearance createAsasClearance() {
		// Edits go to a clone, so the flight's own clearance stays unchanged until the order is
		// executed. This needs the flight to already hold an ASAS clearance.
		AsasClearance asasClearance = (AsasClearance) flight.getClearance().getAsasClearance().clone();
		asasClearance.setSourceUnit(unit);
		asasClearance.setSourceRole(role);

		return asasClearance;
	}

	protected AsasOrder createAsasOrder(AsasClearance asasClearance) {
		// A null clearance is allowed, and CancelButton passes null; the order is then built
		// without stamping any source.
		if (asasClearance != null) {
			asasClearance.setSourceUnit(unit);
			asasClearance.setSourceRole(role);
		}

		AsasOrder asasOrder = new AsasOrder(flight, unit, asasClearance);
		asasOrder.setTrajectoryTag("GROUND");

		return asasOrder;
	}
}
