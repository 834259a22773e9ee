/*
 * Two hooks: setup given the application context and controller, then start.
 */
package gsdk.middleware.server;

import gsdk.application.ApplicationContext;

public interface ComponentControllerKernel
{
	public void initialiseComponent(ApplicationContext context, ComponentControllerImpl controller);
	public void startComponent();
}
