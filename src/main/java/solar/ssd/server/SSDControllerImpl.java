/*
 * Controller that, once the component is initialised, creates a gravity simulation service and a
 * time service under names from SSDDefaults and enables each in turn, so both become available
 * from this component.
 */
package solar.ssd.server;

import gsdk.application.ApplicationContext;
import gsdk.middleware.server.ComponentControllerImpl;

import java.rmi.RemoteException;

import solar.gravity.client.GravitySimService;
import solar.gravity.client.GravitySimServiceImpl;
import solar.ts.client.TimeService;
import solar.ts.client.TimeServiceImpl;

/**
 *  Implementation of the <CODE> SSDController </CODE>
 */
public class SSDControllerImpl extends ComponentControllerImpl implements SSDController
{
	public SSDControllerImpl(ApplicationContext context) throws RemoteException
	{
		super(context);
	}

	/**
	 * Initialise the component. 
	 * Instantiate and enable all services the controller serves
	 */
	public void initialiseComponent()
	{
		// Both services receive the same context database, so they work on one shared scenario.
		GravitySimService gravity = new GravitySimServiceImpl(SSDDefaults.GravityService, context.database );
		enableService(gravity);

		// With this two-argument constructor the time service uses a tick interval of 1.0 and
		// marks the database's time manager as updated by the time service.
		TimeService timeService = new TimeServiceImpl(SSDDefaults.TimeService, context.database );
		enableService(timeService);
	}

}
