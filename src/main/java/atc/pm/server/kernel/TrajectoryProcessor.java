package atc.pm.server.kernel;

import atc.pm.entity.PilotedFlight;
import atc.pm.server.PMControllerImpl;
import atc.tp.client.TrajectoryUpdateEvent;

import gsdk.entity.EntityManager;
import gsdk.events.EventObject;
import gsdk.middleware.server.ComponentControllerImpl;
import gsdk.middleware.server.ComponentMessageDistributor;

/**
 * 
 * TrajectoryProcessor handles notification of trajectory update events for piloted flights
 * and clears the flight's forecast aircraft trajectories when a new one arrives.
 * 
 */
public class TrajectoryProcessor implements ComponentMessageDistributor
{
	private EntityManager	flightManager;
	 
	protected PMControllerImpl controller;

	/**
	 * Initialises the TrajectoryProcessor
	 * - keeps a reference to the ComponentControllerImpl
	 */
	@Override
	public void initialise( ComponentControllerImpl controller ) 
	{
		this.controller = (PMControllerImpl) controller;
		// Uses the "PILOT" entity manager, the same one TrajectoryDistributor uses.
		flightManager 	= controller.getContext().database.getEntityManager( "PILOT" );
	}
	/**
	 * Required interface for EventNotifier (i.e. ComponentControllerImpl) registration...
	 * - i.e. this function is how we are notified that an event we want occurred
	 * - all notifications for all our subscribed events come through this function...
	 * 
	 * @param e - EventObject (the event we expect to handle notification of)
	 */
	@Override
	public void notify(EventObject e )
	{
		TrajectoryUpdateEvent TUE = (TrajectoryUpdateEvent) e;
        String callsign	= TUE.getCallsign();

        // Get piloted flight
        PilotedFlight flight = (PilotedFlight) flightManager.getEntity(callsign);
        
        String tag		= TUE.getTag();
        
        // Forecast (aircraft) trajectories are replaced as new updates come in..
        if (flight != null && tag.equals("AIRCRAFT"))
        {
        	flight.clearForecastTrajectories("AIRCRAFT");
        }
	}
}
