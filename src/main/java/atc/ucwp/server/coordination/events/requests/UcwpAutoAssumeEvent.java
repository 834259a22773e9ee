package atc.ucwp.server.coordination.events.requests;

import atc.common.entity.FlightIdentity;

import torretec.airspace.entity.Unit;

/**
 * This class represents an automated handover request from one
 * unmanned unit to another.
 */
public class UcwpAutoAssumeEvent extends UcwpHandoverEvent
{
	// Public Constructor
	public UcwpAutoAssumeEvent(FlightIdentity flight,Unit exitingUnit,Unit entryUnit)
	{
		// Same fields as the activation event; the assume listener turns them into a handover
		// dialogue.
		super(flight,exitingUnit,entryUnit);
	}	
}
