/*
 * Runs a scripted robot action through the resolved robot controller. execute first creates the
 * robot named by component if the controller reports none, then sends the action description for
 * it. Both steps do nothing when no controller has been resolved, and execute then returns false.
 */
package test.gsdk.scriptedtest.command;

import gsdk.robot.server.RobotController;
import gsdk.robot.server.RobotScriptedActionDescription;

import java.rmi.RemoteException;

/**
 * 
 * Wrap up executing a command on a RobotController.  If the robot doesn't exist already, create it now.
 * Then execute the scripted actions.
 *
 */
public class RobotCommand extends Command {

	protected String component;
	protected RobotScriptedActionDescription description;
	public RobotCommand(String component, RobotScriptedActionDescription description) {
		super();
		// Only the type is set, so lookupComponents resolves by type.
		setRequiredControllerByType(RobotController.class);
		this.component = component;
		this.description = description;
	}

	public boolean execute() throws RemoteException {
		createRobots();
		
		return executeRobotCommand(description);
	}
	
	protected boolean executeRobotCommand(RobotScriptedActionDescription description) throws RemoteException{
		RobotController rc = (RobotController) getRequiredController();
		if(rc != null) {
			rc.executeCommand(component, description);
			return true;
		} else {
			return false;
		}
	}
			
	protected void createRobots() throws RemoteException {
		RobotController rc = (RobotController) getRequiredController();
		if(rc != null && rc.robotExists(component) == false) {
			rc.createRobot(component);			
		}
	}
}
