/*
 * Supplies this application's database and controllers: createDatabase builds a MonitorDatabase
 * from the context's name and clock, and createControllers builds a single MonitorControllerImpl
 * from the same context.
 */
package gsdk.middleware.monitor;

import gsdk.application.ApplicationAdapter;
import gsdk.application.ApplicationContext;
import gsdk.middleware.monitor.server.MonitorControllerImpl;
import gsdk.middleware.monitor.server.MonitorDatabase;
import gsdk.middleware.server.ComponentController;
import gsdk.scenario.Scenario;
import gsdk.utilities.Reporter;

import java.rmi.RemoteException;

/**
 * The monitor application. Creates the controller and the monitor database.
 */
public class Monitor extends ApplicationAdapter {
    @Override
    public Scenario createDatabase(ApplicationContext ctx) {
        return new MonitorDatabase(ctx.name, ctx.simClock);
    }

    @Override
    public ComponentController[] createControllers(ApplicationContext ctx) {
        ComponentController[] controllers = null;
        try {
            controllers = new ComponentController[1];
            controllers[0] = new MonitorControllerImpl(ctx);
        }
        catch(RemoteException re) {
            Reporter.Error("Failed to create String component controller", re);
            controllers = null;
        }
        return controllers;
    }
}
