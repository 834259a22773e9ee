package gsdk.robot.server;

import gsdk.middleware.server.ComponentController;

import java.rmi.RemoteException;

/**
 * Specifies the interface methods that are unique to the Robot component.
 * 
 */
public
interface RobotController extends ComponentController
{
	/**
	 * Creates an instance of the robot class for the unique panel assigned to
	 * the specified component.
	 * 
	 * @param componentName
	 *            The name of the component to be acted on.
	 * 
	 * @throws RemoteException
	 */
	public void createRobot( String componentName )
		throws RemoteException;

	/**
	 * Executes a scripted action as described by the supplied command.
	 * 
	 * @param componentName
	 *            The name of the component to be acted on.
	 * @param command
	 *            The action to be performed.
	 * @throws RemoteException
	 */
	public void executeCommand( String componentName, RobotScriptedActionDescription command )
		throws RemoteException;

	/**
	 * Tells whether a robot has been created for the specified component.
	 * 
	 * @param componentName
	 *            The name of the component to be acted on.
	 * @return true if a robot exists
	 * @throws RemoteException
	 */
	public boolean robotExists( String componentName )
		throws RemoteException;

}
