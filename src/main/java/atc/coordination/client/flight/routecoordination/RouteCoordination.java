/*
 * Read and reset access to a flight's current unit route dialogue, and to whether route
 * coordination is needed.
 */
package atc.coordination.client.flight.routecoordination;

import atc.coordination.client.dialogues.UnitRouteDialogue;
import atc.fm.entity.Flight;

import gsdk.application.ApplicationContext;

public interface RouteCoordination {
	/**
	 * Change-event name raised on the flight whenever the held route dialogue is replaced or
	 * cleared.
	 */
	public static final String ROUTE_DIALOGUE = "ROUTE_DIALOGUE";

	public void initialise(ApplicationContext context, Flight flight);

	public boolean isCoordinationRequired();

	public boolean hasOngoingRouteDialogue();

	public UnitRouteDialogue getOngoingRouteDialogue();

	public UnitRouteDialogue getRouteDialogue();

	public boolean hasAcceptedRouteDialogue();
	
	public boolean hasRejectedRouteDialogue();

	public void resetRouteDialogue();

}
