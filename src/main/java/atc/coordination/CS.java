/*
 * Supplies the coordination server application: it builds the coordination database from the
 * context's name, projector and simulation clock, and one coordination controller.
 */
package atc.coordination;

import atc.coordination.server.AtcCoordinationControllerImpl;
import atc.coordination.server.AtcCoordinationDatabase;

import gsdk.application.ApplicationAdapter;
import gsdk.application.ApplicationContext;
import gsdk.middleware.server.ComponentController;
import gsdk.scenario.Scenario;
import gsdk.utilities.Reporter;

import java.rmi.RemoteException;

public class CS extends ApplicationAdapter {

	@Override
	public Scenario createDatabase(ApplicationContext context) {
		return new AtcCoordinationDatabase(context.name, context.projector, context.simClock);
	}

	@Override
	public ComponentController[] createControllers(ApplicationContext context) {
		try {
			return new ComponentController[] { new AtcCoordinationControllerImpl(context) };
        } catch (RemoteException re) {
            Reporter.Error("CS: Failed to create component controller", re);
            // On RemoteException the error is reported and null is returned in place of a
            // controller array.
            return null;
        }
    }


}
