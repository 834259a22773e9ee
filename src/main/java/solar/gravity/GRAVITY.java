/*
 * Plugs the gravity simulation into the toolkit's application lifecycle. Only createDatabase and
 * createControllers do work: the first builds the scenario from the context's name, projector and
 * clock, and the second wraps one remote controller built from the same context. Every other
 * lifecycle hook is left empty.
 */
package solar.gravity;

import gsdk.application.ApplicationAdapter;
import gsdk.application.ApplicationContext;
import gsdk.middleware.server.ComponentController;
import gsdk.scenario.Scenario;
import gsdk.utilities.Reporter;

import java.rmi.RemoteException;

import solar.gravity.server.GRAVITYControllerImpl;
import solar.gravity.server.GRAVITYDatabase;

/**
 *  The GRAVITY simulator application class - extends ApplicationAdapter
 */
public class GRAVITY extends ApplicationAdapter
{
	@Override
	public void create(ApplicationContext context)
    {
	}

	@Override
    public void register(ApplicationContext context) {
	}

	@Override
	public void initialise(ApplicationContext context) {
	}

	@Override
	public void readMapping(ApplicationContext context) {
	}

	@Override
	public void createGraphics(ApplicationContext context) {
	}

	@Override
	public Scenario createDatabase(ApplicationContext context)
	{
		// Create the scenario
		Scenario    scenario = new GRAVITYDatabase(context.name, context.projector, context.simClock);

		return  scenario;
	}

    @Override
    public ComponentController[] createControllers(ApplicationContext context) {
        // Create and initialise the simulation component controllers
        try
        {
            // When it returns normally, the array holds exactly one controller, whose constructor
            // may throw RemoteException.
            return  new ComponentController[] { new GRAVITYControllerImpl(context) };
        }
        catch (RemoteException re)
        {
            Reporter.Error("Failed to create GRAVITY component controller", re);
            
            // On a remote failure the error is reported and null is returned, so callers receive
            // null rather than an array.
            return  null;
        }
	}

    @Override
    public void start(ApplicationContext context) {
    }

    @Override
    public void shutdown(ApplicationContext context) {
	}
}
