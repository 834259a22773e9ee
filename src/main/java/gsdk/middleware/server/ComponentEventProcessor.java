package gsdk.middleware.server;

import gsdk.events.EventListener;

/**
 * An event listener that is initialised with a component controller kernel.
 */

public interface ComponentEventProcessor 
                             extends EventListener
{
	/**
	 * Gives the processor the kernel it works with.
	 */
	public void initialise(ComponentControllerKernel target);
}
