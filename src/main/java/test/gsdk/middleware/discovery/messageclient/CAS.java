/*
 * Client application for the toolkit: it sets the context's graphics mode, builds a scenario
 * database from the message-server package's MessageDatabase and supplies one message-client
 * controller. If exporting that controller over RMI fails, createControllers reports the error and
 * returns null rather than an array.
 */
package test.gsdk.middleware.discovery.messageclient;

import gsdk.application.ApplicationAdapter;
import gsdk.application.ApplicationContext;
import gsdk.middleware.server.ComponentController;
import gsdk.scenario.Scenario;
import gsdk.utilities.Reporter;

import java.rmi.RemoteException;

import test.gsdk.middleware.discovery.messageclient.server.MessageClientControllerImpl;
import test.gsdk.middleware.discovery.messageserver.server.MessageDatabase;

public class CAS extends ApplicationAdapter 
{
	/**
	 * Sets the graphics mode of the application context.
	 *
	 */
	public void create( ApplicationContext context )
	{
		context.graphics = 1;
	}
	
	public Scenario createDatabase( ApplicationContext context )
	{
		// The database takes its name and simulation clock from the application context.
		return new MessageDatabase( context.name, context.simClock );
	}
	
	public ComponentController[] createControllers( ApplicationContext context )
	{
		try
		{
			return new ComponentController[]
			{ 	new MessageClientControllerImpl( context )
				
			};
		}
		catch ( RemoteException re )
		{
			Reporter.Error( "Failed to create String component controller", re );
			// Callers receive null, not an empty array, when the controller could not be created.
			return null;
		}
	}
}
