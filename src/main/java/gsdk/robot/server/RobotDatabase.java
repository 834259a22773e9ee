package gsdk.robot.server;

import gsdk.geometry.Projector;
import gsdk.scenario.ScenarioImpl;
import gsdk.utilities.TimeManager;

public class RobotDatabase extends ScenarioImpl
{

	/**
	 * Save all essential information.
	 * 
	 * @param Name
	 *            Name of this instance
	 * @param LatLongConv
	 *            Translation table for (Lat, Lon) <-> (x, y, z)
	 * @param SimClock
	 *            Simulation ticks and time
	 */
	public RobotDatabase( String Name,
						  Projector LatLongConv,
						  TimeManager SimClock )
	{
		// No value is given for the third superclass argument.
		super( Name, LatLongConv, null, SimClock );
		addEntityManagers();
	}

	/**
	 * Registers no entity managers. Called from the constructor, so an override runs before
	 * subclass fields are initialised.
	 */
	protected void addEntityManagers()
	{
		;
	}
}
