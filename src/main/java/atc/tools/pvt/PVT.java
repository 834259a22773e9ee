/*
 * Application adapter that sets up the PVT tool through the framework's lifecycle callbacks. It
 * turns graphics on, loads the MAP mappings, and supplies a PVTDatabase as the scenario and a
 * single PVTControllerImpl as the controller. It also builds the panel manager and the PVT window.
 * start shows the window that createGraphics stored, so createGraphics must run first.
 */
package atc.tools.pvt;

import atc.tools.pvt.server.PVTControllerImpl;
import atc.tools.pvt.server.PVTDatabase;
import atc.tools.pvt.server.PVTDefaults;
import atc.tools.pvt.server.PVTWindow;

import gsdk.application.ApplicationAdapter;
import gsdk.application.ApplicationContext;
import gsdk.aws.panel.AwsPanelManager;
import gsdk.middleware.server.ComponentController;
import gsdk.scenario.Scenario;
import gsdk.utilities.Reporter;

import java.rmi.RemoteException;

public class PVT extends ApplicationAdapter {
	protected PVTWindow window;

public void readMapping(ApplicationContext context) {
    context.mapping.loadMaps(context.name, "MAP");

}
/**
 *
 * @param context ApplicationContext
 */
public void create(ApplicationContext context)
{
	context.graphics = 1;
}

public Scenario createDatabase(ApplicationContext context) {
    return new PVTDatabase(context);
}
/**
 *
 * @param context ApplicationContext
 */
public void createGraphics(ApplicationContext context)
{
	context.panelManager= new AwsPanelManager(context);

	window= PVTDefaults.getPVTWindow();
	window.initialise(context);
}
public ComponentController[] createControllers(ApplicationContext context)
{
	try
	{
		return new ComponentController[] { new PVTControllerImpl(context) };
	}
	catch (RemoteException re)
	{
		Reporter.Error("Failed to create PVT component controller",re);
		// Returns null, not an empty array, when the controller cannot be created.
		return null;
	}
	
}
/**
 *
 * @param context ApplicationContext
 */
public void start(ApplicationContext context)
{
	window.show();
}
}
