package gsdk.aws.robot;

import gsdk.application.ApplicationContext;
import gsdk.resources.Resources;

/**
 * RobotDefaults provides access to the global state, which can be overriden by a
 * project level settings.
 */
public class RobotDefaults
{

 	public static String getScriptPath(ApplicationContext context)
	{
		String contextStr = context==null ? null : context.name;
		// Without a context the global setting is read. A null result means no script is loaded.
		return Resources.getString(contextStr, "ROBOT.SCRIPT", null);
	}

	public static boolean useSimulatedMouse(ApplicationContext context)
	{
		String contextStr = context==null ? null : context.name;
		// Defaults to false, which sends synthetic events to widgets.
		return Resources.getBoolean(contextStr, "ROBOT.SIMULATED_MOUSE", false);
	}
}
