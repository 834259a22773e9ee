package solar.ts;

import gsdk.application.ApplicationAdapter;
import gsdk.application.ApplicationContext;
import gsdk.middleware.server.ComponentController;
import gsdk.scenario.Scenario;
import gsdk.utilities.Reporter;

import java.rmi.RemoteException;

import solar.ts.server.TSControllerImpl;
import solar.ts.server.TSDatabase;

/**
 * Top level for Time Server (TS). 
 * Used to extend <CODE>ApplicationAdapter</CODE>, the base class for GSDK Applications.
 */

public class TS extends ApplicationAdapter
{
	/**
 	* Application initialisation hook.
 	* For the TS, all that's required is to specify that the time manager 
 	* does not use an external clock.
 	*/
	public void create(ApplicationContext context)
	{
		// Not an external clock.  TS kicks the clock of the time manager
		context.parameters.useExternalClock = false;
	}

	/**
	 * Instantiates the <CODE>Scenario</CODE> instance our application requires to operate.
	 * @param context provides the <CODE>Scenario</Code> with info it may need to initialise.
	 * @return initialised <CODE>Scenario</CODE> instance.
	 */
	public Scenario createDatabase(ApplicationContext context)
	{
		// The scenario runs on the context's sim clock, which this application drives itself
		// because create turns the external clock off.
		return new TSDatabase(context.name, context.simClock);
	}


	/**
 	 * 	Creates the TS component controller.
 	 *  @return An array of <CODE> ComponentController </CODE>, or null if creation failed.
 	 */
	public ComponentController[] createControllers(ApplicationContext context)
	{
		// On a RemoteException the error is logged and null is returned; nothing is thrown to the
		// caller.
		try
		{
			return new ComponentController[]
			{ new TSControllerImpl(context) };
		}
		catch (RemoteException re)
		{
			Reporter.Error("Failed to create TS component controller", re);
		}
		return null;
	}
}
