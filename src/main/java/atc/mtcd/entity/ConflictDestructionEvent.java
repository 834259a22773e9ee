package atc.mtcd.entity;

import gsdk.entity.EntityDestructionEvent;

/**
 * Event for when a conflict is destroyed
 * @see ConflictCreationEvent
 */
public class ConflictDestructionEvent extends EntityDestructionEvent
{
	// Constructor
	public ConflictDestructionEvent()
	{
		super();
	}

	// Constructor
	public ConflictDestructionEvent(Conflict entity, double endTime)
	{
		// endTime is handed unchanged to EntityDestructionEvent.
		super(entity, endTime);
	}
}
