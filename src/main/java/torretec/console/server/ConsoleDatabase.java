package torretec.console.server;

import gsdk.scenario.ScenarioImpl;
import gsdk.utilities.TimeManager;

/**
 *
 * The application database holds the data and acts as the access point for interactions with the
 * model.
 * <p>
 * <code>ConsoleDatabase</code> is empty, and merely provides a placeholder into the
 * framework for the console component.
 */
public class ConsoleDatabase extends ScenarioImpl {

	/**
	 * Instantiates a new console database.
	 *
	 * @param Name the name
	 * @param SimClock the sim clock
	 */
	public ConsoleDatabase(String Name, TimeManager SimClock) {
		// The console keeps no model data, so only its name and clock are passed to the scenario.
		super(Name, null, null, SimClock);
	}
}
