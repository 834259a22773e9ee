package torretec.componentnetwork;

import torretec.componentnetwork.server.AtcNetworkControllerImpl;

import gsdk.application.ApplicationAdapter;
import gsdk.application.ApplicationContext;
import gsdk.middleware.server.ComponentController;
import gsdk.scenario.Scenario;
import gsdk.scenario.ScenarioImpl;

import java.rmi.RemoteException;

/**
 * Subclass of gsdk.middleware.ApplicationAdapter
 *
 * This is the entry point for the demo application.
 */
public class AtcNetwork extends ApplicationAdapter
{
	/**
	 * Creates the scenario database for the application.
	 */
	public Scenario createDatabase(ApplicationContext cxt)
	{
		return new ScenarioImpl(cxt);
	}

	/**
	 * Builds the array of controllers for the application.
	 */
	public ComponentController[] createControllers(ApplicationContext cxt)
	{
		try
		{
			// The network application has only this one controller.
			return new ComponentController[] { new AtcNetworkControllerImpl(cxt) };
		}
		catch(RemoteException re)
		{
			re.printStackTrace();
		}
		// On RemoteException the stack trace is printed and null is returned, not an empty array.
		return null;
	}
}
