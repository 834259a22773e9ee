package atc.mtcd.entity;

import gsdk.entity.EntityCreationEvent;
import gsdk.entity.EntityManager;

/**
 * Event for when a conflict is created
 * @see ConflictDestructionEvent
 */
public class ConflictCreationEvent extends EntityCreationEvent
{
	// Constructor
	public ConflictCreationEvent()
	{
		super();
	}

	// Constructor
	public ConflictCreationEvent(Conflict entity, EntityManager manager, double entryTime)
	{
		// Typed to Conflict, so this constructor only accepts conflict entities. entryTime is
		// passed through unchanged.
		super(entity, manager, entryTime);
	}

}
