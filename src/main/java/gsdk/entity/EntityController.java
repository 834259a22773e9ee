package gsdk.entity;

import gsdk.events.EventScheduler;
import gsdk.geometry.Projector;
import gsdk.scenario.Scenario;
import gsdk.utilities.Reporter;
import gsdk.utilities.TimeManager;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Holds the scenario's entity managers in insertion order. Name lookups return the first manager
 * whose name matches.
 */
public class EntityController
{
	private ArrayList managers;             // All the managers of this scenario

	private Scenario parentScenario = null;
	private EventScheduler eventManager = null;
	private Projector LatLongConv;
	private TimeManager SimClock;

	/******************************************************
	* EntityController
	* Constructor.  Takes the event manager, projector and
	* time manager from the parent scenario.
	*
	* @param parentScenario The parent scenario of the
	* controller
	******************************************************/
	public EntityController(Scenario parentScenario)
	{
    		this.parentScenario = parentScenario;
		eventManager = parentScenario.getEventManager();
		LatLongConv = parentScenario.getProjector();
		managers = new ArrayList();
		SimClock = parentScenario.getTimeManager();
	}

	/******************************************************
	 * createDatabase
	 * Create a duplicate of the database held with a shared scenario
	 * Database is the list of available unique entity types held
	 * in the entity managers of the scenario.
	 *
	 * @return The new database handle.
	 *******************************************************/
	public EntityController createDatabase()
	{
    		// The copy is built on the same parent scenario, so it shares its scheduler, projector
    		// and clock.
    		EntityController newController =	new EntityController(parentScenario);

    		for (int m = 0; m < managers.size(); m++)
    		{
    			EntityManager manager = (EntityManager)managers.get(m);
    			EntityManager newManager = new EntityManager();
    			try
    			{
    				// Only each manager's name and generator are copied, never its entities. If
    				// setType fails, the error is reported and the manager is still added with no
    				// type set.
    				newManager.setType(manager.getName(), manager.getGenerator());
    			}
    			catch(IllegalCreationException e)
    			{
    				Reporter.Error("Cannot create manager " + manager.getName());
    			}
    			newManager.setController(newController);
    			newController.addEntityManager(newManager);
    		}

		return newController;
	}

	/******************************************************
	* addEntityManager
	* Add a new Entity Manager
	*
	* @param manager The Entity Manager
	******************************************************/
	public void addEntityManager(EntityManager manager)
	{
		// There is no duplicate check. A later manager with an existing name is never found by
		// name lookup.
		managers.add(manager);
		
		return;
	}

	/******************************************************
	* getEntityManager
	* Get an Entity Manager
	*
	* @param managerName The name of the Entity Manager
	******************************************************/
	public EntityManager getEntityManager(String managerName)
	{
		// Check for an error
		if (managerName == null)
		{
			// A null name gives null rather than an exception.
			return null;
		}
		
		EntityManager mgr;
		for (int m = 0; m < managers.size(); m++)
		{
			mgr = (EntityManager)managers.get(m);
			if (managerName.equals(mgr.getName()))
			{
				return mgr;
			}
		}

		return null;
	}

	/******************************************************
	* getEntityManager
	* Get an Entity Manager
	*
	* @param ManagerNo The index of the Entity Manager
	******************************************************/
	public EntityManager getEntityManager(int ManagerNo)
	{
		// An index outside 0 to getManagerCount()-1 throws IndexOutOfBoundsException.
		return (EntityManager)managers.get(ManagerNo);
	}

	/******************************************************
	* removeEntityManager
	* Remove an Entity Manager
	*
	* @param manager The Entity Manager
	******************************************************/
	public void removeEntityManager(EntityManager manager)
	{
		// Only an existing manager without entities can be removed
		if ((manager != null) && (manager.getEntityCount() == 0))
		{
			// Removal matches by equals, and a manager not in the list is ignored without any
			// report.
			managers.remove(manager);
			return;
		}

		// Reached for a null manager or one still holding entities; the list is left unchanged.
		Reporter.Error("Cannot remove manager " + manager);
		return;
	}

	/******************************************************
	 * getScenario
	 * Pass back the parent scenario
	 *
	 * @return The parent scenario
	 *******************************************************/
	public Scenario getScenario()
	{
		return parentScenario;
	}

