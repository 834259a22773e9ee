/*
 * Supplies the framework with the STCA scenario database and one server-side controller, both
 * built from the same ApplicationContext; the database gets its name, projector and simulation
 * clock.
 */
package atc.stca;

import atc.stca.server.STCAControllerImpl;
import atc.stca.server.STCADatabase;

import gsdk.application.ApplicationAdapter;
import gsdk.application.ApplicationContext;
import gsdk.middleware.server.ComponentController;
import gsdk.scenario.Scenario;
import gsdk.utilities.Reporter;

import java.rmi.RemoteException;

/**
 * This is the entry point for the Short Term Conflict Aware proximity warning
 * system.
 */
public class STCA extends ApplicationAdapter {

  public STCA() {
    super();
  }

  public Scenario createDatabase(ApplicationContext context) {
    return new STCADatabase(context.name, context.projector, context.simClock);
  }

  /**
   * If the controller constructor throws RemoteException, the error is reported and null is
   * returned, so callers get no array at all rather than an empty one.
   */
  public ComponentController[] createControllers(ApplicationContext context) {
    try {
      return new ComponentController[]{
        new STCAControllerImpl(context)
      };
    } catch (RemoteException re) {
      Reporter.Error("Failed to create STCA component controller", re);
    }
    return null;
  }

}
