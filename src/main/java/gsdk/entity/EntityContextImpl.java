/*
 * Built once from an entity manager, copying the manager's scheduler, controller, scenario and
 * clock, plus the scenario's projector, into fields. Later replacements on the manager are
 * therefore not seen. The time, by contrast, is read from the clock on each call. The one-argument
 * lookup asks the held manager; the two-argument form asks the manager the controller finds by
 * name.
 */
package gsdk.entity;

import gsdk.events.EventScheduler;
import gsdk.geometry.Projector;
import gsdk.scenario.Scenario;
import gsdk.utilities.TimeManager;

public class EntityContextImpl implements EntityContext
{
	EventScheduler events;
	Projector projector;
	Scenario scenario;
	TimeManager clock;
	EntityManager manager;
	EntityController controller;

	public EntityContextImpl(EntityManager manager)
	{
		this.manager = manager;
		events = manager.getEventManager();
		controller = manager.getController();
		scenario = manager.getScenario();
		clock = manager.getTimeManager();
		// The projector comes from the scenario, so the manager must supply a non-null scenario.
		projector = scenario.getProjector();
	}

	public EventScheduler getEventManager()
	{
		return events;
	}
	
	public EntityManager getManager()
	{
		return manager;
	}
	
	public EntityController getController()
	{
		return controller;
	}
	
	public Entity getEntity(String name)
	{
		return manager.getEntity(name);
	}

	public Entity getEntity(String name, String manager)
	{
		EntityManager mgr = controller.getEntityManager(manager);
		// An unknown manager name gives null rather than falling back to this context's own
		// manager.
		if (mgr != null)
			return mgr.getEntity(name);
		else
			return null;
	}
	
	public Scenario getScenario()
	{
		return scenario;
	}
	
	public Projector getProjector()
	{
		return projector;
	}
	
	public double getTime()
	{
		return clock.getElapsedTime();
	}
	
	public TimeManager getTimeManager()
	{
		return clock;
	}
	
	/**
	 * Empty body, so calls to it have no effect.
	 */
	public void notifyChangeEvent(Entity entity, String topic)
	{
		
	}
}
