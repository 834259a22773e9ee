/*
 * Contract for a PVT window: initialised with the application context and shown.
 */
package atc.tools.pvt.server;

import gsdk.application.ApplicationContext;

public interface PVTWindow
{
	public void initialise(ApplicationContext context);
	public void show();
}
