package torretec.performance;

import torretec.performance.server.ACRControllerImpl;
import torretec.performance.server.ACRDatabase;

import gsdk.application.ApplicationAdapter;
import gsdk.application.ApplicationContext;
import gsdk.middleware.server.ComponentController;
import gsdk.scenario.Scenario;
import gsdk.utilities.Reporter;

import java.rmi.RemoteException;

/**
 * The ACR component. Combines the database and controller
 * functionality into an application.
 */
public class ACR extends ApplicationAdapter {

  /**
   * Create a new ACRDatabase scenario.
   */
  public Scenario createDatabase(ApplicationContext context) {
    // The database is built from the context's name, projector and simulation clock.
    Scenario scenario = new ACRDatabase(context.name, context.projector, context.simClock);
    return scenario;
  }

  /**
   * Create the ACRControllerImpl.
   */
  public ComponentController[] createControllers(ApplicationContext context) {
    try {
      return new ComponentController[] {new ACRControllerImpl(context)};
    } catch (RemoteException re) {
      Reporter.Error("Failed to create ACR component controller", re);
      // Returns null, not an empty array, so the caller gets no controllers when construction
      // fails.
      return null;
    }
  }


}
