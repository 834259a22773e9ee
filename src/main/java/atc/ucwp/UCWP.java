/*
 * Application hooks that the framework calls to build the UCWP scenario database and its single
 * component controller from the shared application context.
 */
package atc.ucwp;

import atc.ucwp.server.UCWPControllerImpl;
import atc.ucwp.server.UCWPDatabase;

import gsdk.application.ApplicationAdapter;
import gsdk.application.ApplicationContext;
import gsdk.middleware.server.ComponentController;
import gsdk.scenario.Scenario;
import gsdk.utilities.Reporter;

import java.rmi.RemoteException;

/**
 * Implementation of the UCWP application.
 * 
 */
public class UCWP extends ApplicationAdapter {

	@Override
	public Scenario createDatabase(ApplicationContext context) {

		return new UCWPDatabase(context.name, context.projector, context.simClock);
	}
	
	@Override
	public ComponentController[] createControllers(ApplicationContext context) {
		
        // Building the controller can throw RemoteException. In that case the error is reported
        // and null is returned in place of a controller array.
        try {
            return new ComponentController[] { new UCWPControllerImpl(context) };
        } catch (RemoteException re) {
            Reporter.Error("Failed to create UCWP component controller", re);
            return null;
        }
	}
}
