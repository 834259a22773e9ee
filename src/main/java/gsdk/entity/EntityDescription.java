/*
 * A serializable record of an entity: references to its own name and its parent, a numeric
 * identifier and an alias list. copy fills a supplied description with fresh Reference copies,
 * sets its identifier to NULL_ID and leaves its aliases untouched.
 */
package gsdk.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class EntityDescription implements Serializable
{
	/**
	 * The identifier used for a description that has none, as set by the default constructor and
	 * by copy.
	 */
	public static final int NULL_ID = -1;
	
	public Reference name;
	public Reference parent;
	public long identifier;
	public ArrayList aliases;
	
	public EntityDescription()
	{
		name = null;
		parent = null;
		identifier = NULL_ID;
	}

	public EntityDescription(Entity entity)
	{
		name = new Reference(entity);
		parent = new Reference(entity.getParent());
		identifier = entity.getID();
	}
	
	public EntityDescription copy(EntityDescription newEntity)
	{
		newEntity.name = name == null ? null : new Reference(name);
		newEntity.parent = parent == null ? null : new Reference(parent);
		newEntity.identifier = NULL_ID;
		return newEntity;
	}

	/**
	 * The default constructor leaves name null, so this method, getManagerName and toString throw
	 * NullPointerException until name is assigned.
	 */
	public String getName()
	{
		return name.getEntityName();
	}

	public String getManagerName()
	{
		return name.getManagerName();
	}

	public String toString()
	{
		return name.getEntityName() + " " + name.getManagerName();
	}
}
