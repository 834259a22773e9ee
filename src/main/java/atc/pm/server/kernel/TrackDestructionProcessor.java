package atc.pm.server.kernel;

import atc.pm.entity.PilotedFlight;
import atc.pm.server.handlers.TrackIntervalManager;

import gsdk.events.EventObject;
import gsdk.middleware.server.ComponentControllerKernel;
import gsdk.middleware.server.ComponentEventProcessor;
import gsdk.trajectory.EndOfTrajectoryEvent;

import java.util.List;

/**
 * On end of trajectory, queues the flight as a deleted track in every state vector distribution
 * interval.
 */
public class TrackDestructionProcessor implements ComponentEventProcessor {

	protected PMKernel kernel;

	/**
	 * Creates the TrackDestructionProcessor
	 */
	public TrackDestructionProcessor() { }

	/**
	 * Required interface to ComponentEventProcessor...
	 * - i.e. we keep a pointer to the component controller (in this case a PMKernel) that 
	 *   instantiated us, within which all of our associated information is stored...
	 */
	@Override
	public void initialise( ComponentControllerKernel kernel ) 
	{
		this.kernel = (PMKernel) kernel;
	}

	/**
	 * Required interface for EventNotifier (i.e. ComponentControllerKernel) registration...
	 * - i.e. this function is how we are notified that an event we want occurred
	 * - all notifications for all our subscribed events come through this function
	 * 
	 * @param e - EventObject (the event we expect to handle notification of)
	 */
	@Override
	public void notify( EventObject e )
	{
		/**
		 * For EndOfTrajectoryEvents, the event entity will be a PilotedFlight
		 */
		EndOfTrajectoryEvent ETE = (EndOfTrajectoryEvent) e;

		// The cast assumes the event's entity is a PilotedFlight.
		PilotedFlight flight = (PilotedFlight) ETE.GetEntity();

		// Add the flight that is about to be deleted to list of tracks to delete at next 
		// state vector report...
		List stateVectorDistributionIntervals = kernel.getStateVectorDistributionIntervals();
		// Every manager gets its own entry, whatever its type, so each interval and type reports
		// the deletion once when it next distributes. A military flight is queued for the
		// civil-only manager too.
		for (int sve = 0; sve < stateVectorDistributionIntervals.size(); sve++)
		{
			TrackIntervalManager TIM = (TrackIntervalManager) stateVectorDistributionIntervals.get(sve);
			TIM.addDeletedFlight(flight);
		}

	}
}
