/*
 * Supplies the two things the application framework asks of this weather test. One is a scenario
 * database: a MeteoDatabase built from the context's name, projector and simulation clock. The
 * other is a single MeteoTestControllerImpl built on the same context.
 */
package test.atc.meteo;

import torretec.meteo.server.MeteoDatabase;

import gsdk.application.ApplicationAdapter;
import gsdk.application.ApplicationContext;
import gsdk.middleware.server.ComponentController;
import gsdk.scenario.Scenario;
import gsdk.utilities.Reporter;

import java.rmi.RemoteException;

/**
 * <p>Title:       MeteoTestClient</p>
 * <p>Description: Unit test for classes:
 *				   Meteo.MeteoServiceImpl,</p>
 */
public class MeteoTestClient extends ApplicationAdapter
{

   public Scenario createDatabase(ApplicationContext context)
   {
      return new MeteoDatabase(context.name, context.projector, context.simClock);
   }

   public ComponentController[] createControllers(ApplicationContext context)
   {
      try
      {
         return new ComponentController[] {new MeteoTestControllerImpl(context)};
      }
      catch (RemoteException re)
      {
         Reporter.Error("Failed to create Meteo test component controller", re);
         // The RemoteException is logged and null is handed back rather than an array.
         return null;
	  }
   }

}
