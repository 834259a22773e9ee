/*
 * Plugs the MTCD component into the gsdk application framework by supplying its scenario database
 * and one remote component controller, both built from fields of the ApplicationContext.
 */
package atc.mtcd;

import atc.mtcd.server.MTCDControllerImpl;
import atc.mtcd.server.MTCDDatabase;

import gsdk.application.ApplicationAdapter;
import gsdk.application.ApplicationContext;
import gsdk.middleware.server.ComponentController;
import gsdk.scenario.Scenario;
import gsdk.utilities.Reporter;

import java.rmi.RemoteException;

public class MTCD extends ApplicationAdapter
{
  public Scenario createDatabase(ApplicationContext context)
  {
    return new MTCDDatabase(context.name, context.projector, context.simClock);
  }

  public ComponentController[] createControllers(ApplicationContext context)
  {
    try
    {
      return new ComponentController[] { new MTCDControllerImpl(context) };
    }
    catch (RemoteException re)
    {
      // If the controller cannot be created, the failure is reported and null is returned in place
      // of an array.
      Reporter.Error("Failed to create MTCD component controller", re);
      return null;
     }
  }
}
