/*
 * Holds a target's name as a Reference typed with ScriptTarget.TYPE_ID, plus its commands and
 * their classes as arrays matched by index.
 */
package atcx.scriptedevent.entity.desc;

import atcx.scriptedevent.entity.ScriptTarget;

import gsdk.entity.EntityDescription;
import gsdk.entity.Reference;

public class ScriptTargetDescription extends EntityDescription
{
	public final String[] commands;
	public final Class[] commandClasses;

	public ScriptTargetDescription(String targetName, String[] commands, Class[] commandClasses)
	{
		this.name = new Reference(targetName, ScriptTarget.TYPE_ID);
		this.commands = commands;
		this.commandClasses = commandClasses;
	}
}
