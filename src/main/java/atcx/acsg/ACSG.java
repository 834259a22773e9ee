/*
 * Plugs the component into the application framework by supplying a scenario database and its
 * controllers. The database is an ACSGDatabase built from the context's name, projector and
 * simulation clock. The controllers are a single ACSGControllerImpl built from the same context.
 */
package atcx.acsg;

import atcx.acsg.server.ACSGControllerImpl;
import atcx.acsg.server.ACSGDatabase;

import gsdk.application.ApplicationAdapter;
import gsdk.application.ApplicationContext;
import gsdk.middleware.server.ComponentController;
import gsdk.scenario.Scenario;
import gsdk.utilities.Reporter;

import java.rmi.RemoteException;

public class ACSG
    extends ApplicationAdapter
{
    
    @Override
    public Scenario createDatabase(ApplicationContext context)
    {
        Scenario scenario = new ACSGDatabase(context.name, context.projector, context.simClock);
        
        return scenario;
    }
    
    @Override
    public ComponentController[] createControllers(ApplicationContext context)
    {
        try
        {
            return new ComponentController[]{new ACSGControllerImpl(context)};
        }
        catch (RemoteException re)
        {
            Reporter.Error("Failed to create ACSG component controller", re);
            // If the controller cannot be created, the error is reported and null is returned in
            // place of an array.
            return null;
        }
    }
    
}
