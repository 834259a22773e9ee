/*
 * Server application for the toolkit: it builds a MessageDatabase scenario from the context's name
 * and clock and supplies one MessageControllerImpl. If exporting that controller raises
 * RemoteException, the error is reported and null is returned instead of an array.
 */
package test.gsdk.middleware.discovery.messageserver;

import gsdk.application.ApplicationAdapter;
import gsdk.application.ApplicationContext;
import gsdk.middleware.server.ComponentController;
import gsdk.scenario.Scenario;
import gsdk.utilities.Reporter;

import java.rmi.RemoteException;

import test.gsdk.middleware.discovery.messageserver.server.MessageControllerImpl;
import test.gsdk.middleware.discovery.messageserver.server.MessageDatabase;

public class SAS extends ApplicationAdapter 
{	
	public Scenario createDatabase( ApplicationContext context )
	{
		return new MessageDatabase( context.name, context.simClock );
	}
	
	public ComponentController[] createControllers( ApplicationContext context )
	{
		try
		{
			return new ComponentController[]
			{ 	new MessageControllerImpl( context )
			};
		}
		catch ( RemoteException re )
		{
			Reporter.Error( "Failed to create String component controller", re );
			return null;
		}
	}
}
