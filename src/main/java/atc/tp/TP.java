/*
 * Plugs the trajectory prediction subsystem into the application framework by supplying its
 * database and its one component controller, both built from the shared ApplicationContext.
 * TPControllerImpl casts context.database to TPDatabase, so it expects the database made here to
 * be in that context.
 */
package atc.tp;

import atc.tp.server.TPControllerImpl;
import atc.tp.server.TPDatabase;

import gsdk.application.ApplicationAdapter;
import gsdk.application.ApplicationContext;
import gsdk.middleware.server.ComponentController;
import gsdk.scenario.Scenario;
import gsdk.utilities.Reporter;

import java.rmi.RemoteException;

/**
 *  Trajectory Prediction subsystem application.
 */
public class TP extends ApplicationAdapter {

  /**
   * Create the Trajectory Prediction database
   */
  public Scenario createDatabase(ApplicationContext context) {
    // The database is named after the application and shares its projector and simulation clock.
    return (new TPDatabase(context.name, context.projector, context.simClock));
  }
  
  /**
   * Create and return the TP component controller
   */
  public ComponentController[] createControllers(ApplicationContext context) {
    try {
      // The controller constructor declares RemoteException, which is why it is wrapped here.
      return new ComponentController[] { new TPControllerImpl(context) };
    } catch (RemoteException re) {
      Reporter.Error("Failed to create TP component controller",re);
      // On failure the error is reported and the caller gets null, not an empty array.
      return null;
    }
  }
}
