package atc.pm;

import atc.pm.server.PMControllerImpl;
import atc.pm.server.PMDatabase;
import atc.pm.server.TCASControllerImpl;

import gsdk.application.ApplicationAdapter;
import gsdk.application.ApplicationContext;
import gsdk.middleware.server.ComponentController;
import gsdk.scenario.Scenario;
import gsdk.utilities.Reporter;

import java.rmi.RemoteException;

/**
 * The PM class is the application class that the PM executable calls to create PM Service. It must extend the
 * ApplicationAdapter class and implement methods for createDatabase and createControllers.
 */
public class PM extends ApplicationAdapter
{
    @Override
    public Scenario createDatabase(ApplicationContext context)
    {
        // The database is built from the context's name, projector and simulation clock.
        return new PMDatabase(context.name, context.projector, context.simClock);
    }

    @Override
    public ComponentController[] createControllers(ApplicationContext context)
    {
        try
        {
            // Both controllers are created in one try block, so if either constructor throws,
            // neither is returned.
            return new ComponentController[]{
                    new PMControllerImpl(context),
                    new TCASControllerImpl(context)};
        }
        catch(RemoteException re)
        {
            Reporter.Error("Failed to create PM component controller", re);
            // On failure this returns null, not an empty array, so the caller must handle a null
            // controller list.
            return null;
        }
    }
}
