/*
 * Connects the FM application to the gsdk application framework. Its scenario is an FMDatabase
 * built from the context's name, projector and simulation clock. Its controllers come as a
 * one-element array holding an FMControllerImpl made from the same context.
 */
package atc.fm;

import atc.fm.server.FMControllerImpl;
import atc.fm.server.FMDatabase;

import gsdk.application.ApplicationAdapter;
import gsdk.application.ApplicationContext;
import gsdk.middleware.server.ComponentController;
import gsdk.scenario.Scenario;
import gsdk.utilities.Reporter;

import java.rmi.RemoteException;

public class FM extends ApplicationAdapter
{
    public Scenario createDatabase(ApplicationContext context)
    {
        FMDatabase fmDatabase =
            new FMDatabase(context.name, context.projector, context.simClock);

        return fmDatabase;
    }

    public ComponentController[] createControllers(ApplicationContext context)
    {
        ComponentController[] fmServices = null;

        try
        {
            fmServices = new ComponentController[] { new FMControllerImpl(context) };
        }
        catch (RemoteException re)
        {
            // When building the controller throws RemoteException, the error is reported and the
            // method returns null instead of an array.
            Reporter.Error("Failed to create FM component controller", re);
        }

        return fmServices;
    }
}
