package atc.pm.server.handlers;

import atc.pm.entity.PilotedFlight;
import atc.pm.server.PMControllerImpl;
import atc.pm.server.PMDatabase;
import atc.pm.server.messages.TouchdownMessage;

import gsdk.events.EventObject;
import gsdk.middleware.server.ComponentControllerImpl;
import gsdk.middleware.server.ComponentMessageDistributor;
import gsdk.trajectory.EndOfTrajectoryEvent;

/**
 * TrackDestructionDistributor handles notification of EndOfTrajectory flight events,
 * sends a touchdown message to all Clients and then destroys the piloted flight.
 */
public class TrackDestructionDistributor implements ComponentMessageDistributor {

	protected PMControllerImpl controller;
	protected PMDatabase pmDatabase;

	/**
	 * Initialises the TrackDestructionDistributor
	 * - keeps a reference to the ComponentControllerImpl
	 * - keeps a reference to the PM database
	 */
	@Override
	public void initialise( ComponentControllerImpl controller ) 
	{
		this.controller	= (PMControllerImpl) controller;
		// The cast requires the context database to be a PMDatabase.
		this.pmDatabase = (PMDatabase) controller.getContext().database;
	}

	/**
	 * Required interface for EventNotifier (i.e. ComponentControllerImpl) registration...
	 * - i.e. this function is how we are notified that an event we want occurred
	 * - all notifications for all our subscribed events come through this function
	 * - EndOfTrajectory events occur when a piloted flight is done with traversing its current trajectory
	 * 
	 * @param e - EventObject (the event we expect to handle notification of)
	 */
	@Override
	public void notify(EventObject e) {

		/**
		 * For EndOfTrajectory events, the event entity will be a PilotedFlight
		 */
		EndOfTrajectoryEvent ETE = (EndOfTrajectoryEvent) e;

		// The cast assumes the event's entity is a PilotedFlight.
		PilotedFlight flight = (PilotedFlight) ETE.GetEntity();
		
		// The same end time gives both the message time and the position, so touchdown is reported
		// at the trajectory's final point.
		double endTime = flight.getTrajectory().getEndTime();
		
		controller.notifySubscribers(
				new TouchdownMessage(
						endTime,
						flight.getCallsign(), 
						flight.getTrajectory().getPosition(endTime) ) );

		// Destroyed only after the message is built, because the message reads the flight's
		// callsign and trajectory.
		flight.destroy();

	}
}
