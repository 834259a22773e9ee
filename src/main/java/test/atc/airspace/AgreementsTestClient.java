/*
 * Application adapter that builds the scenario named "AgreementClient" from the context's
 * projector and simulation clock, and one agreements test controller bound to the same context.
 */
package test.atc.airspace;

import gsdk.application.ApplicationAdapter;
import gsdk.application.ApplicationContext;
import gsdk.middleware.server.ComponentController;
import gsdk.scenario.Scenario;
import gsdk.utilities.Reporter;

/**
 * The Test Client that exercises the client-server airspace agreements API.
 * 
 */
public class AgreementsTestClient extends ApplicationAdapter {

	/*----------------------------------------------------------------
	  Factory methods for model elements (pseudo-constructors). 
	*/
	
	public Scenario createDatabase(ApplicationContext context) {
		return new AgreementsTestDatabase("AgreementClient", context.projector, context.simClock);
	}
	
	public ComponentController[] createControllers(ApplicationContext context) {
		try {
			return new ComponentController[] {
				new AgreementsTestControllerImpl(context)
				};
		} catch(Exception re) {
			// If the controller constructor throws, the error is reported and null is returned in
			// place of a controller array.
			Reporter.Error("error", re);
			return null;
		}
	}
	
}
