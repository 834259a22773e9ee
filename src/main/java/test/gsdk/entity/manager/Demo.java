/*
 * Supplies the application's scenario by building a DemoDatabase from the given context.
 */
package test.gsdk.entity.manager;

import gsdk.application.ApplicationAdapter;
import gsdk.application.ApplicationContext;
import gsdk.scenario.Scenario;

public class Demo extends ApplicationAdapter
{
	public Scenario createDatabase(ApplicationContext context)
	{
		Scenario database = new DemoDatabase(context);

		return(database);
	}
}
