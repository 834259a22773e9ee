package torretec.ifpl;

import torretec.ifpl.server.IFPLControllerImpl;
import torretec.ifpl.server.IFPLDatabase;

import gsdk.application.ApplicationAdapter;
import gsdk.application.ApplicationContext;
import gsdk.middleware.server.ComponentController;
import gsdk.scenario.Scenario;
import gsdk.utilities.Reporter;

import java.rmi.RemoteException;

/**
 * The initial flightplan component provides access to the flightplans to the
 * rest of the atc-system.
 * <p>
 * This adapter creates the component's database and its controller.
 */
public class IFPL extends ApplicationAdapter {
	
	/* (non-Javadoc)
	 * @see gsdk.application.ApplicationAdapter#createDatabase(gsdk.application.ApplicationContext)
	 */
	@Override
	public Scenario createDatabase(ApplicationContext context) {
		// The IFPL database is built from the context's name, projector and simulation clock.
		Scenario scenario = new IFPLDatabase(context.name, context.projector, context.simClock);
		return scenario;
	}
	
	/* (non-Javadoc)
	 * @see gsdk.application.ApplicationAdapter#createControllers(gsdk.application.ApplicationContext)
	 */
	@Override
	public ComponentController[] createControllers(ApplicationContext context){
		try {
			return new ComponentController[] {new IFPLControllerImpl(context) };
		} catch (RemoteException re) {
			// If construction fails, the error is reported and null is returned instead of an
			// array.
			Reporter.Error("Failed to create IFPL component controller", re);
			return null;
		}
	}
}
