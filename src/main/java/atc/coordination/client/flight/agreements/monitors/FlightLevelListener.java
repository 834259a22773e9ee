/*
 * Callback for flight-level agreements: it receives either an updated level for a unit or a
 * dialogue with its units, dialogue code and level.
 */
package atc.coordination.client.flight.agreements.monitors;

import atc.coordination.common.authority.AtcAuthority;

import torretec.airspace.entity.Unit;

public interface FlightLevelListener {
	public void notifyUpdate(Unit unit, int  flightLevel);
	public void notifyDialogue(AtcAuthority requestingAtcAuthority,
						   	   Unit exitingUnit, 
						   	   Unit entryUnit, 
						   	   int  dialogue,
						   	   int  flightLevel);
}
