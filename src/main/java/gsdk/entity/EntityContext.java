/*
 * Gives an entity its surroundings: the event scheduler, its owning manager and controller, the
 * scenario, the projector and the clock. It also looks up other entities by name, either in the
 * entity's own manager or in a named one.
 */
package gsdk.entity;

import gsdk.events.EventScheduler;
import gsdk.geometry.Projector;
import gsdk.scenario.Scenario;
import gsdk.utilities.TimeManager;

public interface EntityContext
{
	public EventScheduler getEventManager();
	public EntityManager getManager();
	public EntityController getController(); 
	public Entity getEntity(String name);
	public Entity getEntity(String name, String manager);
	public Scenario getScenario();
	public Projector getProjector();
	public double getTime();
	public TimeManager getTimeManager();
	public void notifyChangeEvent(Entity entity, String topic);
}
