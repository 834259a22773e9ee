/*
 * Records an entity by its name, its manager's name and a copy of its Version, so it can be found
 * again later. Resolving goes from an EntityController to the named manager and then to the named
 * entity. One static overload also drops the result when the entity's version no longer equals the
 * stored one.
 */
package gsdk.entity;

import gsdk.scenario.Scenario;
import gsdk.utilities.Reporter;

import java.io.Serializable;

public class Reference implements Serializable
{
  public String entityName;
  
  public String managerName;
  
  public Version version;
  
  /**
   * A null entity leaves all three fields null, so isDefined reports false. A null manager is
   * reported, but the name and the version copy are still kept.
   */
  public Reference (Entity entity)
  {
    if (entity != null)
    {
      entityName=entity.getName();
      
      // Should never need to look for the entity controller if we have 
      // this information..
      if (entity.getManager() != null)
      {
        managerName=entity.getManager().getName();
      }
      else
      {
        Reporter.Error("Cannot resolve reference "+
                     entityName+" with a null manager");
      }
      version=entity.getVersion().copy();
    }
  }

  public Reference (String name, String manager)
  {
    entityName=name;
    managerName=manager;
    // A fresh Version starts at id 1 with an empty originator, so a version-checked resolve
    // succeeds only against an entity at that version.
    version = new Version();
  }
  
  public Reference (Reference ref)
  {
    this.entityName = ref.getEntityName();

    this.managerName = ref.getManagerName();

    // The version is copied rather than shared, so later increments on the source leave this
    // snapshot unchanged.
    this.version=(ref.version != null) ? ref.version.copy() : null;
  }

  public boolean isDefined ()
  {
    if (entityName != null)
    {
      return true;
    }
    else
    {
      return false;
    }
  }
  
  public String getEntityName ()
  {
    return(entityName);
  }
  
  public String getManagerName ()
  {
    return(managerName);
  }
  
  public Version getVersion()
  {
    return(version);
  }
  
  public EntityManager getEntityManager (Scenario scenario)
  {
    return(scenario.getEntityManager(managerName));
  }
  
  
  /**
   *  This is when we want to get an entity
   */
  public Entity resolve(EntityController controller)
  {
    // Returns null for an undefined reference, or when the controller has no manager under
    // managerName.
    if (entityName==null) return null;
    
    EntityManager manager = 
      controller.getEntityManager(managerName);
    
    if (manager!=null)
    {
      return manager.getEntity(entityName);
    }
    else
    {
      return null;
    }
  }
    
  public static Entity resolve(EntityController controller,
    String managerName, String entityName)
  {
    if (entityName==null) return null;
    
    EntityManager manager = 
      controller.getEntityManager(managerName);
    
    if (manager!=null)
    {
      return manager.getEntity(entityName);
    }
    else
    {
      return null;
    }
  }
  
  public static Entity resolve
    (EntityController controller,
     String manager, String entity,
     Version version)
  {
    Entity entityObject = resolve(controller, manager, entity);
    if (entityObject != null)
    {
      // Version equality looks only at versionId and originator, so an entity with a newer
      // timestamp but the same id still resolves.
      if (!entityObject.getVersion().equals(version))
      {
        entityObject = null;
      }
    }
    return entityObject;
  }
  
  public boolean equals(Reference ref)
  {
    if (entityName.equals(ref.entityName) && 
        managerName.equals(ref.managerName) && 
        version.equals(ref.version))
    {
      return true;
    }
    return false;
  }
    
  public String toString()
  {
    return entityName+" "+managerName+" "+version;
  }
}
