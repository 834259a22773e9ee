/*
 * Creation event for an aircraft that passes the aircraft, its entity manager and its entry time
 * to the base class.
 */
package atc.cwp.entity;

import gsdk.entity.EntityCreationEvent;
import gsdk.entity.EntityManager;

public class AircraftCreationEvent extends EntityCreationEvent
{
	public AircraftCreationEvent()
	{
	}

	public AircraftCreationEvent
	(
		Aircraft	AircraftId,
		EntityManager	Manager,
		double		EntryTime
	)
	{
		super( AircraftId, Manager, EntryTime );
	}
}
