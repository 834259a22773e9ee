package torretec.console;

import torretec.console.server.ConsoleControllerImpl;
import torretec.console.server.ConsoleDatabase;

import gsdk.application.ApplicationAdapter;
import gsdk.application.ApplicationContext;
import gsdk.middleware.server.ComponentController;
import gsdk.scenario.Scenario;
import gsdk.utilities.Reporter;

import java.rmi.RemoteException;

/**
 * Subclass of gsdk.middleware.ApplicationAdapter
 *
 * This is the entry point for the demo application.
 */
public class Console extends ApplicationAdapter
{
	public void create(ApplicationContext cxt)
	{
		// enable graphics
		cxt.graphics = 1;
	}

	/**
	 * Creates the console database.
	 */
	public Scenario createDatabase(ApplicationContext cxt)
	{
		// The console database is built from the application name and its simulation clock.
		return new ConsoleDatabase(cxt.name,cxt.simClock);
	}

	/**
	 * Builds the array of controllers for the application.
	 */
	public ComponentController[] createControllers(ApplicationContext cxt)
	{
 	    try
 	    {
			return new ComponentController[]{new ConsoleControllerImpl(cxt)};
 	    }
 	    catch(RemoteException re)
 	    {
 	        // On failure the error is logged and null is returned instead of a controller array.
 	        Reporter.Error("Failed to create Console component controller", re);
 	    }
 	    return null;
	}
}
