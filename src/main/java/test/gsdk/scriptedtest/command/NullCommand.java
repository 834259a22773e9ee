package test.gsdk.scriptedtest.command;

import test.gsdk.scriptedtest.helper.ControllerUnresolvedException;
import test.gsdk.scriptedtest.helper.DatabaseNotFoundException;

/**
 * A command that looks up no components and does nothing; executing it always succeeds.
 */
public class NullCommand extends Command {

	public NullCommand() {
		super();
	}
	
	/**
	 * Overridden to skip discovery, so the controller and database stay null.
	 */
	public void lookupComponents() throws ControllerUnresolvedException, DatabaseNotFoundException {
		
	}

	public boolean execute() {
		return true;
	}
}
