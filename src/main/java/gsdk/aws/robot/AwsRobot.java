package gsdk.aws.robot;

import gsdk.aws.AwsPanel;
import gsdk.aws.layer.AwsWidgetManager;

/**
 * The AwsRobot provides control of a panel by a script of events.
 * <P>
 * Its functionality is similar to that of java.awt.Robot. It interprets a given RobotScript and generates appropriate events which are applied to the
 * widgets of the panel.
 */
public interface AwsRobot 
{

	/**
	 * The getPanel method returns the AwsPanel the robot operates on.
	 * @return the AwsPanel
	 */
	public abstract AwsPanel getPanel();

	/**
	 * This method sets the widget manager of the robot.
	 * @param widgetManager the specified widget manager.
	 */
	public abstract void setWidgetManager(AwsWidgetManager widgetManager);

	/**
	 * When called, this method causes one or more events to propagate the event to the AWT Layer at the correct time and location. The interface indicates what
	 * event to use and the target object to use and then this class does the work.
	 **/
	public abstract void execute(RobotScriptedAction action) throws WidgetLocationException;

}
