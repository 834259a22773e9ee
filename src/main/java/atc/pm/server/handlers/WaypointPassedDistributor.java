package atc.pm.server.handlers;

import atc.pm.entity.PilotedFlight;
import atc.pm.events.WaypointPassedEvent;
import atc.pm.server.PMControllerImpl;
import atc.pm.server.messages.WaypointPassedMessage;

import gsdk.events.EventObject;
import gsdk.middleware.server.ComponentControllerImpl;
import gsdk.middleware.server.ComponentMessageDistributor;
import gsdk.trajectory.Trajectory;

/**
 * 
 * WaypointPassedDistributor handles notification of WaypointPassed flight events
 * and forwards them to all Clients. 
 * 
 */
public class WaypointPassedDistributor implements ComponentMessageDistributor {

	protected PMControllerImpl controller;

	/**
	 * Initialises the WaypointPassedDistributor
	 * - keeps a reference to the ComponentControllerImpl
	 */
	public void initialise( ComponentControllerImpl controller ) 
	{
		this.controller	= (PMControllerImpl) controller;
	}

	/**
	 * Required interface for EventNotifier (i.e. ComponentControllerImpl) registration...
	 * - i.e. this function is how we are notified that an event we want occurred
	 * - all notifications for all our subscribed events come through this function...
	 * 
	 * @param e - EventObject (the event we expect to handle notification of)
	 */
	public void notify( EventObject e ) 
	{
		// The cast assumes only WaypointPassedEvent notifications are routed here.
		WaypointPassedEvent WPE = (WaypointPassedEvent) e;
		
		PilotedFlight flight	= WPE.getFlight();
		Trajectory trajectory	= flight.getRoutePlan();
		// Clients identify the waypoint by its index in the flight's route plan. Whatever
		// getIndexOf returns for a waypoint not in the plan is sent unchanged.
		int index 				= trajectory.getIndexOf(WPE.getPassedWaypoint());

		controller.notifySubscribers(
				new WaypointPassedMessage( 
							flight.getCallsign(), 
							index, 
							flight.getTime() ) );
	}
}
