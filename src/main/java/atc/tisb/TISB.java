package atc.tisb;

import atc.tisb.server.TISBControllerImpl;
import atc.tisb.server.TISBDatabase;

import gsdk.application.ApplicationAdapter;
import gsdk.application.ApplicationContext;
import gsdk.middleware.server.ComponentController;
import gsdk.scenario.Scenario;
import gsdk.utilities.Reporter;

import java.rmi.RemoteException;

/**
 * TISB application definition, provides definition for the TISB component
 * application, such as:
 *               - controllers
 *               - database
 *
 */
public class TISB extends ApplicationAdapter
{
	/**
	 * Method, called by the SDK, to create the database for this scenario
	 * controller.
	 *
	 * @param context
	 *            The application context for this scenario.
	 * @return Scenario-controller database for TISB.
	 */
	@Override
    public Scenario createDatabase(final ApplicationContext context) {
		// The returned TISBDatabase is the Scenario that the rest of this component reads from.
		return new TISBDatabase(context);
	}

	/**
	 * Method, called by the SDK, to provide the list of component controllers
	 * associated with this component. A component's controller is responsible on
	 * the server for coordinating the operation of a particular component and/or
	 * for handling some of the computation that the component provides for the
	 * rest of the system. A TISB Component only requires a single component
	 * controller
	 *
	 * @param context
	 *            ApplicationContext to be passed to the controller.
	 * @return Array containing the TISBController, or null if it could not be created.
	 */
	@Override
    public ComponentController[] createControllers(final ApplicationContext context) {
		// Building TISBControllerImpl can throw RemoteException. In that case the error is
		// reported and the SDK receives null rather than an array, so no controller exists for
		// this component.
		try {
			return new ComponentController[] {
					new TISBControllerImpl(context)
					};
		} catch (final RemoteException re) {
			Reporter.Error("Failed to create TISB component controller", re);
			return null;
		}
	}
}
