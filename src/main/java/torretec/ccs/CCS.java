/*
 * Sets up the console application for the framework. It provides a scenario built from the
 * context's name and simulation clock, and one component controller, a CCSControllerImpl, which is
 * created from the same context.
 */
package torretec.ccs;

import torretec.ccs.server.CCSControllerImpl;

import gsdk.application.ApplicationAdapter;
import gsdk.application.ApplicationContext;
import gsdk.middleware.server.ComponentController;
import gsdk.scenario.Scenario;
import gsdk.scenario.ScenarioImpl;
import gsdk.utilities.Reporter;

import java.rmi.RemoteException;

public class CCS extends ApplicationAdapter {

    /* (non-Javadoc)
     * @see gsdk.application.ApplicationAdapter#createDatabase(gsdk.application.ApplicationContext)
     */
    @Override
    public Scenario createDatabase(ApplicationContext context) {
        // Only the context name and the simulation clock reach the scenario; the two middle
        // arguments are passed as null.
        return new ScenarioImpl(context.name, null, null, context.simClock);
    }

    /* (non-Javadoc)
     * @see gsdk.application.ApplicationAdapter#createControllers(gsdk.application.ApplicationContext)
     */
    @Override
    public ComponentController[] createControllers(ApplicationContext context) {
        try
        {
            return new ComponentController[] { new CCSControllerImpl( context) };
        }
        catch (RemoteException re)
        {
            Reporter.Error( "Failed to create Console component controller", re);
        }
        // Reached only when the controller constructor throws RemoteException; the error is
        // reported and the framework gets null instead of an array.
        return null;
    }
}
