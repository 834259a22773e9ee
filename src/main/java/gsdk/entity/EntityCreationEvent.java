/*
 * A scheduled event that, when processed, starts the behaviour of its subject entity. The manager
 * is kept both as a transient reference and as a copied name. Only the name survives
 * serialization, and setEntityManager restores both together.
 */
package gsdk.entity;

import java.io.Serializable;

public class EntityCreationEvent extends EntityEvent
implements Serializable
{
	String managerName;                              // Name of the Entity Manager
	transient EntityManager manager;                     // The Entity Manager

	public EntityCreationEvent()
	{
		super();
	}

	public EntityCreationEvent(Entity entity, EntityManager manager, double entryTime)
	{
		super(entity, entryTime);
		this.manager = manager;
		// The manager must be non-null with a non-null name, or this line throws.
		managerName = new String(manager.getName());
	}

	public void process()
	{
//		Initiate the behaviour of the new entity
		Entity entity = getSubject();
		entity.start();
	}

	public String GetManagerName()
	{
		return managerName;
	}
	
	public final void setEntityManager(EntityManager manager)
	{
		this.manager = manager;
		managerName = new String(manager.getName());
	}
}
