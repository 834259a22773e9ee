/*
 * Destruction event for an aircraft that passes the aircraft and its entry time to the base class.
 */
package atc.cwp.entity;

import gsdk.entity.EntityDestructionEvent;

public class AircraftDestructionEvent extends EntityDestructionEvent
{
	public AircraftDestructionEvent()
	{
	}

	public AircraftDestructionEvent
	(
		Aircraft	AircraftId,
		double		EntryTime
	)
	{
		super( AircraftId, EntryTime );
	}
}
