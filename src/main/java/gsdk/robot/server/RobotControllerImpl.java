/*
 * Keeps one robot per component name in a map. createRobot finds the component through the
 * discovery service, takes its first panel and wraps it in a new robot, unless one is already
 * mapped. executeCommand turns a command description into an action and runs it on that
 * component's robot, and robotExists reports whether a robot is mapped, so createRobot must come
 * before commands take effect.
 */
package gsdk.robot.server;

import gsdk.application.ApplicationContext;
import gsdk.aws.AwsPanel;
import gsdk.aws.robot.AwsRobot;
import gsdk.aws.robot.AwsRobotImpl;
import gsdk.aws.robot.RobotScriptedAction;
import gsdk.aws.robot.WidgetLocationException;
import gsdk.middleware.discovery.ComponentDescription;
import gsdk.middleware.discovery.client.DiscoveryService;
import gsdk.middleware.server.ComponentControllerImpl;
import gsdk.utilities.Reporter;

import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Map;

/**
 * Assigns and keeps track of which component is assigned to which robot. Each
 * component is given one instance of the robot for its panel. Components that
 * use the robot must do so through the assigned robot.
 * 
 */
public class RobotControllerImpl extends ComponentControllerImpl implements RobotController
{
	private Map robotMap = new HashMap(); // < componentName, AwsRobot>

	/**
	 * @see gsdk.middleware.server.ComponentControllerImpl#ComponentControllerImpl(ApplicationContext)
	 */
	public RobotControllerImpl( ApplicationContext context )
		throws RemoteException
	{
		super( context );
	}

	public void createRobot( String componentName )
		throws RemoteException
	{
		if( robotMap.get( componentName ) == null )
		{
			// If findPanel fails it returns null, and the robot is still built and stored with
			// that null panel.
			robotMap.put( componentName, new AwsRobotImpl( findPanel( componentName ) ) );
		}
	}

	public void executeCommand( String componentName, RobotScriptedActionDescription command )
		throws RemoteException
	{
		RobotScriptedAction action = new RobotScriptedAction( command );

		// Commands for a name with no robot are dropped without any report.
		AwsRobot robot = (AwsRobot)robotMap.get( componentName );
		if( robot != null )
		{
			try
			{
				robot.execute( action );
			}
			catch( WidgetLocationException e )
			{
				// A widget that cannot be found is reported, not thrown to the caller.
				Reporter.Error( "Widget could not be located ", e );
			}
		}
	}

	private AwsPanel findPanel( String componentName )
	{
		ComponentDescription cd = DiscoveryService.lookup( componentName, 100L );
		if( cd != null )
		{
			try
			{
				return cd.mComponentController.getContext().panelManager.getPanel( 0 );
			}
			catch( RemoteException e )
			{
				Reporter.Error( "Panel for '" + componentName + "' could not be obtained", e );
			}
		}
		Reporter.Message( "Couldn't find panel for component: " + componentName );
		return null;
	}

	public boolean robotExists( String componentName )
		throws RemoteException
	{
		if( robotMap.get( componentName ) != null )
		{
			return true;
		}

		return false;
	}

}
