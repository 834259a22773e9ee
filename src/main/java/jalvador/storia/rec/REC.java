/*
 * Application entry point that supplies the REC component's scenario database, built from the
 * context's name, projector and sim clock, together with its single component controller.
 */
package jalvador.storia.rec;

import jalvador.storia.rec.server.RecControllerImpl;
import jalvador.storia.rec.server.RecDatabase;

import gsdk.application.ApplicationAdapter;
import gsdk.application.ApplicationContext;
import gsdk.middleware.server.ComponentController;
import gsdk.scenario.Scenario;
import gsdk.utilities.Reporter;

import java.rmi.RemoteException;

/**
 * <p>Title: REC</p>
 *
 * <p>Description: The REC application entry point
 *
 */

public class REC extends ApplicationAdapter{

   //overridden methods

    @Override
   public Scenario createDatabase (ApplicationContext context){
      return new RecDatabase(context.name, context.projector, context.simClock);
   }

    @Override
   public ComponentController[] createControllers(ApplicationContext context) {

      try {
         return new ComponentController[]{new RecControllerImpl(context)};
      }
      catch (RemoteException e) {
         Reporter.Error("Failed to create REC component controller", e);
         // A RemoteException while building the controller is reported and turned into a null
         // array instead of being rethrown.
         return null;
      }
   }
}
