package test.gsdk.middleware.discovery.messageserver.server;

import gsdk.scenario.ScenarioImpl;
import gsdk.utilities.TimeManager;

/**
 * Scenario for the message server.
 */
public class MessageDatabase extends ScenarioImpl
{

	/**
	 * Constructor.
	 *
	 * @param Name The name of the Scenario.
	 * @param SimClock The time manager for the scenario.
	 */
	public MessageDatabase(String Name, TimeManager SimClock)
	{
		// Only the name and the time manager are passed on; the two other scenario arguments stay
		// null.
		super(Name,null,null,SimClock);
		
	}
}
