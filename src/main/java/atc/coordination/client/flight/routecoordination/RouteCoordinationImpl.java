/*
 * Keeps the latest unit route dialogue for one flight; update replaces it, and the
 * RouteCoordination methods query or reset it. Each replacement or clearing fires ROUTE_DIALOGUE
 * on the flight. Whether coordination is required is read live from the flight's handover rather
 * than stored. initialise must run first, and the flight's destroy event drops both references.
 */
package atc.coordination.client.flight.routecoordination;

import atc.coordination.client.dialogues.UnitRouteDialogue;
import atc.fm.entity.Flight;

import gsdk.application.ApplicationContext;
import gsdk.events.EventListener;
import gsdk.events.EventObject;

import java.rmi.RemoteException;

public class RouteCoordinationImpl implements RouteCoordination,
RouteCoordinationUpdater {
	private Flight flight;
	/** the route dialogue related to current conditions */
	private UnitRouteDialogue currentRouteDialogue = null;

	@Override
	public void initialise(ApplicationContext context, Flight flight) {
		this.flight = flight;
		flight.registerForDestroyEvent(flightDestructionListener);
	}

	@Override
	public boolean isCoordinationRequired() {
		// required when the handover is advanced or the handover unit is in handover state 8
		if (!flight.getHandover().isAdvanced()
				&& (flight.getHandover().getHandoverUnit() == null || flight.getHandover().getHandoverUnit().getHandoverState() != 8)) {
			return false;
		}
		return true;
	}

	@Override
	public boolean hasOngoingRouteDialogue() {
		if (currentRouteDialogue != null && currentRouteDialogue.isOngoing())
			return true;
		return false;
	}

	@Override
	public UnitRouteDialogue getOngoingRouteDialogue() {
		return hasOngoingRouteDialogue() ? currentRouteDialogue : null;
	}

	@Override
	public UnitRouteDialogue getRouteDialogue() {
		return currentRouteDialogue; 
	}
	@Override
	public boolean hasAcceptedRouteDialogue() {
		if (currentRouteDialogue != null && currentRouteDialogue.isAccepted())
			return true;
		return false;
	}

	@Override
	public boolean hasRejectedRouteDialogue() {
		if (currentRouteDialogue != null && currentRouteDialogue.isRejection())
			return true;
		return false;
	}

	@Override
	public void resetRouteDialogue() {
		// Only a dialogue that is no longer ongoing is cleared, and the event fires only when
		// something was actually removed.
		if (currentRouteDialogue != null && !currentRouteDialogue.isOngoing()) {
			currentRouteDialogue = null;
			flight.notifyChangeEvent(RouteCoordination.ROUTE_DIALOGUE);
		}
	}

	@Override
	public void update(UnitRouteDialogue unitRouteDialogue) {
		// Dialogue codes 0, 2 and 4 replace the held dialogue, code 6 is ignored, and any other
		// code clears it. Every replace or clear notifies, even when the same object is passed
		// again.
		if (unitRouteDialogue.getDialogue() == 0 || 
				unitRouteDialogue.getDialogue() == 2 || 
				unitRouteDialogue.getDialogue() == 4
				) { 
		// keep the new route dialogue
			currentRouteDialogue = unitRouteDialogue;
			// notify of route dialogue
			flight.notifyChangeEvent(RouteCoordination.ROUTE_DIALOGUE);
		} else if (unitRouteDialogue.getDialogue() != 6) { 
		// route dialogue is dead; dialogue 6 leaves the current one unchanged
			currentRouteDialogue = null;
			// notify of route dialogue
			flight.notifyChangeEvent(RouteCoordination.ROUTE_DIALOGUE);
		}
	}

	private EventListener flightDestructionListener = new EventListener()	{
		public void notify(EventObject e) throws RemoteException {
			flight = null;
			currentRouteDialogue = null;
		}
	};

}
