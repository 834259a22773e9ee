/*
 * Scenario for the solar system that, during construction, registers one entity manager for stars
 * and one for planets, each keyed by the class's TYPE_ID and its class name.
 */
package solar.ssd.server;

import gsdk.geometry.Projector;
import gsdk.scenario.ScenarioImpl;
import gsdk.utilities.TimeManager;

import solar.ssd.entity.Planet;
import solar.ssd.entity.Star;

public class SSDDatabase extends ScenarioImpl
{
	public SSDDatabase(String name, Projector projector, TimeManager timer)
	{
		super(name, projector, null, timer);
		// Runs after the superclass constructor, so the managers are added to an already
		// initialised scenario.
		addEntityManagers();
	}

	protected void addEntityManagers()
	{
		addEntityManager(Star.TYPE_ID, Star.class.getName() );
		addEntityManager(Planet.TYPE_ID, Planet.class.getName() );

	}
}
