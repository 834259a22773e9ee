/*
 * Application adapter that builds the test scenario from the context's name, projector and clock,
 * and a single test controller for it.
 */
package test.auto;

import gsdk.application.ApplicationAdapter;
import gsdk.application.ApplicationContext;
import gsdk.middleware.server.ComponentController;
import gsdk.scenario.Scenario;
import gsdk.utilities.Reporter;

import java.rmi.RemoteException;

import test.auto.server.TESTControllerImpl;
import test.auto.server.TESTDatabase;

public class TEST extends ApplicationAdapter
{
	public Scenario createDatabase(ApplicationContext context)
	{
		return new TESTDatabase(context.name, context.projector, context.simClock);
	}
	

	public ComponentController[] createControllers(ApplicationContext context)
	{
		try
		{
			return new ComponentController[]{new TESTControllerImpl(context) };
		}
		catch(RemoteException re)
		{
			// A failed remote export is reported and yields null instead of a controller array.
			Reporter.Error("Failed to create DNS component controller", re);
			return null;
		}
	}
}
