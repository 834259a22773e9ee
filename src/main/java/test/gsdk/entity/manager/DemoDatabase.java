/*
 * Scenario with a basic time step of 1.0 and one entity manager for EntityA, registered by class
 * name.
 */
package test.gsdk.entity.manager;

import gsdk.application.ApplicationContext;
import gsdk.scenario.ScenarioImpl;

public class DemoDatabase extends ScenarioImpl
{
	public DemoDatabase(ApplicationContext context)
	{
		super(context);

		setBasicTimeStep(1.0);
		
		addEntityManager("EntityA", EntityA.class.getName(), 1.0);
	}
}
