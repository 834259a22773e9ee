/*
 * Minimal test scenario named TestDB with its own TimeManager.
 */
package test.gsdk.timestream;

import gsdk.scenario.ScenarioImpl;
import gsdk.utilities.TimeManager;

class TestDB extends ScenarioImpl
{
	public TestDB()
	{
		super( "TestDB", null, null, new TimeManager() );
	}
}
