/*
 * Plugs the meteorological component into the application framework by supplying its scenario and
 * its server-side controller. createDatabase builds a MeteoDatabase from the context's name,
 * projector and clock, and createControllers wraps a single MeteoControllerImpl.
 */
package torretec.meteo;

import torretec.meteo.server.MeteoControllerImpl;
import torretec.meteo.server.MeteoDatabase;

import gsdk.application.ApplicationAdapter;
import gsdk.application.ApplicationContext;
import gsdk.middleware.server.ComponentController;
import gsdk.scenario.Scenario;
import gsdk.utilities.Reporter;

import java.rmi.RemoteException;

/**
 * <p>
 * The METEO application controls a dynamic meteorological model driven by weather forecast data.
 * </p>
 */
public class METEO extends ApplicationAdapter
{
   /* (non-Javadoc)
    * @see gsdk.application.ApplicationAdapter#createDatabase(gsdk.application.ApplicationContext)
    */
   public Scenario createDatabase(ApplicationContext context)
   {
      return new MeteoDatabase(context.name, context.projector, context.simClock);
   }

   /* (non-Javadoc)
    * @see gsdk.application.ApplicationAdapter#createControllers(gsdk.application.ApplicationContext)
    */
   public ComponentController[] createControllers(ApplicationContext context)
   {
      try {
         return new ComponentController[] { new MeteoControllerImpl(context) };
      } catch (RemoteException re) {
         Reporter.Error("Failed to create Meteo component controller", re);
         // On a RemoteException the failure is reported and null is returned instead of an array,
         // so the caller gets no controllers at all.
         return null;
      }
   }
}
