package gsdk.middleware.server;

import gsdk.events.EventListener;

/**
 * An event listener that is initialised with a component controller.
 */

public interface ComponentMessageDistributor
                             extends EventListener
{
	/**
	 * Gives the distributor the controller it works with.
	 */
	public void initialise(ComponentControllerImpl target);
}
