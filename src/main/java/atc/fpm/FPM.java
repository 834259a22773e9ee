/*
 * Plugs the FPM component into the application framework. createDatabase builds the FPMDatabase
 * from the context's name, projector and simulation clock, and createControllers builds a single
 * FPMControllerImpl from the same ApplicationContext.
 */
package atc.fpm;

import atc.fpm.server.FPMControllerImpl;
import atc.fpm.server.FPMDatabase;

import gsdk.application.ApplicationAdapter;
import gsdk.application.ApplicationContext;
import gsdk.middleware.server.ComponentController;
import gsdk.scenario.Scenario;
import gsdk.utilities.Reporter;

import java.rmi.RemoteException;

public class FPM extends ApplicationAdapter
{
    @Override
    public Scenario createDatabase(ApplicationContext context)
    {
        return new FPMDatabase(context.name, context.projector, context.simClock);
    }


    @Override
    public ComponentController[] createControllers(ApplicationContext context)
    {
        try
        {
            return new ComponentController[]{new FPMControllerImpl(context)};
        }
        catch (RemoteException re)
        {
            // Building the controller can throw RemoteException; the error is reported and null is
            // returned instead of an array, so the caller gets no controllers rather than an
            // exception.
            Reporter.Error("Failed to create FPM component controller", re);
            return null;

        }
    }
}
