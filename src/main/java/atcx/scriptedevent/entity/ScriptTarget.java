/*
 * Named entity that lists command names and maps each to a Class; getDescription packs both into
 * index-matched arrays and create unpacks them, so a target survives the round trip through
 * ScriptTargetDescription.
 */
package atcx.scriptedevent.entity;

import atcx.scriptedevent.entity.desc.ScriptTargetDescription;

import gsdk.entity.EntityDescription;
import gsdk.entity.EntityImpl;

import java.util.HashMap;

public class ScriptTarget extends EntityImpl
{
	public static final String TYPE_ID = "ScriptTarget";
	private String[] commands;
	/**
	 * Keyed by command name; a command never given a class maps to null.
	 */
	private HashMap commandClasses;

	public ScriptTarget(String targetName, String[] commands)
	{
		setName(targetName);
		this.commands = commands;
		this.commandClasses = new HashMap();
	}
	
	public String[] getCommands()
	{
		return commands;
	}
	
	public void setCommandClass(String command, Class commandClass)
	{
		commandClasses.put(command, commandClass);
	}
	
	public Class getCommandClass(String command)
	{
		return (Class)commandClasses.get(command);
	}
	
	/**
	 * Classes line up by index with commands; a command with no class yields null at its index.
	 */
	public ScriptTargetDescription getDescription()
	{
		Class[] classes = new Class[commands.length];
		
		for (int i=0; i<commands.length; i++)
		{
			classes[i] = (Class)commandClasses.get(commands[i]);
		}
		
		return new ScriptTargetDescription(getName(), commands, classes);
	}
	
	// Serialization...
	public ScriptTarget() { }
	/**
	 * Needs a ScriptTargetDescription whose commandClasses is at least as long as commands; a
	 * repeated command name keeps the class from its last index.
	 */
	public void create(EntityDescription description)
	{
		super.create(description);
		
		commandClasses = new HashMap();
		
		ScriptTargetDescription desc = (ScriptTargetDescription)description;
		this.commands = desc.commands;
		
		for (int i=0; i<commands.length; i++)
		{
			commandClasses.put(commands[i], desc.commandClasses[i]);
		}
	}
}
