package atc.fm.server.kernel;

import atc.tp.client.TrajectoryUpdateEvent;

import gsdk.events.EventObject;
import gsdk.middleware.server.ComponentControllerKernel;
import gsdk.middleware.server.ComponentEventProcessor;
import gsdk.trajectory.Trajectory;

import java.rmi.RemoteException;

/**
 * This processes incremental trajectory updates from the trajectory server.
 * 
 */

public class TrajectoryEventProcessor implements ComponentEventProcessor
{
	private FMKernel kernel; // The kernel that supports FM.


	@Override
	public void initialise(ComponentControllerKernel kernel) {
		this.kernel = (FMKernel)kernel;
	}

	/**
	 * Notification received of a incremental trajectory change.
	 * @param e a trajectory update event.
	 */
	@Override
	public void notify(EventObject e) throws RemoteException
	{
		// Every event is cast without a check, so delivering any other type throws
		// ClassCastException.
		TrajectoryUpdateEvent trajectoryUpdateEvent = (TrajectoryUpdateEvent)e;
		String callsign	= trajectoryUpdateEvent.getCallsign();
		String tag      = trajectoryUpdateEvent.getTag();
		Trajectory trajectory = trajectoryUpdateEvent.getTrajectory();

		// This replaces the plan's stored trajectory and its sector and unit crossing lists.
		kernel.processTrajectory(callsign,tag,trajectory);
	}

}
