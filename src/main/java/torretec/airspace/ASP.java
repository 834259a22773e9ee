package torretec.airspace;

import torretec.airspace.server.ASPControllerImpl;
import torretec.airspace.server.ASPDatabase;

import gsdk.application.ApplicationAdapter;
import gsdk.application.ApplicationContext;
import gsdk.middleware.server.ComponentController;
import gsdk.scenario.Scenario;
import gsdk.utilities.Reporter;

import java.rmi.RemoteException;

/**
 * Application class for the ASP component. It creates the ASP database
 * and the component controllers needed to run the application.
 */
public class ASP extends ApplicationAdapter
{
    public ASP()
    {}

    public Scenario createDatabase(ApplicationContext context)
    {
    	Scenario scenario = new ASPDatabase(context);
        return scenario;
    }

    /**
     * ASPControllerImpl's constructor can throw RemoteException; the error is then reported and
     * null is returned instead of an array, so callers get no controllers.
     */
    public ComponentController[] createControllers(ApplicationContext context)
    {
        try
		{
			return new ComponentController[] {
					new ASPControllerImpl(context)};
		}
		catch (RemoteException re)
		{
			Reporter.Error("Failed to create ASP component controller", re);
			return null;
		}
    }
}
