/*
 * Supplies the ARTAS application's scenario database and its component controllers to the gsdk
 * application framework, each built from the same application context.
 */
package vallelio.artas;

import vallelio.artas.server.ARTASControllerImpl;
import vallelio.artas.server.ARTASDatabase;

import gsdk.application.ApplicationAdapter;
import gsdk.application.ApplicationContext;
import gsdk.middleware.server.ComponentController;
import gsdk.scenario.Scenario;
import gsdk.utilities.Reporter;

import java.rmi.RemoteException;

public class ARTAS extends ApplicationAdapter
{
    @Override
    public Scenario createDatabase(ApplicationContext appContext)
    {
        return new ARTASDatabase(appContext);
    }

    @Override
    public ComponentController[] createControllers(ApplicationContext appContext)
    {
        // If ARTASControllerImpl's constructor throws RemoteException, the error is reported and
        // null is returned instead of an array.
        try
        {
            return new ComponentController[]
            {
                new ARTASControllerImpl(appContext)
            };
        }
        catch (RemoteException re)
        {
            Reporter.Error("Failed to create ADSB component controller", re);
            return null;
        }
    }
}
