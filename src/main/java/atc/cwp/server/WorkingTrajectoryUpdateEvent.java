/*
 * Carries an id, a tag and a new working trajectory, stamped with the supplied time. Its process
 * method is empty, so listeners act on the values read back through the getters.
 */
package atc.cwp.server;

import gsdk.events.EventObject;
import gsdk.trajectory.Trajectory;

public class WorkingTrajectoryUpdateEvent extends EventObject 
{
	String Id;
	String Tag;
	Trajectory NewTraj; 
	
	public WorkingTrajectoryUpdateEvent(String Id, String Tag, Trajectory NewTraj, double TimeNow)
	{
		super(TimeNow);
		this.Id=Id;
		this.Tag=Tag;
		this.NewTraj=NewTraj;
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
		return NewTraj;
	}

}
