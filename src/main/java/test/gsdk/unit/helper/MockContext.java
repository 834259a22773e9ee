/*
 * Gives tests an application context built on a MockApplication named "Test" with no arguments. It
 * sets up its own clock and scenario afterwards.
 */
package test.gsdk.unit.helper;

import gsdk.application.ApplicationContext;
import gsdk.scenario.ScenarioImpl;
import gsdk.utilities.TimeManager;

public class MockContext extends ApplicationContext
	{
	public MockContext()
	    {
	    	super (new MockApplication(),"Test", new String[] {});
	        
	        simClock    = new TimeManager();
	        database = new ScenarioImpl(this);
	    }
	}