	/******************************************************
	 * getEventManager
	 * Pass back handle on the event manager
	 *
	 * @return The event manager handle
	 *******************************************************/
	public EventScheduler getEventManager()
	{
		return eventManager;
	}

    /******************************************************
     * getProjector
     * Fetch the scenario's Latitude/Longitude converting tool.
     * 
     * @return the Latitude Longitude Convertor
     * 
     ******************************************************/
    public Projector getProjector()
    {
	    return LatLongConv;
    }

    /******************************************************
     * getManagerCount
     * Pass back the number of managers held by the controller
     *             
     * @return manager count
     ******************************************************/
    public int getManagerCount()
    {
	    return managers.size();
    }
    
    /******************************************************
     * getTimeManager
     * Return a reference to the time manager
     * 
     * @return the time manager
     * 
     ******************************************************/
    public TimeManager getTimeManager()
    {
	return SimClock;
    }


    /******************************************************
    * validate
    * Loops through the list of entity managers and
    * validates them.
    *             
    * @return True if the Entity Managers are valid
    ******************************************************/
    public boolean validate()
    {
    	EntityManager manager = null;
    	boolean result = true;

		// Every manager's validate is called, even after an earlier one has failed.
		for (int i = 0; i < managers.size(); i++)
		{
			manager = (EntityManager)managers.get(i);
			if (!manager.validate())
				result = false;
		}
		
		return result;
    }


    /******************************************************
     * resolve
     * Find an Entity object reference from a name string
     *
     * @param manager The Entity Manager to look in
     * @param entityName Name of the Entity to find
     * @return the Entity with the given name in the given manager
     ******************************************************/
    public Entity resolve(EntityManager manager, String entityName)
    {
		// Check for an error
		if (entityName == null)
		{
			return null;
		}
		
		// A null manager gives null, not an exception.
		if (manager != null)
		{
			// Try to find the entity within the manager
			return manager.getEntity(entityName);
		}

		return null;
    }


    /******************************************************
     * resolve
     * Find an Entity object reference from a Reference object.
     *
     * @param reference Manager name and entity name
     * @return the Entity with the given name in the given manager
     ******************************************************/
    public Entity resolve(Reference reference)
    {
		// Check the reference is valid
		if (reference == null)
			return null;

		// An unknown manager name makes getEntityManager return null, so this returns null too.
		return resolve(getEntityManager(reference.managerName), reference.entityName);
    }

    /******************************************************
	 * getSubset
	 * @param managerName the name of the entity manager
	 * @param comparator the comparator to use
	 * 
	 * @return an Entity List 
	 * 
	 ******************************************************/
	public EntityList getSubset(String managerName, EntityMatcher comparator)
	{
		EntityManager entityManager = getEntityManager(managerName);
		if (entityManager != null)
		{
			return entityManager.getSubset(comparator);
		}
		else
		{
			reportEntityManagerNotFound(managerName);
			// Callers always get a list, never null; it is empty after the error is reported.
			return new EntityList();
		}
	}

	public EntityList getAll(String managerName)
	{
		EntityManager entityManager = getEntityManager(managerName);
		if (entityManager != null)
		{
			return entityManager.getAll();
		}
		else
		{
			reportEntityManagerNotFound(managerName);
			return new EntityList();
		}
	}

	/******************************************************
	 * reportEntityManagerNotFound
	 * 
	 * Report an error as there was no Entity Manager found for
	 * the specified entity
	 * 
	 ******************************************************/
	private void reportEntityManagerNotFound(String typeId)
	{
		Reporter.Error("Entity Manager for entity " + typeId + " not found - EntityList is empty");
	}

    /******************************************************
     * destroyEntities
     * Destroy all entities in every manager
     *             
     ******************************************************/
    public void destroyEntities()
    {
        Iterator iterator = managers.iterator();

        while(iterator.hasNext())
        {
            EntityManager manager = (EntityManager)iterator.next();
            // Managers stay registered after their entities are destroyed.
            manager.destroyAllEntities();
        }
    }

    public void cleanEntities()
    {
        Iterator iterator = managers.iterator();

        while(iterator.hasNext())
        {
            EntityManager manager = (EntityManager)iterator.next();
            manager.clean();
        }
    }
}
