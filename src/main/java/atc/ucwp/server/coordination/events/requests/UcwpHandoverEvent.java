package atc.ucwp.server.coordination.events.requests;

import atc.common.entity.FlightIdentity;

import torretec.airspace.entity.Unit;

import gsdk.events.EventObject;

/**
 * This class represents an automated handover request and/or activation from one
 * unmanned unit to another.
 */
public class UcwpHandoverEvent extends EventObject
{
	/**
	 * Listeners read these fields directly and nothing checks them here; a null flight makes the
	 * listeners throw NullPointerException.
	 */
	public final FlightIdentity flight;
	public final Unit exitingUnit;
	public final Unit entryUnit;

	// Public Constructor
	public UcwpHandoverEvent(FlightIdentity flight,Unit exitingUnit,Unit entryUnit)
	{
		this.flight = flight;
		this.exitingUnit = exitingUnit;
		this.entryUnit = entryUnit;
	}

	public void process()
	{
		/* NOT USED */
	}
}
