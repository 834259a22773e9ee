/*
 * Sets up the time service server application: it turns off the external clock, builds a
 * TSDatabase from the context's name and sim clock, and supplies one TSControllerImpl controller.
 */
package torretec.ts;

import torretec.ts.server.TSControllerImpl;
import torretec.ts.server.TSDatabase;

import gsdk.application.ApplicationAdapter;
import gsdk.application.ApplicationContext;
import gsdk.middleware.server.ComponentController;
import gsdk.scenario.Scenario;
import gsdk.utilities.Reporter;

import java.rmi.RemoteException;

/**
 * Time Service Application (Server Component)
 */
public class TS extends ApplicationAdapter{
	
	/* inherits javadoc */
    public void create(ApplicationContext context) {
    		context.parameters.useExternalClock=false;
    }
   
	/* inherits javadoc */
	public Scenario createDatabase(ApplicationContext context) {
		return new TSDatabase(context.name, context.simClock);
	}

	/* inherits javadoc */
	public ComponentController[] createControllers(ApplicationContext context) {
		try {
			return new ComponentController[] { new TSControllerImpl(context) };
		} catch (RemoteException re) {
			Reporter.Error("Failed to create TS component controller", re);
			// After logging, null is returned in place of an array, so callers get no controllers
			// when the RemoteException occurs.
			return null;
		}
	}

}
