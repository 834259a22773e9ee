package atc.ias;

import atc.ias.server.IASControllerImpl;
import atc.ias.server.IASDatabase;

import gsdk.application.ApplicationAdapter;
import gsdk.application.ApplicationContext;
import gsdk.middleware.server.ComponentController;
import gsdk.scenario.Scenario;
import gsdk.utilities.Reporter;

import java.rmi.RemoteException;

/**
 * An implementation of the IAS simulation application.
 */
public class IAS extends ApplicationAdapter
{
   /**
    * Called by the application context, this implementation creates and
    * returns an instance of the IAS scenario.
    * @param context the application context
    * @return the IAS scenario
    */
   public Scenario createDatabase(ApplicationContext context)
   {
      // The scenario is built from the context's name, projector and simulation clock.
      return new IASDatabase(context.name, context.projector, context.simClock);
   }

   /**
    * This implementation creates and returns an IAS component controller.
    * @param context the application context
    * @return the IAS component controller
    */
   public ComponentController[] createControllers(ApplicationContext context)
   {
      // If creating the controller throws RemoteException, the error is reported and null is
      // returned rather than an empty array, so callers must handle null.
      try
      {
         return new ComponentController[] { new IASControllerImpl(context) };
       }
       catch (RemoteException re)
       {
          Reporter.Error("Failed to create IAS component controller", re);
          return null;
       }
    }
}
