package atcx.ifplgen;

import atcx.ifplgen.server.FPGControllerImpl;
import atcx.ifplgen.server.FPGDatabase;

import gsdk.application.ApplicationAdapter;
import gsdk.application.ApplicationContext;
import gsdk.middleware.server.ComponentController;
import gsdk.scenario.Scenario;
import gsdk.utilities.Reporter;

import java.rmi.RemoteException;

/**
 * Supplies the Flight Plan Generator's database and its single component controller to the
 * application framework.
 */
public class FPG extends ApplicationAdapter {


  /**
   * Override to create the Flight Plan Generator database.
   * 
   * @param context The Flight Plan Generator application's context.
   * @see gsdk.application.ApplicationFactory#createDatabase(gsdk.application.ApplicationContext)
   * @see atcx.ifplgen.server.FPGDatabase#FPGDatabase(String, Projector, SimulationClock)
   */
  public Scenario createDatabase(ApplicationContext context)
  {
    Scenario scenario = new FPGDatabase(context.name, context.projector, context.simClock);
    return scenario;
  }

  /**
   * Override to create controller for the Flight Plan Generator.
   * 
   * @param context The Flight Plan Generator application's context.
   * @see gsdk.application.ApplicationFactory#createControllers(ApplicationContext)
   * @see atcx.ifplgen.server.FPGControllerImpl#FPGControllerImpl(ApplicationContext)
   */
  public ComponentController[] createControllers(ApplicationContext context)
  {
    try
    {
      return new ComponentController[] {new FPGControllerImpl(context)};
    }
    catch (RemoteException re)
    {
      // If the controller cannot be created, the error is reported and null is returned rather
      // than an empty array.
      Reporter.Error("Failed to create FPG component controller", re);
      return null;
    }
  }

} // End class
