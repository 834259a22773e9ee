package gsdk.middleware.monitor.server;

import gsdk.middleware.monitor.entity.ComponentServerModel;
import gsdk.middleware.monitor.entity.ServerEventModel;
import gsdk.scenario.ScenarioImpl;
import gsdk.utilities.TimeManager;

/**
 * A Scenario is an IOC Container and a Concrete class should be derived from
 * this base class. It is useful to can use the same Scenario from both client
 * and server.
 * 
 */

public class MonitorDatabase extends ScenarioImpl
{
	/**
	 * Monitor contains some recognised Entity Managers.
	 * This constructor creates them.
	 * @param Name for the Database
	 * @param SimClock
	 */
	public MonitorDatabase(String Name, TimeManager SimClock)
	{
		// Only the clock is passed on; the two other scenario arguments are left null.
		super(Name, null, null, SimClock);

		// The entity type is given by class name; the controller looks up these keys.
		addEntityManager("ComponentServer",		ComponentServerModel.class.getName());
		addEntityManager("ServerSubscription",	ServerEventModel.class.getName());
	}
}
