/*
 * Carries an id, a tag and a trajectory to cancel, stamped with the supplied time. Its process
 * method does nothing, so listeners read the values back through the getters.
 */
package atc.cwp.server;

import gsdk.events.EventObject;
import gsdk.trajectory.Trajectory;

public class TrajectoryCancelEvent extends EventObject
{
	String Id;
	String Tag;
	Trajectory CancelTraj;
	
	public TrajectoryCancelEvent(String Id, String Tag, Trajectory CancelTraj, double TimeNow) {
		super(TimeNow);
		this.Id=Id;
		this.Tag=Tag;
		this.CancelTraj=CancelTraj;
	}

	@Override
	public void process() {}
	
	public String GetId()
	{
		return Id;
	}
	
	public String GetTag()
	{
		return Tag;
	}
	
	public Trajectory GetTrajectory()
	{
		return CancelTraj;
	}

}
