/*
 * Application adapter for the deviation monitor. It builds a DeviationMonitorDatabase named from
 * the context and using its simulation clock. It also creates one DeviationMonitorControllerImpl
 * for that context.
 */
package test.atc.deviationMonitor;

import gsdk.application.ApplicationAdapter;
import gsdk.application.ApplicationContext;
import gsdk.middleware.server.ComponentController;
import gsdk.scenario.Scenario;
import gsdk.utilities.Reporter;

import java.rmi.RemoteException;

import test.atc.deviationMonitor.server.DeviationMonitorControllerImpl;
import test.atc.deviationMonitor.server.DeviationMonitorDatabase;

public class DeviationMonitor extends ApplicationAdapter {
  /**
   * @see gsdk.application.ApplicationAdapter#createDatabase(ApplicationContext)
   */
  public Scenario createDatabase(ApplicationContext context) {
    DeviationMonitorDatabase scenario = new DeviationMonitorDatabase(context.name, context.simClock);
    return scenario;
  }

  /**
   * @see gsdk.application.ApplicationAdapter#createControllers(ApplicationContext)
   */
  public ComponentController[] createControllers(ApplicationContext context) {
    try {
      return new ComponentController[] { new DeviationMonitorControllerImpl(context) };
    } catch (RemoteException re) {
      Reporter.Error("Failed to create DeviationMonitor component controller", re);
      // When the controller cannot be created, null is returned in place of an array.
      return null;
    }
  }

}
