/*
 * Plugs the ILS component into the application framework by building an ILSDatabase as the
 * scenario and a single ILSControllerImpl over the same context.
 */
package atc.ils;

import atc.ils.server.ILSControllerImpl;
import atc.ils.server.ILSDatabase;

import gsdk.application.ApplicationAdapter;
import gsdk.application.ApplicationContext;
import gsdk.middleware.server.ComponentController;
import gsdk.scenario.Scenario;
import gsdk.utilities.Reporter;

import java.rmi.RemoteException;

public class ILS extends ApplicationAdapter
{
	public Scenario createDatabase(ApplicationContext context)
	{
		Scenario scenario = new ILSDatabase(context);
		return scenario;
	}

	public ComponentController[] createControllers(ApplicationContext context)
	{
		// Create the component controllers.
		try
		{
			return new ComponentController[] { new ILSControllerImpl(context) };
		}
		catch(RemoteException re)
		{
			Reporter.Error("Failed to create ILS component controller", re);
			// If the controller cannot be exported, the error is reported and null is returned
			// instead of an array.
			return null;
		}
	}
}
