package gsdk.aws.robot;

import java.util.ArrayList;
import java.util.List;

/**
 * RobotScript holds the RobotScriptedActions of a script, ordered by their time.
 */
public class RobotScript
{
	private List script;

	public RobotScript()
	{
		super();
	}

	/**
	 * Add a new action to the existing script.
	 */
	public void addAction(RobotScriptedAction action)
	{
		// The list is created on first use, so an empty script and a never-filled script behave
		// the same.
		if (script == null)
			script = new ArrayList();

		double time = action.getTime();

		for (int index = 0; index < script.size(); index++)
		{
			RobotScriptedAction testAction = (RobotScriptedAction) script.get(index);

			// Strict less-than keeps equal times in insertion order. Example: adding time 2 to 1,
			// 2, 2 puts it after both existing 2s.
			if (time < testAction.getTime())
			{
				script.add(index, action);
				return;
			}
		}
		script.add(action);
	}

	/**
	 * Get the next action in the script.
	 * 
	 * @return RobotScriptedAction
	 */
	public RobotScriptedAction getNextAction()
	{
		if (script == null || script.isEmpty())
			return null;
		// Removing consumes the action, so the script can be run only once.
		return (RobotScriptedAction) script.remove(0);
	}

	/**
	 * Utility function to check to see whether there are any more actions to report in the pending list.
	 * 
	 * @return <code>true</code> if there are actions available, <code>false</code> otherwise
	 */
	public boolean hasActions()
	{
		return script != null && !script.isEmpty();
	}
}
