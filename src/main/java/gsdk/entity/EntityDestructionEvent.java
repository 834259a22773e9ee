/*
 * An event for an entity due for destruction, keeping copies of the entity's name and its
 * manager's name next to the subject; process has an empty body. The constructor and setAttributes
 * set the same state. Only setAttributes tolerates a null entity name, which it reports as a
 * warning and replaces with an empty string.
 */
package gsdk.entity;

import gsdk.utilities.Reporter;

import java.io.Serializable;

public class EntityDestructionEvent extends EntityEvent
implements Serializable
{
	String entityName;                                        // Name of the entity to destroy
	String managerName;                                       // Name of the manager of the entity

	public EntityDestructionEvent()
	{
		super();
	}

	public EntityDestructionEvent(Entity entity, double EntryTime)
	{
		super(entity, EntryTime);
		entityName = new String(entity.getName());
		// The entity's name must be non-null and it must have a manager here, or construction
		// throws.
		managerName = new String(entity.getManager().getName());
	}

	public void process()
	{

	}

	public String getEntityName()
	{
		return entityName;
	}

	public String getManagerName()
	{
		return managerName;
	}

	protected final void setAttributes(Entity entity, double entryTime)
	{
		this.setTime(entryTime);
		this.setSubject(entity);
		String name = entity.getName();
		// Unlike the constructor, a null name is allowed here. It is replaced so that the String
		// copy below does not throw.
		if(name == null)
		{
			Reporter.Warning("Entity of class " + entity.getClass().getName() + " has a null name.");
			name = "";
		}
		entityName = new String(name);
		// The manager must still be non-null.
		managerName = new String(entity.getManager().getName());
	}
}
