/*
 * Applies incoming route-modification messages to local flight state and then announces them.
 * internalNotify casts the event to a RouteModificationMessage and rebuilds a
 * WorkingTrajectoryList from its description. It stores that list on the route-modification
 * updater of the flight found by callsign, then schedules a RouteModificationEvent carrying the
 * same list and the message's interruption value. The FLIGHT entity manager is fetched once in the
 * constructor and used by every notification.
 */
package atc.coordination.client.routemodification.receivers;

import atc.coordination.client.flight.routemodification.RouteModificationUpdater;
import atc.coordination.common.authority.AtcAuthority;
import atc.coordination.common.routemodification.WorkingTrajectoryList;
import atc.coordination.events.routemodification.RouteModificationEvent;
import atc.coordination.server.routemodification.messages.RouteModificationMessage;
import atc.fm.entity.Flight;

import gsdk.application.ApplicationContext;
import gsdk.entity.EntityManager;
import gsdk.events.EventObject;
import gsdk.middleware.events.RemoteListenerAdapter;

import java.rmi.RemoteException;

public class FlightModificationMessageReceiver extends RemoteListenerAdapter
{
	protected final ApplicationContext context;
	protected final AtcAuthority localAtcAuthority;
	protected final EntityManager flightEntities;

	public FlightModificationMessageReceiver(String name, ApplicationContext context, AtcAuthority localAtcAuthority) throws RemoteException
	{
		// The listener registers with the database's event manager under the given name with
		// "/FlightModificationMessageReceiver" appended.
		super(context.database.getEventManager(), name + "/FlightModificationMessageReceiver");

		this.context = context;
		this.localAtcAuthority = localAtcAuthority;

		this.flightEntities = context.database.getEntityManager("FLIGHT");
	}

	public void internalNotify(EventObject e)
	{
		// Only RouteModificationMessage events may reach this listener; any other event type
		// throws ClassCastException here.
		RouteModificationMessage message = (RouteModificationMessage)e;

		WorkingTrajectoryList trajectoryList = new WorkingTrajectoryList(message.trajectoryListDescription);

		// The callsign of the rebuilt list is the key into the FLIGHT entity manager, and the
		// updater gets the list before the event is scheduled.
		Flight flight = (Flight)flightEntities.getEntity(trajectoryList.callsign);
		RouteModificationUpdater updater = (RouteModificationUpdater)flight.getRouteModification();
		updater.setWorkingTrajectoryList(trajectoryList);

		RouteModificationEvent modificationEvent = new RouteModificationEvent(trajectoryList);
		modificationEvent.routeModificationInterruption = message.routeModificationInterruption;

		context.database.getEventManager().scheduleNow(modificationEvent);
	}
}
