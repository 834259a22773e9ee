package atc.ucwp.server.coordination.events.requests;

import atc.common.entity.FlightIdentity;

import torretec.airspace.entity.Unit;

/**
 * This class represents an automated handover activation action from one
 * unmanned unit to another.
 */
public class UcwpAutoActivationEvent extends UcwpHandoverEvent
{
	// Public Constructor
	public UcwpAutoActivationEvent(FlightIdentity flight,Unit exitingUnit,Unit entryUnit)
	{
		// Only stores the flight and units; the activation listener reads these fields directly.
		super(flight,exitingUnit,entryUnit);
	}	
}
