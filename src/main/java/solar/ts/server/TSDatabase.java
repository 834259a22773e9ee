/*
 * Scenario holding the simulation TimeManager, which TSControllerImpl reads through
 * getTimeManager.
 */
package solar.ts.server;

import gsdk.scenario.ScenarioImpl;
import gsdk.utilities.TimeManager;

public class TSDatabase extends ScenarioImpl
{
	public TSDatabase( String name, TimeManager simClock )
	{
        super(name,null,null,simClock);
	}
}
