package atc.pm.server.handlers;

import atc.pm.entity.PilotedFlight;
import atc.pm.server.PMControllerImpl;
import atc.pm.server.messages.TrajectoryMessage;
import atc.tp.client.TrajectoryUpdateEvent;

import gsdk.entity.EntityManager;
import gsdk.events.EventObject;
import gsdk.middleware.server.ComponentControllerImpl;
import gsdk.middleware.server.ComponentMessageDistributor;
import gsdk.trajectory.Trajectory;
import gsdk.utilities.Reporter;

/**
 * 
 * TrajectoryDistributor handles notification of trajectory update events for piloted flights
 * and forwards them to all Clients as trajectory messages.
 * 
 */
public class TrajectoryDistributor implements ComponentMessageDistributor
{

	private EntityManager flightManager;
	 
	protected PMControllerImpl controller;

	/**
	 * Initialises the TrajectoryDistributor
	 * - keeps a reference to the ComponentControllerImpl
	 */
	@Override
	public void initialise( ComponentControllerImpl controller ) 
	{
		this.controller = (PMControllerImpl) controller;
		// Flights are looked up by callsign in the "PILOT" entity manager, the same one
		// TrajectoryProcessor uses.
		flightManager = controller.getContext().database.getEntityManager( "PILOT" );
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
        // An update for a callsign with no piloted flight is logged and dropped, and no message is
        // sent.
        if ( flight == null ) 
        {
        	Reporter.Error( "Unexpected null flight for trajectory update on " + callsign );
        	return;
        }
        
        String tag		= TUE.getTag();

        Trajectory trajectory	= TUE.getTrajectory();
        
		// create messages
        TrajectoryMessage TM = new TrajectoryMessage( callsign, tag, trajectory, flight.getTime() );

        // notify
        controller.notifySubscribers( TM );

	}
}
