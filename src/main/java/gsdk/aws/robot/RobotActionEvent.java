package gsdk.aws.robot;

import gsdk.events.EventObject;
import gsdk.utilities.Reporter;

/**
 * A RobotActionEvent will execute the action on the robot.
 * <p>
 * The event takes the next action from the script and is scheduled at the time of that action.
 */
public class RobotActionEvent extends EventObject
{
	private AwsRobot robot;
	private RobotScriptedAction action;

	/**
	 * Constructor for RobotActionEvent.
	 */
	public RobotActionEvent(RobotScript script, AwsRobot robot)
	{
		this.robot = robot;
		// Removes the action from the script. On an empty script, action is null and getTime
		// throws NullPointerException.
		this.action = script.getNextAction();

		setTime(action.getTime());
	}

	/**
	 * Carries out the action specified by an individual item in the script. The robot is given the action to carry out.
	 */
	@Override
	public void process() 
	{
		try
		{
			robot.execute(action);
		}
		catch (WidgetLocationException e)
		{
			// A location failure is only reported. No next action is scheduled in that case, so
			// the script stops.
			Reporter.Error("Widget could not be located ", e);
		}
	}
}
