package gsdk.robot;

import gsdk.application.ApplicationAdapter;
import gsdk.application.ApplicationContext;
import gsdk.middleware.server.ComponentController;
import gsdk.robot.server.RobotControllerImpl;
import gsdk.robot.server.RobotDatabase;
import gsdk.scenario.Scenario;
import gsdk.utilities.Reporter;

import java.rmi.RemoteException;

/**
 * This class is the implementation of factory methods for creating its database
 * and controller.
 * 
 */
public class Robot extends ApplicationAdapter
{
	/**
	 * Creates the scenario for this application.
	 * 
	 * @param context
	 *            the application context
	 * @return an instance of Scenario for this application
	 * @see gsdk.application.Application#createDatabase(ApplicationContext)
	 */
	public Scenario createDatabase( ApplicationContext context )
	{
		// The context supplies name, projector and clock; RobotDatabase passes null for the
		// remaining scenario argument.
		return new RobotDatabase( context.name,
								  context.projector,
								  context.simClock );
	}

	/**
	 * Creates the controller server for this application.
	 * 
	 * @param context
	 *            the application context
	 * @return an instance of ComponentController for this application
	 * @see gsdk.application.Application#createControllers(ApplicationContext)
	 */
	public ComponentController[] createControllers( ApplicationContext context )
	{
		ComponentController[] controllers;

		// If the controller cannot be created, an empty array is returned and the error reported,
		// so callers get no controllers instead of an exception.
		try
		{
			controllers = new ComponentController[] { new RobotControllerImpl( context )
			};
		}
		catch( RemoteException re )
		{
			controllers = new ComponentController[] {};
			Reporter.Error( "Failed to create Robot component controller", re );
		}

		return controllers;
	}
}
