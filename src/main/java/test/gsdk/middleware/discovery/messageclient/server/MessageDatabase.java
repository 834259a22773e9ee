/*
 * Scenario built from just a name and a simulation clock, with the other two ScenarioImpl
 * arguments null.
 */
package test.gsdk.middleware.discovery.messageclient.server;

import gsdk.scenario.ScenarioImpl;
import gsdk.utilities.TimeManager;

public class MessageDatabase extends ScenarioImpl
{
	/**
	 * Convenience constructor.
	 */
	public MessageDatabase( String Name, TimeManager SimClock )
	{
		super( Name, null, null, SimClock );
	}
}
